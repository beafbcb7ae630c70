// Stand-in for the MY watch SDK (com.caltenex.ble): a day of timed heart-rate readings, one every timeInterval minutes (0 = no reading).
package com.caltenex.ble.conn.bean;

import com.caltenex.ble.conn.type.CRPHistoryDay;

import java.util.List;

public class CRPHeartRateInfo {
    private CRPHistoryDay historyDay;
    private int timeInterval;
    private List<Integer> heartRateList;

    public CRPHeartRateInfo(CRPHistoryDay historyDay, int timeInterval, List<Integer> heartRateList) {
        this.historyDay = historyDay;
        this.timeInterval = timeInterval;
        this.heartRateList = heartRateList;
    }

    public CRPHistoryDay getHistoryDay() {
        return historyDay;
    }

    public int getTimeInterval() {
        return timeInterval;
    }

    public List<Integer> getHeartRateList() {
        return heartRateList;
    }

    @Override
    public String toString() {
        return "CRPHeartRateInfo{historyDay=" + historyDay + ", timeInterval=" + timeInterval + ", heartRateList=" + heartRateList + '}';
    }
}
