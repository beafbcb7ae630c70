/*
 * Reports a continuous uric-acid update either as success with a string or as a failure that
 * carries no data.
 */
package com.eltavel.fitup.health.listener;

public interface UpdateUricAcidContinuousMonitoringListener {

    void onUpdateSuccess(String uricAcidContinuousMonitoringStr);

    void onUpdateFailed();
}
