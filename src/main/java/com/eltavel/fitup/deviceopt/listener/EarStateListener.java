/*
 * Callbacks for an earphone state query: failure, or success with an integer status.
 */
package com.eltavel.fitup.deviceopt.listener;

public interface EarStateListener {

    void onFail();

    void onSuccess(int status);
}
