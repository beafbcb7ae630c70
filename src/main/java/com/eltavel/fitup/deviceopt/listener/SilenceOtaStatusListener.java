/*
 * Callbacks for silent OTA status: failure, or success with an Integer status.
 */
package com.eltavel.fitup.deviceopt.listener;

public interface SilenceOtaStatusListener {

    void onFail();

    void onSuccess(Integer status);
}
