// Stand-in for the MY watch SDK (com.caltenex.ble): one single measurement kept in the watch's history (blood oxygen in %).
package com.caltenex.ble.conn.bean;

import java.util.Date;

public class CRPHistoryBloodOxygenInfo {
    private Date date;
    private int bo;

    public CRPHistoryBloodOxygenInfo(Date date, int bo) {
        this.date = date;
        this.bo = bo;
    }

    public Date getDate() {
        return date;
    }

    public int getBo() {
        return bo;
    }

    @Override
    public String toString() {
        return "{" + date + ", bo=" + bo + "}";
    }
}
