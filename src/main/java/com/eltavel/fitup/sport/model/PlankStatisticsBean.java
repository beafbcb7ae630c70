package com.eltavel.fitup.sport.model;

import java.util.List;

/**
 * One day of planks: the summed and the longest hold in seconds and every hold of the day. t is the
 * day.
 */
public class PlankStatisticsBean {
    private long t;
    private int totalDuration;
    private int highestDuration;
    private List<Integer> durations;

    public long getT() {
        return t;
    }

    public void setT(long t) {
        this.t = t;
    }

    public int getTotalDuration() {
        return totalDuration;
    }

    public void setTotalDuration(int totalDuration) {
        this.totalDuration = totalDuration;
    }

    public int getHighestDuration() {
        return highestDuration;
    }

    public void setHighestDuration(int highestDuration) {
        this.highestDuration = highestDuration;
    }

    public List<Integer> getDurations() {
        return durations;
    }

    public void setDurations(List<Integer> durations) {
        this.durations = durations;
    }
}
