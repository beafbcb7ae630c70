/*
 * A plain request object that callers fill through one setter per field; toString renders all
 * seven fields in declaration order.
 */
package com.eltavel.fitup.setup.model;

import com.eltavel.fitup.common.BaseRequestBean;

/**
 * Request of sendFriend: asks friendID to be cared for, with the request text (content) and the
 * note, labels and description the sender gives that person.
 */
public class SendFriend extends BaseRequestBean {
    /**
     * The session and user ID identify the sender; friendID is the account asked to be cared for.
     */
    private String sessionID;
    private String userID;
    private String friendID;
    /**
     * The request text is a single string here, while FriendInfo keeps its content as a string
     * array.
     */
    private String content;
    private String note;
    private String label;
    private String description;

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setFriendID(String friendID) {
        this.friendID = friendID;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        return "SendFriend{" +
                "sessionID='" + sessionID + '\'' +
                ", userID='" + userID + '\'' +
                ", friendID='" + friendID + '\'' +
                ", content='" + content + '\'' +
                ", note='" + note + '\'' +
                ", label='" + label + '\'' +
                ", description='" + description + '\'' +
                '}';
    }
}
