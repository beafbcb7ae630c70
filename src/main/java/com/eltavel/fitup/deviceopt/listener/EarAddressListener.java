/*
 * Callbacks for an earphone address query: failure, or MAC with bind and pair states.
 */
package com.eltavel.fitup.deviceopt.listener;

public interface EarAddressListener {

    void onFail();

    void onSuccess(String mac, int bindState, int pairState);
}
