package com.eltavel.fitup.health.listener;

/**
 * Tells a health page that the temperature data of the home screen was refreshed (the date shown is
 * passed), or that the refresh failed.
 */
public interface UpdateTempListener {

    void onUpdateTemp(String date);

    void onUpdateTempFail();
}
