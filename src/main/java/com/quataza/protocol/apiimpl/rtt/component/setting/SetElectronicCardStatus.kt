/*
 * Sends the electronic card state as a SETTING message with the
 * SETTING_ACTIVATE_ELECTRONIC_REQUEST intent, without a task id, and builds a ProtocolResponse
 * from the reply. The status is packed under the key state. After the reply is logged,
 * RttManager.initModule runs before any parsing. The parsed response goes out through
 * response.element, and the request params are returned.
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

suspend fun setElectronicCardStatus(status: Int,
                                    response: Ref.ObjectRef<ProtocolResponse<*>>): JSONObject? {
    val data = JsonUtil.build2Json("state", status)
    val params = JsonUtil.build(data)
    val result =
        RttMsgUtil.getInstance().sendWithoutTaskId(
            MsgAppIdEnum.SETTING,
            MsgIntentEnum.SETTING_ACTIVATE_ELECTRONIC_REQUEST.type, params
        )
    LogUtil.getInstance().logProtocolD(
        "setElectronicCardStatus result: $result"
    )
    RttManager.initModule()
    val parsed = ProtocolResponse<Any>()
    try {
        parsed.code = result?.optInt("code") ?: 600
        if (parsed.isSuccess()) {
            if (result!!.optString("values").contains("key was get value failed", true)) {
                parsed.code = 600
                parsed.msg = "key was get value failed"
            } else {
                val values = result.optString("values")
                // Decode "values" according to the expected data type
                val kClass: KClass<*> = Any::class
                // Gson parses values with a TypeToken of Any, so data holds an untyped object that
                // callers must cast themselves.
                parsed.data = when (kClass) {
                    String::class -> values
                    Int::class -> values.toInt()
                    else -> JsonUtil.mGson.fromJson<Any>(values, object : TypeToken<Any>() {}.type)
                }
                parsed.msg = result.optString("msg")
            }
        } else {
            // Any 600, including one set because the reply was null, gets this fixed text; other
            // failure codes keep the reply's own msg.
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
    // Assigned on every path, including after a caught exception.
    response.element = parsed
    return params
}
