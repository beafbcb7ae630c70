// Stand-in for the MY watch SDK (com.caltenex.ble): a day of timed stress readings in 48 half-hour slots (0 = no reading).
package com.caltenex.ble.conn.bean;

import com.caltenex.ble.conn.type.CRPStressDate;

import java.util.List;

public class CRPTimingStressInfo {
    private CRPStressDate date;
    private List<Integer> list;

    public CRPTimingStressInfo(CRPStressDate date, List<Integer> list) {
        this.date = date;
        this.list = list;
    }

    public CRPStressDate getDate() {
        return date;
    }

    public List<Integer> getList() {
        return list;
    }

    @Override
    public String toString() {
        return "CRPTimingStressInfo{date=" + date + ", list=" + list + '}';
    }
}
