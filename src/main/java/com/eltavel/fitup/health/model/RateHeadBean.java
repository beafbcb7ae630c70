/*
 * Holds one day's heart-rate chart data as plain mutable state; avg, max, min and highestRate are
 * stored as given and never recomputed from the list of period statistics.
 */
package com.eltavel.fitup.health.model;

import java.util.List;

/**
 * Day page of the heart-rate chart: the date, the statistics per period, average, maximum, minimum
 * and the top of the chart (highestRate).
 */
public class RateHeadBean {
    /**
     * avg is a float while max, min and highestRate are ints, so the average can carry a fraction
     * such as 72.5.
     */
    private float avg;
    private String date;
    private int highestRate;
    private List<HrStatisticsBean> hrStatisticsBeanList;
    private int max;
    private int min;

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

    public List<HrStatisticsBean> getHrStatisticsBeanList() {
        return hrStatisticsBeanList;
    }

    /**
     * Keeps the caller's list reference rather than a copy.
     */
    public void setHrStatisticsBeanList(List<HrStatisticsBean> hrStatisticsBeanList) {
        this.hrStatisticsBeanList = hrStatisticsBeanList;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }
}
