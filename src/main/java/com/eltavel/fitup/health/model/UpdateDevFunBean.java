package com.eltavel.fitup.health.model;

// GENBEAN
import java.util.List;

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
