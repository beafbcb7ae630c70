/*
 * Reports a continuous blood-fat update either as success with a string or as a failure that
 * carries no data.
 */
package com.eltavel.fitup.health.listener;

public interface UpdateBloodFatContinuousMonitoringListener {

    void onUpdateSuccess(String bloodFatContinuousMonitoringStr);

    void onUpdateFailed();
}
