/*
 * Turns Android's two PHY operations, reading the current PHY and requesting a preferred one, into
 * suspending calls that return a Phy of the transmit and receive values. Each execute method
 * stores its continuation, installs a one-shot callback, and then issues the platform request. The
 * GATT callback owner must forward events to onPhyRead or onPhyUpdate, which pass them to
 * whichever callback is installed. A success status resumes with the values reported; any other
 * status resumes with an exception that names the GattStatus. Read and set keep separate callbacks
 * and continuations, so one of each can be pending at the same time.
 */
package com.minonor.bluetooth.peripheral.handler

import android.bluetooth.BluetoothGatt
import android.os.Build
import com.minonor.bluetooth.model.GattStatus
import com.minonor.bluetooth.model.Phy
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

typealias PhyReadCallback = (gatt: BluetoothGatt, txPhy: Int, rxPhy: Int, status: Int) -> Unit

typealias PhyUpdateCallback = (gatt: BluetoothGatt, txPhy: Int, rxPhy: Int, status: Int) -> Unit

class PhyHandler {
    private var readCallback: PhyReadCallback? = null
    private var updateCallback: PhyUpdateCallback? = null
    /**
     * Kept only so isReadActive can answer; it is not cleared afterwards, but isActive turns false
     * once the call is resumed or cancelled.
     */
    private var readCancellableContinuation: CancellableContinuation<Phy>? = null
    private var setCancellableContinuation: CancellableContinuation<Phy>? = null

    fun onPhyRead(
        gatt: BluetoothGatt,
        txPhy: Int,
        rxPhy: Int, status: Int
    ) {
        // If no read is pending, the event is dropped.
        readCallback?.invoke(gatt, txPhy, rxPhy, status)
    }

    fun onPhyUpdate(
        gatt: BluetoothGatt,
        txPhy: Int,
        rxPhy: Int, status: Int
    ) {
        updateCallback?.invoke(gatt, txPhy, rxPhy, status)
    }

    private fun setReadCallback(readCallback: PhyReadCallback?) {
        this.readCallback = readCallback
    }

    private fun setUpdateCallback(updateCallback: PhyUpdateCallback?) {
        this.updateCallback = updateCallback
    }

    fun isReadActive(): Boolean {
        return readCancellableContinuation?.isActive == true
    }

    fun isSetActive(): Boolean {
        return setCancellableContinuation?.isActive == true
    }

    suspend fun executeRead(gatt: BluetoothGatt) = suspendCancellableCoroutine { cont: CancellableContinuation<Phy> ->
        readCancellableContinuation = cont
        // The callback clears itself before resuming, so a late or repeated onPhyRead finds
        // nothing and cannot resume the continuation twice.
        setReadCallback { _, txPhy, rxPhy, status ->
            readCallback = null
            // Skips resuming if the caller was cancelled before the stack answered.
            if (cont.isActive) {
                if (status == BluetoothGatt.GATT_SUCCESS)
                    cont.resume(Phy(txPhy, rxPhy))
                else {
                    val gattStatus = GattStatus.fromValue(status)
                    cont.resumeWithException(Throwable("Read Phy Failed, gatt errorCode:$status, reason: ${gattStatus.name}"))
                }
            }
        }
        if (cont.isActive) {
            // readPhy and setPreferredPhy exist only from API 26, so below that the block throws
            // and the suspending call fails with that exception.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                gatt.readPhy()
            } else
                throw Throwable("The mobile software version does not support this function, at least greater than Android O")
        }
        // Drops the pending callback on cancellation, so a later event is ignored.
        cont.invokeOnCancellation {
            readCallback = null
        }
    }

    suspend fun executeSet(
        gatt: BluetoothGatt,
        txPhy: Int,
        rxPhy: Int,
        options: Int
    ) = suspendCancellableCoroutine { cont: CancellableContinuation<Phy> ->
        setCancellableContinuation = cont
        // The lambda's txPhy and rxPhy shadow the method arguments, so the result holds what the
        // stack reports, not what was asked for. For example, requesting 2 and 2 while the stack
        // reports 1 and 1 yields Phy(1, 1).
        setUpdateCallback { _, txPhy, rxPhy, status ->
            updateCallback = null
            if (cont.isActive) {
                if (status == BluetoothGatt.GATT_SUCCESS)
                    cont.resume(Phy(txPhy, rxPhy))
                else {
                    val gattStatus = GattStatus.fromValue(status)
                    cont.resumeWithException(IllegalStateException("set Phy Failed, gatt errorCode:$status, reason: ${gattStatus.name}"))
                }
            }
        }
        if (cont.isActive) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                gatt.setPreferredPhy(txPhy, rxPhy, options)
            } else {
                // Clears the callback before throwing, so no handler is left waiting for an update
                // that will never come.
                updateCallback = null
                throw Throwable("The mobile software version does not support this function, at least greater than Android O")
            }
        }
        cont.invokeOnCancellation {
            updateCallback = null
        }
    }
}
