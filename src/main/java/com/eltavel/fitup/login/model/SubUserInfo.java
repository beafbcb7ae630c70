package com.eltavel.fitup.login.model;

/**
 * A sub-user (family member) of an account. It carries the profile of UserInfo plus the IDs of the
 * account it belongs to (sessionID, userID) and its own (subSessionID, subUserID). The server
 * sends a sub-user with its own IDs in sessionID/userID; the login screens move them into the sub
 * fields before storing it.
 */
public class SubUserInfo extends UserInfo {
    private String sessionID;
    private String userID;
    private String subSessionID;
    private String subUserID;
    /**
     * A sub-user kept only on this phone (of the visitor), not on the server.
     */
    private boolean local;
    /**
     * The sub-user whose data the app shows now.
     */
    private boolean selectFlag;

    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getSubSessionID() {
        return subSessionID;
    }

    public void setSubSessionID(String subSessionID) {
        this.subSessionID = subSessionID;
    }

    public String getSubUserID() {
        return subUserID;
    }

    public void setSubUserID(String subUserID) {
        this.subUserID = subUserID;
    }

    public void setLocal(boolean local) {
        this.local = local;
    }

    public boolean isSelectFlag() {
        return selectFlag;
    }

    public void setSelectFlag(boolean selectFlag) {
        this.selectFlag = selectFlag;
    }

    @Override
    public String toString() {
        return "SubUserInfo{" +
                "sessionID='" + sessionID + '\'' +
                ", userID='" + userID + '\'' +
                ", subSessionID='" + subSessionID + '\'' +
                ", subUserID='" + subUserID + '\'' +
                ", local=" + local +
                ", selectFlag=" + selectFlag +
                ", " + super.toString() +
                '}';
    }
}
