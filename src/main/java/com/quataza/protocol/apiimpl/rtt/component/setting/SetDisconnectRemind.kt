/*
 * Writes the disconnectRemind setting to RTT system storage and turns the reply into a
 * ProtocolResponse. The type argument is packed under the key disconnectRemind and sent through
 * RttDataUtil.setRttSystemStorage. The reply is then logged and RttManager.initModule is called.
 * Its code, msg and values are copied into a ProtocolResponse that is handed back through
 * response.element. The function's own return value is the request payload, not the reply, so
 * callers must read the outcome from response.
 */
package com.quataza.protocol.apiimpl.rtt.component.setting

import com.google.gson.reflect.TypeToken
import com.quataza.protocol.api.interfaces.ProtocolResponse
import com.quataza.protocol.apiimpl.rtt.RttManager
import com.quataza.protocol.apiimpl.rtt.util.RttDataUtil
import com.quataza.utils.JsonUtil
import com.quataza.utils.LogUtil
import kotlin.jvm.internal.Ref
import kotlin.reflect.KClass
import org.json.JSONObject

suspend fun setDisconnectRemind(type: Int,
                                response: Ref.ObjectRef<ProtocolResponse<*>>): JSONObject? {
    val data = JsonUtil.build2Json("disconnectRemind", type)
    val param = JsonUtil.build(data)
    val result =
        RttDataUtil.setRttSystemStorage(param)
    LogUtil.getInstance().logProtocolD(
        "setDisconnectRemind result: $result"
    )
    RttManager.initModule()
    val parsed = ProtocolResponse<Any>()
    try {
        // A null reply becomes code 600, while a reply with no code key yields 0 through
        // org.json's optInt.
        parsed.code = result?.optInt("code") ?: 600
        if (parsed.isSuccess()) {
            // This marker text, matched ignoring case, forces code 600 even when the reply's code
            // counted as success.
            if (result!!.optString("values").contains("key was get value failed", true)) {
                parsed.code = 600
                parsed.msg = "key was get value failed"
            } else {
                val values = result.optString("values")
                // Decode "values" according to the expected data type
                val kClass: KClass<*> = Any::class
                parsed.data = when (kClass) {
                    String::class -> values
                    Int::class -> values.toInt()
                    else -> JsonUtil.mGson.fromJson<Any>(values, object : TypeToken<Any>() {}.type)
                }
                parsed.msg = result.optString("msg")
            }
        } else {
            parsed.msg = if (parsed.code == 600) {
                "parseRttResponse fail: data is null"
            } else {
                result?.optString("msg") ?: ""
            }
        }
    } catch (e: Exception) {
        parsed.code = 600
        parsed.msg = "parseRttResponse fail: ${e.message}"
    }
    // Set even if parsing throws, which is reported as 600.
    response.element = parsed
    return param
}
