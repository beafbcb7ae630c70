/*
 * Holds the sender's session and user IDs and the friendID to remind; toString lists all three,
 * quoted, for logging.
 */
package com.eltavel.fitup.setup.model;

import com.eltavel.fitup.common.BaseRequestBean;

/**
 * Request of sendCare: reminds the cared person friendID.
 */
public class SendCareBean extends BaseRequestBean {
    private String sessionID;
    private String userID;
    private String friendID;

    @Override
    public String toString() {
        return "SendCareBean{" +
                "sessionID='" + sessionID + '\'' +
                ", userID='" + userID + '\'' +
                ", friendID='" + friendID + '\'' +
                '}';
    }
}
