/*
 * Request body that reports earned badges for an account; the session and user IDs identify the
 * caller, and data carries the badge entries.
 */
package com.eltavel.fitup.setup.model;

import com.eltavel.fitup.common.BaseRequestBean;
import java.util.List;

/**
 * Request of uploadBadgeInfo: badges the account earned.
 */
public class BadgeRequestBean extends BaseRequestBean {
    private String sessionID;
    private String userID;
    /**
     * Badge entries to report; there are only setters, since the app writes this object and does
     * not read it back.
     */
    private List<Badge> data;

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setData(List<Badge> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Prints the list through its own toString, or "null" if data was never set.
        return "BadgeRequestBean{" +
                "sessionID='" + sessionID + '\'' +
                ", userID='" + userID + '\'' +
                ", data=" + data +
                '}';
    }
}
