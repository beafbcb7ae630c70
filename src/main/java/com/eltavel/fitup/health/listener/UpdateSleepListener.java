package com.eltavel.fitup.health.listener;

/**
 * Tells a health page that the sleep data of the home screen was refreshed (the date shown is
 * passed), or that the refresh failed. isChangeDate tells whether the shown day changed.
 */
public interface UpdateSleepListener {

    void onUpdateSleep(String curDate, boolean isChangeDate);

    void onUpdateSleepFail();
}
