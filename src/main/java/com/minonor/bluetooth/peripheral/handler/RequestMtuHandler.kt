/*
 * Turns BluetoothGatt.requestMtu and its later onMtuChanged into one suspend call. execute stores
 * a one-shot callback and starts the request; the callback resumes with the granted MTU, or throws
 * with the GATT status and its name. The owner must forward onMtuChanged here. isActive is true
 * while an exchange is waiting.
 */
package com.minonor.bluetooth.peripheral.handler

import android.bluetooth.BluetoothGatt
import com.minonor.bluetooth.LogUtils
import com.minonor.bluetooth.model.GattStatus
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Turns an MTU exchange into a suspend call; one exchange at a time, like the other handlers.
 */
internal class RequestMtuHandler {

    /**
     * This is set only during an exchange, so an onMtuChanged with nothing pending does nothing.
     */
    private var callback: ((gatt: BluetoothGatt, mtu: Int, status: Int) -> Unit)? = null
    private var cancellableContinuation: CancellableContinuation<Int>? = null

    fun onMtuChanged(gatt: BluetoothGatt, mtu: Int, status: Int) {
        callback?.invoke(gatt, mtu, status)
    }

    val isActive: Boolean
        get() = cancellableContinuation?.isActive == true

    /**
     * Resumes with the MTU the peripheral granted.
     */
    suspend fun execute(gatt: BluetoothGatt, size: Int): Int = suspendCancellableCoroutine { continuation ->
        cancellableContinuation = continuation
        // The callback clears itself before resuming, so a second onMtuChanged does nothing. The
        // isActive check skips a coroutine that was already cancelled.
        callback = { _, mtu, status ->
            callback = null
            if (continuation.isActive) {
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    continuation.resume(mtu)
                } else {
                    continuation.resumeWithException(
                        IllegalStateException("Request MTU failed, gatt errorCode:$status, reason: ${GattStatus.fromValue(status).name}")
                    )
                }
            }
        }
        // When requestMtu returns false no onMtuChanged follows, so the call must fail here
        // instead of waiting.
        val started = gatt.requestMtu(size)
        LogUtils.sendLog(mapOf("mac" to gatt.device.address, "call method" to "requestMtu", "size" to size, "detail" to if (started) "done" else "failed"))
        if (!started) {
            callback = null
            continuation.resumeWithException(IllegalStateException("Request MTU failed"))
        }
        // On cancellation the callback is dropped, so a late result does nothing.
        continuation.invokeOnCancellation {
            callback = null
        }
    }
}
