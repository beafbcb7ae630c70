/*
 * Callbacks reporting whether a sleep adjustment was sent or failed to send.
 */
package com.eltavel.fitup.deviceopt.listener;

public interface SleepAdjustListener {

    void onSendSuccess();

    void onSendFail();
}
