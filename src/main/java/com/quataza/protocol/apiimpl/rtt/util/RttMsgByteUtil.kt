/*
 * Sends raw byte frames on wear data channel 6 and matches each reply to its request by a key made
 * from the first two bytes of the frame. sendAndAwait stores a cancellable continuation under that
 * key in pending and then sends the frame. registerReceiver installs the channel listener that
 * removes the matching entry and resumes it with the reply bytes. Without that listener,
 * sendAndAwait can only end in null after 6000 ms, and a second request with the same key replaces
 * the first one's waiter.
 */
package com.quataza.protocol.apiimpl.rtt.util

import com.lanritro.persimwear.api.WearMessage
import com.lanritro.persimwear.common.Promise
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class RttMsgByteUtil private constructor() {

    /**
     * Waiting requests keyed by toHexKey of the sent frame; sender coroutines and the receive
     * callback both touch it, hence the concurrent map.
     */
    private val pending = ConcurrentHashMap<String, Continuation<ByteArray?>>()

    companion object {

        @get:JvmName("instance")
        val instance: RttMsgByteUtil
            get() = Helper.instance

        // Callers use both forms: RttMsgByteUtil.instance and RttMsgByteUtil.getInstance().
        fun getInstance(): RttMsgByteUtil = Helper.instance

        const val DATA_CHANNEL = 6
    }

    object Helper {

        val instance: RttMsgByteUtil by lazy { RttMsgByteUtil() }

    }

    /**
     * Resumes with whatever the send promise reports, success or error alike, so callers get the
     * immediate send response and never a reply frame from the peer.
     */
    suspend fun sendMsgByteWithoutResult(bytes: ByteArray) = suspendCoroutine { cont ->
        WearMessage.sendDataChannel(DATA_CHANNEL, bytes)
            .then(Promise.OnSuccessListener { response -> cont.resume(response) })
            .error(Promise.OnErrorListener { response -> cont.resume(response) })
    }

    private suspend fun addTask(id: String, bytes: ByteArray): ByteArray? {
        return withTimeoutOrNull(6000L) {
            suspendCancellableCoroutine { cont ->
                pending[id] = cont
                WearMessage.sendDataChannel(DATA_CHANNEL, bytes)
            }
        }
    }

    suspend fun sendAndAwait(bytes: ByteArray) = addTask(toHexKey(bytes), bytes)

    // The first two bytes as lowercase hex identify the command a reply belongs to
    fun toHexKey(bytes: ByteArray): String {
        val sb = StringBuilder()
        // Requires at least two bytes, since a shorter array throws; for example, bytes 0x0A, 0xFF
        // give "0aff".
        for (i in 0..1) {
            sb.append(String.format("%02x ", bytes[i]))
        }

        return sb.toString().replace(" ", "").lowercase()
    }

    fun toHexString(bytes: ByteArray): String {
        val sb = StringBuilder()

        for (b in bytes) {
            sb.append(String.format("%02x ", b))
        }

        return sb.toString().replace(" ", "")
    }

    /**
     * Replies on other channels, or with no waiting request, are dropped. A matched entry is
     * removed before it is resumed.
     */
    fun registerReceiver(){
        WearMessage.registerDataChannelReceive(DATA_CHANNEL) { dataChannelId, byteArray ->
            dataChannelId?.let {
                if(it == DATA_CHANNEL){
                    val command = toHexKey(byteArray)
                    val cont = pending.remove(command)

                    if (cont != null) {
                        cont.resume(byteArray)
                    }
                }
            }
        }
    }
}
