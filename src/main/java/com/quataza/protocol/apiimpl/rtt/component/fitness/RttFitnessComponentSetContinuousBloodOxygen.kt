/*
 * Writes the bloodOxygenAutoRate value to device system storage over RTT and turns the reply into
 * a ProtocolResponse. The request JSON is built first and sent through
 * RttDataUtil.setRttSystemStorage, then the reply's code, msg and values fields fill the response.
 * The caller gets that response through rsp and the sent parameters as the return value.
 */
package com.quataza.protocol.apiimpl.rtt.component.fitness

import com.google.gson.reflect.TypeToken
import com.quataza.protocol.api.interfaces.ProtocolResponse
import com.quataza.protocol.apiimpl.rtt.RttManager
import com.quataza.protocol.apiimpl.rtt.util.RttDataUtil
import com.quataza.utils.JsonUtil
import com.quataza.utils.LogUtil
import kotlin.jvm.internal.Ref
import kotlin.reflect.KClass
import org.json.JSONObject

internal suspend fun RttFitnessComponent.setContinuousBloodOxygen(
    per10minOn: Int,
    rsp: Ref.ObjectRef<ProtocolResponse<*>>
): JSONObject {
    // per10minOn is passed through unchanged as the value paired with the bloodOxygenAutoRate key.
    val path = JsonUtil.build2Json("bloodOxygenAutoRate", per10minOn)
    val params = JsonUtil.build(path)

    val result = RttDataUtil.setRttSystemStorage(params)
    LogUtil.getInstance().logProtocolD("setContinuousBloodOxygen result: $result")
    // 解析结果，构造ProtocolResponse
    RttManager.getRspEx()
    val response = ProtocolResponse<Any>()
    try {
        // A null reply maps to code 600, so the else branch below reports "data is null" whenever
        // isSuccess rejects that code.
        response.code = result?.optInt("code") ?: 600
        if (response.isSuccess()) {
            val values = result!!.optString("values")
            // A success code can still carry this text in values, so it is matched without regard
            // to case and turned into a 600 failure.
            if (values.contains("key was get value failed", true)) {
                response.code = 600
                response.msg = "key was get value failed"
            } else {
                val dataClass: KClass<*> = Any::class
                response.data = when (dataClass) {
                    String::class -> values
                    Int::class -> values.toInt()
                    else -> JsonUtil.mGson.fromJson<Any>(values, object : TypeToken<Any>() {}.type)
                }
                response.msg = result.optString("msg")
            }
        } else {
            response.msg = if (response.code == 600) {
                "parseRttResponse fail: data is null"
            } else {
                result?.optString("msg") ?: ""
            }
        }
    } catch (e: Exception) {
        // a malformed reply is reported as a failure
        LogUtil.getInstance().logProtocolD("setContinuousBloodOxygen parse error: ${e.message}")
        response.code = 600
        response.msg = "parseRttResponse fail: ${e.message}"
    }
    rsp.element = response
    return params
}
