/*
 * Request payload that carries a session ID, a user ID and a list of uric acid readings. It
 * extends BaseRequestBean and declares only setters. Its toString prints the list through each
 * element's own toString.
 */
package com.eltavel.fitup.health.model;

import com.eltavel.fitup.common.BaseRequestBean;

import java.util.List;

public class UpdateUricAcidContinuousMonitoringBean extends BaseRequestBean {
    private String sessionID;
    private String userID;
    private List<HomeUricAcidContinuousMonitoringBean> userData;

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    /**
     * The list is stored by reference, so later changes the caller makes to it also appear in this
     * bean.
     */
    public void setUserData(List<HomeUricAcidContinuousMonitoringBean> userData) {
        this.userData = userData;
    }

    @Override
    public String toString() {
        return "UpdateUricAcidContinuousMonitoringBean{" +
                "sessionID='" + sessionID + '\'' +
                ", userID='" + userID + '\'' +
                ", userData=" + userData +
                '}';
    }
}
