/*
 * A request object whose four fields are set through setters and have no getters.
 */
package com.eltavel.fitup.setup.model;

import com.eltavel.fitup.common.BaseRequestBean;

/**
 * Request of the avatar upload: the picture (Base64) and its file extension.
 */
public class UpdateAvatarBean extends BaseRequestBean {
    private String sessionID;
    private String userID;
    private String profilePhoto;
    private String extension;

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    /**
     * The picture as a Base64 string, set together with setExtension, which names its file type.
     */
    public void setProfilePhoto(String profilePhoto) {
        this.profilePhoto = profilePhoto;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }
}
