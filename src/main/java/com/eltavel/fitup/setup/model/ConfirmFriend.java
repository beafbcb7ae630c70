/*
 * Request body that answers a pending care request: it names the other account and says whether
 * the request is accepted.
 */
package com.eltavel.fitup.setup.model;

import com.eltavel.fitup.common.BaseRequestBean;

/**
 * Request of confirmFriend: accepts (agree) or declines the care request of friendID.
 */
public class ConfirmFriend extends BaseRequestBean {
    private String sessionID;
    /**
     * The account that answers the request.
     */
    private String userID;
    private String friendID;
    /**
     * true accepts the request and false declines it; left unset it is false, so it counts as
     * declined.
     */
    private boolean agree;

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setFriendID(String friendID) {
        this.friendID = friendID;
    }

    public void setAgree(boolean agree) {
        this.agree = agree;
    }

    @Override
    public String toString() {
        return "ConfirmFriend{" +
                "sessionID='" + sessionID + '\'' +
                ", userID='" + userID + '\'' +
                ", friendID='" + friendID + '\'' +
                ", agree=" + agree +
                '}';
    }
}
