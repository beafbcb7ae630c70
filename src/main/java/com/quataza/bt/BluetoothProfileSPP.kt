/*
 * Manages a Bluetooth RFCOMM serial link to one device: connect() starts a ConnectThread that
 * opens a socket to serviceUuid off the caller's thread. On success, onConnected hands that socket
 * to a ConnectedThread that reads incoming bytes and writes outgoing ones. Connect, stream and
 * read failures send message 1 to mHandler. reset() is the shared teardown: it clears pending
 * handler messages, marks the link disconnected and closes both threads' sockets. The isConnected
 * flag is shared state: the read loop runs only while it is true, and write() drops data while it
 * is false.
 */
package com.quataza.bt

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothSocket
import android.util.Log
import com.quataza.utils.LogUtil
import java.io.BufferedInputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

class BluetoothProfileSPP : BaseBluetoothProfile() {
    private var connectThread: ConnectThread? = null
    private var connectedThread: ConnectedThread? = null

    companion object {
        /**
         * Used both as the size of each read chunk and as the value passed to onSuccess.
         */
        const val BUFFER_SIZE = 999
    }

    /**
     * Runs on the ConnectThread; isConnected is set before the ConnectedThread starts so its read
     * loop does not exit at once.
     */
    private fun onConnected(socket: BluetoothSocket?) {
        isConnected = true
        // The connect thread is dropped without closing, since its socket now belongs to the
        // ConnectedThread.
        connectThread = null
        connectedThread = ConnectedThread(socket)
        connectedThread?.start()
    }

    override fun connect() {
        LogUtil.instance.logBtI("SPP start connect retryCount = $mRetryCount")
        // With no device nothing starts and no failure is reported.
        connectThread = if (device != null) ConnectThread(device!!) else null
        connectThread?.start()
    }

    override fun disConnect(): Boolean {
        LogUtil.instance.logBtI("SPP disConnect")
        // A link with a device is torn down, connected or still connecting; the result is always true.
        if (device != null)
            reset()
        return true
    }

    override fun reset() {
        // Drops any queued message 1, so a failure posted before teardown is not handled
        // afterwards.
        mHandler.removeCallbacksAndMessages(null)
        // Cleared before the streams close, so the read that fails because of the close is not
        // reported as a failure.
        isConnected = false
        device = null
        connectedThread?.close()
        connectedThread = null
        connectThread?.close()
        connectThread = null
    }

    override fun write(bytes: ByteArray) {
        // Bytes written before connecting, or after reset, are silently discarded.
        if (!isConnected) return
        try {
            connectedThread?.writeBytes(bytes)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private inner class ConnectThread(device: BluetoothDevice) : Thread() {
        /**
         * The socket is created on the thread that calls connect(); a creation failure leaves it
         * null, which run() turns into a connect failure.
         */
        private var socket: BluetoothSocket? = try {
            device.createRfcommSocketToServiceRecord(serviceUuid)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

        fun close() {
            try {
                socket?.inputStream?.close()
                socket?.outputStream?.close()
                socket?.close()
            } catch (e: Exception) {
                // A failed close is retried once; a second failure is ignored, and the field is
                // nulled either way.
                try {
                    socket?.inputStream?.close()
                    socket?.outputStream?.close()
                    socket?.close()
                } catch (e: Exception) {
                }
            }

            socket = null
        }

        override fun run() {
            try {
                (socket ?: throw IOException("socket not created")).connect()
                LogUtil.instance.logBtI("SPP ConnectThread socket connect success.")
                onConnected(socket)
            } catch (e: Exception) {
                LogUtil.instance.logBtE("SPP ConnectThread socket connect fail: $e")
                // Message 1 is the failure signal that all three failure paths send.
                mHandler.sendEmptyMessage(1)
            }
        }
    }

    private inner class ConnectedThread(var socket: BluetoothSocket?) : Thread() {
        private var inputStream: InputStream? = null
        private var outputStream: OutputStream? = null

        init {
            try {
                val input = socket?.inputStream
                val output = socket?.outputStream
                inputStream = input
                outputStream = output
                LogUtil.instance.logBtI("SPP ConnectedThread stream connect success.")
                // Cancels pending messages so a stale failure does not follow this success.
                mHandler.removeCallbacksAndMessages(null)
                connectCallBack?.onSuccess(BUFFER_SIZE)
                // Cleared so the success callback fires at most once per callback set.
                connectCallBack = null
            } catch (e: Exception) {
                LogUtil.instance.logBtE("SPP ConnectedThread stream connect fail: $e")
                mHandler.sendEmptyMessage(1)
            }
        }

        override fun run() {
            val bis = BufferedInputStream(inputStream)
            var buffer: ByteArray
            var length: Int
            // The loop ends when reset() clears connected or a read fails or hits end of stream;
            // a failure while still connected is reported to mHandler as message 1.
            while (isConnected) {
                try {
                    // A fresh buffer per read; the copy below trims it, so a 12-byte read yields a
                    // 12-byte array for the listener.
                    buffer = ByteArray(BUFFER_SIZE)
                    length = bis.read(buffer)
                    if (length < 0) throw IOException("end of stream")
                    if (length > 0) {
                        val newData = ByteArray(length)
                        System.arraycopy(buffer, 0, newData, 0, length)
                        mOnProfileReadListener?.onRead(newData)
                        if (LogUtil.instance.logLevel <= Log.DEBUG) LogUtil.instance.logBtByteD("SPP [RX]【$length】: ${toPrintBytes(newData, 26)}")
                    }
                } catch (e: Exception) {
                    if (isConnected) {
                        LogUtil.instance.logBtE("SPP ConnectedThread read fail: $e")
                        mHandler.sendEmptyMessage(1)
                    }
                    break
                }
            }
        }

        fun writeBytes(bytes: ByteArray?) {
            try {
                // Write failures are only logged; they are neither reported to mHandler nor
                // rethrown to write().
                outputStream?.write(bytes)
                if (LogUtil.instance.logLevel <= Log.DEBUG) LogUtil.instance.logBtByteD("SPP [TX]【${bytes?.size}】: ${toPrintBytes(bytes, 26)}")
            } catch (e: Exception) {
                LogUtil.instance.logBtByteE("SPP [TX] fail: ${bytes?.size}, ${toPrintBytes(bytes, 26)}")
            }
        }

        fun close() {
            try {
                // The streams held here are closed before the socket's own, with the same single
                // retry as ConnectThread.close().
                inputStream?.close()
                outputStream?.close()
                inputStream = null
                outputStream = null
                socket?.inputStream?.close()
                socket?.outputStream?.close()
                socket?.close()
                socket = null
            } catch (e: Exception) {
                try {
                    inputStream?.close()
                    outputStream?.close()
                    inputStream = null
                    outputStream = null
                    socket?.inputStream?.close()
                    socket?.outputStream?.close()
                    socket?.close()
                    socket = null
                } catch (e: Exception) {
                }
            }
        }
    }
}
