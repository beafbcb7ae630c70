/*
 * Holds display data for one installed app (label and icon) with its package name and a checked
 * flag. The class has no storage of its own, and OtherNotifyDao keeps only package names.
 */
package com.eltavel.fitup.device.model;

import android.graphics.drawable.Drawable;

/**
 * An installed app in the list of other apps whose notifications may go to the watch.
 */
public class OtherNotify {

    private String appName;
    private String packageName;
    /**
     * A Drawable holds a loaded image, so a list of these keeps every icon in memory.
     */
    private Drawable icon;
    private boolean checked;

    public OtherNotify() {
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
