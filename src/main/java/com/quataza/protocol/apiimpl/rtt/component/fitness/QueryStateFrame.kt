/*
 * Wraps a callback-based TSDB query on "/data/share/system/<systemName>" in a suspending call that
 * returns records keyed by timestamp. On success the records are collected into a map with code
 * 200. A failure with code 500 and the message "tsdb file was NOT found" (matched ignoring case)
 * is also code 200, with an empty map. Every other failure gives code 600.
 */
package com.quataza.protocol.apiimpl.rtt.component.fitness

import com.quataza.protocol.api.interfaces.ProtocolResponse
import com.quataza.utils.LogUtil
import com.lanritro.persimwear.api.Tsdb
import com.lanritro.persimwear.common.WearCallbackHelper
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONObject

suspend fun queryStateFrame(
    systemName: String, startTs: Int?, endTs: Int?, curPage: Int, pageSize: Int,
): ProtocolResponse<Map<Int, String>> {
    // startTs and endTs keep null as null; non-null values are converted to Long for Tsdb.query.
    return suspendCancellableCoroutine { continuation ->
        Tsdb.query(
            "/data/share/system/$systemName",
            startTs?.toLong(),
            endTs?.toLong(),
            curPage,
            pageSize,
            object : WearCallbackHelper.WearCallback {
                override fun onEvent(path: String?, msg: String?, value: JSONObject?): Boolean {
                    // The continuation is resumed only for onSuccess and onFailed; other event
                    // names are ignored.
                    when (msg) {
                        "onSuccess" -> {
                            // If either level of the path values→records is absent, tsdbJsonArray
                            // is null and an empty map is returned as success.
                            val tsdbJsonArray =
                                value?.optJSONObject("values")?.optJSONArray("records")
                            val tsdbResult = mutableMapOf<Int, String>()
                            tsdbJsonArray?.let {
                                if (it.length() > 0) {
                                    for (index in 0 until it.length()) {
                                        // The element is converted back to text and parsed again;
                                        // an element that is not an object throws from the
                                        // JSONObject constructor.
                                        val frame = JSONObject(it[index].toString())
                                        // The last record wins on a repeated ts: ts=7 d=x, then
                                        // ts=7 d=y, gives {7=y}. optInt returns 0 for a missing
                                        // ts.
                                        tsdbResult[frame.optInt("ts")] = frame.optString("d")
                                    }
                                }
                            }
                            LogUtil.instance.logProtocolD("queryTSDB $systemName success $startTs $endTs ${tsdbResult.size} = $tsdbResult")
                            continuation.resume(ProtocolResponse<Map<Int, String>>().apply {
                                code = 200
                                data = tsdbResult
                            })
                        }

                        "onFailed" -> {
                            LogUtil.instance.logProtocolI("queryTSDB $systemName fail $startTs $endTs = $value")
                            continuation.resume(
                                ProtocolResponse<Map<Int, String>>().apply {
                                    // A missing tsdb file means there is simply no data yet
                                    if (value != null &&
                                        value.optInt("code") == 500 &&
                                        value.optString("msg")
                                            .equals("tsdb file was NOT found", true)
                                    ) {
                                        code = 200
                                        data = mutableMapOf()
                                    } else {
                                        // Only the code is set; data keeps whatever default
                                        // ProtocolResponse gives it.
                                        code = 600
                                    }
                                }
                            )
                        }
                    }
                    return false
                }
            }
        )
    }
}
