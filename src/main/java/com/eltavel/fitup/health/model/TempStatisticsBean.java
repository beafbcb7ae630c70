/*
 * Holds the statistics of one temperature period as plain fields; avgTemp, max and min are set on
 * their own and are not computed from the readings in temps.
 */
package com.eltavel.fitup.health.model;

import java.util.List;

/**
 * Body temperature of one period starting at time: average, maximum, minimum and the readings
 * (°C).
 */
public class TempStatisticsBean {
    private float avgTemp;
    private float max;
    private float min;
    /**
     * Boxed Float readings, kept by reference as given; the list is null until set and may itself
     * hold null entries.
     */
    private List<Float> temps;
    private long time;

    public float getAvgTemp() {
        return avgTemp;
    }

    public void setAvgTemp(float avgTemp) {
        this.avgTemp = avgTemp;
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

    public List<Float> getTemps() {
        return temps;
    }

    public void setTemps(List<Float> temps) {
        this.temps = temps;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
