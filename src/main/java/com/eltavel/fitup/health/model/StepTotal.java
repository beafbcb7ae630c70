package com.eltavel.fitup.health.model;

import java.util.List;

/**
 * Totals over all stored days: the day totals, the best day, the days that reached their goal and
 * the longest run of such days.
 */
public class StepTotal {
    private List<StepTotalInfo> datas;
    private int maxReachDay;
    private int maxStepCount;
    private int sumReachDay;

    public List<StepTotalInfo> getDatas() {
        return datas;
    }

    public void setDatas(List<StepTotalInfo> datas) {
        this.datas = datas;
    }

    public int getMaxReachDay() {
        return maxReachDay;
    }

    public void setMaxReachDay(int maxReachDay) {
        this.maxReachDay = maxReachDay;
    }

    public int getMaxStepCount() {
        return maxStepCount;
    }

    public void setMaxStepCount(int maxStepCount) {
        this.maxStepCount = maxStepCount;
    }

    public int getSumReachDay() {
        return sumReachDay;
    }

    public void setSumReachDay(int sumReachDay) {
        this.sumReachDay = sumReachDay;
    }
}
