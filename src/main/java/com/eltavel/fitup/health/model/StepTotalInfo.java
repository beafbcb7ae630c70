package com.eltavel.fitup.health.model;

/**
 * Steps of one day (date its start in ms) and the goal of that day.
 */
public class StepTotalInfo {
    private long date;
    private int stepCount;
    private int target;

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public int getStepCount() {
        return stepCount;
    }

    public void setStepCount(int stepCount) {
        this.stepCount = stepCount;
    }

    public int getTarget() {
        return target;
    }

    public void setTarget(int target) {
        this.target = target;
    }
}
