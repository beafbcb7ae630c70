package com.eltavel.fitup.health.model;

// GENBEAN
public class StepCountBean {
    private float calcSum;
    private float distanceSum;
    private int stepSum;
    private int target;
    private String date;

    public float getCalcSum() {
        return calcSum;
    }

    public void setCalcSum(float calcSum) {
        this.calcSum = calcSum;
    }

    public float getDistanceSum() {
        return distanceSum;
    }

    public void setDistanceSum(float distanceSum) {
        this.distanceSum = distanceSum;
    }

    public int getStepSum() {
        return stepSum;
    }

    public void setStepSum(int stepSum) {
        this.stepSum = stepSum;
    }

    public int getTarget() {
        return target;
    }

    public void setTarget(int target) {
        this.target = target;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
