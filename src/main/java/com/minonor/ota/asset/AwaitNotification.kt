package com.minonor.ota.asset

import android.bluetooth.BluetoothGattCharacteristic
import com.minonor.bluetooth.BluetoothCentral
import com.minonor.bluetooth.peripheral.BluetoothValue
import com.minonor.bluetooth.peripheral.PeripheralManager
import kotlinx.coroutines.flow.first

/**
 * Suspends until the peripheral notifies a value on the characteristic.
 */
internal suspend fun PeripheralManager.BluetoothPeripheral.awaitNotification(characteristic: BluetoothGattCharacteristic): BluetoothValue =
    BluetoothCentral.observeCharacteristicValue(
        device.address,
        characteristic.service.uuid.toString(),
        characteristic.uuid.toString()
    ).first()
