/*
 * Runs three time-series queries one after another over the same start and end times: motion, then
 * heart rate, then SpO2. Each query turns a callback-based Tsdb.query into a suspending call that
 * waits for the callback to resume it. Each result goes into its own caller-owned Ref holder as
 * soon as that query ends, so the caller reads all three after the function returns. Responses use
 * code 200 for data or for a missing tsdb file, and 600 for any other failure. If the coroutine is
 * cancelled partway, holders for queries not yet reached are left as they were.
 */
package com.quataza.protocol.apiimpl.rtt.component.fitness

import com.quataza.protocol.api.interfaces.ProtocolResponse
import com.quataza.protocol.apiimpl.rtt.util.RttTsdbUtil
import com.quataza.utils.LogUtil
import com.lanritro.persimwear.api.Tsdb
import com.lanritro.persimwear.common.WearCallbackHelper
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import org.json.JSONArray
import org.json.JSONObject

// Each query falls back to a response with code 601 when it does not finish within 10 seconds.
internal suspend fun fetchMotionFrameIndex(
    indexMotionResult: Ref.ObjectRef<ProtocolResponse<Map<Int, String>>?>,
    startTimeTs: Int,
    endTimeTs: Int,
    heartRateFrameResult: Ref.ObjectRef<ProtocolResponse<Map<Int, Int>?>?>,
    spo2FrameResult: Ref.ObjectRef<ProtocolResponse<Map<Int, Int>?>?>,
) {
    val startTime: Int = startTimeTs
    val endTime: Int = endTimeTs
    // Each of the three queries is preceded by its own RttTsdbUtil.initialize() call, so all three
    // follow the same setup.
    RttTsdbUtil.initialize()
    // withTimeoutOrNull cancels the suspended coroutine and returns null when time runs out, and
    // the Elvis at the end of the block turns that null into the timeout response.
    val motionFrameIndexData: ProtocolResponse<Map<Int, String>> = withTimeoutOrNull(10000L) {
        suspendCancellableCoroutine<ProtocolResponse<Map<Int, String>>> { continuation ->
            Tsdb.query(
                "/data/share/system/activity_motion",
                startTime.toLong(),
                endTime.toLong(),
                0,
                -1,
                object : WearCallbackHelper.WearCallback {
                    // Events other than onSuccess and onFailed are ignored and resume nothing, so
                    // the query waits for another event or the timeout. The false return value is
                    // the same for every event.
                    override fun onEvent(name: String?, event: String?, data: JSONObject?): Boolean {
                        if (event == "onSuccess") {
                            // Missing data, values or records all give null here, which still
                            // produces a 200 response with an empty map.
                            val records: JSONArray? = data?.optJSONObject("values")?.optJSONArray("records")
                            // LinkedHashMap keeps record order. A repeated ts overwrites the
                            // earlier entry, so records ts=100 d="a" then ts=100 d="b" give
                            // {100="b"}.
                            val result = LinkedHashMap<Int, String>()
                            if (records != null && records.length() > 0) {
                                for (i in 0 until records.length()) {
                                    // Each element is parsed again from its string form, so an
                                    // element that is not a JSON object throws before the
                                    // continuation is resumed.
                                    val item = JSONObject(records.get(i).toString())
                                    // A record without ts is stored under key 0, and a missing d
                                    // is stored as an empty string.
                                    result[item.optInt("ts")] = item.optString("d")
                                }
                            }
                            LogUtil.getInstance()
                                .logProtocolD("queryTSDB activity_motion success $startTime $endTime ${result.size} = $result")
                            val response = ProtocolResponse<Map<Int, String>>()
                            response.code = 200
                            response.data = result
                            // The continuation must be resumed once per query. A second resume
                            // after this one throws, while a resume after the timeout has
                            // cancelled it is ignored.
                            continuation.resume(response)
                        } else if (event == "onFailed") {
                            LogUtil.getInstance()
                                .logProtocolI("queryTSDB activity_motion fail $startTime $endTime = $data")
                            val response = ProtocolResponse<Map<Int, String>>()
                            // A failure with code 500 and the message "tsdb file was NOT found"
                            // (case-insensitive) means there is no data for the window, so it is
                            // reported as success with an empty map.
                            if (data != null && data.optInt("code") == 500
                                && data.optString("msg").equals("tsdb file was NOT found", true)
                            ) {
                                response.code = 200
                                response.data = LinkedHashMap()
                            } else {
                                // Any other failure gets code 600 and null data.
                                response.code = 600
                            }
                            continuation.resume(response)
                        }
                        return false
                    }
                }
            )
        }
    } ?: ProtocolResponse<Map<Int, String>>().apply { code = 601 }
    // Written only after the motion query has finished or timed out, before the heart-rate query
    // starts.
    indexMotionResult.element = motionFrameIndexData
    RttTsdbUtil.initialize()
    val heartRateFrameData: ProtocolResponse<Map<Int, Int>?> = withTimeoutOrNull(10000L) {
        suspendCancellableCoroutine<ProtocolResponse<Map<Int, Int>?>> { continuation ->
            Tsdb.query(
                "/data/share/system/activity_heartRate",
                startTime.toLong(),
                endTime.toLong(),
                0,
                -1,
                object : WearCallbackHelper.WearCallback {
                    override fun onEvent(name: String?, event: String?, data: JSONObject?): Boolean {
                        if (event == "onSuccess") {
                            val records: JSONArray? = data?.optJSONObject("values")?.optJSONArray("records")
                            val result = LinkedHashMap<Int, Int>()
                            if (records != null && records.length() > 0) {
                                for (i in 0 until records.length()) {
                                    val item = JSONObject(records.get(i).toString())
                                    // toInt() turns d="72" into 72 but throws on "72.5" or on the
                                    // empty string of a missing d. The throw skips the resume, so
                                    // unless another event arrives, the timeout produces 601.
                                    result[item.optInt("ts")] = item.optString("d").toInt()
                                }
                            }
                            LogUtil.getInstance()
                                .logProtocolD("queryTSDB activity_heartRate success $startTime $endTime ${result.size} = $result")
                            val response = ProtocolResponse<Map<Int, Int>?>()
                            response.code = 200
                            response.data = result
                            continuation.resume(response)
                        } else if (event == "onFailed") {
                            LogUtil.getInstance()
                                .logProtocolI("queryTSDB activity_heartRate fail $startTime $endTime = $data")
                            val response = ProtocolResponse<Map<Int, Int>?>()
                            if (data != null && data.optInt("code") == 500
                                && data.optString("msg").equals("tsdb file was NOT found", true)
                            ) {
                                response.code = 200
                                response.data = LinkedHashMap()
                            } else {
                                response.code = 600
                            }
                            continuation.resume(response)
                        }
                        return false
                    }
                }
            )
        }
    } ?: ProtocolResponse<Map<Int, Int>?>().apply { code = 601 }
    // The heart-rate holder is filled before the SpO2 query begins.
    heartRateFrameResult.element = heartRateFrameData
    RttTsdbUtil.initialize()
    val spo2Data: ProtocolResponse<Map<Int, Int>?> = withTimeoutOrNull(10000L) {
        suspendCancellableCoroutine<ProtocolResponse<Map<Int, Int>?>> { continuation ->
            Tsdb.query(
                "/data/share/system/activity_spo2",
                startTime.toLong(),
                endTime.toLong(),
                0,
                -1,
                object : WearCallbackHelper.WearCallback {
                    override fun onEvent(name: String?, event: String?, data: JSONObject?): Boolean {
                        if (event == "onSuccess") {
                            val records: JSONArray? = data?.optJSONObject("values")?.optJSONArray("records")
                            val result = LinkedHashMap<Int, Int>()
                            if (records != null && records.length() > 0) {
                                for (i in 0 until records.length()) {
                                    val item = JSONObject(records.get(i).toString())
                                    // As with heart rate, a non-integer d throws, and the query
                                    // then ends in a timeout unless another event arrives.
                                    result[item.optInt("ts")] = item.optString("d").toInt()
                                }
                            }
                            LogUtil.getInstance()
                                .logProtocolD("queryTSDB activity_spo2 success $startTime $endTime ${result.size} = $result")
                            val response = ProtocolResponse<Map<Int, Int>?>()
                            response.code = 200
                            response.data = result
                            continuation.resume(response)
                        } else if (event == "onFailed") {
                            LogUtil.getInstance()
                                .logProtocolI("queryTSDB activity_spo2 fail $startTime $endTime = $data")
                            val response = ProtocolResponse<Map<Int, Int>?>()
                            if (data != null && data.optInt("code") == 500
                                && data.optString("msg").equals("tsdb file was NOT found", true)
                            ) {
                                response.code = 200
                                response.data = LinkedHashMap()
                            } else {
                                response.code = 600
                            }
                            continuation.resume(response)
                        }
                        return false
                    }
                }
            )
        }
    } ?: ProtocolResponse<Map<Int, Int>?>().apply { code = 601 }
    // The SpO2 holder is written last. The function returns nothing, so the three holders are its
    // only output.
    spo2FrameResult.element = spo2Data
}
