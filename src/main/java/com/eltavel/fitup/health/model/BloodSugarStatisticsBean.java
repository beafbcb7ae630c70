/*
 * Plain holder of one period's glucose statistics with getters and setters and no logic; unset
 * numbers read 0 and glus reads null.
 */
package com.eltavel.fitup.health.model;

import java.util.List;

/**
 * Blood-glucose statistics of one period starting at time: average, maximum, minimum and the
 * readings (mmol/L).
 */
public class BloodSugarStatisticsBean {
    private float avgGlu;
    /**
     * The readings are boxed Float objects in the caller's own list, which getGlus returns
     * unchanged.
     */
    private List<Float> glus;
    private float max;
    private float min;
    private long time;

    public float getAvgGlu() {
        return avgGlu;
    }

    public void setAvgGlu(float avgGlu) {
        this.avgGlu = avgGlu;
    }

    public List<Float> getGlus() {
        return glus;
    }

    public void setGlus(List<Float> glus) {
        this.glus = glus;
    }

    public float getMax() {
        return max;
    }

    public void setMax(float max) {
        this.max = max;
    }

    public float getMin() {
        return min;
    }

    public void setMin(float min) {
        this.min = min;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
