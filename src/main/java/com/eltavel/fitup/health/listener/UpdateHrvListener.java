package com.eltavel.fitup.health.listener;

/**
 * Tells a health page that the HRV data of the home screen was refreshed (the date shown is
 * passed), or that the refresh failed.
 */
public interface UpdateHrvListener {

    void onUpdateHrv(String date);

    void onUpdateHrvFail();
}
