// Stand-in for the minonor BLE library (com.minonor.bluetooth.model.PhyType): PHY kinds with their
// BluetoothDevice.PHY_LE_*_MASK values.
package com.minonor.bluetooth.model

import android.bluetooth.BluetoothDevice

enum class PhyType(val mask: Int) {
    LE_1M(BluetoothDevice.PHY_LE_1M_MASK),
    LE_2M(BluetoothDevice.PHY_LE_2M_MASK),
    LE_CODED(BluetoothDevice.PHY_LE_CODED_MASK)
}
