/*
 * Callbacks for continuous SpO2: failure, success, and the open flag with its time.
 */
package com.eltavel.fitup.deviceopt.listener;

public interface Spo2ContinuousListener {

    void onFail();

    void onParameter(boolean open, int time);

    void onSuccess();
}
