/*
 * Wraps a user's HRV readings with the sessionID and userID that name the sender, a pair like the
 * one codeLogin returns in LoginActivity; all three are plain getter and setter pairs.
 */
package com.eltavel.fitup.health.model;

import java.util.List;

/**
 * Request to store a user's HRV readings on the server (userData).
 */
public class UpdateHrvBean {
    private String sessionID;
    /**
     * Kept by reference as given, with no null or empty check.
     */
    private List<HomeHrvBean> userData;
    private String userID;

    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public List<HomeHrvBean> getUserData() {
        return userData;
    }

    public void setUserData(List<HomeHrvBean> userData) {
        this.userData = userData;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }
}
