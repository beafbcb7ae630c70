/*
 * Exposes a BLE scan as a Flow of ScanResult. Each collection starts its own scan with the given
 * mode and zero report delay, emits every result, and stops that scan when the collector goes
 * away. If the Bluetooth adapter is missing, the flow is cancelled instead.
 */
@file:JvmName("IScannerKt")

package com.minonor.bluetooth.scan

import android.bluetooth.BluetoothManager
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context

import java.util.concurrent.CancellationException

import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

@Deprecated("")
fun scanPeripheral(context: Context, scanMode: Int = ScanSettings.SCAN_MODE_LOW_LATENCY): Flow<ScanResult> {

    return callbackFlow {
        val systemService = context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?
        val bluetoothAdapter = systemService?.adapter


        val callback = object : ScanCallback() {
            override fun onScanResult(callbackType: Int, result: ScanResult) {
                // trySend never suspends the scan callback thread, so a result that cannot be
                // buffered is dropped.
                trySend(result)
            }
        }
        val scanner: BluetoothLeScanner?

        if (bluetoothAdapter == null) {
            val exception = IllegalStateException("Bluetooth Exception(maybe Bluetooth disable)")
            // Cancels the producer with the IllegalStateException attached as its cause.
            cancel(CancellationException(exception.message).apply {
                initCause(exception)
            })
            scanner = null
        } else {
            scanner = bluetoothAdapter.bluetoothLeScanner
            val scanSettings = ScanSettings.Builder()
                .setScanMode(scanMode)
                .setReportDelay(0)
                .build()
            // Null filters mean every advertisement seen is reported.
            scanner?.startScan(null, scanSettings, callback)
        }

        // Keeps the producer alive until the collector cancels, then stops the scan with the same
        // callback object.
        awaitClose { scanner?.stopScan(callback) }
    }

}
