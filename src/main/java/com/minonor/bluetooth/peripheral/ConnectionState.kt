package com.minonor.bluetooth.peripheral

/**
 * Connection state of a cached peripheral, as the GATT callback and the ACL broadcasts report it.
 */
enum class ConnectionState {
    IDLE,
    CONNECTING,
    CONNECTED,
    DISCONNECTING,
    DISCONNECTED
}
