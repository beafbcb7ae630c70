/*
 * Sends a heart-rate config to the device's HEART app under the realtime heart-rate intent and
 * parses the reply into a ProtocolResponse stored in results. It returns the raw device reply,
 * which may be null. The storage-based requests return the sent payload, but this one returns the
 * reply.
 */
package com.quataza.protocol.apiimpl.rtt.component.heartrate

import com.google.gson.reflect.TypeToken
import com.quataza.protocol.api.component.heartrate.HeartRateConfig
import com.quataza.protocol.api.interfaces.ProtocolResponse
import com.quataza.protocol.apiimpl.rtt.RttManager
import com.quataza.protocol.apiimpl.rtt.util.MsgAppIdEnum
import com.quataza.protocol.apiimpl.rtt.util.MsgIntentEnum
import com.quataza.protocol.apiimpl.rtt.util.RttMsgUtil
import com.quataza.utils.JsonUtil
import com.quataza.utils.LogUtil
import kotlin.jvm.internal.Ref
import kotlin.reflect.KClass
import org.json.JSONObject

suspend fun RttHeartRateComponent.requestRealtimeHeartRateConfig(config: HeartRateConfig, results: Ref.ObjectRef<ProtocolResponse<*>>): JSONObject? {
    // The config is serialized whole with JsonUtil.toJSONObject, and no task id is attached to the
    // message.
    val result = RttMsgUtil.getInstance().sendWithoutTaskId(MsgAppIdEnum.HEART, MsgIntentEnum.HEART_RATE_REALTIME_HEART.type,
            JsonUtil.toJSONObject(config))
    LogUtil.getInstance().logProtocolD("setRealtimeHeartRateConfig result: $result")
    RttManager.noticeDisconnected()

    val response = ProtocolResponse<Any>()
    try {
        response.code = result?.optInt("code") ?: 600
        if (response.isSuccess) {
            // The non-null assertion relies on a null reply having already been given code 600,
            // which must not count as success.
            val values = result!!.optString("values")
            if (values.contains("key was get value failed", true)) {
                response.code = 600
                response.msg = "key was get value failed"
            } else {
                val valuesText = result.optString("values")
                val valueClass: KClass<*> = Any::class
                response.data = when (valueClass) {
                    String::class -> valuesText
                    Int::class -> valuesText.toInt()
                    else -> JsonUtil.mGson.fromJson<Any>(valuesText, object : TypeToken<Any>() {}.type)
                }
                response.msg = result.optString("msg")
            }
        } else {
            // Code 600 here means no reply arrived. Any other failing code passes the device's msg
            // through, or an empty string if there is none.
            response.msg = if (response.code == 600) "parseRttResponse fail: data is null" else result?.optString("msg") ?: ""
        }
    } catch (e: Exception) {
        // a parse failure is reported with code 600
        response.code = 600
        response.msg = "parseRttResponse fail: ${e.message}"
    }
    // If parsing throws, results holds code 600 with the exception message.
    results.element = response
    return result
}
