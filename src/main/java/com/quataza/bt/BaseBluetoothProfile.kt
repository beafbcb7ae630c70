/*
 * Shared base for SPP and BLE profiles that times connection attempts through a Handler on the
 * main looper. connect(device, listener, timeOut) stores the device and callback, then posts
 * CONNECT_START after 200 ms to run the subclass connect(). It also posts CONNECT_RETRY after the
 * time out; that message resets the subclass and may report failure. Subclasses supply reset,
 * disConnect, write and connect, and Builder picks the BLE or SPP subclass and fills in its UUIDs.
 */
package com.quataza.bt

import android.bluetooth.BluetoothDevice
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.quataza.utils.LogUtil
import java.util.UUID

abstract class BaseBluetoothProfile {
    companion object {
        /**
         * start connecting
         */
        const val CONNECT_START = 0

        /**
         * retry to connect after 500 ms
         */
        const val CONNECT_RETRY = 1

        /**
         * default connection time out in ms
         */
        const val TIME_OUT: Long = 1000 * 25

        /**
         * Result codes for OnConnectCallBack; within this class only PROFILE_CONNECTED_ERROR is
         * ever sent.
         */
        const val PROFILE_CONNECTED_ERROR = 702
        const val PROFILE_CONNECTED_TIME_OUT = 703
        const val PROFILE_CONNECTED_SUCCESS = 704
        const val PROFILE_CONNECTED_DISCOVER_ERROR = 705

    }


    var connectCallBack: OnConnectCallBack? = null
    var mOnProfileReadListener: OnProfileReadListener? = null

    var device: BluetoothDevice? = null
    var serviceUuid: UUID? = null
    var rxCharacteristicUuid: UUID? = null
    var txCharacteristicUuid: UUID? = null

    internal var isConnected = false
    /**
     * Counts connection attempts. connect(device, ...) sets it to 1, so the first CONNECT_RETRY
     * raises it to 2 and takes the failure branch.
     */
    internal var mRetryCount = 0

    /**
     * By default, bytes handed to this listener go straight to the subclass write.
     */
    var mOnProfileWriteListener: OnProfileWriteListener? = object : OnProfileWriteListener {
        override fun onWrite(bytes: ByteArray) {
            write(bytes)
        }
    }

    internal var mHandler: Handler


    init {
        // Bound to the main looper, so connect() and reset() run on the main thread whichever
        // thread posted the messages.
        mHandler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                when (msg.what) {
                    CONNECT_START -> connect()
                    CONNECT_RETRY -> {
                        reset()
                        mRetryCount++
                        if (mRetryCount > 1) {
                            Thread.sleep(500)
                            LogUtil.getInstance().logBtE("SPP/BLE connect fail")
                            connectCallBack?.onFailure(BaseBluetoothProfile.PROFILE_CONNECTED_ERROR)
                            connectCallBack = null
                        } else {
                            // Otherwise another CONNECT_START is scheduled 500 ms later.
                            sendEmptyMessageDelayed(BaseBluetoothProfile.CONNECT_START, 500)
                        }

                    }
                }
            }
        }
    }

    /**
     * 重置该类中的连接状态
     */
    abstract fun reset();

    /**
     * starts connecting to the device, reporting failure to the listener after the time out
     *
     * @param device
     */
    fun connect(device: BluetoothDevice, listener: OnConnectCallBack?, timeOut: Long = TIME_OUT) {
        connectCallBack = listener
        this.device = device

        mRetryCount = 1
        mHandler.sendEmptyMessageDelayed(CONNECT_START, 200)

        LogUtil.getInstance().logBtI("SPP/BLE connect time out: $timeOut")
        // Posted every time, so it fires after timeOut ms (25000 by default) and runs the
        // CONNECT_RETRY handling.
        mHandler.sendEmptyMessageDelayed(CONNECT_RETRY, timeOut)
    }

    /**
     * 断开连接的方法
     */
    abstract fun disConnect(): Boolean

    /**
     * write data of bluetoothDevice
     * @param bytes data should write
     */
    abstract fun write(bytes: ByteArray);

    /**
     * start connecting
     */
    internal open fun connect() {}

    /**
     * Renders each byte as two lowercase hex digits plus a space, so n bytes give 3n characters. A
     * non-zero count cuts the text to at most count characters, not bytes: bytes 0x0a, 0xff with
     * count 4 give "0a f". Null bytes give an empty string.
     */
    fun toPrintBytes(bytes: ByteArray?, count: Int = 0): String {
        val builder = StringBuilder()
        bytes?.forEach {
            val temp = String.format("%02x ", it)
            builder.append(temp)
        }
        var print = builder.toString()
        if (count != 0) {
            val end = if (print.length <= count) print.length else count
            print = print.substring(0, end)
        }
        return print

    }


    class Builder {
        var isBleDevice: Boolean? = null;
        var rxCharacteristicUuid: String? = null
        var txCharacteristicUuid: String? = null
        var serviceUuid: String? = null


        fun build(listener:OnAclChangeListener?): BaseBluetoothProfile? {


            val connect: BaseBluetoothProfile

            // A null isBleDevice counts as false and yields the SPP profile.
            if (isBleDevice?:false){
                val bleProfile = BluetoothProfileBLE(listener)
                // UUID.fromString throws when its string is null or malformed. The BLE path
                // therefore needs all three UUID strings, and the SPP path needs serviceUuid.
                bleProfile.serviceUuid = UUID.fromString(serviceUuid)
                bleProfile.rxCharacteristicUuid = UUID.fromString(rxCharacteristicUuid)
                bleProfile.txCharacteristicUuid = UUID.fromString(txCharacteristicUuid)
                connect = bleProfile
            } else {
                connect = BluetoothProfileSPP()
                connect.serviceUuid  = UUID.fromString(serviceUuid)

            }

            return connect
        }

    }
}
