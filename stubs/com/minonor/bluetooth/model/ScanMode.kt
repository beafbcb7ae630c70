// Stand-in for the minonor BLE library (com.minonor.bluetooth.model.ScanMode): ScanSettings scan modes.
package com.minonor.bluetooth.model

import android.bluetooth.le.ScanSettings

enum class ScanMode(val value: Int) {
    Opportunistic(ScanSettings.SCAN_MODE_OPPORTUNISTIC),
    LowPower(ScanSettings.SCAN_MODE_LOW_POWER),
    Balanced(ScanSettings.SCAN_MODE_BALANCED),
    LowLatency(ScanSettings.SCAN_MODE_LOW_LATENCY)
}
