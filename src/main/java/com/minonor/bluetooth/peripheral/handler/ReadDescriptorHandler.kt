/*
 * Wraps a single descriptor read in a suspending call that returns the descriptor's bytes. execute
 * stores the continuation, installs a callback, sends readDescriptor, and logs the outcome through
 * LogUtils. onDescriptorRead must be fed from the GATT callback; it hands each event to the
 * installed callback. A rejected send, a non-success status and cancellation each end the call and
 * clear the callback.
 */
package com.minonor.bluetooth.peripheral.handler

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattDescriptor
import com.minonor.bluetooth.LogUtils
import com.minonor.bluetooth.model.GattStatus
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

typealias DescriptorReadCallback = (gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, value: ByteArray, status: Int) -> Unit

class ReadDescriptorHandler {
    private var cancellableContinuation: CancellableContinuation<ByteArray>? = null
    internal var callback: DescriptorReadCallback? = null

    fun onDescriptorRead(
        gatt: BluetoothGatt,
        descriptor: BluetoothGattDescriptor,
        value: ByteArray,
        status: Int,
    ) {
        callback?.invoke(gatt, descriptor, value, status)
    }

    private fun setCallback(callback: DescriptorReadCallback?) {
        this.callback = callback
    }

    fun isActive() = cancellableContinuation?.isActive == true

    suspend fun execute(
        gatt: BluetoothGatt,
        descriptor: BluetoothGattDescriptor,
    ) = suspendCancellableCoroutine { cont: CancellableContinuation<ByteArray> ->
        cancellableContinuation = cont
        setCallback { _, d, data, status ->
            if (d.uuid == descriptor.uuid) {
                callback = null
                if (cont.isActive) {
                    if (status == BluetoothGatt.GATT_SUCCESS)
                        cont.resume(data)
                    else {
                        val gattStatus = GattStatus.fromValue(status)
                        cont.resumeWithException(IllegalStateException("Read descriptor Failed, gatt status: $status, reason: ${gattStatus.name}"))
                    }
                }
            }
        }
        // The callback is installed before this call, so a reply that arrives as soon as the
        // request goes out still finds it. A false return means the request was not sent, and no
        // reply will follow.
        val send = gatt.readDescriptor(descriptor)
        LogUtils.sendLog(
            mapOf(
                "mac" to gatt.device.address,
                "call method" to "readDescriptor",
                "service" to descriptor.characteristic.service.uuid.toString(),
                "characteristic" to descriptor.characteristic.uuid.toString(),
                "descriptor" to descriptor.uuid.toString(),
                "detail" to if (send) "sent" else "failed"
            )
        )
        // No reply will arrive, so the call fails at once instead of waiting.
        if (!send) {
            callback = null
            if (cont.isActive)
                cont.resumeWithException(Throwable("Read descriptor Failed!"))
        }
        // On cancellation the callback is removed, so a reply that arrives later is dropped.
        cont.invokeOnCancellation {
            callback = null
        }
    }
}
