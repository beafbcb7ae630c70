// Stand-in for the MY watch SDK (com.caltenex.ble): the day of a timed blood-oxygen record.
package com.caltenex.ble.conn.type;

public enum CRPBloodOxygenTimeType {
    TODAY,
    YESTERDAY
}
