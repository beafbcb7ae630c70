package com.eltavel.fitup.health.listener;

/**
 * Tells a health page that the ECG data of the home screen was refreshed (the date shown is
 * passed), or that the refresh failed.
 */
public interface UpdateEcgListener {

    void onUpdateEcg(String date);

    void onUpdateEcgFail();
}
