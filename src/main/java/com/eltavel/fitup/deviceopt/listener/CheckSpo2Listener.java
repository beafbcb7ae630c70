/*
 * Callbacks for an SpO2 check: failure, an interim integer status, or success.
 */
package com.eltavel.fitup.deviceopt.listener;

public interface CheckSpo2Listener {

    void onFail();

    void onStatus(int status);

    void onSuccess();
}
