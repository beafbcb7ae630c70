/*
 * Callbacks for starting a temperature measurement: charging, failure, success, and each
 * TemperatureData reading delivered.
 */
package com.eltavel.fitup.deviceopt.listener;

import com.eltavel.fitup.deviceopt.model.TemperatureData;

public interface StartTemperatureMeasureListener {

    void onCharging();

    void onFail();

    void onSuccess();

    void onTemperatureData(TemperatureData temperatureData);
}
