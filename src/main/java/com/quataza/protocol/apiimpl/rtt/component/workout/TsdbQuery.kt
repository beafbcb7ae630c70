/*
 * Suspends until a Tsdb.query callback on /data/share/system/<name> arrives, then resumes with a
 * ProtocolResponse mapping each record's ts to its d string. The nullable Int bounds are widened
 * to Long? before the call. On onSuccess the response always has code 200, even with no records.
 * On onFailed a "tsdb file was NOT found" error with code 500 also counts as 200 with an empty
 * map, and every other failure gives 600 with no data.
 */
package com.quataza.protocol.apiimpl.rtt.component.workout

import com.quataza.protocol.api.interfaces.ProtocolResponse
import com.quataza.utils.JsonUtil
import com.quataza.utils.LogUtil
import com.lanritro.persimwear.api.Tsdb
import com.lanritro.persimwear.common.WearCallbackHelper

import kotlin.coroutines.resume

import kotlinx.coroutines.suspendCancellableCoroutine

import org.json.JSONObject

internal suspend fun queryTsdb(name: String, startTs: Int?, endTs: Int?, offset: Int, count: Int) = suspendCancellableCoroutine<ProtocolResponse<Map<Int, String>>> { continuation ->
    Tsdb.query("/data/share/system/$name", startTs?.toLong(), endTs?.toLong(), offset, count, object : WearCallbackHelper.WearCallback {
        override fun onEvent(source: String, event: String, payload: JSONObject?): Boolean {
            when (event) {
                "onSuccess" -> {
                    // A missing values object or records array leaves the map empty rather than
                    // failing.
                    val records = payload?.optJSONObject("values")?.optJSONArray("records")
                    val map = mutableMapOf<Int, String>()
                    if (records != null && records.length() > 0) {
                        for (i in 0 until records.length()) {
                            // Each entry is re-parsed from its string form. A missing ts becomes
                            // key 0 through optInt.
                            val jsonObject = JSONObject(records.get(i).toString())
                            val t = jsonObject.optInt("ts")
                            val d = jsonObject.optString("d")
                            // generic record conversion, resolved for the String type
                            val dJson: String = when (String::class) {
                                String::class -> d
                                Int::class -> d.toInt() as String
                                else -> JsonUtil.mGson.fromJson<String>(d, RecordDetailStringToken().type)
                            }
                            // Records sharing a ts overwrite each other, so
                            // [{"ts":10,"d":"a"},{"ts":10,"d":"b"}] yields {10="b"}.
                            map[t] = dJson
                        }
                    }
                    LogUtil.instance.logProtocolD("queryTSDB $name success $startTs $endTs ${map.size} = $map")
                    ProtocolResponse<Map<Int, String>>().also {
                        it.code = 200
                        it.data = map
                        continuation.resume(it)
                    }
                }
                "onFailed" -> {
                    LogUtil.instance.logProtocolI("queryTSDB $name fail $startTs $endTs = $payload")
                    ProtocolResponse<Map<Int, String>>().also {
                        // The message comparison ignores case. Both the code 500 and this message
                        // must match for the failure to be treated as an empty result.
                        if (payload != null && payload.optInt("code") == 500 && payload.optString("msg").equals("tsdb file was NOT found", true)) {
                            it.code = 200
                            it.data = mutableMapOf()
                        } else {
                            it.code = 600
                        }
                        continuation.resume(it)
                    }
                }
            }
            return false
        }

    })
}
