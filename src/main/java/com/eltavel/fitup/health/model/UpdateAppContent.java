package com.eltavel.fitup.health.model;

/**
 * The newest version of an app (versionCode) and the update text in each language.
 */
public class UpdateAppContent {
    private UpdateAppTipsText content;
    private int versionCode;

    public UpdateAppTipsText getContent() {
        return content;
    }

    public void setContent(UpdateAppTipsText content) {
        this.content = content;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }
}
