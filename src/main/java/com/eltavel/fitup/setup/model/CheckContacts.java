/*
 * Request body that asks which contacts belong to accounts. Contacts can be given as usernames
 * (phone numbers or e-mail addresses) or as user IDs, on behalf of the account in sessionID and
 * userID.
 */
package com.eltavel.fitup.setup.model;

import com.eltavel.fitup.common.BaseRequestBean;
import java.util.Arrays;

/**
 * Request of checkContacts: which of these phone numbers / e-mail addresses (usernames) or user IDs
 * belong to accounts.
 */
public class CheckContacts extends BaseRequestBean {
    private String sessionID;
    /**
     * The caller's own account, not one of the contacts being checked.
     */
    private String userID;
    /**
     * Phone numbers or e-mail addresses to look up; may be left null when only userIDs are sent.
     */
    private String[] usernames;
    /**
     * Account IDs to look up.
     */
    private String[] userIDs;

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setUsernames(String[] usernames) {
        this.usernames = usernames;
    }

    public void setUserIDs(String[] userIDs) {
        this.userIDs = userIDs;
    }

    @Override
    public String toString() {
        // Both arrays go through Arrays.toString, so unset arrays print as "null".
        return "CheckContacts{" +
                "sessionID='" + sessionID + '\'' +
                ", userID='" + userID + '\'' +
                ", usernames=" + Arrays.toString(usernames) +
                ", userIDs=" + Arrays.toString(userIDs) +
                '}';
    }
}
