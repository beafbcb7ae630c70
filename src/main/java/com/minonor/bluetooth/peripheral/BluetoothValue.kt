package com.minonor.bluetooth.peripheral

/**
 * A value notified by a peripheral: device address, service and characteristic UUID (UUID.toString() form), bytes.
 */
class BluetoothValue(
    val mac: String,
    val service: String,
    val characteristic: String,
    val value: ByteArray
)
