// Stand-in for the MY watch SDK (com.caltenex.ble): a day of timed blood-oxygen readings, one every timeInterval minutes (0 = no reading).
package com.caltenex.ble.conn.bean;

import com.caltenex.ble.conn.type.CRPBloodOxygenTimeType;

import java.util.List;

public class CRPBloodOxygenInfo {
    private CRPBloodOxygenTimeType type;
    private int timeInterval;
    private List<Integer> list;

    public CRPBloodOxygenInfo(CRPBloodOxygenTimeType type, int timeInterval, List<Integer> list) {
        this.type = type;
        this.timeInterval = timeInterval;
        this.list = list;
    }

    public CRPBloodOxygenTimeType getType() {
        return type;
    }

    public int getTimeInterval() {
        return timeInterval;
    }

    public List<Integer> getList() {
        return list;
    }

    @Override
    public String toString() {
        return "CRPBloodOxygenInfo{type=" + type + ", timeInterval=" + timeInterval + ", list=" + list + '}';
    }
}
