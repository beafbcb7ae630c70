/*
 * Saves a hand-washing reminder to device system storage and turns the reply into a
 * ProtocolResponse. The reminder is serialized to JSON under the key handWashing and sent through
 * RttDataUtil. The parsed result reaches the caller through the response holder, and the function
 * returns the packet it sent.
 */
package com.quataza.protocol.apiimpl.rtt.component.alarm

import com.quataza.protocol.api.component.alarm.HandWashing
import com.quataza.protocol.api.interfaces.ProtocolResponse
import com.quataza.protocol.apiimpl.rtt.RttManager
import com.quataza.protocol.apiimpl.rtt.util.RttDataUtil
import com.quataza.utils.JsonUtil
import com.quataza.utils.LogUtil
import kotlin.jvm.internal.Ref
import kotlin.reflect.KClass
import org.json.JSONObject

internal suspend fun setHandWashingReminder(
    handWashingReminder: HandWashing,
    response: Ref.ObjectRef<ProtocolResponse<*>>
): JSONObject {
    val thePacket = JsonUtil.build(JsonUtil.build2Json("handWashing", JsonUtil.toJson(handWashingReminder)))

    val ret = RttDataUtil.setRttSystemStorage(thePacket)

    LogUtil.instance.logProtocolD("setHandWashingReminder result: ${ret}")

    RttManager.noticeDisconnected()

    val parsed = ProtocolResponse<Any>()
    try {
        // A null reply from storage becomes code 600, which the failure branch then reports as
        // data is null.
        parsed.code = ret?.optInt("code") ?: 600
        if (parsed.isSuccess()) {
            // A success code alone is not enough: if values contains this phrase, in any letter
            // case, the result becomes failure 600.
            if (ret!!.optString("values").contains("key was get value failed", true)) {
                parsed.code = 600
                parsed.msg = "key was get value failed"
            } else {
                val values = ret.optString("values")
                // Decode "values" according to the expected result type
                val kClass: KClass<*> = Any::class
                // kClass is fixed to Any::class, so values is always decoded by Gson rather than
                // returned as raw text or as an Int.
                parsed.data = when (kClass) {
                    String::class -> values
                    Int::class -> values.toInt()
                    else -> JsonUtil.mGson.fromJson<Any>(values, HandWashingTypeToken().type)
                }
                parsed.msg = ret.optString("msg")
            }
        } else {
            parsed.msg = if (parsed.code == 600) {
                "parseRttResponse fail: data is null"
            } else {
                ret?.optString("msg") ?: ""
            }
        }
    } catch (e: Exception) {
        // Any parse error, such as malformed JSON in values, also ends as code 600 carrying the
        // exception message.
        parsed.code = 600
        parsed.msg = "parseRttResponse fail: ${e.message}"
    }
    response.element = parsed

    return thePacket
}
