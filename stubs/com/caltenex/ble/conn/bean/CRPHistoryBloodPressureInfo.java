// Stand-in for the MY watch SDK (com.caltenex.ble): one blood-pressure measurement kept in the watch's history (mmHg).
package com.caltenex.ble.conn.bean;

import java.util.Date;

public class CRPHistoryBloodPressureInfo {
    private Date date;
    private int sbp;
    private int dbp;

    public CRPHistoryBloodPressureInfo(Date date, int sbp, int dbp) {
        this.date = date;
        this.sbp = sbp;
        this.dbp = dbp;
    }

    public Date getDate() {
        return date;
    }

    public int getSbp() {
        return sbp;
    }

    public int getDbp() {
        return dbp;
    }

    @Override
    public String toString() {
        return "{" + date + ", " + sbp + "/" + dbp + "}";
    }
}
