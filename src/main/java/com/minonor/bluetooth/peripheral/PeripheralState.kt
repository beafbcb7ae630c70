/*
 * Pairs a device MAC address string with a boolean state flag.
 */
package com.minonor.bluetooth.peripheral

data class PeripheralState(
    val mac: String,
    val state: Boolean
)
