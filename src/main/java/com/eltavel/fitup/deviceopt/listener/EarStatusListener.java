/*
 * Callback passing an earphone's bind state and pair state as integers.
 */
package com.eltavel.fitup.deviceopt.listener;

public interface EarStatusListener {

    void onEarStatus(int bindState, int pairState);
}
