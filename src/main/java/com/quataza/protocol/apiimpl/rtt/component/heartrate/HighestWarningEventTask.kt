/*
 * Builds a coroutine body that reads the "heartRate_highest" records for a time range from Tsdb
 * and writes the outcome into the response the caller passes in. The callback-based Tsdb.query is
 * turned into a suspending call with a 10-second limit. That call yields an intermediate response
 * mapping each record timestamp to its raw string. Each string is then parsed by Gson into a
 * WarningEvent. The caller must let the returned lambda finish before reading response.code and
 * response.data.
 */
package com.quataza.protocol.apiimpl.rtt.component.heartrate

import com.google.gson.reflect.TypeToken
import com.quataza.protocol.api.component.heartrate.WarningEvent
import com.quataza.protocol.api.interfaces.ProtocolResponse
import com.quataza.protocol.apiimpl.rtt.util.RttTsdbUtil
import com.quataza.utils.JsonUtil
import com.quataza.utils.LogUtil
import com.lanritro.persimwear.api.Tsdb
import com.lanritro.persimwear.common.WearCallbackHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.resume
import org.json.JSONObject

/**
 * Nothing runs until the returned lambda is invoked inside a CoroutineScope, and results reach the
 * caller only through response.
 */
internal fun highestWarningEventTask(startTime: Int, endTime: Int, response: ProtocolResponse<List<WarningEvent>>): suspend CoroutineScope.() -> Unit = {
    var result = mutableListOf<WarningEvent>()
    // DataPath
    RttTsdbUtil.prepareDataPath()
    // Query
    val event = "heartRate_highest"
    val tsdbResponse = withTimeoutOrNull(10000L) {
        suspendCancellableCoroutine<ProtocolResponse<Map<Int, String>>> { cont ->
            Tsdb.query(
                "/data/share/system/" + event, startTime.toLong(), endTime.toLong(), 0, -1,
                object : WearCallbackHelper.WearCallback {
                    override fun onEvent(source: String?, type: String?, json: JSONObject?): Boolean {
                        // Only "onSuccess" and "onFailed" resume the continuation, so any other
                        // type leaves the coroutine suspended until the timeout.
                        if (type == "onSuccess") {
                            val records = json?.optJSONObject("values")?.optJSONArray("records")
                            val map = LinkedHashMap<Int, String>()
                            if (records != null && records.length() > 0) {
                                for (i in 0 until records.length()) {
                                    val item = JSONObject(records.get(i).toString())
                                    // Keyed by timestamp, so two records sharing a ts keep only
                                    // the later "d" string, placed where the first was inserted; a
                                    // record without ts lands under key 0.
                                    map[item.optInt("ts")] = item.optString("d")
                                }
                            }
                            LogUtil.getInstance()
                                .logProtocolD("queryTSDB $event success $startTime $endTime ${map.size} = $map")
                            val queryResponse = ProtocolResponse<Map<Int, String>>()
                            queryResponse.code = 200
                            queryResponse.data = map
                            cont.resume(queryResponse)
                        } else if (type == "onFailed") {
                            LogUtil.getInstance()
                                .logProtocolI("queryTSDB $event fail $startTime $endTime = $json")
                            val queryResponse = ProtocolResponse<Map<Int, String>>()
                            // A missing TSDB file means there are no records yet
                            if (json != null && json.optInt("code") == 500
                                && json.optString("msg").equals("tsdb file was NOT found", true)
                            ) {
                                queryResponse.code = 200
                                queryResponse.data = LinkedHashMap<Int, String>()
                            } else {
                                // Any other failure, including a null json, leaves the data empty
                                // and reports 600.
                                queryResponse.code = 600
                            }
                            cont.resume(queryResponse)
                        }
                        return false
                    }
                }
            )
        }
    } ?: ProtocolResponse<Map<Int, String>>().apply {
        code = 601
    }
    if (tsdbResponse.isSuccess()) {
        // LinkedHashMap values come back in insertion order, so result follows the order of the
        // records.
        tsdbResponse.data!!.values.forEach {
            result.add(JsonUtil.mGson.fromJson(it, object : TypeToken<WarningEvent>() {}.type))
        }
        response.code = 200
        response.data = result
    } else {
        response.code = 600
    }
}
