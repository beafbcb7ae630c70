package com.eltavel.fitup.health.model;

// GENBEAN
import java.util.List;

public class GluHeadBean {
    private String date;
    private float avg;
    private int highestRate;
    private float max;
    private float min;
    private List<BloodSugarStatisticsBean> sugarStatisticsBeans;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public float getAvg() {
        return avg;
    }

    public void setAvg(float avg) {
        this.avg = avg;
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
