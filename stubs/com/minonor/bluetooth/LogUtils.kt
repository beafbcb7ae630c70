// Stand-in for the minonor BLE library (com.minonor.bluetooth.LogUtils): the library's operation log (GATT calls
// and their outcome), written to logcat once set up.
package com.minonor.bluetooth

import android.content.Context
import android.util.Log

object LogUtils {
    private const val TAG = "minonor.ble"

    @Volatile
    private var enabled = false

    fun setup(context: Context) {
        enabled = true
    }

    fun sendLog(entry: Map<String, Any?>) {
        if (!enabled) return
        Log.d(TAG, entry.entries.joinToString(", ") { "${it.key}=${it.value}" })
    }
}
