package com.eltavel.fitup.health.model;

// GENBEAN
import java.util.List;

public class RateHeadBean {
    private String date;
    private float avg;
    private int highestRate;
    private List<HrStatisticsBean> hrStatisticsBeanList;
    private int max;
    private int min;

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

    public List<HrStatisticsBean> getHrStatisticsBeanList() {
        return hrStatisticsBeanList;
    }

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
