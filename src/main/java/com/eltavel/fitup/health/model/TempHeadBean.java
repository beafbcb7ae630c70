package com.eltavel.fitup.health.model;

// GENBEAN
import java.util.List;

public class TempHeadBean {
    private String date;
    private float average;
    private float max;
    private float min;
    private List<TempStatisticsBean> temps;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public float getAverage() {
        return average;
    }

    public void setAverage(float average) {
        this.average = average;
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
