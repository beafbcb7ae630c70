package com.eltavel.fitup.health.model;

/**
 * Request for the sync point the server keeps for a user; fieldNames lists the fields wanted.
 */
public class DowloadSyncInfo {
    private String[] fieldNames;
    private String sessionID;
    private String userID;

    public String[] getFieldNames() {
        return fieldNames;
    }

    public void setFieldNames(String[] fieldNames) {
        this.fieldNames = fieldNames;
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
