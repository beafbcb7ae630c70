package com.eltavel.fitup.health.model;

/**
 * The app-version file of the server: the entry of each app for Android.
 */
public class UpdateApp {
    private UpdateAppObj androidApp;

    public UpdateAppObj getAndroidApp() {
        return androidApp;
    }

    public void setAndroidApp(UpdateAppObj androidApp) {
        this.androidApp = androidApp;
    }
}
