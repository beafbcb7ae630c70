// Stand-in for the minonor BLE library (com.minonor.bluetooth.model.GattStatus): names of the GATT status codes
// the peripheral handlers report in their errors.
package com.minonor.bluetooth.model

enum class GattStatus(val value: Int) {
    SUCCESS(0x00),
    INVALID_HANDLE(0x01),
    READ_NOT_PERMITTED(0x02),
    WRITE_NOT_PERMITTED(0x03),
    INVALID_PDU(0x04),
    INSUFFICIENT_AUTHENTICATION(0x05),
    REQUEST_NOT_SUPPORTED(0x06),
    INVALID_OFFSET(0x07),
    INSUFFICIENT_AUTHORIZATION(0x08),
    PREPARE_QUEUE_FULL(0x09),
    ATTRIBUTE_NOT_FOUND(0x0A),
    ATTRIBUTE_NOT_LONG(0x0B),
    INSUFFICIENT_ENCRYPTION_KEY_SIZE(0x0C),
    INVALID_ATTRIBUTE_VALUE_LENGTH(0x0D),
    UNLIKELY_ERROR(0x0E),
    INSUFFICIENT_ENCRYPTION(0x0F),
    UNSUPPORTED_GROUP_TYPE(0x10),
    INSUFFICIENT_RESOURCES(0x11),
    CONNECTION_TIMEOUT(0x08 + 0x100),
    CONNECTION_CONGESTED(0x8F),
    GATT_ERROR(0x85),
    AUTHORIZATION_FAILED(0x89),
    CONNECTION_CANCELLED(0x100),
    GATT_FAILURE(0x101),
    UNKNOWN(-1);

    companion object {
        fun fromValue(value: Int): GattStatus = entries.firstOrNull { it.value == value } ?: UNKNOWN
    }
}
