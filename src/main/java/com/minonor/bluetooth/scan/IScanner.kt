package com.minonor.bluetooth.scan

import android.bluetooth.le.ScanResult
import android.content.Context

import com.minonor.bluetooth.model.ScanMode

import kotlinx.coroutines.flow.StateFlow

interface IScanner {
    /**
     * Whether scanning is running
     */
    fun isScanning(): StateFlow<Boolean>

    /**
     * Starts scanning with [scanMode], using [context] to get the Bluetooth service.
     * Found devices are cached and can be read with [fetchScanResults].
     * Note: no need to insure bluetooth enabled and permission granted when call this method,
     * scanning simply does not start otherwise.
     */
    fun scanForPeripherals(context: Context, scanMode: ScanMode = ScanMode.LowLatency)

    /**
     * Stop scanning
     */
    fun stopScan()

    /**
     * Returns the cached scan results, dropping those older than [expiredTimeSeconds] when it is positive
     */
    fun fetchScanResults(expiredTimeSeconds: Long): List<ScanResult>

    /**
     * Empties the results returned by fetchScanResults.
     */
    fun clearCache()
}
