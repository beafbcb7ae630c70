// Stand-in for the minonor BLE library (com.minonor.bluetooth.BluetoothCentral): the library's entry for a BLE
// central, over one PeripheralManager (set up once, peripherals cached by address).
package com.minonor.bluetooth

import android.content.Context
import com.minonor.bluetooth.peripheral.BluetoothValue
import com.minonor.bluetooth.peripheral.PeripheralManager
import kotlinx.coroutines.flow.Flow

object BluetoothCentral {

    private val manager = PeripheralManager()

    fun setup(context: Context) {
        manager.launch(context.applicationContext ?: context)
    }

    fun retrievePeripherals(context: Context, mac: String): PeripheralManager.BluetoothPeripheral? =
        manager.retrievePeripherals(context, mac)

    /**
     * One connect attempt; false when it fails (the peripheral's state tells the outcome as well).
     */
    suspend fun connect(context: Context, peripheral: PeripheralManager.BluetoothPeripheral, autoConnect: Boolean = false): Boolean {
        return try {
            manager.connect(context, peripheral, autoConnect)
            true
        } catch (e: Exception) {
            LogUtils.sendLog(mapOf("mac" to peripheral.device.address, "action" to "connect", "detail" to e.message))
            false
        }
    }

    fun observeCharacteristicValue(mac: String, service: String, characteristic: String): Flow<BluetoothValue> =
        manager.observeCharacteristicValue(mac, service, characteristic)

    fun releasePeripheral(peripheral: PeripheralManager.BluetoothPeripheral) {
        manager.releaseBluetoothPeripheral(peripheral)
    }
}
