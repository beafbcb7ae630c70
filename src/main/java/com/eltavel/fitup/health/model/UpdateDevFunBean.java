package com.eltavel.fitup.health.model;

import java.util.List;

/**
 * Request to store a user's day records of the watch used and its functions on the server
 * (userData).
 */
public class UpdateDevFunBean {
    private String sessionID;
    private List<DevFunBean> userData;
    private String userID;

    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public List<DevFunBean> getUserData() {
        return userData;
    }

    public void setUserData(List<DevFunBean> userData) {
        this.userData = userData;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }
}
