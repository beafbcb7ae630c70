/*
 * Stores the automatic stress setting in RTT system storage and reports the reply as a
 * ProtocolResponse. The request is built and sent, the reply logged, RttManager.initModule run,
 * and only then is the reply parsed into resultRef.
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

internal suspend fun setAutoStress(
    value: Int,
    resultRef: Ref.ObjectRef<ProtocolResponse<*>>
): org.json.JSONObject? {
    // The Int is placed under stressAutoRate before JsonUtil.build produces the outer request
    // object.
    val outer = JsonUtil.build2Json("stressAutoRate", value).let { JsonUtil.build(it) }
    val result = RttDataUtil.setRttSystemStorage(outer)
    LogUtil.getInstance().logProtocolD("setAutoStress result: $result")
    RttManager.initModule()
    val rttResponse = ProtocolResponse<Any?>()
    try {
        rttResponse.code = result?.optInt("code") ?: 600
        if (rttResponse.isSuccess()) {
            // The values string is checked before any parsing; a lookup-failure phrase, matched
            // ignoring case, overrides the success code with 600.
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
                rttResponse.msg = result.optString("msg")
            }
        } else {
            // With code 600 the message reports missing data; for any other failure code the
            // reply's own msg is kept.
            rttResponse.msg =
                if (rttResponse.code == 600) "parseRttResponse fail: data is null" else (result?.optString("msg") ?: "")
        }
    } catch (e: Exception) {
        // Exceptions from the !! on result, from toInt or from Gson all end here and leave code
        // 600.
        rttResponse.code = 600
        rttResponse.msg = "parseRttResponse fail: ${e.message}"
    }
    // Always assigned, even after an exception, which gives code 600.
    resultRef.element = rttResponse
    return outer
}
