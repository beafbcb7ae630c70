/*
 * Callbacks reporting whether dismissing a call on the watch succeeded or failed.
 */
package com.eltavel.fitup.deviceopt.listener;

public interface DismissCallListener {

    void onDismissSuccess();

    void onDismissFail();
}
