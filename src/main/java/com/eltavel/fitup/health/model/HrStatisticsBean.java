/*
 * Holds heart-rate statistics for one period as plain mutable state. None of the three
 * constructors sets endTime, so it stays 0 until setEndTime is called.
 */
package com.eltavel.fitup.health.model;

import java.util.List;

/**
 * Heart-rate statistics of one period from startTime: maximum, minimum, average and the readings.
 */
public class HrStatisticsBean {
    private int avgHr;
    private long endTime;
    private int max;
    private int min;
    private List<Integer> rates;
    private long startTime;

    public HrStatisticsBean() {
    }

    /**
     * Sets only the start; max, min and avgHr stay 0 and rates stays null.
     */
    public HrStatisticsBean(long startTime) {
        this.startTime = startTime;
    }

    /**
     * Stores the values as passed: nothing checks that min <= avgHr <= max, and rates keeps the
     * caller's list reference, so later changes to that list show through getRates.
     */
    public HrStatisticsBean(long startTime, int max, int min, int avgHr, List<Integer> rates) {
        this.startTime = startTime;
        this.max = max;
        this.min = min;
        this.avgHr = avgHr;
        this.rates = rates;
    }

    public int getAvgHr() {
        return avgHr;
    }

    public void setAvgHr(int avgHr) {
        this.avgHr = avgHr;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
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

    public List<Integer> getRates() {
        return rates;
    }

    public void setRates(List<Integer> rates) {
        this.rates = rates;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
