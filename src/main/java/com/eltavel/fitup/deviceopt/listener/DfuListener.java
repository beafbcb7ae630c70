/*
 * Callbacks reporting whether the watch entered firmware update (DFU) mode or failed to.
 */
package com.eltavel.fitup.deviceopt.listener;

public interface DfuListener {

    void enterDfuSuccess();

    void enterDfuFail();
}
