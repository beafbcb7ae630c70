/*
 * Stores the handset configuration through RttDataUtil.setRttSystemStorage and converts the
 * storage reply into a ProtocolResponse placed in result.element. The reply is logged and
 * RttManager.initModule() is called before parsing, whatever the reply holds. The returned
 * JSONObject is the request built here, not the reply.
 */
package com.quataza.protocol.apiimpl.rtt.component.setting

import com.google.gson.reflect.TypeToken
import com.quataza.protocol.api.component.setting.HandSetInfo
import com.quataza.protocol.api.interfaces.ProtocolResponse
import com.quataza.protocol.apiimpl.rtt.RttManager
import com.quataza.protocol.apiimpl.rtt.util.RttDataUtil
import com.quataza.utils.JsonUtil
import com.quataza.utils.LogUtil

import kotlin.jvm.internal.Ref
import kotlin.reflect.KClass

import org.json.JSONObject

suspend fun setHandSetInfoRequest(handSetInfo: HandSetInfo, result: Ref.ObjectRef<ProtocolResponse<*>>): JSONObject {
    // The serialized handSetInfo sits under the single key "phoneConfig" of the request object.
    val params = JsonUtil.build(
        JsonUtil.build2Json(
            "phoneConfig",
            JsonUtil.toJson(handSetInfo)
        )
    )
    val dataRes = RttDataUtil.setRttSystemStorage(params)
    LogUtil.getInstance().logProtocolD("setHandSetInfo result: $dataRes")
    RttManager.initModule()
    val res = ProtocolResponse<Any>()
    try {
        // A null reply gives 600. A reply lacking "code" reads as 0 through optInt's default.
        res.code = dataRes?.optInt("code") ?: 600
        if (res.isSuccess) {
            // A successful code can still carry this marker inside values. In that case the result
            // is downgraded to 600 with the marker as its message.
            if (dataRes!!.optString("values").contains("key was get value failed", ignoreCase = true)) {
                res.code = 600
                res.msg = "key was get value failed"
            } else {
                // Decode "values" according to the expected data type
                val values = dataRes.optString("values")
                // Fixed to Any, so values is always parsed by Gson. Malformed JSON throws and is
                // reported below as a 600 failure.
                val dataClass: KClass<*> = Any::class
                res.data = when (dataClass) {
                    String::class -> values
                    Int::class -> values.toInt()
                    else -> JsonUtil.mGson.fromJson(values, object : TypeToken<Any>() {}.type)
                }
                res.msg = dataRes.optString("msg")
            }
        } else {
            // 600 also stands for a null reply, so it gets a fixed message. Other codes take the
            // reply's msg, or "" when the reply has none.
            res.msg = when (res.code) {
                600 -> "parseRttResponse fail: data is null"
                else -> dataRes?.optString("msg") ?: ""
            }
        }
    } catch (e: Exception) {
        res.code = 600
        res.msg = "parseRttResponse fail: ${e.message}"
    }
    // Set even after an exception, which is reported with code 600.
    result.element = res
    return params
}
