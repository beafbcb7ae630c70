/*
 * Both fields are set only through setters. toString prints them quoted, showing null for a field
 * that was never set.
 */
package com.eltavel.fitup.sport.model;

import com.eltavel.fitup.common.BaseRequestBean;

/**
 * Request of downloadSportData: the account whose sport records are asked for.
 */
public class DowloadSportDataRequestBean extends BaseRequestBean {
    private String sessionID;
    private String userID;

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    @Override
    public String toString() {
        return "DowloadSportDataRequestBean{" +
                "sessionID='" + sessionID + '\'' +
                ", userID='" + userID + '\'' +
                '}';
    }
}
