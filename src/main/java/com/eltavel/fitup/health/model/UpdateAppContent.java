package com.eltavel.fitup.health.model;

// GENBEAN
public class UpdateAppContent {
    private int content;
    private int versionCode;

    public int getContent() {
        return content;
    }

    public void setContent(int content) {
        this.content = content;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }
}
