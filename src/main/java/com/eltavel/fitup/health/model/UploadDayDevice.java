/*
 * Lists DayDeviceInfo entries under the sender's sessionID and userID; the fields are plain getter
 * and setter pairs, and the list is kept by reference and stays null until set.
 */
package com.eltavel.fitup.health.model;

import java.util.List;

/**
 * Request to store which watch a user wore on which days.
 */
public class UploadDayDevice {
    private List<DayDeviceInfo> data;
    private String sessionID;
    private String userID;

    public List<DayDeviceInfo> getData() {
        return data;
    }

    public void setData(List<DayDeviceInfo> data) {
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
