// Stand-in for the MY watch SDK (com.caltenex.ble): one single measurement kept in the watch's history (stress score).
package com.caltenex.ble.conn.bean;

import java.util.Date;

public class CRPHistoryStressInfo {
    private Date date;
    private int stress;

    public CRPHistoryStressInfo(Date date, int stress) {
        this.date = date;
        this.stress = stress;
    }

    public Date getDate() {
        return date;
    }

    public int getStress() {
        return stress;
    }

    @Override
    public String toString() {
        return "{" + date + ", stress=" + stress + "}";
    }
}
