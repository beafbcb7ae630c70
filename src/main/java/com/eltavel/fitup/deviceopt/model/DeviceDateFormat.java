/*
 * Wraps a date format code reported by a device. 0 and 1 are the valid codes, and isErrorFormat
 * returns true for any other value, such as 2 or -1.
 */
package com.eltavel.fitup.deviceopt.model;

public class DeviceDateFormat {

    /*
    0: MM/DD
    1: DD/MM
    其他：错误
     */
    private int dateFormat;

    public static final int DATE_FORMAT_MM_DD = 0;
    public static final int DATE_FORMAT_DD_MM = 1;

    public DeviceDateFormat(int dateFormat) {
        this.dateFormat = dateFormat;
    }

    public int getDateFormat() {
        return dateFormat;
    }

    public boolean isErrorFormat() {
        switch (dateFormat) {
            // Both valid constants fall through to the single false branch.
            case DATE_FORMAT_MM_DD:
            case DATE_FORMAT_DD_MM:
                return false;
            default:
                return true;
        }
    }
}
