/*
 * Handles the result events of the Tsdb.query call made by queryTsdbIntA and resumes that
 * suspended caller with a ProtocolResponse<Map<Int, Int>>. On success, each entry under
 * values.records becomes a map entry from its ts to its d parsed as an Int, returned with code
 * 200. If any record fails to parse, the result is code 600 with no data. A failure event with
 * code 500 and the message that the tsdb file was not found counts as an empty success, and any
 * other failure gives 600. Events other than onSuccess and onFailed leave the caller suspended.
 */
package com.quataza.protocol.apiimpl.rtt.component.fitness

import com.google.gson.reflect.TypeToken
import com.quataza.protocol.api.interfaces.ProtocolResponse
import com.quataza.utils.JsonUtil
import com.quataza.utils.LogUtil
import com.lanritro.persimwear.common.WearCallbackHelper
import kotlinx.coroutines.CancellableContinuation
import org.json.JSONObject
import kotlin.reflect.KClass

/**
 * fileName, startTs and endTs appear only in log messages. continuation is the one queryTsdbIntA
 * suspends on, and each handled event resumes it once.
 */
internal class TsdbIntCallbackA constructor(
    private val fileName: String,
    private val startTs: Int?,
    private val endTs: Int?,
    private val continuation: CancellableContinuation<ProtocolResponse<Map<Int, Int>>>,
) : WearCallbackHelper.WearCallback {
    override fun onEvent(tag: String?, event: String?, json: JSONObject?): Boolean {
        when (event) {
            "onSuccess" -> {
                // If values or records is missing, this is null and the loop is skipped, so the
                // result is code 200 with an empty map.
                val dataListJArray = json?.optJSONObject("values")?.optJSONArray("records")
                val retMap: MutableMap<Int, Int> = mutableMapOf()
                try {
                    if (dataListJArray != null && dataListJArray.length() > 0) {
                        for (i in 0 until dataListJArray.length()) {
                            val recordJson = JSONObject(dataListJArray.get(i).toString())
                            // optInt gives 0 when ts is absent or not numeric, so such records all
                            // share key 0.
                            val ts = recordJson.optInt("ts")
                            val raw = recordJson.optString("d")
                            // Converts the raw "d" string to the record value type
                            val clazz: KClass<*> = Int::class
                            // clazz is always Int::class, so only raw.toInt() runs. A non-numeric "d"
                            // throws here and the caller is resumed with code 600.
                            val d: Int = if (clazz == String::class) {
                                raw as Int
                            } else if (clazz == Int::class) {
                                raw.toInt()
                            } else {
                                JsonUtil.mGson.fromJson(raw, object : TypeToken<Int>() {}.type)
                            }
                            // A repeated ts overwrites the earlier entry. For example, ts=100 with
                            // d "5" followed by ts=100 with d "7" gives {100=7}.
                            retMap[ts] = d
                        }
                    }
                } catch (e: Exception) {
                    LogUtil.getInstance()
                        .logProtocolI("queryTSDB $fileName parse fail $startTs $endTs = ${e.message}")
                    val response: ProtocolResponse<Map<Int, Int>> = ProtocolResponse()
                    response.code = 600
                    continuation.resumeWith(Result.success(response))
                    // The partly built map is dropped, so one bad record fails the whole page.
                    return false
                }
                LogUtil.getInstance()
                    .logProtocolD("queryTSDB $fileName success $startTs $endTs ${retMap.size} = $retMap")
                val response: ProtocolResponse<Map<Int, Int>> = ProtocolResponse()
                response.code = 200
                response.data = retMap
                continuation.resumeWith(Result.success(response))
            }
            "onFailed" -> {
                LogUtil.getInstance()
                    .logProtocolI("queryTSDB $fileName fail $startTs $endTs = $json")
                val response: ProtocolResponse<Map<Int, Int>> = ProtocolResponse()
                if (json != null && json.optInt("code") == 500 && json.optString("msg")
                        .equals("tsdb file was NOT found", true)
                ) {
                    response.code = 200
                    response.data = mutableMapOf()
                } else {
                    response.code = 600
                }
                continuation.resumeWith(Result.success(response))
            }
        }
        // Returns false for every event, including the ones that are ignored.
        return false
    }
}
