/*
 * Callback with a single success event for clearing the device, and no failure event.
 */
package com.eltavel.fitup.deviceopt.listener;

public interface ClearDeviceListener {

    void onClearSuccess();
}
