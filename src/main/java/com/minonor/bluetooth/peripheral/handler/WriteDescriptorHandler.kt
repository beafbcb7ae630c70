/*
 * Wraps a GATT descriptor write in a suspending call. execute installs a callback, submits the
 * write and suspends until onDescriptorWrite, fed by the owner's GATT callback, reports a result
 * for a descriptor with the same UUID. On Android 13 and later the write uses the value-taking
 * API. On older releases it sets the descriptor's value and calls the deprecated overload. Each
 * submission is logged with the device address, hex value and outcome, and a refused submission
 * fails the caller at once.
 */
package com.minonor.bluetooth.peripheral.handler

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothStatusCodes
import android.os.Build
import com.minonor.bluetooth.LogUtils
import com.minonor.bluetooth.bluetoothStatusCodesName
import com.minonor.bluetooth.model.GattStatus
import com.minonor.bluetooth.toHexString
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class WriteDescriptorHandler {

  private var callback: ((gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) -> Unit)? = null
  private var cancellableContinuation: CancellableContinuation<in Unit>? = null

  fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) {
    callback?.invoke(gatt, descriptor, status)
  }

  private fun setCallback(cb: ((gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) -> Unit)?) {
    callback = cb
  }

  fun isActive() = cancellableContinuation?.isActive ?: false

  suspend fun execute(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, value: ByteArray) {
    suspendCancellableCoroutine<Unit> { cancellableContinuation ->
      this.cancellableContinuation = cancellableContinuation

      setCallback { _, responseDescriptor, status ->
        // Only react to the response for the descriptor written here
        if (responseDescriptor.uuid == descriptor.uuid) {
          // Responses for other UUIDs never reach this line, so the callback stays installed until
          // the matching response arrives.
          callback = null
          if (cancellableContinuation.isActive) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
              cancellableContinuation.resume(Unit)
            } else {
              cancellableContinuation.resumeWithException(
                IllegalStateException(
                  "WriteDescriptor response failed, gatt status: $status, reason: ${GattStatus.fromValue(status).name}"
                )
              )
            }
          }
        }
      }
      if (cancellableContinuation.isActive) {
        // The pair holds whether the stack accepted the request and a label for the log. On
        // Android 13 and later the label is the name of the returned status code, otherwise it is
        // "done" or "failed".
        val (isSuccess, bluetoothStatusName) = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
          val bluetoothStatus = gatt.writeDescriptor(descriptor, value)
          (bluetoothStatus == BluetoothStatusCodes.SUCCESS) to bluetoothStatus.bluetoothStatusCodesName()
        } else {
          @Suppress("DEPRECATION")
          descriptor.value = value
          @Suppress("DEPRECATION")
          val isSubmit = gatt.writeDescriptor(descriptor)
          isSubmit to if (isSubmit) "done" else "failed"
        }

        LogUtils.sendLog(
          mapOf(
            "mac" to gatt.device.address,
            "call method" to "writeDescriptor",
            "value" to value.toHexString(),
            "detail" to bluetoothStatusName
          )
        )

        // A refused submission produces no onDescriptorWrite, so the caller is resumed with an
        // error immediately and the callback is dropped.
        if (!isSuccess) {
          callback = null
          cancellableContinuation.resumeWithException(Throwable("WriteDescriptor failed"))
        }

        cancellableContinuation.invokeOnCancellation {
          callback = null
        }
      }
    }
  }
}
