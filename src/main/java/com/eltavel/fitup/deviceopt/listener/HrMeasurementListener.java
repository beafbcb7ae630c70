/*
 * Callbacks for heart rate measurement: each HeartRate result, and whether stopping failed or
 * succeeded.
 */
package com.eltavel.fitup.deviceopt.listener;

import com.eltavel.fitup.deviceopt.model.HeartRate;

public interface HrMeasurementListener {

    void onHrMeasurement(HeartRate heartRate);

    void onStopFail();

    void onStopSuccess();
}
