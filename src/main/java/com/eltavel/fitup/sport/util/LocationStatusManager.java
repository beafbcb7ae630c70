package com.eltavel.fitup.sport.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The location state of the running workout: when the last fix came and how many fixes in a row
 * failed for want of a network. Kept in preferences so a restarted service goes on counting; a
 * new workout starts from the initial state.
 */
public class LocationStatusManager {

    private static final String PREF = "location_status";
    private static final String KEY_LAST_SUCCESS = "last_success";
    private static final String KEY_NETWORK_FAILS = "network_fails";
    /**
     * Network failures in a row (a fix every 2 s) before the screen is woken.
     */
    private static final int MAX_NETWORK_FAILS = 5;

    private static volatile LocationStatusManager instance;

    private LocationStatusManager() {
    }

    public static LocationStatusManager getInstance() {
        if (instance == null) {
            synchronized (LocationStatusManager.class) {
                if (instance == null) {
                    instance = new LocationStatusManager();
                }
            }
        }
        return instance;
    }

    private SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREF, Context.MODE_PRIVATE);
    }

    public void resetToInit(Context context) {
        prefs(context).edit().putLong(KEY_LAST_SUCCESS, 0L).putInt(KEY_NETWORK_FAILS, 0).apply();
    }

    public void onLocationSuccess(Context context) {
        prefs(context).edit().putLong(KEY_LAST_SUCCESS, System.currentTimeMillis()).putInt(KEY_NETWORK_FAILS, 0).apply();
    }

    /**
     * Counts a failed fix; true when network failures came often enough in a row that the screen
     * should be woken (the count starts again then).
     */
    public boolean onLocationFail(Context context, boolean networkLost) {
        SharedPreferences prefs = prefs(context);
        if (!networkLost) {
            prefs.edit().putInt(KEY_NETWORK_FAILS, 0).apply();
            return false;
        }
        int fails = prefs.getInt(KEY_NETWORK_FAILS, 0) + 1;
        boolean wake = fails >= MAX_NETWORK_FAILS;
        prefs.edit().putInt(KEY_NETWORK_FAILS, wake ? 0 : fails).apply();
        return wake;
    }
}
