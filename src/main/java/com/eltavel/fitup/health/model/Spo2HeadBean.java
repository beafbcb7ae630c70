package com.eltavel.fitup.health.model;

// GENBEAN
import java.util.List;

public class Spo2HeadBean {
    private String date;
    private List<Spo2StatisticsBean> spo2s;
    private boolean rtkSpo2;
    private int avgSpo2;
    private boolean fullHour;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<Spo2StatisticsBean> getSpo2s() {
        return spo2s;
    }

    public void setSpo2s(List<Spo2StatisticsBean> spo2s) {
        this.spo2s = spo2s;
    }

    public boolean isRtkSpo2() {
        return rtkSpo2;
    }

    public void setRtkSpo2(boolean rtkSpo2) {
        this.rtkSpo2 = rtkSpo2;
    }

    public int getAvgSpo2() {
        return avgSpo2;
    }

    public void setAvgSpo2(int avgSpo2) {
        this.avgSpo2 = avgSpo2;
    }

    public boolean isFullHour() {
        return fullHour;
    }

    public void setFullHour(boolean fullHour) {
        this.fullHour = fullHour;
    }
}
