package com.eltavel.fitup.network;

/**
 * The newest version of one app type, as listed by the server's public config.
 */
public class AppVersion {
    private int appType;
    private int versionCode;
    private String versionName;

    public int getAppType() {
        return appType;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }
}
