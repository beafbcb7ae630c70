// Stand-in for the MY watch SDK (com.caltenex.ble): one single measurement kept in the watch's history (heart rate in bpm).
package com.caltenex.ble.conn.bean;

import java.util.Date;

public class CRPHistoryHeartRateInfo {
    private Date date;
    private int hr;

    public CRPHistoryHeartRateInfo(Date date, int hr) {
        this.date = date;
        this.hr = hr;
    }

    public Date getDate() {
        return date;
    }

    public int getHr() {
        return hr;
    }

    @Override
    public String toString() {
        return "{" + date + ", hr=" + hr + "}";
    }
}
