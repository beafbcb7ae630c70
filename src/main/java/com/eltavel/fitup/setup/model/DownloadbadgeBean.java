/*
 * Request body that asks for the badges of the account given by userID, authorised by sessionID.
 */
package com.eltavel.fitup.setup.model;

import com.eltavel.fitup.common.BaseRequestBean;

/**
 * Request of downloadBadgeInfo: the account whose badges are asked for.
 */
public class DownloadbadgeBean extends BaseRequestBean {
    /**
     * Session of the logged-in account, paired with userID.
     */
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
        // Prints both IDs, including when they are null.
        return "DownloadbadgeBean{" +
                "sessionID='" + sessionID + '\'' +
                ", userID='" + userID + '\'' +
                '}';
    }
}
