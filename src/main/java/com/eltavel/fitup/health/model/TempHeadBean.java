/*
 * Carries one day's temperature chart page as plain fields with getters and setters. The summary
 * values average, max and min are stored separately from the per-period list, so nothing in this
 * class keeps them in step with temps.
 */
package com.eltavel.fitup.health.model;

import java.util.List;

/**
 * Day page of the temperature chart: the date, the statistics per period, average, maximum and
 * minimum (°C).
 */
public class TempHeadBean {
    private float average;
    private String date;
    private float max;
    private float min;
    /**
     * The list is kept by reference as passed to setTemps and stays null until set.
     */
    private List<TempStatisticsBean> temps;

    public float getAverage() {
        return average;
    }

    public void setAverage(float average) {
        this.average = average;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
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

    public List<TempStatisticsBean> getTemps() {
        return temps;
    }

    public void setTemps(List<TempStatisticsBean> temps) {
        this.temps = temps;
    }
}
