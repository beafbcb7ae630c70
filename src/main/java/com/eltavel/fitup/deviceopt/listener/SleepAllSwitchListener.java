/*
 * Callbacks for the SleepAll switch: failure, or success with its open state.
 */
package com.eltavel.fitup.deviceopt.listener;

public interface SleepAllSwitchListener {

    void onFail();

    void onSuccess(Boolean open);
}
