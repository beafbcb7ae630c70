/*
 * Sends the continuous heart-rate setting to RTT system storage and converts the reply into a
 * ProtocolResponse stored in resultRef. RttManager.initModule is called after the write whether or
 * not the write succeeded, and before any parsing.
 */
package com.quataza.protocol.apiimpl.rtt.component.heartrate

import com.google.gson.reflect.TypeToken
import com.quataza.protocol.api.interfaces.ProtocolResponse
import com.quataza.protocol.apiimpl.rtt.RttManager
import com.quataza.protocol.apiimpl.rtt.util.RttDataUtil
import com.quataza.utils.JsonUtil
import com.quataza.utils.LogUtil
import kotlin.jvm.internal.Ref
import kotlin.reflect.KClass

internal suspend fun setContinuousHeartRate(
    value: Int,
    resultRef: Ref.ObjectRef<ProtocolResponse<*>>
): org.json.JSONObject? {
    // The Int goes under heartContinuousRate; JsonUtil.build then wraps it into the request that
    // is both stored and returned.
    val outer = JsonUtil.build2Json("heartContinuousRate", value).let { JsonUtil.build(it) }
    val result = RttDataUtil.setRttSystemStorage(outer)
    LogUtil.getInstance().logProtocolD("setContinuousHeartRate result: $result")
    RttManager.initModule()
    val rttResponse = ProtocolResponse<Any?>()
    try {
        // No reply at all gives 600; otherwise the reply's code decides success through isSuccess.
        rttResponse.code = result?.optInt("code") ?: 600
        if (rttResponse.isSuccess()) {
            val data = result!!.optString("values")
            if (data.contains("key was get value failed", ignoreCase = true)) {
                rttResponse.code = 600
                rttResponse.msg = "key was get value failed"
            } else {
                val values = result.optString("values")
                // Plain strings and ints are taken as is, anything else goes through Gson
                val valueClass: KClass<*> = Any::class
                rttResponse.data = when (valueClass) {
                    String::class -> values
                    Int::class -> values.toInt()
                    else -> JsonUtil.mGson.fromJson<Any>(values, object : TypeToken<Any>() {}.type)
                }
                // The message is copied only when values parsed cleanly, so a Gson or toInt error
                // leaves the message to the catch block.
                rttResponse.msg = result.optString("msg")
            }
        } else {
            rttResponse.msg =
                if (rttResponse.code == 600) "parseRttResponse fail: data is null" else (result?.optString("msg") ?: "")
        }
    } catch (e: Exception) {
        // Any parsing exception overrides whatever code the reply carried with 600.
        rttResponse.code = 600
        rttResponse.msg = "parseRttResponse fail: ${e.message}"
    }
    // Reached even if parsing threw, so callers then get code 600.
    resultRef.element = rttResponse
    return outer
}
