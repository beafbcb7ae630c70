package com.quataza.bt

/**
 * Receives the bytes a profile reads from the watch.
 */
abstract class OnProfileReadListener {
    abstract fun onRead(bytes: ByteArray)
}
