/*
 * Writes a value to a GATT characteristic and suspends the caller until the write result arrives.
 * execute stores the continuation, installs a one-shot callback and then issues the write. The
 * owner's GATT callback passes the result to onCharacteristicWrite, which forwards it to that
 * callback, and the callback resumes or fails the continuation. Only one callback is held at a
 * time, so a second execute replaces the first one's callback. isActive reports whether the last
 * continuation is still waiting.
 */
package com.minonor.bluetooth.peripheral.handler

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.os.Build

import com.minonor.bluetooth.LogUtils
import com.minonor.bluetooth.bluetoothStatusCodesName
import com.minonor.bluetooth.hasProperty
import com.minonor.bluetooth.toHexString
import com.minonor.bluetooth.model.GattStatus
import com.minonor.bluetooth.model.WriteType

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

internal class WriteHandler {

    private var cancellableContinuation: CancellableContinuation<Unit>? = null
    internal var callback: ((BluetoothGatt, BluetoothGattCharacteristic, status: Int) -> Unit)? = null

    fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
        callback?.invoke(gatt, characteristic, status)
    }

    private fun setCallback(cb: ((BluetoothGatt, BluetoothGattCharacteristic, status: Int) -> Unit)?) {
        callback = cb
    }

    val isActive: Boolean
        get() {
            // Returns false before any write has started. After that it follows the last
            // continuation, which is true only until it is resumed or cancelled.
            val cont = this.cancellableContinuation ?: return false
            return cont.isActive
        }

    suspend fun execute(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, type: WriteType, value: ByteArray) {
        suspendCancellableCoroutine { continuation ->
            cancellableContinuation = continuation
            setCallback { _, ct, status ->
                if (ct.uuid != characteristic.uuid || !continuation.isActive) {
                    return@setCallback
                }
                // Cleared before resuming so that later write events cannot reach this finished
                // continuation.
                this.callback = null
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    continuation.resume(Unit)
                } else {
                    continuation.resumeWithException(
                        IllegalStateException(
                            "Write response failed, gatt status: $status, reason: ${
                                GattStatus.fromValue(
                                    status
                                ).name
                            }"
                        )
                    )
                }
            }
            // characteristic property bit required by the write type
            val charType = when (type) {
                WriteType.WithResponse -> BluetoothGattCharacteristic.PROPERTY_WRITE
                WriteType.WithoutResponse -> BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE
                WriteType.Signed -> BluetoothGattCharacteristic.PROPERTY_SIGNED_WRITE
            }
            // The property bit is checked before writing. For example, WithoutResponse on a
            // characteristic that has only PROPERTY_WRITE fails here without calling the stack.
            val (writeResult, msg) = if (!hasProperty(characteristic, charType)) {
                false to "This characteristic not support ${type.name}"
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // On API 33 and later the call returns an int status code, and 0 counts as
                // success.
                val status = gatt.writeCharacteristic(characteristic, value, type.value)
                (status == 0) to status.bluetoothStatusCodesName()
            } else {
                // Older APIs need writeType and value set on the characteristic object before the
                // boolean writeCharacteristic call.
                @Suppress("DEPRECATION")
                characteristic.apply {
                    writeType = type.value
                    @Suppress("DEPRECATION")
                    this.value = value
                }
                @Suppress("DEPRECATION")
                val result = gatt.writeCharacteristic(characteristic)
                result to if (result) "" else "Write was rejected by ststem"
            }
            // The write was never issued, so no callback will come. The continuation fails at once
            // and the callback is dropped so a stray event is ignored.
            if (!writeResult) {
                callback = null
                continuation.resumeWithException(IllegalArgumentException(msg))
            }
            // Logged whether or not the write was issued. On the legacy success path detail is an
            // empty string.
            LogUtils.sendLog(
                mapOf(
                    "mac" to gatt.device.address,
                    "action" to "callWrite",
                    "service" to characteristic.service.uuid.toString(),
                    "characteristic" to characteristic.uuid.toString(),
                    "WriteType" to type.name,
                    "value" to value.toHexString(),
                    "detail" to msg
                )
            )

            // If the caller cancels, the callback is removed so a late result is dropped.
            continuation.invokeOnCancellation {
                callback = null
            }
        }
    }
}
