/*
 * Runs one BLE scan and caches its results by device address, with a StateFlow telling whether the
 * scan is running. scanForPeripherals cancels any pending delayed stop, saves the application
 * context, clears the cache and starts the scan. scanCallback then fills resultMap, and
 * fetchScanResults reads it, pruning by age when asked. delayStop calls stopScan six seconds later
 * on the main looper. An adapter is used only when a context is saved, BLUETOOTH_SCAN is granted
 * on API 31 and above, and the adapter is enabled.
 */
package com.minonor.bluetooth.scan

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log

import androidx.core.app.ActivityCompat

import com.minonor.bluetooth.model.ScanFailure
import com.minonor.bluetooth.model.ScanMode

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.MutableStateFlow as newMutableStateFlow

internal class ScannerImpl : IScanner {

    private val scanning = newMutableStateFlow(false)

    override fun isScanning(): StateFlow<Boolean> = scanning

    private var appContext: Context? = null

    private var scanner: BluetoothLeScanner? = null

    override fun scanForPeripherals(context: Context, scanMode: ScanMode) {
        // A stop scheduled by an earlier delayStop would otherwise end this new scan.
        handler.removeCallbacks(runnable)
        this.appContext = context.applicationContext
        scanner = null
        resultMap.clear()
        fetchAvailableBluetoothAdapter()?.let { bluetoothAdapter ->
            val scanSettings = ScanSettings.Builder()
                .setScanMode(scanMode.value)
                .setReportDelay(0)
                .build()
            // startScan may throw, for example when a permission is missing. The scanner is then
            // null and the flag below turns false.
            try {
                scanner = bluetoothAdapter.bluetoothLeScanner?.apply {
                    // Stopping first with the same callback keeps the callback from being
                    // registered twice, which the platform rejects.
                    stopScan(scanCallback)
                    startScan(null, scanSettings, scanCallback)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                scanner = null
            }
        }
        // True only when a scanner was obtained. If no adapter is available, it is false.
        scanning.update { scanner != null }
    }

    override fun stopScan() {
        // If the adapter is now unavailable, the platform stop is skipped and only the flag is
        // cleared.
        fetchAvailableBluetoothAdapter()?.let {
            scanner?.stopScan(scanCallback)
        }
        scanning.update { false }
    }

    private val handler = Handler(Looper.getMainLooper())
    private val runnable = Runnable {
        stopScan()
    }

    fun delayStop() {
        handler.removeCallbacks(runnable)
        // The delay is 6000 ms, and each call restarts the timer.
        handler.postDelayed(runnable, 6000)
    }

    private var resultMap: ConcurrentHashMap<String, ScanResult> = ConcurrentHashMap()
    override fun fetchScanResults(expiredTimeSeconds: Long): List<ScanResult> {
        // A zero or negative value returns every cached result without pruning.
        if (expiredTimeSeconds > 0) {
            removeOldScanResults(resultMap, expiredTimeSeconds)
        }
        return resultMap.values.toList()
    }

    override fun clearCache() {
        resultMap.clear()
    }

    private fun removeOldScanResults(
        results: ConcurrentHashMap<String, ScanResult>, olderThan: Long, timeUnit: TimeUnit = TimeUnit.SECONDS
    ) {
        // Example: olderThan = 5 gives a cutoff of elapsedRealtimeNanos minus 5_000_000_000. Results with an
        // earlier timestampNanos are removed.
        val expiredTime = SystemClock.elapsedRealtimeNanos() - timeUnit.toNanos(olderThan) // calculate what is too old
        // timestampNanos uses the same elapsed-realtime clock, so the two values compare directly.
        results.entries.removeAll { it.value.timestampNanos < expiredTime } // use nanos for best precision
    }

    private fun fetchAvailableBluetoothAdapter(): BluetoothAdapter? {
        // Before the first scanForPeripherals no context is saved, so stopScan only clears the
        // flag.
        val it = this.appContext ?: return null
        if (Build.VERSION.SDK_INT >= 31 && ActivityCompat.checkSelfPermission(
                it, Manifest.permission.BLUETOOTH_SCAN
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return null
        }
        val systemService = it.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?
        return systemService?.adapter?.let { bluetoothAdapter ->
            if (bluetoothAdapter.isEnabled) {
                bluetoothAdapter
            } else {
                null
            }
        }
    }

    private val scanCallback: ScanCallback = object : ScanCallback() {
        override fun onScanResult(callbackType: Int, result: ScanResult) {
            // Keyed by address, so a device seen again replaces its older entry and only the
            // latest result is kept.
            resultMap[result.device.address] = result
        }

        override fun onBatchScanResults(results: MutableList<ScanResult>) {
            for (result in results) {
                resultMap[result.device.address] = result
            }
        }

        override fun onScanFailed(errorCode: Int) {
            Log.e("Bluetooth", "onScanFailed: ${ScanFailure.fromValue(errorCode).name}")
            // Only the flag is cleared here. The scanner field keeps its value.
            scanning.update { false }
        }
    }
}
