/*
 * Turns Android's callback-based remote RSSI read into a suspending call. execute installs a
 * one-shot callback and starts the read on the given BluetoothGatt. The owner's GATT callback must
 * forward each result through onReadRemoteRssi, which resumes the suspended caller with the RSSI
 * or an exception. The callback field is the state shared by these two paths, and it is cleared
 * once the call completes, fails to start or is cancelled.
 */
package com.minonor.bluetooth.peripheral.handler

import android.bluetooth.BluetoothGatt
import com.minonor.bluetooth.model.GattStatus
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class ReadRssiHandler {

  private var callback: ((gatt: BluetoothGatt, rssi: Int, status: Int) -> Unit)? = null
  private var cancellableContinuation: CancellableContinuation<in Int>? = null

  fun onReadRemoteRssi(gatt: BluetoothGatt, rssi: Int, status: Int) {
    callback?.invoke(gatt, rssi, status)
  }

  private fun setCallback(cb: ((gatt: BluetoothGatt, rssi: Int, status: Int) -> Unit)?) {
    callback = cb
  }

  fun isActive() = cancellableContinuation?.isActive ?: false

  suspend fun execute(gatt: BluetoothGatt): Int {
    val result = suspendCancellableCoroutine<Int> { cancellableContinuation ->
      this.cancellableContinuation = cancellableContinuation
      setCallback { _, rssi, status ->
        if (cancellableContinuation.isActive) {
          callback = null
          if (status == BluetoothGatt.GATT_SUCCESS) {
            cancellableContinuation.resume(rssi)
          } else {
            cancellableContinuation.resumeWithException(
              IllegalArgumentException(
                "Read Rssi Failed, gatt errorCode:$status, reason: ${GattStatus.fromValue(status).name}"
              )
            )
          }
        }
      }
      if (cancellableContinuation.isActive) {
        // A false return means the stack will not deliver a result, so the coroutine is failed
        // here rather than left suspended.
        if (gatt.readRemoteRssi().not()) {
          callback = null
          cancellableContinuation.resumeWithException(IllegalArgumentException("Read Rssi Failed"))
        }
      }

      cancellableContinuation.invokeOnCancellation {
        callback = null
      }
    }

    return result
  }
}
