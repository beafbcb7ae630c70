/*
 * Reads the watch face convention key from system storage and turns the raw reply into a
 * ProtocolResponse of WatchFaceParams. The key list is built once, sent to RttDataUtil as a JSON
 * array, and reused to pick the value out of the reply's "values" object. The decoded response is
 * handed back through the Ref holder, while the key list is the return value. A missing reply, an
 * unreadable key or a parse failure all end as code 600.
 */
package com.quataza.protocol.apiimpl.rtt.component.watchface

import com.google.gson.reflect.TypeToken
import com.quataza.protocol.api.component.watchface.WatchFaceParams
import com.quataza.protocol.api.interfaces.ProtocolResponse
import com.quataza.protocol.apiimpl.rtt.RttManager
import com.quataza.protocol.apiimpl.rtt.util.RttDataUtil
import com.quataza.utils.JsonUtil
import com.quataza.utils.LogUtil
import kotlin.jvm.internal.Ref
import org.json.JSONArray

suspend fun RttWatchFaceComponent.getWatchFaceParams(result: Ref.ObjectRef<ProtocolResponse<WatchFaceParams>>): List<String> {
    // Position 0 of this list is later used as the lookup key, so its order matters.
    val keys = mutableListOf(
            "watchFaceConvention",
    )
    val systemRttSystemStorage = RttDataUtil.instance.getRttSystemStorage(JSONArray().apply {
        keys.forEach { key ->
            this.put(key)
        }
    })
    LogUtil.instance.logProtocolD("getWatchFaceParams result: $systemRttSystemStorage")
    RttManager.instance
    val response = ProtocolResponse<WatchFaceParams>()
    try {
        // A null reply gives code 600; otherwise the reply's code is used, which optInt turns into
        // 0 when the field is absent.
        response.code = systemRttSystemStorage?.optInt("code") ?: 600
        if (response.isSuccess) {
            // The device flags an unreadable key with a text marker inside values rather than
            // through the code, so a success code is overridden to 600 here.
            if (systemRttSystemStorage!!.optString("values").contains("key was get value failed", true)) {
                response.code = 600
                response.msg = "key was get value failed"
            } else {
                // The requested key is read from the nested "values" object
                response.data = systemRttSystemStorage.optJSONObject("values")?.let {
                    // optString yields an empty string when the key is missing, and that string
                    // still goes on to the decoder.
                    val value = it.optString(keys[0])
                    // When WatchFaceParams is a class of its own, it matches neither String nor
                    // Int, so the Gson branch decodes the value string as JSON.
                    when (WatchFaceParams::class) {
                        String::class -> value as WatchFaceParams
                        Int::class -> value.toInt() as WatchFaceParams
                        else -> JsonUtil.mGson.fromJson<WatchFaceParams>(value, object : TypeToken<WatchFaceParams>() {}.type)
                    }
                }
                response.msg = systemRttSystemStorage.optString("msg")
            }
        } else {
            // 600 is also the code set when no reply arrived, so a fixed message replaces the
            // absent msg field.
            response.msg = if (response.code == 600) {
                "parseRttResponse fail: data is null"
            } else {
                systemRttSystemStorage?.optString("msg") ?: ""
            }
        }
    } catch (e: Exception) {
        // Any exception while decoding, such as malformed JSON, collapses into code 600 with the
        // exception message attached.
        response.code = 600
        response.msg = "parseRttResponse fail: ${e.message}"
    }
    result.element = response
    return keys
}
