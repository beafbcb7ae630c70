package com.eltavel.fitup.health.listener;

/**
 * Tells a health page that the SpO2 data of the home screen was refreshed (the date shown is
 * passed), or that the refresh failed.
 */
public interface UpdateSpo2Listener {

    void onUpdateSpo2(String date);

    void onUpdateSpo2Fail();
}
