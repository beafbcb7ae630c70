/*
 * Connects a Bluetooth profile link to the PersimWear service. Bytes read from the profile go to
 * PersimWear.readBluetooth through readListener, and bytes PersimWear sends go out through
 * writeListener once initCallbacks has set the write callback. openService blocks the caller until
 * PersimWear accepts the link with a given MTU, and records this in the private connected flag; a
 * 502 status or noticeDisconnected clears that flag. parseResponse turns a JSON reply into a typed
 * ProtocolResponse. One shared instance is reached through Helper, either as instance or as
 * getInstance().
 */
package com.quataza.protocol.apiimpl.rtt

import android.util.Log
import com.google.gson.reflect.TypeToken
import com.quataza.bt.OnProfileReadListener
import com.quataza.bt.OnProfileWriteListener
import com.quataza.protocol.WearServiceManager
import com.quataza.protocol.api.interfaces.OnProfileDisconnectListener
import com.quataza.protocol.api.interfaces.ProtocolResponse
import com.quataza.protocol.apiimpl.rtt.util.RttMsgByteUtil
import com.quataza.utils.JsonUtil
import com.quataza.utils.LogUtil
import com.lanritro.persimwear.PersimWear
import com.lanritro.persimwear.api.PersimLog
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import org.json.JSONObject
import kotlin.coroutines.resume

class RttManager private constructor() {

    companion object {
        /**
         * SUCCESS_CODE and DISCONNECTED_CODE are compared with the codes PersimWear passes to the
         * init and service-status callbacks.
         */
        const val SUCCESS_CODE = 200
        const val DISCONNECTED_CODE = 502
        const val SERVICE_UNAVAILABLE_CODE = 503

        const val CONNECT_TIMEOUT_MS = 6000L
        const val SEND_TIMEOUT_MS = 6000L
        const val LONG_TIMEOUT_MS = 10000L

        /**
         * Upper bound on how long openService blocks before it gives up and returns null.
         */
        const val OPEN_TIMEOUT_MS = 6000L

        /**
         * Renaming the JVM getter to instance() keeps it from clashing with the explicit
         * getInstance() below, which has the same JVM signature.
         */
        @get:JvmName("instance")
        val instance: RttManager
            get() {
                return Helper.instance
            }

        // Callers use both forms: RttManager.instance and RttManager.getInstance().
        fun getInstance(): RttManager = Helper.instance

        /*
         * The component code calls a static hook on RttManager after each reply from the watch, before parsing it,
         * under six names: initModule, noticeDisconnected, getRspEx, onRttResponse, resetState, ensureInitialized.
         * None of them exists in static form. The hook only marks that a reply came back: it must not act like the
         * instance's noticeDisconnected (that tells the core the link is gone, and is called after every setting
         * write, time sync and device-info read, so the watch would drop right after connecting).
         */
        @Volatile
        var lastReplyAt: Long = 0L
            /**
             * Holds epoch milliseconds of the last reply, 0 until the first one; it changes only
             * through onRttResponse.
             */
            private set

        fun onRttResponse() {
            lastReplyAt = System.currentTimeMillis()
        }

        /**
         * Each alias only forwards to onRttResponse, so it updates lastReplyAt and touches no
         * instance state or PersimWear call.
         */
        fun initModule() = onRttResponse()

        fun noticeDisconnected() = onRttResponse()

        fun getRspEx() = onRttResponse()

        fun resetState() = onRttResponse()

        fun ensureInitialized() = onRttResponse()
    }

    /**
     * Set to true only when noticeConnected succeeds; openService reads it to decide between a
     * full PersimWear.init and a plain MTU re-announce.
     */
    private var connected = false

    val readListener = object : OnProfileReadListener() {
        override fun onRead(bytes: ByteArray) {
            PersimWear.readBluetooth(bytes)
        }
    }
    /**
     * While these listeners are null, disconnect notices and outgoing bytes from PersimWear are
     * dropped without error.
     */
    var disconnectListener: OnProfileDisconnectListener? = null
    var writeListener: OnProfileWriteListener? = null

    fun initModule() {
        RttMsgByteUtil.getInstance().registerReceiver()
        LogUtil.getInstance().logBtI("RT_Thread init RttModule")
    }

    fun initCallbacks() {
        PersimLog.setLogLevel(Log.DEBUG)
        // Sends PersimWear log files to an rtt/ subfolder of the app log root.
        PersimWear.persimosLogPath = "${LogUtil.getInstance().logRootPath}rtt/"

        PersimWear.setWriteCallback { bytes ->
            writeListener?.onWrite(bytes)
            // This returns 0 whether or not a writeListener is set.
            0
        }
        PersimWear.listenServiceStatus { code, msg ->
            when (code) {
                SUCCESS_CODE -> {
                    LogUtil.getInstance().logBtI("RT_Thread ConnectStateChange: $code: $msg")
                }
                DISCONNECTED_CODE -> {
                    LogUtil.getInstance().logBtE("RT_Thread ConnectStateChange: $code: $msg")
                    // Clearing the flag makes the next openService run PersimWear.init again
                    // instead of only re-announcing the MTU.
                    connected = false
                    disconnectListener?.onProfileDisconnect()
                }
                else -> {
                    LogUtil.getInstance().logBtE("RT_Thread ConnectStateChange: $code: $msg")
                }
            }
        }
    }

    /**
     * Blocks until the service reports the connection, or returns null on timeout.
     */
    fun openService(mtu: Int): Boolean? {
        // The result is true or false from noticeConnected, or null if 6000 ms pass first. For
        // example, an init code other than 200 never resumes cot, so the call returns null.
        return runBlocking {
            withTimeoutOrNull(OPEN_TIMEOUT_MS) {
                suspendCancellableCoroutine<Boolean> { cot ->
                    if (connected) {
                        // Already initialised: only report the connection with the new mtu
                        LogUtil.getInstance().logBtI("RT_Thread init only review mtu = $mtu")
                        noticeConnected(mtu, cot)
                    } else {
                        PersimWear.init(WearServiceManager.getInstance().mContext,
                            PersimWear.InItCallback { code, msg ->
                                LogUtil.getInstance().logBtI("RT_Thread init [true]: $code = $msg")
                                if (code == SUCCESS_CODE) {
                                    noticeConnected(mtu, cot)
                                }
                                false
                            })
                    }
                }
            }
        }
    }

    /**
     * cot is resumed with true on success or false on error. If openService has already timed out,
     * the continuation is cancelled and kotlinx ignores the late resume.
     */
    private fun noticeConnected(mtu: Int, cot: CancellableContinuation<Boolean>?) {
        PersimWear.noticeBluetoothConnectStatusChanged(true, mtu)
            .then {
                connected = true
                LogUtil.getInstance().logBtI("RT_Thread noticeBluetoothConnectStatusChanged [true] success ntu = $mtu, $it")
                val enable = true
                cot?.resume(enable)
            }
            .error {
                connected = false
                LogUtil.getInstance().logBtE("RT_Thread noticeBluetoothConnectStatusChanged [true] fail = $mtu, $it")
                val enable = false
                cot?.resume(enable)
            }
    }

    /**
     * Unlike the 502 status path, this does not call disconnectListener. It also sends no MTU.
     */
    fun noticeDisconnected() {
        connected = false
        LogUtil.getInstance().logBtI("RT_Thread noticeBluetoothConnectStatusChanged [false]")
        PersimWear.noticeBluetoothConnectStatusChanged(false)
    }

    /**
     * Parses "values" (or the field [key] of it) into [T]; a null [data] gives code 600.
     */
    inline fun <reified T : Any> parseResponse(data: JSONObject?, vararg key: String): ProtocolResponse<T> {
        val response = ProtocolResponse<T>()

        try {
            // When data is null the code is 600; when data has no code field, optInt gives 0.
            // isSuccess decides the branch from there.
            response.code = data?.optInt("code") ?: 600
            if (response.isSuccess()) {
                val values = data!!.optString("values")
                // The marker text is matched without regard to case and turns a success reply into
                // 600.
                if (values.contains("key was get value failed", true)) {
                    response.code = 600
                    response.msg = "key was get value failed"
                } else {
                    // Without a key, values "42" gives 42 when T is Int. For other types, the text
                    // of values, even when it is an object's JSON, is parsed by Gson.
                    response.data = if (key.isEmpty()) {
                        when (T::class) {
                            String::class -> values
                            Int::class -> values.toInt()
                            else -> JsonUtil.mGson.fromJson<T>(values, object : TypeToken<T>() {}.type)
                        } as T?
                    } else {
                        // Only key[0] is read. With values {"battery":"80"} and key "battery",
                        // String yields "80". A missing field yields "", so for Int, "".toInt()
                        // throws and the catch sets 600.
                        val valuesKey = data.optJSONObject("values")?.optString(key[0])
                        when (T::class) {
                            String::class -> valuesKey
                            Int::class -> valuesKey?.toInt()
                            else -> valuesKey?.let {
                                JsonUtil.mGson.fromJson<T>(it, object : TypeToken<T>() {}.type)
                            }
                        } as T?
                    }
                    response.msg = data.optString("msg")
                }
            } else {
                // A code of 600 sent by the device also gets this null-data message.
                response.msg = if (response.code == 600) "parseRttResponse fail: data is null" else data?.optString("msg")
                        ?: ""
            }
        } catch (e: Exception) {
            // Any parse failure, such as NumberFormatException or a Gson error, ends as 600 with
            // no data.
            response.code = 600
            response.data = null
            response.msg = "parseRttResponse fail: ${e.message}"
        }

        return response
    }

    private object Helper {
        private var manager: RttManager? = null

        val instance: RttManager
            get() = manager ?: synchronized(this) {
                // This second check under the lock stops two threads that both passed the first
                // check from each creating a manager.
                manager ?: RttManager().also { manager = it }
            }
    }
}
