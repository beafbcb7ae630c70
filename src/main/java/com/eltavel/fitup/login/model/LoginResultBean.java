package com.eltavel.fitup.login.model;

import com.eltavel.fitup.common.BaseResultBean;

/**
 * Answer of the legacy server to a third-party login: the session and user ID of the account.
 */
public class LoginResultBean extends BaseResultBean {
    private String sessionID;
    private String userID;

    public String getSessionID() {
        return sessionID;
    }

    public String getUserID() {
        return userID;
    }
}
