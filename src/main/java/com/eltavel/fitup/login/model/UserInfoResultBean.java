/*
 * Extends BaseResultBean with a session id, a user id and a profile, plus an optional sub-account.
 * While subUserInfo is non-null it takes over, so getSessionID, getUserID and getUserinfo return
 * the sub-account's values and the main fields stay stored underneath. A SubUserInfo passed to
 * setUserinfo goes into subUserInfo instead of replacing userinfo.
 */
package com.eltavel.fitup.login.model;

import com.eltavel.fitup.common.BaseResultBean;
import com.eltavel.fitup.deviceopt.uni.entity.UserInfoV2;

public class UserInfoResultBean extends BaseResultBean {

    private String sessionID;
    private String userID;
    private UserInfo userinfo;
    private SubUserInfo subUserInfo;

    public UserInfoResultBean() {
    }

    /**
     * Fills only userID and userinfo; sessionID and subUserInfo stay null, so the getters return
     * these plain values.
     */
    public UserInfoResultBean(UserInfoV2 userInfoV2) {
        this.userID = userInfoV2.uid;
        this.userinfo = new UserInfo(userInfoV2);
    }

    public String getSessionID() {
        if (subUserInfo != null) {
            return subUserInfo.getSubSessionID();
        }
        return sessionID;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public String getUserID() {
        if (subUserInfo != null) {
            return subUserInfo.getSubUserID();
        }
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public UserInfo getUserinfo() {
        if (subUserInfo != null) {
            return subUserInfo;
        }
        return userinfo;
    }

    /**
     * A null argument fails the instanceof test and clears userinfo; a SubUserInfo leaves userinfo
     * as it was.
     */
    public void setUserinfo(UserInfo userinfo) {
        if (userinfo instanceof SubUserInfo) {
            setSubUserInfo((SubUserInfo) userinfo);
        } else {
            this.userinfo = userinfo;
        }
    }

    public SubUserInfo getSubUserInfo() {
        return subUserInfo;
    }

    public void setSubUserInfo(SubUserInfo subUserInfo) {
        this.subUserInfo = subUserInfo;
    }

    /**
     * Prints the raw stored fields, not the sub-account values that the getters return.
     */
    @Override
    public String toString() {
        return "UserInfoResultBean{" +
                "explain='" + explain + '\'' +
                ", result_code=" + result_code +
                ", sessionID='" + sessionID + '\'' +
                ", userID='" + userID + '\'' +
                ", userinfo=" + userinfo +
                ", subUserInfo=" + subUserInfo +
                '}';
    }

}
