/*
 * Sends weight records as an array with the sender's sessionID and userID; each WeightInfoBean's
 * show flag is transient, so Java serialization and Gson's default settings leave it out.
 */
package com.eltavel.fitup.health.model;

/**
 * Request to store a user's weight records on the server.
 */
public class UpdateWeightBean {
    private WeightInfoBean[] data;
    private String sessionID;
    private String userID;

    public WeightInfoBean[] getData() {
        return data;
    }

    public void setData(WeightInfoBean[] data) {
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
