package com.eltavel.fitup.health.listener;

/**
 * Tells a health page that the heart-rate data of the home screen was refreshed (the date shown is
 * passed), or that the refresh failed.
 */
public interface UpdateRateListener {

    void onUpdateRate(String date);

    void onUpdateRateFail();
}
