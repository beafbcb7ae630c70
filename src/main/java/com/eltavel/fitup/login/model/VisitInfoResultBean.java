/*
 * Holds a user id and profile that a sub-account can override: while subUserInfo is non-null,
 * getUserID and getVisitInfo return its values instead of the stored userID and visitInfo.
 * setVisitInfo sends a SubUserInfo to subUserInfo and any other value, null included, to
 * visitInfo.
 */
package com.eltavel.fitup.login.model;

import com.eltavel.fitup.deviceopt.uni.entity.UserInfoV2;

public class VisitInfoResultBean {

    private String userID;
    private UserInfo visitInfo;
    private SubUserInfo subUserInfo;

    public VisitInfoResultBean() {
    }

    /**
     * Fills only userID and visitInfo from the UserInfoV2 record; subUserInfo stays null.
     */
    public VisitInfoResultBean(UserInfoV2 userInfoV2) {
        this.userID = userInfoV2.uid;
        this.visitInfo = new UserInfo(userInfoV2);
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

    public UserInfo getVisitInfo() {
        if (subUserInfo != null) {
            return subUserInfo;
        }
        return visitInfo;
    }

    public void setVisitInfo(UserInfo visitInfo) {
        if (visitInfo instanceof SubUserInfo) {
            setSubUserInfo((SubUserInfo) visitInfo);
        } else {
            this.visitInfo = visitInfo;
        }
    }

    public SubUserInfo getSubUserInfo() {
        return subUserInfo;
    }

    public void setSubUserInfo(SubUserInfo subUserInfo) {
        this.subUserInfo = subUserInfo;
    }

    /**
     * Shows the stored fields, not the values the getters resolve through subUserInfo.
     */
    @Override
    public String toString() {
        return "VisitInfoResultBean{" +
                "userID='" + userID + '\'' +
                ", visitInfo=" + visitInfo +
                ", subUserInfo=" + subUserInfo +
                '}';
    }
}
