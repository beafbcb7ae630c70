package com.eltavel.fitup.setup.model;

/**
 * Answer of the WeChat access-token request.
 */
public class GetTokenResultBean {
    private String access_token;

    public String getAccess_token() {
        return access_token;
    }
}
