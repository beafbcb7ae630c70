package com.eltavel.fitup.health.model;

// GENBEAN
public class UpdateApp {
    private int androidApp;

    public int getAndroidApp() {
        return androidApp;
    }

    public void setAndroidApp(int androidApp) {
        this.androidApp = androidApp;
    }
}
