package com.eltavel.fitup.health.model;

/**
 * Blood pressure of one period starting at time: the averages, the reading with the highest
 * systolic value and the one with the lowest diastolic value; all 0 without readings.
 */
public class BpStatisticsBean {
    private int avgHigh;
    private int avgLow;
    private int maxHigh;
    private int maxLow;
    private int minHigh;
    private int minLow;
    private long time;

    public int getAvgHigh() {
        return avgHigh;
    }

    public void setAvgHigh(int avgHigh) {
        this.avgHigh = avgHigh;
    }

    public int getAvgLow() {
        return avgLow;
    }

    public void setAvgLow(int avgLow) {
        this.avgLow = avgLow;
    }

    public int getMaxHigh() {
        return maxHigh;
    }

    public void setMaxHigh(int maxHigh) {
        this.maxHigh = maxHigh;
    }

    public int getMaxLow() {
        return maxLow;
    }

    public void setMaxLow(int maxLow) {
        this.maxLow = maxLow;
    }

    public int getMinHigh() {
        return minHigh;
    }

    public void setMinHigh(int minHigh) {
        this.minHigh = minHigh;
    }

    public int getMinLow() {
        return minLow;
    }

    public void setMinLow(int minLow) {
        this.minLow = minLow;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
