/*
 * Holds one day's glucose chart values for display. The setters store whatever they receive, so
 * nothing ensures that min is at most avg or max, or that the list is non-null.
 */
package com.eltavel.fitup.health.model;

import java.util.List;

/**
 * Day page of the blood-glucose chart: the date, the hourly statistics, average, maximum, minimum
 * and the top of the chart (highestRate).
 */
public class GluHeadBean {
    private float avg;
    private String date;
    /**
     * This is an int while avg, max and min are floats, so a caller must round or cast a
     * fractional chart top before setting it.
     */
    private int highestRate;
    private float max;
    private float min;
    /**
     * The list is kept by reference, so changing the returned list changes this bean's contents.
     */
    private List<BloodSugarStatisticsBean> sugarStatisticsBeans;

    public float getAvg() {
        return avg;
    }

    public void setAvg(float avg) {
        this.avg = avg;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getHighestRate() {
        return highestRate;
    }

    public void setHighestRate(int highestRate) {
        this.highestRate = highestRate;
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

    public List<BloodSugarStatisticsBean> getSugarStatisticsBeans() {
        return sugarStatisticsBeans;
    }

    public void setSugarStatisticsBeans(List<BloodSugarStatisticsBean> sugarStatisticsBeans) {
        this.sugarStatisticsBeans = sugarStatisticsBeans;
    }
}
