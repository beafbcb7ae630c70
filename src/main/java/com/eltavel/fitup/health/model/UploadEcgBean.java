/*
 * Carries ECG records as a list of EcgData under the sender's sessionID and userID, a pair like
 * the one codeLogin returns in LoginActivity; the list is kept by reference, with no checks.
 */
package com.eltavel.fitup.health.model;

import java.util.List;

/**
 * Request to store a user's ECG records on the server.
 */
public class UploadEcgBean {
    private String sessionID;
    private List<EcgData> userData;
    private String userID;

    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public List<EcgData> getUserData() {
        return userData;
    }

    public void setUserData(List<EcgData> userData) {
        this.userData = userData;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }
}
