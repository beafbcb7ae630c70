/*
 * Sends the find-wear enable flag to the device and turns the reply into a ProtocolResponse. The
 * reply goes back to the caller through result.element. The function itself returns the request
 * payload that was sent, not the reply. After the send, the reply is logged and
 * RttManager.initModule() runs before any parsing.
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

suspend fun setFindWearCmdRequest(enable: Int, result: Ref.ObjectRef<ProtocolResponse<*>>): JSONObject {
    // The payload is a single "enable" entry holding the caller's int as given, with no range
    // check here.
    val rmtStr = JsonUtil.build(
        JsonUtil.build2Json(
            "enable",
            enable
        )
    )
    // The request goes out under the FIND_DEVICE app id with the SETTING_FIND_WEAR intent type.
    val dataRes = RttMsgUtil.getInstance().sendWithoutTaskId(
        MsgAppIdEnum.FIND_DEVICE,
        MsgIntentEnum.SETTING_FIND_WEAR.type,
        rmtStr
    )
    LogUtil.getInstance().logProtocolD("setFindWearCmd result: $dataRes")
    RttManager.initModule()
    val res = ProtocolResponse<Any>()
    try {
        // A null reply becomes 600. A reply with no "code" field becomes 0, because optInt falls
        // back to 0.
        res.code = dataRes?.optInt("code") ?: 600
        if (res.isSuccess) {
            // A reply can carry a success code and still hold this marker inside values. The
            // marker is matched case-insensitively and the result is downgraded to 600.
            if (dataRes!!.optString("values").contains("key was get value failed", ignoreCase = true)) {
                res.code = 600
                res.msg = "key was get value failed"
            } else {
                // Decode "values" according to the expected data type
                val values = dataRes.optString("values")
                // dataClass is fixed to Any, so values always goes through Gson. Malformed JSON
                // throws and is reported below as a 600 failure.
                val dataClass: KClass<*> = Any::class
                res.data = when (dataClass) {
                    String::class -> values
                    Int::class -> values.toInt()
                    else -> JsonUtil.mGson.fromJson(values, object : TypeToken<Any>() {}.type)
                }
                res.msg = dataRes.optString("msg")
            }
        } else {
            // Code 600 here also covers the null-reply case set above, so it gets a fixed message.
            // Any other failure code copies the reply's msg, or "" if the reply has none.
            res.msg = when (res.code) {
                600 -> "parseRttResponse fail: data is null"
                else -> dataRes?.optString("msg") ?: ""
            }
        }

    } catch (e: Exception) {
        res.code = 600
        res.msg = "parseRttResponse fail: ${e.message}"
    }
    // Set even if parsing threw, which is reported as 600.
    result.element = res
    return rmtStr
}
