// Stand-in for the UK watch SDK (com.renrilin.ukprotocollibary): receives the results of
// WristbandManager.startScan. Every method does nothing; a caller overrides the ones it needs.
package com.renrilin.ukprotocollibary;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanRecord;

public class WristbandScanCallback {

    public void onStartLeScan() {
    }

    /**
     * The scan ran its full time.
     */
    public void onStopLeScan() {
    }

    /**
     * The scan was stopped by WristbandManager.stopScan or replaced by a new scan.
     */
    public void onCancelLeScan() {
    }

    public void onLeScanEnable(boolean success) {
    }

    public void onWristbandDeviceFind(BluetoothDevice device, int rssi, byte[] scanRecord) {
    }

    public void onWristbandDeviceFind(BluetoothDevice device, int rssi, ScanRecord scanRecord) {
    }

    public void onWristbandLoginStateChange(boolean connected) {
    }
}
