/*
 * Receives battery updates from a device, identified by its MAC address.
 */
package com.eltavel.fitup.deviceopt.v2.moudle.settings;

public interface CSSettingsListener {

  void onBatteryChange(String macAddress, int what, int bulkR, int voltageR);
}
