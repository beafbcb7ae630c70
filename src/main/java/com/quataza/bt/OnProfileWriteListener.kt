package com.quataza.bt

/**
 * Sends bytes to the watch through a profile.
 */
interface OnProfileWriteListener {
    fun onWrite(bytes: ByteArray)
}
