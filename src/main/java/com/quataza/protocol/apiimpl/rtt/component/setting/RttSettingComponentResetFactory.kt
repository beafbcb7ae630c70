/*
 * Sends a factory-reset request with an empty JSON body on the SETTING message channel and waits
 * for the reply. It then turns that reply into a ProtocolResponse<Int?> and writes it into the
 * caller's reference, while returning the request object, not the reply. Code 600 marks every
 * failure built here: no reply, a "key was get value failed" values string, or an exception while
 * parsing.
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

internal suspend fun resetFactory(result: Ref.ObjectRef<ProtocolResponse<Int?>>): JSONObject {
    val resetReq = JSONObject()
    val msg = RttMsgUtil.instance.sendMsgWithResult(
        MsgAppIdEnum.SETTING,
        MsgIntentEnum.SETTING_RESET_FACTORY.type,
        resetReq
    )
    LogUtil.instance.logProtocolD("resetFactory result: $msg")
    RttManager.instance

    // Parse the reply; the value is read from "values" under the "state" key
    val key = arrayOf("state")
    val response = ProtocolResponse<Int?>()
    try {
        // A null reply gets code 600. A reply with no "code" key reads as 0, because optInt
        // defaults to 0.
        response.code = msg?.optInt("code") ?: 600
        if (response.isSuccess()) {
            // This is a case-insensitive substring test on the raw "values" text, so the error
            // phrase is caught anywhere in it.
            if (msg!!.optString("values").contains("key was get value failed", true)) {
                response.code = 600
                response.msg = "key was get value failed"
            } else {
                // If "values" is not a JSON object, data stays null. A missing "state" key gives
                // an empty string, which also fails toInt, so {"values":{"state":"1"}} yields 1
                // but {"values":{}} yields code 600.
                response.data = msg.optJSONObject("values")?.let {
                    val value = it.optString(key[0])
                    val type: KClass<*> = Int::class
                    when (type) {
                        String::class -> value as Int
                        // type is fixed to Int, so this branch is the one taken. A non-numeric
                        // "state" makes toInt throw, which is reported as code 600.
                        Int::class -> value.toInt()
                        else -> JsonUtil.mGson.fromJson<Int>(value, object : TypeToken<Int>() {}.type)
                    }
                }
                response.msg = msg.optString("msg")
            }
        } else {
            // When the code is not 600, the reply's own msg is passed on.
            response.msg = if (response.code == 600) "parseRttResponse fail: data is null" else msg?.optString("msg") ?: ""
        }
    } catch (e: Exception) {
        response.code = 600
        response.msg = "parseRttResponse fail: ${e.message}"
    }

    // This is set after the try, so the caller always receives a response, even on failure.
    result.element = response
    return resetReq
}
