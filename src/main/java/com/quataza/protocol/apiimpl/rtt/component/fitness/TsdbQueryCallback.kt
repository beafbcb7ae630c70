/*
 * Connects a callback-style TSDB query to a suspended coroutine by resuming the given continuation
 * with a ProtocolResponse. On success, the records become a map from timestamp to data string. A
 * failure reporting a missing TSDB file is treated as an empty success. The query name and time
 * bounds only appear in logs. Each instance must receive at most one onSuccess or onFailed,
 * because a continuation can be resumed only once.
 */
package com.quataza.protocol.apiimpl.rtt.component.fitness

import com.quataza.protocol.api.interfaces.ProtocolResponse
import com.quataza.utils.LogUtil
import com.lanritro.persimwear.common.WearCallbackHelper
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import org.json.JSONObject

class TsdbQueryCallback(private val queryName: String, private val startTime: Int?, private val endTime: Int?, private val continuation: CancellableContinuation<Any?>) :
        WearCallbackHelper.WearCallback {
    override fun onEvent(target: String?, event: String?, data: JSONObject?): Boolean {
        when (event) {
            "onSuccess" -> {
                val values = data?.optJSONObject("values")
                val records = values?.optJSONArray("records")
                val map = mutableMapOf<Int, String>()
                if (records != null && records.length() > 0) {
                    val recordsSize = records.length()
                    for (n in 0 until recordsSize) {
                        // Each record is parsed again from its text. A record without ts is stored
                        // under key 0, and a repeated ts keeps the last d.
                        val recordNew = JSONObject(records.get(n).toString())
                        val time = recordNew.optInt("ts")
                        map[time] = recordNew.optString("d")
                    }
                }
                LogUtil.instance.logProtocolD("queryTSDB $queryName success $startTime $endTime ${map.size} = $map")
                val response = ProtocolResponse<Any>()
                response.code = 200
                response.data = map
                continuation.resume(response)
            }
            "onFailed" -> {
                LogUtil.instance.logProtocolI("queryTSDB $queryName fail $startTime $endTime = $data")
                val response = ProtocolResponse<Any>()
                // a missing TSDB file counts as an empty result
                if (data != null && data.optInt("code") == 500 && data.optString("msg").equals("tsdb file was NOT found", true)) {
                    response.code = 200
                    response.data = mutableMapOf<Int, String>()
                } else {
                    response.code = 600
                }
                continuation.resume(response)
            }
        }
        // Returns false for every event. Events other than onSuccess and onFailed never resume the
        // continuation.
        return false
    }
}
