/*
 * Runs GATT service discovery as a suspend call that returns the discovered services or throws.
 * execute installs a one-shot callback, starts discovery and waits for the owner to forward the
 * system result through onServicesDiscovered. A single continuation and callback track one
 * discovery at a time.
 */
package com.minonor.bluetooth.peripheral.handler

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGatt.GATT_SUCCESS
import android.bluetooth.BluetoothGattService
import com.minonor.bluetooth.LogUtils
import com.minonor.bluetooth.model.GattStatus
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class DiscoverServicesHandler {
    private var cancellableContinuation: CancellableContinuation<List<BluetoothGattService>>? = null

    private var callback: ((BluetoothGatt, Int) -> Unit)? = null

    fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
        callback?.invoke(gatt, status)
    }

    private fun setCallback(cb: ((BluetoothGatt, Int) -> Unit)?) {
        callback = cb
    }

    val isActive: Boolean
        get() = cancellableContinuation?.isActive == true

    /**
     * failedToDisconnect is true by default and makes a failed discovery result also disconnect
     * and close the connection.
     */
    suspend fun execute(gatt: BluetoothGatt, failedToDisconnect: Boolean = true): List<BluetoothGattService> {
        return suspendCancellableCoroutine { continuation ->
            cancellableContinuation = continuation
            // The callback clears itself first, so only the first forwarded result is handled.
            setCallback { g, s ->
                callback = null
                if (s == GATT_SUCCESS) {
                    if (continuation.isActive) { continuation.resume(g.services) }
                } else {
                    if (failedToDisconnect) {
                        g.disconnect()
                        g.close()
                    }
                    if (continuation.isActive) {
                        continuation.resumeWithException(IllegalStateException("discoverServices failed(code: $s, reason: ${GattStatus.fromValue(s).name})"))
                    }
                }
            }

            val result = gatt.discoverServices()
            LogUtils.sendLog(mapOf(
                "mac" to gatt.device.address,
                "call method" to "discoverServices",
                "detail" to if (result) "done" else "failed"
            ))

            // If discovery cannot even be started, the exception thrown here ends the suspended
            // call. The connection stays open whatever failedToDisconnect says, and no
            // cancellation handler is registered.
            if (!result) {
                callback = null
                if (continuation.isActive) {
                    throw IllegalStateException("discoverServices failed")
                }
            }

            // Cancellation clears the callback, so a late discovery result is ignored.
            continuation.invokeOnCancellation {
                callback = null
            }
        }
    }
}
