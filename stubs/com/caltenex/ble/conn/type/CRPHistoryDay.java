// Stand-in for the MY watch SDK (com.caltenex.ble): the day a history record of the watch belongs to.
package com.caltenex.ble.conn.type;

public enum CRPHistoryDay {
    TODAY,
    YESTERDAY,
    THE_DAY_BEFORE_YESTERDAY
}
