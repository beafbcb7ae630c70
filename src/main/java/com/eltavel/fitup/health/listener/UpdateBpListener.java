package com.eltavel.fitup.health.listener;

/**
 * Tells a health page that the blood-pressure data of the home screen was refreshed (the date shown
 * is
 * passed), or that the refresh failed.
 */
public interface UpdateBpListener {

    void onUpdateBp(String ident);

    void onUpdateBpFail();
}
