package com.eltavel.fitup.health.model;

// GENBEAN
import java.util.List;

public class HrvStatisticsBean {
    private int avgHrv;
    private List<Integer> hrvs;
    private long time;
    private int index;
    private int max;
    private int min;

    public int getAvgHrv() {
        return avgHrv;
    }

    public void setAvgHrv(int avgHrv) {
        this.avgHrv = avgHrv;
    }

    public List<Integer> getHrvs() {
        return hrvs;
    }

    public void setHrvs(List<Integer> hrvs) {
        this.hrvs = hrvs;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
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
}
