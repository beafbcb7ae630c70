// Stand-in for the MY watch SDK (com.caltenex.ble): the day of a half-hour step record.
package com.caltenex.ble.conn.type;

public enum CRPCategoryHistoryDay {
    TODAY,
    YESTERDAY
}
