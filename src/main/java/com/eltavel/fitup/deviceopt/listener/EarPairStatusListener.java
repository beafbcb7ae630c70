/*
 * Callback passing the new integer earphone pairing status each time it changes.
 */
package com.eltavel.fitup.deviceopt.listener;

public interface EarPairStatusListener {

    void onStatusChange(int status);
}
