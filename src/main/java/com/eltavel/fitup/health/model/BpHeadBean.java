package com.eltavel.fitup.health.model;

import java.util.List;

/**
 * Day page of the blood-pressure chart: the date, the hourly statistics and the top of the chart
 * (max).
 */
public class BpHeadBean {
    private List<BpStatisticsBean> bps;
    private String date;
    private int max;

    public List<BpStatisticsBean> getBps() {
        return bps;
    }

    public void setBps(List<BpStatisticsBean> bps) {
        this.bps = bps;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }
}
