/*
 * Callbacks for a temperature check: failure, an interim integer status, or success.
 */
package com.eltavel.fitup.deviceopt.listener;

public interface CheckTemperatureListener {

    void onFail();

    void onStatus(int status);

    void onSuccess();
}
