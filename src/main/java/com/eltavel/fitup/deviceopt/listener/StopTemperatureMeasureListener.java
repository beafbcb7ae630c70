/*
 * Callbacks reporting whether stopping a temperature measurement failed or succeeded.
 */
package com.eltavel.fitup.deviceopt.listener;

public interface StopTemperatureMeasureListener {

    void onFail();

    void onSuccess();
}
