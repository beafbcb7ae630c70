/*
 * Connects the location API to an RTT device link. It reads ephemeris and GPS parameters from
 * device system storage, and sends ephemeris status, realtime GPS, ephemeris-request results and
 * file-finish notices as SPORT messages. It also pushes ephemeris files to the device. Each
 * request method blocks its caller with runBlocking, calls RttManager.noticeDisconnected() once
 * the reply arrives, and maps the reply JSON onto a ProtocolResponse the same way. Missing
 * replies, the "key was get value failed" sentinel and parse exceptions all become the local code
 * 600. uploadEphemeris is the one asynchronous method: it returns a Future and reports progress
 * through its callback.
 */
package com.quataza.protocol.apiimpl.rtt.component.location

import com.google.gson.reflect.TypeToken
import com.quataza.protocol.api.component.location.EphemerisParams
import com.quataza.protocol.api.component.location.EphemerisRequest
import com.quataza.protocol.api.component.location.Gps
import com.quataza.protocol.api.component.location.GpsParam
import com.quataza.protocol.api.component.location.LocationComponent
import com.quataza.protocol.api.interfaces.MultiFileCallback
import com.quataza.protocol.api.interfaces.ProtocolResponse
import com.quataza.protocol.apiimpl.rtt.RttManager
import com.quataza.protocol.apiimpl.rtt.util.MsgAppIdEnum
import com.quataza.protocol.apiimpl.rtt.util.MsgIntentEnum
import com.quataza.protocol.apiimpl.rtt.util.RttDataUtil
import com.quataza.protocol.apiimpl.rtt.util.RttFileUtil
import com.quataza.protocol.apiimpl.rtt.util.RttMsgUtil
import com.quataza.utils.JsonUtil
import com.quataza.utils.LogUtil
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.FutureTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/**
 * 定位相关接口
 *
 */
class RttLocationComponent : LocationComponent {

    /**
     * Requests the single storage key "ephemerisParams". It reads the JSON string stored under
     * that key inside the "values" object and deserialises it with Gson. If "values" is not a JSON
     * object, data stays null while the code is kept.
     */
    override fun getEphemerisParams(): ProtocolResponse<EphemerisParams> {
        LogUtil.getInstance().logProtocolI("getEphemerisParams: ")
        // Nullable because it is assigned inside the runBlocking lambda. runBlocking returns only
        // after the block finishes, so the final !! sees the assignment. An exception thrown
        // before the try, for example by getRttSystemStorage, skips the assignment and propagates
        // to the caller.
        var returnObj: ProtocolResponse<EphemerisParams>? = null
        runBlocking {
            val keys = mutableListOf("ephemerisParams")
            val jsonKeys = JSONArray().apply {
                keys.forEach { keyItem ->
                    put(keyItem)
                }
            }
            // The result may be null when no reply is obtained. The code below treats that case as
            // 600.
            val result = RttDataUtil.getRttSystemStorage(jsonKeys)
            LogUtil.getInstance().logProtocolD("getEphemerisParams result: $result")
            // Runs after every reply, including a null one, and before any parsing, so parse
            // failures do not skip it.
            RttManager.noticeDisconnected()
            val response = ProtocolResponse<EphemerisParams>()
            try {
                // optInt yields 0 when the reply has no "code" field. Only a null result produces
                // 600 at this step.
                response.code = result?.optInt("code") ?: 600
                if (response.isSuccess()) {
                    // The match is a case-insensitive substring search over the whole "values"
                    // text, so the sentinel is caught whether "values" is a plain string or an
                    // object containing it. If result were null and isSuccess accepted 600, the !!
                    // would throw and the catch would still produce 600.
                    if (result!!.optString("values").contains("key was get value failed", true)) {
                        response.code = 600
                        response.msg = "key was get value failed"
                    } else {
                        // If the key is absent, optString gives an empty string, and Gson returns
                        // null for empty input. In that case data is null but the code stays
                        // successful.
                        response.data = result.optJSONObject("values")?.let {
                            JsonUtil.mGson.fromJson<EphemerisParams>(
                                it.optString(keys[0]),
                                object : TypeToken<EphemerisParams>() {}.type
                            )
                        }
                        response.msg = result.optString("msg")
                    }
                } else {
                    // Code 600 here covers both a null reply and a device that itself answered
                    // 600. Both get the same local message, and any device "msg" is dropped.
                    response.msg = if (response.code == 600) {
                        "parseRttResponse fail: data is null"
                    } else {
                        result?.optString("msg") ?: ""
                    }
                }
            } catch (e: Exception) {
                // 解析失败时返回本地失败码 600 及异常信息
                response.code = 600
                response.msg = "parseRttResponse fail: ${e.message}"
            }
            returnObj = response
        }
        LogUtil.getInstance().logProtocolI("getEphemerisParams response: $returnObj")
        return returnObj!!
    }

    /**
     * Same flow as getEphemerisParams, but it reads the storage key "gpsParam" and deserialises it
     * into GpsParam.
     */
    override fun getGpsParams(): ProtocolResponse<GpsParam> {
        LogUtil.getInstance().logProtocolI("getGpsParams: ")
        var returnObj: ProtocolResponse<GpsParam>? = null
        runBlocking {
            val keys = mutableListOf("gpsParam")
            val jsonKeys = JSONArray().apply {
                keys.forEach { keyItem ->
                    put(keyItem)
                }
            }
            val result = RttDataUtil.getRttSystemStorage(jsonKeys)
            LogUtil.getInstance().logProtocolD("getGpsParams result: $result")
            RttManager.noticeDisconnected()
            val response = ProtocolResponse<GpsParam>()
            try {
                // A null reply becomes 600, and a reply without "code" becomes 0, exactly as in
                // getEphemerisParams.
                response.code = result?.optInt("code") ?: 600
                if (response.isSuccess()) {
                    if (result!!.optString("values").contains("key was get value failed", true)) {
                        response.code = 600
                        response.msg = "key was get value failed"
                    } else {
                        response.data = result.optJSONObject("values")?.let {
                            JsonUtil.mGson.fromJson<GpsParam>(
                                it.optString(keys[0]),
                                object : TypeToken<GpsParam>() {}.type
                            )
                        }
                        response.msg = result.optString("msg")
                    }
                } else {
                    response.msg = if (response.code == 600) {
                        "parseRttResponse fail: data is null"
                    } else {
                        result?.optString("msg") ?: ""
                    }
                }
            } catch (e: Exception) {
                // 解析失败时返回本地失败码 600 及异常信息
                response.code = 600
                response.msg = "parseRttResponse fail: ${e.message}"
            }
            returnObj = response
        }
        LogUtil.getInstance().logProtocolI("getGpsParams response: $returnObj")
        return returnObj!!
    }

    /**
     * Sends {"status": state} under the ephemeris-respond intent, then parses the reply with the
     * shared success, sentinel and 600 rules.
     */
    override fun setEphemerisStatus(state: Int): ProtocolResponse<*> {
        LogUtil.getInstance().logProtocolI("setEphemerisStatus: state = $state")
        var returnObj: ProtocolResponse<*>? = null
        runBlocking {
            // The JSON is built by JsonUtil helpers from the single key/value pair "status" and
            // state.
            val params = JsonUtil.build(JsonUtil.build2Json("status", state))
            val result = RttMsgUtil.getInstance().sendWithoutTaskId(
                MsgAppIdEnum.SPORT,
                MsgIntentEnum.LOCATION_EPHEMERIS_RESPOND.type,
                params
            )
            LogUtil.getInstance().logProtocolD("setEphemerisStatus result: $result")
            RttManager.noticeDisconnected()
            val response = ProtocolResponse<Any>()
            try {
                response.code = result?.optInt("code") ?: 600
                if (response.isSuccess()) {
                    if (result!!.optString("values").contains("key was get value failed", true)) {
                        response.code = 600
                        response.msg = "key was get value failed"
                    } else {
                        // Gson parses "values" into an untyped value: objects become maps, arrays
                        // become lists and numbers become Double. A missing "values" gives an
                        // empty string, which parses to null.
                        response.data = JsonUtil.mGson.fromJson<Any>(
                            result.optString("values"),
                            object : TypeToken<Any>() {}.type
                        )
                        response.msg = result.optString("msg")
                    }
                } else {
                    response.msg = if (response.code == 600) {
                        "parseRttResponse fail: data is null"
                    } else {
                        result?.optString("msg") ?: ""
                    }
                }
            } catch (e: Exception) {
                // 解析失败时返回本地失败码 600 及异常信息
                response.code = 600
                response.msg = "parseRttResponse fail: ${e.message}"
            }
            returnObj = response
        }
        LogUtil.getInstance().logProtocolI("setEphemerisStatus response: $returnObj")
        return returnObj!!
    }

    /**
     * Only the first element of gpsList is sent under the realtime-location intent.
     */
    override fun setGpsParams(gpsList: List<Gps>): ProtocolResponse<*> {
        LogUtil.getInstance().logProtocolI("setGpsParams: $gpsList")
        var returnObj: ProtocolResponse<*>? = null
        runBlocking {
            // An empty list makes gpsList[0] throw IndexOutOfBoundsException. That exception is
            // outside the try, so it propagates to the caller instead of becoming 600.
            val params = JsonUtil.toJSONObject(gpsList[0])
            val result = RttMsgUtil.getInstance().sendWithoutTaskId(
                MsgAppIdEnum.SPORT,
                MsgIntentEnum.LOCATION_REALTIME.type,
                params
            )
            LogUtil.getInstance().logProtocolD("setGpsParams result: $result")
            RttManager.noticeDisconnected()
            val response = ProtocolResponse<Any>()
            try {
                response.code = result?.optInt("code") ?: 600
                if (response.isSuccess()) {
                    if (result!!.optString("values").contains("key was get value failed", true)) {
                        response.code = 600
                        response.msg = "key was get value failed"
                    } else {
                        response.data = JsonUtil.mGson.fromJson<Any>(
                            result.optString("values"),
                            object : TypeToken<Any>() {}.type
                        )
                        response.msg = result.optString("msg")
                    }
                } else {
                    response.msg = if (response.code == 600) {
                        "parseRttResponse fail: data is null"
                    } else {
                        result?.optString("msg") ?: ""
                    }
                }
            } catch (e: Exception) {
                // 解析失败时返回本地失败码 600 及异常信息
                response.code = 600
                response.msg = "parseRttResponse fail: ${e.message}"
            }
            returnObj = response
        }
        LogUtil.getInstance().logProtocolI("setGpsParams response: $returnObj")
        return returnObj!!
    }

    /**
     * The reply is only logged. Nothing is returned, no ProtocolResponse is built, and
     * noticeDisconnected is not called here.
     */
    override fun setEphemerisRequiredResult(state: EphemerisRequest) {
        LogUtil.getInstance().logProtocolI("setEphemerisRequiredResult: $state")
        runBlocking {
            val params = JsonUtil.toJSONObject(state)
            val result = RttMsgUtil.getInstance().sendWithoutTaskId(
                MsgAppIdEnum.SPORT,
                MsgIntentEnum.LOCATION_EPHEMERIS_REQUEST.type,
                params
            )
            LogUtil.getInstance().logProtocolD("setEphemerisRequiredResult result: $result")
        }
    }

    /**
     * Renames three ELPO file names to the names used on the device, for example "ELPO_GAL_3.DAT"
     * becomes "EPO_GAL_3.DAT". Any other name passes through unchanged. It then prepares and
     * pushes the file on a background thread and returns at once.
     */
    override fun uploadEphemeris(ephemerisName: String, callBack: MultiFileCallback): Future<*> {
        val changeName: String = when (ephemerisName) {
            "ELPO_GAL_3.DAT" -> "EPO_GAL_3.DAT"
            "ELPO_GR3_1.DAT" -> "EPO_GR_3_1.DAT"
            "ELPO_BDS_3.DAT" -> "EPO_BDS_3.DAT"
            else -> ephemerisName
        }
        LogUtil.getInstance().logProtocolI("uploadEphemeris: $ephemerisName, changeName: $changeName")
        // 在IO线程准备星历文件并推送到设备的 /data/share/epo/ 目录
        val task = Callable<Boolean> {
            runBlocking {
                withContext(Dispatchers.IO) {
                    // onPrepare turns the device-side name into a local file, or returns null. On
                    // null, onFail receives CODE_404 and no push happens.
                    val onPrepare = callBack.onPrepare(changeName) ?: return@withContext callBack.onFail(ProtocolResponse.CODE_404)
                    // The destination path uses the prepared file's own name, which can differ
                    // from changeName.
                    RttFileUtil.getInstance()
                        .pushFile(onPrepare.absolutePath, "/data/share/epo/${onPrepare.name}", callBack)
                }
                // The Callable returns true whether the file was pushed or onFail was called.
                // Future.get() therefore carries no outcome, and success or failure reaches the
                // caller only through callBack.
                true
            }
        }
        val futureTask = object : FutureTask<Boolean>(task) {
            override fun done() {
            }
        }
        // Each call creates its own single-thread executor. Calling shutdown right after execute
        // still lets the queued task run to completion, and then the thread ends.
        Executors.newSingleThreadExecutor().also {
            it.execute(futureTask)
            it.shutdown()
        }
        return futureTask
    }

    /**
     * Sends an empty JSON object under the file-manager finish intent, then parses the reply like
     * setEphemerisStatus.
     */
    override fun uploadEphemerisSuccess(): ProtocolResponse<*> {
        LogUtil.getInstance().logProtocolI("uploadEphemerisSuccess: ")
        var returnObj: ProtocolResponse<*>? = null
        runBlocking {
            val params = JSONObject()
            val result = RttMsgUtil.getInstance().sendWithoutTaskId(
                MsgAppIdEnum.SPORT,
                MsgIntentEnum.FILE_MANAGER_REQUIRED_FINISH.type,
                params
            )
            LogUtil.getInstance().logProtocolD("uploadEphemerisSuccess result: $result")
            RttManager.noticeDisconnected()
            val response = ProtocolResponse<Any>()
            try {
                // A null reply becomes 600 here, and a reply without "code" becomes 0.
                response.code = result?.optInt("code") ?: 600
                if (response.isSuccess()) {
                    if (result!!.optString("values").contains("key was get value failed", true)) {
                        response.code = 600
                        response.msg = "key was get value failed"
                    } else {
                        // Same untyped Gson parse as setEphemerisStatus, so a missing "values"
                        // leaves data null.
                        response.data = JsonUtil.mGson.fromJson<Any>(
                            result.optString("values"),
                            object : TypeToken<Any>() {}.type
                        )
                        response.msg = result.optString("msg")
                    }
                } else {
                    response.msg = if (response.code == 600) {
                        "parseRttResponse fail: data is null"
                    } else {
                        result?.optString("msg") ?: ""
                    }
                }
            } catch (e: Exception) {
                // 解析失败时返回本地失败码 600 及异常信息
                response.code = 600
                response.msg = "parseRttResponse fail: ${e.message}"
            }
            returnObj = response
        }
        LogUtil.getInstance().logProtocolI("uploadEphemerisSuccess response: $returnObj")
        return returnObj!!
    }
}
