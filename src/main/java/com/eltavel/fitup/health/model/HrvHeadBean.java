package com.eltavel.fitup.health.model;

// GENBEAN
import java.util.List;

public class HrvHeadBean {
    private String date;
    private List<HrvStatisticsBean> hrvs;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<HrvStatisticsBean> getHrvs() {
        return hrvs;
    }

    public void setHrvs(List<HrvStatisticsBean> hrvs) {
        this.hrvs = hrvs;
    }
}
