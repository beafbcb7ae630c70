package com.eltavel.fitup.deviceopt.listener;

import com.eltavel.fitup.deviceopt.model.BleDevice;

public interface DeviceScanListener {

    void onScanStart();

    void onScanStop();

    void onScanCancel();

    void onDeviceFond(BleDevice bleDevice);

    /**
     * Bluetooth is off, so no scan started.
     */
    default void onNotBlueToothPer() {
    }
}
