/*
 * Holds the session and user ID of the account whose sub-users are requested; each has a getter
 * and a setter, and toString prints both.
 */
package com.eltavel.fitup.login.model;

import com.eltavel.fitup.common.BaseRequestBean;

/**
 * Request of getSubUsers: the account whose sub-users are asked for.
 */
public class SubUserRequestBean extends BaseRequestBean {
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

    @Override
    public String toString() {
        return "SubUserRequestBean{" +
                "sessionID='" + sessionID + '\'' +
                ", userID='" + userID + '\'' +
                '}';
    }
}
