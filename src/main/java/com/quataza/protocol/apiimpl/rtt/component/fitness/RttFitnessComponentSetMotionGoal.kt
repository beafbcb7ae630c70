/*
 * Stores a MotionGoal on the device as JSON under the activityGoal key over RTT and maps the reply
 * to a ProtocolResponse. The goal is serialized with JsonUtil.toJson, wrapped into request
 * parameters and sent by RttDataUtil.setRttSystemStorage. The reply's code, msg and values then
 * fill the response handed back through rsp.
 */
package com.quataza.protocol.apiimpl.rtt.component.fitness

import com.google.gson.reflect.TypeToken
import com.quataza.protocol.api.component.fitness.MotionGoal
import com.quataza.protocol.api.interfaces.ProtocolResponse
import com.quataza.protocol.apiimpl.rtt.RttManager
import com.quataza.protocol.apiimpl.rtt.util.RttDataUtil
import com.quataza.utils.JsonUtil
import com.quataza.utils.LogUtil
import kotlin.jvm.internal.Ref
import kotlin.reflect.KClass
import org.json.JSONObject

internal suspend fun RttFitnessComponent.setMotionGoal(
    goal: MotionGoal,
    rsp: Ref.ObjectRef<ProtocolResponse<*>>
): JSONObject{
    // JsonUtil.toJson(goal) supplies the value paired with activityGoal before build wraps the
    // pair into the request object.
    val params = JsonUtil.build(JsonUtil.build2Json("activityGoal",JsonUtil.toJson(goal)))
    val result = RttDataUtil.setRttSystemStorage(params)
    LogUtil.getInstance().logProtocolD("setMotionGoal result: $result")
    RttManager.getRspEx()
    val response = ProtocolResponse<Any>()
    try {
        response.code = result?.optInt("code") ?: 600
        if (response.isSuccess()) {
            val values = result!!.optString("values")
            if (values.contains("key was get value failed", true)) {
                response.code = 600
                response.msg = "key was get value failed"
            } else {
                // dataClass is fixed to Any::class, so the when takes its Gson branch and values
                // is parsed as generic JSON; a parse error lands in the catch below.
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
        // a malformed reply becomes code 600
        LogUtil.getInstance().logProtocolD("setMotionGoal parse error: ${e.message}")
        response.code = 600
        response.msg = "parseRttResponse fail: ${e.message}"
    }
    // This is assigned even when parsing threw, holding the failure code and message.
    rsp.element = response
    // The returned value is the request that was sent, not the reply.
    return params
}
