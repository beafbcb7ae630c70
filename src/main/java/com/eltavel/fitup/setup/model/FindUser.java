/*
 * Request body that searches for accounts whose ID, phone number or e-mail address matches str, on
 * behalf of the calling account.
 */
package com.eltavel.fitup.setup.model;

import com.eltavel.fitup.common.BaseRequestBean;

/**
 * Request of findUser: the accounts whose ID, phone number or e-mail address matches str.
 */
public class FindUser extends BaseRequestBean {
    private String sessionID;
    /**
     * The searching account, not the account being looked for.
     */
    private String userID;
    /**
     * Search text sent as it is; this class does not trim or check it.
     */
    private String str;

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setStr(String str) {
        this.str = str;
    }

    @Override
    public String toString() {
        return "FindUser{" +
                "sessionID='" + sessionID + '\'' +
                ", userID='" + userID + '\'' +
                ", str='" + str + '\'' +
                '}';
    }
}
