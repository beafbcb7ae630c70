package com.eltavel.fitup.health.listener;

/**
 * Tells a health page that the step data of the home screen was refreshed (the date shown is
 * passed), or that the refresh failed. It also passes the day totals: steps, distance and calories.
 */
public interface UpdateStepListener {

    void onUpdateStep(String date, int step, float distance, float calc);

    void onUpdateStepFail();
}
