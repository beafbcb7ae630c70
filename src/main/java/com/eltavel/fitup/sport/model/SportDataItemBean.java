package com.eltavel.fitup.sport.model;

import java.util.List;

/**
 * A day of the sport record list: the day (date string and time t) and its records.
 */
public class SportDataItemBean {
    private String date;
    private long t;
    private List<SportInfoBean> sports;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public long getT() {
        return t;
    }

    public void setT(long t) {
        this.t = t;
    }

    public List<SportInfoBean> getSports() {
        return sports;
    }

    public void setSports(List<SportInfoBean> sports) {
        this.sports = sports;
    }
}
