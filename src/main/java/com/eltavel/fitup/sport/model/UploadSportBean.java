/*
 * Request body for uploading a sport record. It holds a session ID, a user ID and one
 * SportInfoBean, filled only through setters, and toString prints all three fields.
 */
package com.eltavel.fitup.sport.model;

import com.eltavel.fitup.common.BaseRequestBean;

/**
 * Request of uploadSportData: one sport record of the account.
 */
public class UploadSportBean extends BaseRequestBean {
    private String sessionID;
    private String userID;
    /**
     * The single record sent. It is null until setData is called, and toString then prints
     * "data=null".
     */
    private SportInfoBean data;

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setData(SportInfoBean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "UploadSportBean{" +
                "sessionID='" + sessionID + '\'' +
                ", userID='" + userID + '\'' +
                ", data=" + data +
                '}';
    }
}
