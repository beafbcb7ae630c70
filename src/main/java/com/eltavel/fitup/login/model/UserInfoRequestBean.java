package com.eltavel.fitup.login.model;

import com.eltavel.fitup.common.BaseRequestBean;

/**
 * Request of the session-bound legacy calls that only name the account (e.g. queryFriend).
 */
public class UserInfoRequestBean extends BaseRequestBean {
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
        return "UserInfoRequestBean{" +
                "sessionID='" + sessionID + '\'' +
                ", userID='" + userID + '\'' +
                '}';
    }
}
