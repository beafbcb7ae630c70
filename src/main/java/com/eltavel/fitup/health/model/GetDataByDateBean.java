package com.eltavel.fitup.health.model;

// GENBEAN
public class GetDataByDateBean {
    private String sessionID;
    private String userID;
    private int days;
    private HealthDataFilter filter;
    private QueryTime t;

    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public HealthDataFilter getFilter() {
        return filter;
    }

    public void setFilter(HealthDataFilter filter) {
        this.filter = filter;
    }

    public QueryTime getT() {
        return t;
    }

    public void setT(QueryTime t) {
        this.t = t;
    }
}
