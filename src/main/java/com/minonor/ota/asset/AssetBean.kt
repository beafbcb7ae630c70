package com.minonor.ota.asset

import java.util.zip.CRC32

/**
 * Kind of an asset, by the type code the BX OTA start command carries.
 */
class AssetType(val code: Byte)

/**
 * One asset to send with AssetProcess: its kind, bytes and their CRC32 (sent with the start command).
 */
class AssetBean(val type: AssetType, val rawData: ByteArray) {
    val crc32: Int = CRC32().run {
        update(rawData)
        value.toInt()
    }
}
