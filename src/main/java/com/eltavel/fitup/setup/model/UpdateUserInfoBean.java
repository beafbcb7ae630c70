/*
 * Wraps a whole UserInfo profile with the session and user IDs of the account; toString nests the
 * profile's own toString.
 */
package com.eltavel.fitup.setup.model;

import com.eltavel.fitup.common.BaseRequestBean;
import com.eltavel.fitup.login.model.UserInfo;

/**
 * Request of updateUserInfo: the profile of the account.
 */
public class UpdateUserInfoBean extends BaseRequestBean {
    private String sessionID;
    private String userID;
    private UserInfo userinfo;

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    /**
     * The reference is stored as given, so later changes the caller makes to that UserInfo show up
     * in this request.
     */
    public void setUserinfo(UserInfo userinfo) {
        this.userinfo = userinfo;
    }

    @Override
    public String toString() {
        return "UpdateUserInfoBean{" +
                "sessionID='" + sessionID + '\'' +
                ", userID='" + userID + '\'' +
                ", userinfo=" + userinfo +
                '}';
    }
}
