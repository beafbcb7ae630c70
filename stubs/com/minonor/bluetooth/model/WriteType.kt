// Stand-in for the minonor BLE library (com.minonor.bluetooth.model.WriteType): GATT write types with their
// BluetoothGattCharacteristic.WRITE_TYPE_* values.
package com.minonor.bluetooth.model

import android.bluetooth.BluetoothGattCharacteristic

enum class WriteType(val value: Int) {
    WithResponse(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT),
    WithoutResponse(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE),
    Signed(BluetoothGattCharacteristic.WRITE_TYPE_SIGNED)
}
