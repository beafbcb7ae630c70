package com.eltavel.fitup.login.model;

/**
 * An account name and password as the login screen keeps them.
 */
public class UserRequestBean {
    private String username;
    private String password;

    public UserRequestBean(String username, String password) {
        this.username = username;
        this.password = password;
    }

    public String getUsername() {
        return username;
    }
}
