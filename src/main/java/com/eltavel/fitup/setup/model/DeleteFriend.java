/*
 * Request body that ends the care link between the calling account and friendID.
 */
package com.eltavel.fitup.setup.model;

import com.eltavel.fitup.common.BaseRequestBean;

/**
 * Request of deleteFriend: stops caring for friendID.
 */
public class DeleteFriend extends BaseRequestBean {
    private String sessionID;
    private String userID;
    /**
     * The account to remove from the caller's cared persons.
     */
    private String friendID;

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    /**
     * The target can be read back from the request after it is built.
     */
    public String getFriendID() {
        return friendID;
    }

    public void setFriendID(String friendID) {
        this.friendID = friendID;
    }

    @Override
    public String toString() {
        return "DeleteFriend{" +
                "sessionID='" + sessionID + '\'' +
                ", userID='" + userID + '\'' +
                ", friendID='" + friendID + '\'' +
                '}';
    }
}
