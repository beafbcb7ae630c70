/*
 * Holds the fields of a third-party login request, filled only through setters, with no getters.
 * toString prints every field, including the token.
 */
package com.eltavel.fitup.login.model;

import com.eltavel.fitup.common.BaseRequestBean;

/**
 * Request of thirdLogin: the platform (e.g. "GOOGLE"), the account token it gave and the profile
 * it shares.
 */
public class ThirdLoginRequestBean extends BaseRequestBean {
    /**
     * Holds the platform name as a string, such as "GOOGLE".
     */
    private String type;
    private String token;
    private String name;
    private String gender;
    private String profilePhoto;

    public void setType(String type) {
        this.type = type;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setProfilePhoto(String profilePhoto) {
        this.profilePhoto = profilePhoto;
    }

    @Override
    public String toString() {
        return "ThirdLoginRequestBean{" +
                "type='" + type + '\'' +
                ", token='" + token + '\'' +
                ", name='" + name + '\'' +
                ", gender='" + gender + '\'' +
                ", profilePhoto='" + profilePhoto + '\'' +
                '}';
    }
}
