/*
 * Suspends the caller until the wearable TSDB query on "/data/share/system/<systemName>" reports
 * back, then turns the returned records into a map from timestamp to data string. A success, or
 * the failure with code 500 and message "tsdb file was NOT found", resumes with code 200. Any
 * other failure resumes with code 600 and no data set.
 */
package com.quataza.protocol.apiimpl.rtt.component.fitness

import com.quataza.protocol.api.interfaces.ProtocolResponse
import com.quataza.utils.LogUtil
import com.lanritro.persimwear.api.Tsdb
import com.lanritro.persimwear.common.WearCallbackHelper
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONObject

suspend fun querySciSleepFrame(
    systemName: String, startTs: Int?, endTs: Int?, curPage: Int, pageSize: Int,
): ProtocolResponse<Map<Int, String>> {
    // A null startTs or endTs is passed on as null; a non-null value is widened from Int to Long
    // before the query.
    return suspendCancellableCoroutine { continuation ->
        Tsdb.query(
            "/data/share/system/$systemName",
            startTs?.toLong(),
            endTs?.toLong(),
            curPage,
            pageSize,
            object : WearCallbackHelper.WearCallback {
                override fun onEvent(path: String?, msg: String?, value: JSONObject?): Boolean {
                    // Only the msg values onSuccess and onFailed resume the continuation; any
                    // other msg falls through the when with no effect.
                    when (msg) {
                        "onSuccess" -> {
                            // If the values object or the records array is missing, the map stays
                            // empty and the response is still code 200.
                            val tsdbJsonArray =
                                value?.optJSONObject("values")?.optJSONArray("records")
                            val tsdbResult = mutableMapOf<Int, String>()
                            tsdbJsonArray?.let {
                                if (it.length() > 0) {
                                    for (index in 0 until it.length()) {
                                        // Each element is parsed again from its string form, so an
                                        // element that is not a JSON object makes the JSONObject
                                        // constructor throw.
                                        val frame = JSONObject(it[index].toString())
                                        // Records that share a ts overwrite each other, so ts=5
                                        // d=a followed by ts=5 d=b leaves {5=b}. A missing ts
                                        // becomes key 0, and a missing d takes optString's
                                        // default.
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
                                        // Data is not assigned here, so it keeps
                                        // ProtocolResponse's default value.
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
