// Stand-in for the minonor BLE library (com.minonor.bluetooth.model.ScanFailure): names of ScanCallback error codes.
package com.minonor.bluetooth.model

import android.bluetooth.le.ScanCallback

enum class ScanFailure(val value: Int) {
    ALREADY_STARTED(ScanCallback.SCAN_FAILED_ALREADY_STARTED),
    APPLICATION_REGISTRATION_FAILED(ScanCallback.SCAN_FAILED_APPLICATION_REGISTRATION_FAILED),
    INTERNAL_ERROR(ScanCallback.SCAN_FAILED_INTERNAL_ERROR),
    FEATURE_UNSUPPORTED(ScanCallback.SCAN_FAILED_FEATURE_UNSUPPORTED),
    OUT_OF_HARDWARE_RESOURCES(5),
    SCANNING_TOO_FREQUENTLY(6),
    UNKNOWN(-1);

    companion object {
        fun fromValue(value: Int): ScanFailure = entries.firstOrNull { it.value == value } ?: UNKNOWN
    }
}
