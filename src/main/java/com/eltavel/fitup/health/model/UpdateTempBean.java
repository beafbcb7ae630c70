/*
 * Wraps a user's temperature readings with the sessionID and userID that name the sender, a pair
 * like the one codeLogin returns in LoginActivity; all three are plain getter and setter pairs.
 */
package com.eltavel.fitup.health.model;

import java.util.List;

/**
 * Request to store a user's temperature readings on the server (userData).
 */
public class UpdateTempBean {
    private String sessionID;
    /**
     * Kept by reference as given, with no null or empty check.
     */
    private List<HomeTempBean> userData;
    private String userID;

    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public List<HomeTempBean> getUserData() {
        return userData;
    }

    public void setUserData(List<HomeTempBean> userData) {
        this.userData = userData;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }
}
