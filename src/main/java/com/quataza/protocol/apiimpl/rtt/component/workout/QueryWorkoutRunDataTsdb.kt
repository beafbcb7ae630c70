/*
 * Reads run records from a TSDB file under /data/share/system/ and bridges the callback-based
 * Tsdb.query into a suspend call that returns once. The begin and end times go to the query as
 * Long, or as null when not given, and requestStart and requestEnd pass through unchanged. Success
 * produces a map from each record's ts to its d string with code 200. A missing-file failure is
 * reported the same way, with an empty map.
 */
package com.quataza.protocol.apiimpl.rtt.component.workout

import com.quataza.protocol.api.interfaces.ProtocolResponse
import com.quataza.utils.LogUtil
import com.lanritro.persimwear.api.Tsdb
import com.lanritro.persimwear.common.WearCallbackHelper
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import org.json.JSONObject

/**
 * 使用 TSDB 批量查询跑步数据
 */
internal suspend fun queryWorkoutRunDataTsdb(
    metricFileName: String,
    descendingBeginTime: Int?,
    descendingEndTime: Int?,
    requestStart: Int,
    requestEnd: Int
): ProtocolResponse<Map<Int, String>> = suspendCancellableCoroutine { continuation ->
    Tsdb.query("/data/share/system/$metricFileName", descendingBeginTime?.toLong(),
        descendingEndTime?.toLong(), requestStart, requestEnd,
        object : WearCallbackHelper.WearCallback {
            override fun onEvent(tag: String?, event: String?, jsonObject: JSONObject?): Boolean {
                if (event == "onSuccess") {
                    // When values or records is absent, resp is null, so the result stays empty
                    // yet the code is still 200.
                    val resp = jsonObject?.optJSONObject("values")?.optJSONArray("records")
                    val result = mutableMapOf<Int, String>()
                    if (resp != null && resp.length() > 0) {
                        for (i in 0 until resp.length()) {
                            val item = JSONObject(resp[i].toString())
                            val timestamp = item.optInt("ts")
                            // A later record with the same ts replaces the earlier one, and an
                            // item without ts is stored under key 0.
                            result[timestamp] = item.optString("d")
                        }
                    }
                    LogUtil.getInstance()
                        .logProtocolD("queryTSDB $metricFileName success $descendingBeginTime $descendingEndTime ${result.size} = $result")
                    val protocolResponse = ProtocolResponse<Map<Int, String>>()
                    protocolResponse.code = 200
                    protocolResponse.data = result

                    continuation.resume(protocolResponse)
                } else if (event == "onFailed") {
                    LogUtil.getInstance()
                        .logProtocolI("queryTSDB $metricFileName fail $descendingBeginTime $descendingEndTime = $jsonObject")
                    val protocolResponse = ProtocolResponse<Map<Int, String>>()
                    // Only code 500 with the message "tsdb file was NOT found", compared
                    // case-insensitively, is turned into an empty success.
                    if (jsonObject?.optInt("code") == 500 &&
                        jsonObject.optString("msg").equals("tsdb file was NOT found", true)
                    ) {
                        protocolResponse.code = 200
                        protocolResponse.data = mutableMapOf()
                    } else {
                        // Any other failure leaves data unset, so callers must check the code
                        // before reading data.
                        protocolResponse.code = 600
                    }
                    continuation.resume(protocolResponse)
                }
                return false
            }
        })
}
