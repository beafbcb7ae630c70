// Stand-in for the minonor BLE library (com.minonor.bluetooth.model.ConnectionPriority): BluetoothGatt connection
// priorities.
package com.minonor.bluetooth.model

import android.bluetooth.BluetoothGatt

enum class ConnectionPriority(val value: Int) {
    BALANCED(BluetoothGatt.CONNECTION_PRIORITY_BALANCED),
    HIGH(BluetoothGatt.CONNECTION_PRIORITY_HIGH),
    LOW_POWER(BluetoothGatt.CONNECTION_PRIORITY_LOW_POWER)
}
