/*
 * Wraps a single SyncInfo, not a list, with the sender's sessionID and userID; the object is held
 * by reference, so changing it after setData changes this request's data too.
 */
package com.eltavel.fitup.health.model;

/**
 * Request to store a user's sync point on the server.
 */
public class UploadSyncInfo {
    private SyncInfo data;
    private String sessionID;
    private String userID;

    public SyncInfo getData() {
        return data;
    }

    public void setData(SyncInfo data) {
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
