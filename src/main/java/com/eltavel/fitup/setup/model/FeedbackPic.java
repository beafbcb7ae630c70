package com.eltavel.fitup.setup.model;

import android.net.Uri;

/**
 * A picture attached to a feedback: its file, how far it is rotated and the URI to show it by.
 */
public class FeedbackPic {
    private String path;
    private int direction;
    private Uri showUri;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public Uri getShowUri() {
        return showUri;
    }

    public void setShowUri(Uri showUri) {
        this.showUri = showUri;
    }
}
