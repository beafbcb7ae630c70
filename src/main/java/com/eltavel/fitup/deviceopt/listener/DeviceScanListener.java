package com.eltavel.fitup.deviceopt.listener;

import com.eltavel.fitup.deviceopt.model.BleDevice;

public interface DeviceScanListener {

    void onScanStart();

    void onScanStop();

    void onScanCancel();

    void onDeviceFond(BleDevice bleDevice);

    void onNotBlueToothPer();
}
