/*
 * Turns the onSuccess and onFailed events of the Tsdb.query call made by queryTsdbIntB into a
 * ProtocolResponse<Map<Int, Int>> that resumes the suspended caller. Records in values.records are
 * collected into a map keyed by their ts, with the d string converted to Int, and returned with
 * code 200. Any exception while parsing yields code 600 and no data. A failure reporting code 500
 * with the tsdb-file-not-found message is treated as success with an empty map, and every other
 * failure gives 600. Other event names resume nothing.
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
 * The range and file name are kept only for logging. continuation belongs to queryTsdbIntB and is
 * resumed once by each handled event.
 */
internal class TsdbIntCallbackB constructor(
    private val fileName: String,
    private val startTs: Int?,
    private val endTs: Int?,
    private val continuation: CancellableContinuation<ProtocolResponse<Map<Int, Int>>>,
) : WearCallbackHelper.WearCallback {
    override fun onEvent(tag: String?, event: String?, json: JSONObject?): Boolean {
        when (event) {
            "onSuccess" -> {
                // A null or empty array still reaches the success path, giving code 200 with an
                // empty map.
                val dataListJArray = json?.optJSONObject("values")?.optJSONArray("records")
                val retMap: MutableMap<Int, Int> = mutableMapOf()
                try {
                    if (dataListJArray != null && dataListJArray.length() > 0) {
                        for (i in 0 until dataListJArray.length()) {
                            val recordJson = JSONObject(dataListJArray.get(i).toString())
                            // A record with no numeric ts is keyed under 0.
                            val ts = recordJson.optInt("ts")
                            val raw = recordJson.optString("d")
                            // Converts the raw "d" string to the record value type
                            val clazz: KClass<*> = Int::class
                            // Only the Int::class branch runs. A "d" that is not an integer throws
                            // here and the caller is resumed with code 600.
                            val d: Int = if (clazz == String::class) {
                                raw as Int
                            } else if (clazz == Int::class) {
                                raw.toInt()
                            } else {
                                JsonUtil.mGson.fromJson(raw, object : TypeToken<Int>() {}.type)
                            }
                            // Later records with the same ts replace earlier ones, so the map
                            // holds the last d seen for each timestamp.
                            retMap[ts] = d
                        }
                    }
                } catch (e: Exception) {
                    LogUtil.getInstance()
                        .logProtocolI("queryTSDB $fileName parse fail $startTs $endTs = ${e.message}")
                    val response: ProtocolResponse<Map<Int, Int>> = ProtocolResponse()
                    response.code = 600
                    continuation.resumeWith(Result.success(response))
                    // Returns early so the success response below is not also sent. The entries
                    // gathered before the failure are discarded.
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
                // msg is compared ignoring case, and code must be exactly 500. Any other failure
                // falls to 600 with data unset.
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
        // Returns false whatever event arrived.
        return false
    }
}
