/*
 * Writes the low-heart-rate reminder switch and limit to the device's system storage. It parses
 * the reply into a ProtocolResponse placed in results and returns the request JSON that was sent,
 * not the reply. Callers read the outcome from results.
 */
package com.quataza.protocol.apiimpl.rtt.component.heartrate

import com.google.gson.reflect.TypeToken
import com.quataza.protocol.api.component.fitness.RemindConfig
import com.quataza.protocol.api.interfaces.ProtocolResponse
import com.quataza.protocol.apiimpl.rtt.RttManager
import com.quataza.protocol.apiimpl.rtt.util.RttDataUtil
import com.quataza.utils.JsonUtil
import com.quataza.utils.LogUtil
import kotlin.jvm.internal.Ref
import kotlin.reflect.KClass
import org.json.JSONObject

suspend fun RttHeartRateComponent.requestLowestRemind(config: RemindConfig, results: Ref.ObjectRef<ProtocolResponse<*>>): JSONObject? {
    val builder = JsonUtil.build2Json("heartLowestEnable", config.enable)
    // The stored request carries two keys: heartLowestEnable from config.enable and
    // heartLowestLimit from config.warningLimit.
    val json = JsonUtil.build(JsonUtil.append2Json(builder, "heartLowestLimit", config.warningLimit))

    val result = RttDataUtil.setRttSystemStorage(json)
    LogUtil.getInstance().logProtocolD("setLowestRemind result: $result")
    RttManager.noticeDisconnected()

    val response = ProtocolResponse<Any>()
    try {
        // A null reply becomes code 600, which the else branch below reports as missing data.
        response.code = result?.optInt("code") ?: 600
        if (response.isSuccess) {
            val values = result!!.optString("values")
            // The marker text is matched ignoring case, and it turns an otherwise successful reply
            // into code 600.
            if (values.contains("key was get value failed", true)) {
                response.code = 600
                response.msg = "key was get value failed"
            } else {
                val valuesText = result.optString("values")
                val valueClass: KClass<*> = Any::class
                // valueClass is fixed to Any, so this always takes the Gson branch and parses
                // values as generic JSON.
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
    results.element = response

    return json
}
