package com.quataza.bt

/**
 * Link-level changes: state is BluetoothDevice.ACTION_ACL_CONNECTED/ACTION_ACL_DISCONNECTED,
 * "android.bluetooth.bluetoothAdapter.STATE_TURNING_OFF" or "android.bluetooth.bluetoothProfile.STATE_BLE_DISCONNECTED";
 * address is the remote device's, null for adapter changes.
 */
interface OnAclChangeListener {
    fun onAclChange(state: String, address: String?)
}
