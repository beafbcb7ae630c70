package com.eltavel.fitup.health.model;

import java.util.List;

/**
 * Day page of the blood-oxygen chart: the date, the statistics per period, the day average,
 * whether the page shows manual (RTK) measurements and whether it covers the whole day.
 */
public class Spo2HeadBean {
    private int avgSpo2;
    private String date;
    private boolean fullHour;
    private boolean rtkSpo2;
    private List<Spo2StatisticsBean> spo2s;

    public int getAvgSpo2() {
        return avgSpo2;
    }

    public void setAvgSpo2(int avgSpo2) {
        this.avgSpo2 = avgSpo2;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public boolean isFullHour() {
        return fullHour;
    }

    public void setFullHour(boolean fullHour) {
        this.fullHour = fullHour;
    }

    public boolean isRtkSpo2() {
        return rtkSpo2;
    }

    public void setRtkSpo2(boolean rtkSpo2) {
        this.rtkSpo2 = rtkSpo2;
    }

    public List<Spo2StatisticsBean> getSpo2s() {
        return spo2s;
    }

    public void setSpo2s(List<Spo2StatisticsBean> spo2s) {
        this.spo2s = spo2s;
    }
}
