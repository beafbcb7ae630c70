/*
 * Queries one TSDB file under /data/share/system/ for pace records and suspends the caller until
 * the callback reports onSuccess or onFailed. Each record becomes an entry from its ts to its d
 * string in a ProtocolResponse with code 200. A failure with code 500 and a file-not-found message
 * is also treated as 200 with an empty map. Every other failure yields 600 with no data.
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
 * 使用 TSDB 批量查询配速数据
 */
internal suspend fun queryWorkoutPaceTsdb(
    metricFileName: String,
    descendingBeginTime: Int?,
    descendingEndTime: Int?,
    requestStart: Int,
    requestEnd: Int
): ProtocolResponse<Map<Int, String>> = suspendCancellableCoroutine { continuation ->
    Tsdb.query("/data/share/system/$metricFileName", descendingBeginTime?.toLong(), descendingEndTime?.toLong(), requestStart, requestEnd, object :
        WearCallbackHelper.WearCallback {
        // Only the onSuccess and onFailed events resume the coroutine; any other event string
        // leaves it suspended.
        override fun onEvent(tag: String?, event: String?, jsonObject: JSONObject?): Boolean {
            if (event == "onSuccess") {
                val resp = jsonObject?.optJSONObject("values")?.optJSONArray("records")
                val result = mutableMapOf<Int, String>()
                if (resp != null && resp.length() > 0) {
                    for (i in 0 until resp.length()) {
                        val item = JSONObject(resp[i].toString())
                        val timestamp = item.optInt("ts")
                        // A missing ts reads as 0, and records that share a ts overwrite earlier
                        // ones, so [{ts:5,d:"a"},{ts:5,d:"b"}] gives {5=b}.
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
                // A null jsonObject makes this test false and falls through to code 600; the
                // message match ignores case.
                if (jsonObject?.optInt("code") == 500 &&
                    jsonObject.optString("msg").equals("tsdb file was NOT found", true)
                ) {
                    protocolResponse.code = 200
                    protocolResponse.data = mutableMapOf()
                } else {
                    protocolResponse.code = 600
                }
                continuation.resume(protocolResponse)
            }
            return false
        }
    })
}
