package com.eltavel.fitup.login.model;

import com.eltavel.fitup.common.BaseRequestBean;

/**
 * Request of codeLogin: the account and the verification code it received.
 */
public class CodeLoginBean extends BaseRequestBean {
    private String username;
    private String code;

    public CodeLoginBean(String username, String code) {
        this.username = username;
        this.code = code;
    }

    @Override
    public String toString() {
        return "CodeLoginBean{" +
                "username='" + username + '\'' +
                ", code='" + code + '\'' +
                '}';
    }
}
