/*
 * Sends a find-device request for the wear state and logs the reply. It parses the "enable" field
 * of the reply's values into an Int response in the caller's ref. Unlike the device-info parser,
 * this parseRttResponse turns any exception into code 600 with the exception message.
 */
package com.quataza.protocol.apiimpl.rtt.component.setting

import com.quataza.protocol.api.interfaces.ProtocolResponse
import com.quataza.protocol.apiimpl.rtt.RttManager
import com.quataza.protocol.apiimpl.rtt.util.MsgAppIdEnum
import com.quataza.protocol.apiimpl.rtt.util.MsgIntentEnum
import com.quataza.protocol.apiimpl.rtt.util.RttMsgUtil
import com.quataza.utils.JsonUtil
import com.quataza.utils.LogUtil

import java.lang.reflect.Type

import kotlin.jvm.internal.Ref

import org.json.JSONObject

internal suspend fun RttSettingComponent.getFindWearState(response: Ref.ObjectRef<ProtocolResponse<Int>>): JSONObject {
    // The request is sent with an empty params object, and that same object is returned to the
    // caller.
    val params = JSONObject()
    val result = RttMsgUtil.instance.sendMsgWithResult(
        MsgAppIdEnum.FIND_DEVICE, MsgIntentEnum.SETTING_FIND_WEAR_STATE.type, params,
    )
    LogUtil.instance.logProtocolD("getFindWearState result: $result")
    RttManager.noticeDisconnected()
    // T is inferred as Int from the ref's type, so fromValueString takes the toInt branch. For
    // example, values {"enable":1} gives optString "1" and data 1.
    response.element = parseRttResponse(result, arrayOf("enable")) { WearStateIntTypeAlt().type }
    return params
}

/**
 * Converts a raw value string to the requested type, falling back to Gson for other types.
 */
private inline fun <reified T> fromValueString(value: String, typeOf: () -> Type): T =
    when (T::class) {
        String::class -> value as T
        // Non-numeric enable text throws, and parseRttResponse reports it as code 600.
        Int::class -> value.toInt() as T
        else -> JsonUtil.mGson.fromJson(value, typeOf())
    }

private inline fun <reified T> parseRttResponse(
    data: JSONObject?,
    key: Array<String>,
    typeOf: () -> Type
): ProtocolResponse<T> {
    val response = ProtocolResponse<T>()
    try {
        response.code = data?.optInt("code") ?: 600
        if (response.isSuccess) {
            // The failure marker can appear anywhere in the values text.
            if (data!!.optString("values").contains("key was get value failed", true)) {
                response.code = 600
                response.msg = "key was get value failed"
            } else {
                response.data = data.optJSONObject("values")?.let { fromValueString<T>(it.optString(key[0]), typeOf) }
                response.msg = data.optString("msg")
            }
        } else {
            response.msg =
                if (response.code == 600) "parseRttResponse fail: data is null" else data?.optString("msg") ?: ""
        }
    } catch (e: Exception) {
        // This catches the toInt failure and the thrown null-assertion alike.
        response.code = 600
        response.msg = "parseRttResponse fail: ${e.message}"
    }
    return response
}
