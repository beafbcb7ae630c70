package com.eltavel.fitup.health.model;

/**
 * Request for the health records of a user in a time range (t, with $gte/$lt in seconds) or for a
 * number of days, optionally of one data type (filter).
 */
public class GetDataByDateBean {
    private int days;
    private HealthDataFilter filter;
    private String sessionID;
    private QueryTime t;
    private String userID;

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

    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public QueryTime getT() {
        return t;
    }

    public void setT(QueryTime t) {
        this.t = t;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }
}
