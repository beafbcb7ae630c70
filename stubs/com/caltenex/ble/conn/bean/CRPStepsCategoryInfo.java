// Stand-in for the MY watch SDK (com.caltenex.ble): the steps of one day in 48 half-hour slots (slot 0 = 00:00-00:30).
package com.caltenex.ble.conn.bean;

import com.caltenex.ble.conn.type.CRPCategoryHistoryDay;

import java.util.List;

public class CRPStepsCategoryInfo {
    private CRPCategoryHistoryDay dateType;
    private List<Integer> stepsList;

    public CRPStepsCategoryInfo(CRPCategoryHistoryDay dateType, List<Integer> stepsList) {
        this.dateType = dateType;
        this.stepsList = stepsList;
    }

    public CRPCategoryHistoryDay getDateType() {
        return dateType;
    }

    public List<Integer> getStepsList() {
        return stepsList;
    }

    @Override
    public String toString() {
        return "CRPStepsCategoryInfo{dateType=" + dateType + ", stepsList=" + stepsList + '}';
    }
}
