/*
 * Packs day summaries as a DayDataBean array with the sender's sessionID and userID; the array is
 * held as given, so its length is fixed once set.
 */
package com.eltavel.fitup.health.model;

/**
 * Request to store a user's day summaries on the server.
 */
public class UploadDayDataRequestBean {
    private DayDataBean[] data;
    private String sessionID;
    private String userID;

    public DayDataBean[] getData() {
        return data;
    }

    public void setData(DayDataBean[] data) {
        this.data = data;
    }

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
}
