// Stand-in for the MY watch SDK (com.caltenex.ble): the continuous blood-pressure readings of the last
// 24 hours, one pair every timeInterval minutes, oldest first.
package com.caltenex.ble.conn.bean;

import java.util.List;

public class CRPBloodPressureInfo {
    private int timeInterval;
    private List<Integer> sbpList;
    private List<Integer> dbpList;

    public CRPBloodPressureInfo(int timeInterval, List<Integer> sbpList, List<Integer> dbpList) {
        this.timeInterval = timeInterval;
        this.sbpList = sbpList;
        this.dbpList = dbpList;
    }

    @Override
    public String toString() {
        return "CRPBloodPressureInfo{timeInterval=" + timeInterval + ", sbpList=" + sbpList + ", dbpList=" + dbpList + '}';
    }
}
