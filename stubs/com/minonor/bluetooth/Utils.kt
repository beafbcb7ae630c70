// Stand-in for the minonor BLE library (com.minonor.bluetooth helpers): byte formatting, characteristic property
// tests, status names and the GATT connect call the peripheral manager uses.
@file:JvmName("BluetoothUtils")

package com.minonor.bluetooth

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothStatusCodes
import android.content.Context
import android.os.Build

/** Lower-case hex, two digits a byte, no separator. */
fun ByteArray.toHexString(): String = joinToString("") { String.format("%02x", it) }

/** The byte as an unsigned value 0..255. */
fun toUInt8(byte: Byte): Int = byte.toInt() and 0xFF

fun BluetoothGattCharacteristic.hasProperty(property: Int): Boolean = (properties and property) != 0

@JvmName("characteristicHasProperty")
fun hasProperty(characteristic: BluetoothGattCharacteristic, property: Int): Boolean = characteristic.hasProperty(property)

/** Name of a BluetoothStatusCodes value (returned by the API 33 write calls). */
fun Int.bluetoothStatusCodesName(): String = when (this) {
    BluetoothStatusCodes.SUCCESS -> "SUCCESS"
    BluetoothStatusCodes.ERROR_BLUETOOTH_NOT_ENABLED -> "ERROR_BLUETOOTH_NOT_ENABLED"
    BluetoothStatusCodes.ERROR_BLUETOOTH_NOT_ALLOWED -> "ERROR_BLUETOOTH_NOT_ALLOWED"
    BluetoothStatusCodes.ERROR_DEVICE_NOT_BONDED -> "ERROR_DEVICE_NOT_BONDED"
    BluetoothStatusCodes.ERROR_MISSING_BLUETOOTH_CONNECT_PERMISSION -> "ERROR_MISSING_BLUETOOTH_CONNECT_PERMISSION"
    BluetoothStatusCodes.ERROR_PROFILE_SERVICE_NOT_BOUND -> "ERROR_PROFILE_SERVICE_NOT_BOUND"
    BluetoothStatusCodes.ERROR_GATT_WRITE_NOT_ALLOWED -> "ERROR_GATT_WRITE_NOT_ALLOWED"
    BluetoothStatusCodes.ERROR_GATT_WRITE_REQUEST_BUSY -> "ERROR_GATT_WRITE_REQUEST_BUSY"
    BluetoothStatusCodes.ERROR_UNKNOWN -> "ERROR_UNKNOWN"
    else -> "STATUS_$this"
}

@JvmName("statusCodesName")
fun bluetoothStatusCodesName(status: Int): String = status.bluetoothStatusCodesName()

/**
 * Opens a GATT connection over LE; null when the system refuses to start one.
 */
@SuppressLint("MissingPermission")
fun Context.connectBleDevice(device: BluetoothDevice, callback: BluetoothGattCallback, autoConnect: Boolean): BluetoothGatt? {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        device.connectGatt(this, autoConnect, callback, BluetoothDevice.TRANSPORT_LE)
    } else {
        device.connectGatt(this, autoConnect, callback)
    }
}
