package com.quataza.protocol.api.component.ota

/**
 * Version error type definition
 */
enum class VersionErrorEnum(val type: Int) {

    /**
     * Type values are not contiguous (0, then 9), so map by type, never by ordinal.
     */
    NETWORK_ERROR(0),
    UNKNOWN_ERROR(9);
}
