// Stand-in for the MY watch SDK (com.caltenex.ble): the kind of a dynamic heart-rate record (only named in a listener; the simulated watch sends none).
package com.caltenex.ble.conn.type;

public enum CRPHistoryDynamicRateType {
}
