package com.eltavel.fitup.health.model;

/**
 * Request for the day summaries a user keeps on the server (sessionID of the asking account,
 * userID of the user whose days are wanted).
 */
public class GetDayDataRequestBean {
    private String sessionID;
    private String userID;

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
