/*
 * Fetches swim records from a TSDB file under /data/share/system/ and turns the asynchronous
 * callback into a suspend result. The coroutine resumes only on the onSuccess or onFailed event.
 * On success, records under values.records are collected into a map keyed by their integer ts,
 * with their d strings as values, and code 200 is set. Failures give code 600, except the
 * file-not-found case, which becomes code 200 with an empty map.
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
 * 使用 TSDB 批量查询游泳数据
 */
internal suspend fun queryWorkoutSwimDataTsdb(
    metricFileName: String,
    descendingBeginTime: Int?,
    descendingEndTime: Int?,
    requestStart: Int,
    requestEnd: Int
): ProtocolResponse<Map<Int, String>> = suspendCancellableCoroutine { continuation ->
    Tsdb.query("/data/share/system/$metricFileName", descendingBeginTime?.toLong(), descendingEndTime?.toLong(), requestStart, requestEnd,
        object :
            WearCallbackHelper.WearCallback {
            override fun onEvent(tag: String?, event: String?, jsonObject: JSONObject?): Boolean {
                if (event == "onSuccess") {
                    val resp = jsonObject?.optJSONObject("values")?.optJSONArray("records")
                    val result = mutableMapOf<Int, String>()
                    if (resp != null && resp.length() > 0) {
                        for (i in 0 until resp.length()) {
                            // Each array element is rebuilt from its string form into a JSONObject
                            // before its fields are read.
                            val item = JSONObject(resp[i].toString())
                            val timestamp = item.optInt("ts")
                            // Keys come from optInt, so a record without ts is stored under 0, and
                            // duplicate ts values keep only the last d.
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
                    // If jsonObject is null, the safe call yields null rather than 500, so the
                    // else branch sets code 600.
                    if (jsonObject?.optInt("code") == 500 &&
                        jsonObject.optString("msg").equals("tsdb file was NOT found", true)
                    ) {
                        protocolResponse.code = 200
                        protocolResponse.data = mutableMapOf()
                    } else {
                        // Data stays unset here, unlike the not-found branch, which supplies an
                        // empty map.
                        protocolResponse.code = 600
                    }
                    continuation.resume(protocolResponse)
                }
                // The callback returns false for every event, whether or not it resumed the
                // coroutine.
                return false
            }
        })
}
