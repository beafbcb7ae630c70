/*
 * Request body that sends changed cared-person entries for the account given by sessionID and
 * userID.
 */
package com.eltavel.fitup.setup.model;

import com.eltavel.fitup.common.BaseRequestBean;
import java.util.Arrays;

/**
 * Request of changeFriend: the changed entries of the account's cared persons.
 */
public class ChangeFriends extends BaseRequestBean {
    private String sessionID;
    private String userID;
    /**
     * Holds only the entries being changed. Each entry carries its note, labels, description and
     * hide flag.
     */
    private ChangeFriend[] friends;

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setFriends(ChangeFriend[] friends) {
        this.friends = friends;
    }

    @Override
    public String toString() {
        // Arrays.toString prints each entry's own toString, and prints "null" if the array was
        // never set.
        return "ChangeFriends{" +
                "sessionID='" + sessionID + '\'' +
                ", userID='" + userID + '\'' +
                ", friends=" + Arrays.toString(friends) +
                '}';
    }
}
