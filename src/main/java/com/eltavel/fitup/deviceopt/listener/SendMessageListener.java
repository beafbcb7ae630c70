/*
 * Callbacks reporting whether a message was sent to the watch or failed.
 */
package com.eltavel.fitup.deviceopt.listener;

public interface SendMessageListener {

    void onSendFail();

    void onSendSuccess();
}
