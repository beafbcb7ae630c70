// Stand-in for the MY watch SDK (com.caltenex.ble): the day of a timed stress record.
package com.caltenex.ble.conn.type;

public enum CRPStressDate {
    TODAY,
    YESTERDAY
}
