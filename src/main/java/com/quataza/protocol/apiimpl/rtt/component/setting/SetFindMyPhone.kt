/*
 * Sends the enable flag as a FIND_DEVICE message with the SETTING_FIND_PHONE intent, without a
 * task id, and folds the reply into a ProtocolResponse. The reply is logged and
 * RttManager.initModule runs before parsing. The reply's code, msg and values are then copied
 * across. A null reply, the key-was-get-value-failed marker in values, or an exception while
 * parsing ends with code 600 in response.element. Any other failing code is kept as the reply sent
 * it.
 */
package com.quataza.protocol.apiimpl.rtt.component.setting

import com.google.gson.reflect.TypeToken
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

suspend fun setFindMyPhone(enable: Int,
                           response: Ref.ObjectRef<ProtocolResponse<*>>): JSONObject? {
    val data = JsonUtil.build2Json("enable", enable)
    val params = JsonUtil.build(data)
    val result =
        RttMsgUtil.getInstance().sendWithoutTaskId(
            MsgAppIdEnum.FIND_DEVICE,
            MsgIntentEnum.SETTING_FIND_PHONE.type, params
        )
    LogUtil.getInstance().logProtocolD(
        "setFindMyPhone result: $result"
    )
    RttManager.initModule()
    val parsed = ProtocolResponse<Any>()
    try {
        // org.json's optInt gives 0 for a missing code key, so only a null reply falls back to
        // 600.
        parsed.code = result?.optInt("code") ?: 600
        if (parsed.isSuccess()) {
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
    // Assigned even when parsing throws, which is reported as 600.
    response.element = parsed
    // Returns the request params, not the reply; the outcome is only in response.element.
    return params
}
