/*
 * The four fields are filled only through setters. t stays 0 and the strings stay null when their
 * setter is not called. toString lists all four fields, quoting the string values.
 */
package com.eltavel.fitup.sport.model;

import com.eltavel.fitup.common.BaseRequestBean;

/**
 * Request of deleteSportData: the sport record of the account with this type and start time t.
 */
public class DeleteSportBean extends BaseRequestBean {
    private String sessionID;
    private String userID;
    private String sportType;
    private long t;

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setSportType(String sportType) {
        this.sportType = sportType;
    }

    public void setT(long t) {
        this.t = t;
    }

    @Override
    public String toString() {
        return "DeleteSportBean{" +
                "sessionID='" + sessionID + '\'' +
                ", userID='" + userID + '\'' +
                ", sportType='" + sportType + '\'' +
                ", t=" + t +
                '}';
    }
}
