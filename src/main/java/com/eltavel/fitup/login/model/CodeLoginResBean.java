package com.eltavel.fitup.login.model;

import com.eltavel.fitup.common.BaseResultBean;

/**
 * Answer of the legacy server to a verification-code login: the session and user ID of the account.
 */
public class CodeLoginResBean extends BaseResultBean {
    private String sessionID;
    private String userID;

    public String getSessionID() {
        return sessionID;
    }

    public String getUserID() {
        return userID;
    }
}
