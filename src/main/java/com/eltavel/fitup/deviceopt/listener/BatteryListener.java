/*
 * Callbacks for battery level by device type and status, and for charging state.
 */
package com.eltavel.fitup.deviceopt.listener;

public interface BatteryListener {

    void onBatteryChange(int deviceType, int status, int battery);

    void onBatteryChargeState(int status);
}
