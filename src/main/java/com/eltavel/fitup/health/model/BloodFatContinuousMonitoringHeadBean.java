/*
 * Plain holder of one day page for the continuous blood-fat chart, with getters and setters and no
 * logic; unset numbers read 0, and date and dataList read null.
 */
package com.eltavel.fitup.health.model;

import java.util.List;

/**
 * Day page of the continuous blood-fat chart: the date, the hourly statistics, average, maximum,
 * minimum and the top of the chart (highestRate).
 */
public class BloodFatContinuousMonitoringHeadBean {
    private float avg;
    /**
     * Kept by reference: setDataList stores the caller's list and getDataList returns that same
     * object, so edits through either one are shared.
     */
    private List<BloodFatContinuousMonitoringStatisticsBean> dataList;
    private String date;
    /**
     * An int, unlike the float avg, max and min, so it holds only whole chart values.
     */
    private int highestRate;
    private float max;
    private float min;

    public float getAvg() {
        return avg;
    }

    public void setAvg(float avg) {
        this.avg = avg;
    }

    public List<BloodFatContinuousMonitoringStatisticsBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<BloodFatContinuousMonitoringStatisticsBean> dataList) {
        this.dataList = dataList;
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
}
