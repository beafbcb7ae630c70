package com.eltavel.fitup.health.model;

// GENBEAN
public class StepTotal {
    private int datas;
    private int maxReachDay;
    private int maxStepCount;
    private int sumReachDay;

    public int getDatas() {
        return datas;
    }

    public void setDatas(int datas) {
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
