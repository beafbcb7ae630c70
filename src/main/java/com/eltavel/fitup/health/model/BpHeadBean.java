package com.eltavel.fitup.health.model;

// GENBEAN
import java.util.List;

public class BpHeadBean {
    private String date;
    private List<BpStatisticsBean> bps;
    private int max;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<BpStatisticsBean> getBps() {
        return bps;
    }

    public void setBps(List<BpStatisticsBean> bps) {
        this.bps = bps;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }
}
