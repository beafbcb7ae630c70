/*
 * Plain data holder for one day's step summary, with no logic or checks: each field is read and
 * written only through its getter and setter pair, so unset numbers stay 0 and the date stays
 * null.
 */
package com.eltavel.fitup.health.model;

/**
 * Steps of one day (date yyyy-MM-dd): the sums of steps, calories (kcal) and distance (km) and the
 * goal.
 */
public class StepCountBean {
    private float calcSum;
    private String date;
    private float distanceSum;
    private int stepSum;
    /**
     * target sits beside stepSum for the same date; a goal of 0 is just the unset default, since
     * nothing here checks it.
     */
    private int target;

    public float getCalcSum() {
        return calcSum;
    }

    public void setCalcSum(float calcSum) {
        this.calcSum = calcSum;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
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
}
