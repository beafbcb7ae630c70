/*
 * Callbacks for a classic Bluetooth scan: start, each device found, cancel and stop.
 */
package com.eltavel.fitup.deviceopt.listener;

import android.bluetooth.BluetoothDevice;

public interface ClassicScanListener {

    void onScanStart();

    void onDeviceFond(BluetoothDevice device);

    void onScanCancel();

    void onScanStop();
}
