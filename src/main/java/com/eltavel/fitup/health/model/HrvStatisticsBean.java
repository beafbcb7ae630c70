/*
 * Holds HRV statistics for one period as plain mutable state with only the implicit no-argument
 * constructor, so a new bean has every number at 0 and hrvs null until set.
 */
package com.eltavel.fitup.health.model;

import java.util.List;

/**
 * HRV statistics of one period starting at time: average, maximum, minimum, the health index and
 * the values.
 */
public class HrvStatisticsBean {
    private int avgHrv;
    private List<Integer> hrvs;
    private int index;
    private int max;
    private int min;
    private long time;

    public int getAvgHrv() {
        return avgHrv;
    }

    public void setAvgHrv(int avgHrv) {
        this.avgHrv = avgHrv;
    }

    public List<Integer> getHrvs() {
        return hrvs;
    }

    /**
     * Keeps the passed list reference without copying it, and no check ties the list to avgHrv,
     * max or min.
     */
    public void setHrvs(List<Integer> hrvs) {
        this.hrvs = hrvs;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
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

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
