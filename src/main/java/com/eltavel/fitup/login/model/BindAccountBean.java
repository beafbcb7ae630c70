/*
 * Holds the fields of the request, filled through setters; userID is the only field with a getter.
 * toString prints all five fields, including the password and the code.
 */
package com.eltavel.fitup.login.model;

import com.eltavel.fitup.common.BaseRequestBean;

/**
 * Request of bindAccount: binds a phone number or e-mail address (with its verification code) to
 * the logged-in account.
 */
public class BindAccountBean extends BaseRequestBean {
    private String sessionID;
    private String userID;
    private String username;
    private String password;
    private String code;

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "BindAccountBean{" +
                "sessionID='" + sessionID + '\'' +
                ", userID='" + userID + '\'' +
                ", username='" + username + '\'' +
                ", password='" + password + '\'' +
                ", code='" + code + '\'' +
                '}';
    }
}
