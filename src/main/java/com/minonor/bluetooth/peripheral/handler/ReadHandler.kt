/*
 * Wraps a characteristic read in a suspending call that returns the value's bytes. execute stores
 * the continuation, installs a callback keyed on the characteristic UUID, and checks that the
 * characteristic declares READ before calling readCharacteristic. Each attempt is logged through
 * LogUtils. onCharacteristicRead must be fed from the GATT callback and passes events to the
 * installed callback. The call fails on a missing READ property, on a rejected request, or on a
 * non-success status.
 */
package com.minonor.bluetooth.peripheral.handler

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import com.minonor.bluetooth.LogUtils
import com.minonor.bluetooth.model.GattStatus
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

typealias CharacteristicReadCallback = (gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, value: ByteArray, status: Int) -> Unit

class ReadHandler {
    private var cancellableContinuation: CancellableContinuation<ByteArray>? = null
    internal var callback: CharacteristicReadCallback? = null

    fun onCharacteristicRead(
        gatt: BluetoothGatt,
        characteristic: BluetoothGattCharacteristic,
        value: ByteArray,
        status: Int
    ) {
        callback?.invoke(gatt, characteristic, value, status)
    }

    private fun setCallback(callback: CharacteristicReadCallback?) {
        this.callback = callback
    }

    fun isActive() = cancellableContinuation?.isActive == true

    suspend fun execute(
        gatt: BluetoothGatt,
        characteristic: BluetoothGattCharacteristic
    ) = suspendCancellableCoroutine { cont: CancellableContinuation<ByteArray> ->
        cancellableContinuation = cont
        setCallback { _, c, data, status ->
            if (c.uuid == characteristic.uuid) {
                if (cont.isActive) {
                    callback = null
                    if (status == BluetoothGatt.GATT_SUCCESS)
                        cont.resume(data)
                    else {
                        val gattStatus = GattStatus.fromValue(status)
                        cont.resumeWithException(IllegalStateException("Read Failed, gatt errorCode:$status, reason: ${gattStatus.name}"))
                    }
                }
            }
        }
        if (cont.isActive) {
            // The infix `and` binds tighter than `!=`, so this tests the masked bit. For example,
            // properties 0x08 (write only) gives 0x08 and 0x02 = 0, which is not 0x02, so the read
            // is refused.
            if (characteristic.properties and BluetoothGattCharacteristic.PROPERTY_READ != BluetoothGattCharacteristic.PROPERTY_READ) {
                // The callback is cleared before failing, so a stray event for this UUID cannot
                // reach a finished continuation.
                callback = null
                LogUtils.sendLog(
                    mapOf(
                        "mac" to gatt.device.address,
                        "call method" to "readCharacteristic",
                        "service" to characteristic.service.uuid.toString(),
                        "characteristic" to characteristic.uuid.toString(),
                        "detail" to "This characteristic not support READ"
                    )
                )
                cont.resumeWithException(IllegalArgumentException("This characteristic not support READ"))
            } else {
                // A false result means the stack did not start the read, so no
                // onCharacteristicRead will follow.
                val result = gatt.readCharacteristic(characteristic)
                LogUtils.sendLog(
                    mapOf(
                        "mac" to gatt.device.address,
                        "call method" to "readCharacteristic",
                        "service" to characteristic.service.uuid.toString(),
                        "characteristic" to characteristic.uuid.toString(),
                        "detail" to if (result) "done" else "failed"
                    )
                )
                if (!result) {
                    callback = null
                    // Fails at once because no callback event will arrive to resume the call.
                    cont.resumeWithException(IllegalStateException("Read Failed!"))
                }
            }
        }
        // Cancellation removes the callback, so a reply that arrives afterwards is dropped.
        cont.invokeOnCancellation {
            callback = null
        }
    }
}
