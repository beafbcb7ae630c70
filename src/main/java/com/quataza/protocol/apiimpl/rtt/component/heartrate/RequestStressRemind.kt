/*
 * Stores a single stress-reminder value on the device through system storage. It converts the
 * reply into a ProtocolResponse written to results and returns the request JSON it built.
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
import org.json.JSONObject

suspend fun RttHeartRateComponent.requestStressRemind(
    stressRemind: Int,
    results: Ref.ObjectRef<ProtocolResponse<*>>
): JSONObject? {
    // The request holds one key, stressRemind, set to the given Int. For example, stressRemind = 1
    // produces a one-entry object with that value.
    val json = JsonUtil.build(
        JsonUtil.build2Json(
            "stressRemind",
            stressRemind
        )
    )
    val result = RttDataUtil.setRttSystemStorage(json)
    LogUtil.getInstance().logProtocolD("setStressRemind result: $result")
    RttManager.noticeDisconnected()

    val response = ProtocolResponse<Any>()
    try {
        response.code = result?.optInt("code") ?: 600
        if (response.isSuccess) {
            val values = result!!.optString("values")
            if (values.contains("key was get value failed", true)) {
                response.code = 600
                response.msg = "key was get value failed"
            } else {
                val valuesText = result.optString("values")
                val valueClass: KClass<*> = Any::class
                // Because valueClass is always Any, the String and Int branches are never taken
                // and values goes through Gson, so a Gson parse error lands in the catch below as
                // code 600.
                response.data = when (valueClass) {
                    String::class -> valuesText
                    Int::class -> valuesText.toInt()
                    else -> JsonUtil.mGson.fromJson<Any>(valuesText, object : TypeToken<Any>() {}.type)
                }
                response.msg = result.optString("msg")
            }
        } else {
            response.msg = if (response.code == 600) "parseRttResponse fail: data is null" else result?.optString("msg") ?: ""
        }
    } catch (e: Exception) {
        // a parse failure is reported with code 600
        response.code = 600
        response.msg = "parseRttResponse fail: ${e.message}"
    }
    // results is set on every path, including after a caught exception, before the function
    // returns.
    results.element = response
    return json
}
