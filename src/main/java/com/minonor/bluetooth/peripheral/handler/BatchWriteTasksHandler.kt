/*
 * Writes a list of byte arrays to one GATT characteristic in order and suspends the caller until
 * every chunk is acknowledged or one fails. execute installs a step callback and writes the first
 * chunk itself. The owner forwards each system write result through onCharacteristicWrite, and
 * that result triggers the next chunk. The continuation, the callback and the remaining-task list
 * form the shared state of one batch.
 */
package com.minonor.bluetooth.peripheral.handler

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGatt.GATT_SUCCESS
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothStatusCodes
import android.os.Build
import com.minonor.bluetooth.LogUtils
import com.minonor.bluetooth.bluetoothStatusCodesName
import com.minonor.bluetooth.model.GattStatus
import com.minonor.bluetooth.model.WriteType
import com.minonor.bluetooth.toHexString
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class BatchWriteTasksHandler {
    /**
     * Set by each execute call and read by isActive, so isActive is true only while a batch is
     * still waiting.
     */
    private var cancellableContinuation: CancellableContinuation<Unit>? = null

    private var callback: ((BluetoothGatt, BluetoothGattCharacteristic, Int) -> Unit)? = null

    fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
        callback?.invoke(gatt, characteristic, status)
    }

    private fun setCallback(cb: ((BluetoothGatt, BluetoothGattCharacteristic, Int) -> Unit)?) {
        callback = cb
    }

    val isActive: Boolean
        get() = cancellableContinuation?.isActive == true

    suspend fun execute(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, tasks: List<ByteArray>) {
        return suspendCancellableCoroutine { continuation ->
            cancellableContinuation = continuation
            // A mutable copy lets chunks be consumed with removeAt without touching the caller's
            // list.
            val copyTask = mutableListOf<ByteArray>()
            copyTask.addAll(tasks)

            // Each successful write callback triggers the next pending task
            setCallback { _, cha, status ->
                if (cha.uuid != characteristic.uuid) { return@setCallback }
                // Any non-success status ends the batch with the status name. The callback is
                // cleared first, so later callbacks do nothing.
                if (status != GATT_SUCCESS) {
                    callback = null
                    if (continuation.isActive) { continuation.resumeWithException(IllegalStateException(GattStatus.fromValue(status).name)) }
                } else {
                    // With three tasks, execute writes the first, callback one writes the second
                    // and callback two the third. Callback three finds the list empty and resumes,
                    // so the call returns only after the last write is acknowledged.
                    if (copyTask.isNotEmpty()) {
                        val task = copyTask.removeAt(0)
                        if (continuation.isActive) {
                            // A non-null result is the system's rejection text, and it ends the
                            // batch.
                            write(gatt, characteristic, task)?.let {
                                callback = null
                                continuation.resumeWithException(Throwable(it))
                            }
                        }
                    } else {
                        callback = null
                        if (continuation.isActive) { continuation.resume(Unit) }
                    }
                }
            }

            // The callback is installed before the first write, so an acknowledgement that arrives
            // at once still has a handler.
            if (continuation.isActive) {
                if (copyTask.isNotEmpty()) {
                    write(gatt, characteristic, copyTask.removeAt(0))?.let {
                        callback = null
                        continuation.resumeWithException(Throwable(it))
                    }
                } else {
                    // An empty task list fails at once instead of waiting for a callback that
                    // would never come.
                    continuation.resumeWithException(Throwable("Write Task is empty!"))
                }
            }

            // Cancellation drops the handler and the remaining chunks, so late write callbacks
            // neither write more nor resume.
            continuation.invokeOnCancellation {
                callback = null
                copyTask.clear()
            }
        }
    }

    /**
     * Returns null when the write was accepted, otherwise the failure description.
     */
    internal fun write(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, value: ByteArray): String? {
        // Every write uses the without-response write type, whatever the characteristic.
        val writeType = WriteType.WithoutResponse
        var success : Boolean
        var descript : String?
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val status = gatt.writeCharacteristic(characteristic, value, writeType.value)
            success = status == BluetoothStatusCodes.SUCCESS
            descript = bluetoothStatusCodesName(status)
        } else {
            @Suppress("DEPRECATION")
            characteristic.writeType = writeType.value
            @Suppress("DEPRECATION")
            characteristic.value = value
            @Suppress("DEPRECATION")
            success = gatt.writeCharacteristic(characteristic)
            descript = if (success) {
                ""
            } else {
                "Write was rejected by ststem"
            }
        }

        LogUtils.sendLog(
            mapOf(
                "mac" to gatt.device.address,
                "action" to "callWrite",
                "service" to characteristic.service.uuid.toString(),
                "characteristic" to characteristic.uuid.toString(),
                "WriteType" to writeType.name,
                "value" to value.toHexString(),
                "detail" to descript
            )
        )

        return if (!success) {
            // A rejected write stops any batch in progress from reacting to further callbacks.
            callback = null
            descript
        } else {
            null
        }
    }
}
