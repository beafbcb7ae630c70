package com.eltavel.fitup.health.model;

import java.util.List;

/**
 * Day page of the HRV chart: the date and the statistics per period.
 */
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
