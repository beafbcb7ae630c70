package com.eltavel.fitup.health.model;

import java.util.List;

/**
 * Day page of the sleep chart: the date, the sessions of the day and the one shown (index).
 */
public class SleepHeadBean {
    private String date;
    private int index;
    private List<SleepDataBean> sleepDataBeans;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public List<SleepDataBean> getSleepDataBeans() {
        return sleepDataBeans;
    }

    public void setSleepDataBeans(List<SleepDataBean> sleepDataBeans) {
        this.sleepDataBeans = sleepDataBeans;
    }
}
