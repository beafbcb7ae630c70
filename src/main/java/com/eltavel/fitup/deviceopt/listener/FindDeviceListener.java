/*
 * Callbacks reporting whether the find-device command was sent or failed to send.
 */
package com.eltavel.fitup.deviceopt.listener;

public interface FindDeviceListener {

    void onSendFail();

    void onSendSuccess();
}
