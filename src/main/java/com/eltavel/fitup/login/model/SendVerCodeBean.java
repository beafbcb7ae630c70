package com.eltavel.fitup.login.model;

import com.eltavel.fitup.common.BaseRequestBean;

/**
 * Request of sendVerCode: the phone number or e-mail address that gets the code, the kind of
 * request and the app it is sent for.
 */
public class SendVerCodeBean extends BaseRequestBean {
    private String username;
    private String type;
    private int appName;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setAppName(int appName) {
        this.appName = appName;
    }

    @Override
    public String toString() {
        return "SendVerCodeBean{" +
                "username='" + username + '\'' +
                ", type='" + type + '\'' +
                ", appName=" + appName +
                '}';
    }
}
