/*
 * Sends a camera-request enable flag to the CAMERA app and reads back an integer state.
 * setCameraRequest builds {"enable": enable} and takes its reply from
 * RttMsgUtil.sendMsgWithResult. It logs the reply, calls RttManager.resetState, then parses the
 * reply into a ProtocolResponse<Int> stored in callback.element. The sent params are returned, not
 * the reply.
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

suspend fun setCameraRequest(enable : Int, callback: Ref.ObjectRef<ProtocolResponse<Int>>): JSONObject? {
    val params =
        JsonUtil.build(JsonUtil.build2Json("enable", enable))
    val rttResponseObj = RttMsgUtil.getInstance()
        .sendMsgWithResult(
            MsgAppIdEnum.CAMERA,
            MsgIntentEnum.SETTING_CAMERA_REQUEST.type,
            params
        )
    LogUtil.getInstance().logProtocolD("setCameraRequest result: $rttResponseObj")
    // The reset comes before parsing, so it runs whether the reply is null, rejected or malformed.
    RttManager.resetState()

    // Only keyWords[0] is read; it names the field inside values that holds the state.
    val keyWords = arrayOf<String>("state")
    val protocolResponse: ProtocolResponse<Int> = ProtocolResponse<Int>()
    try {
        protocolResponse.code = rttResponseObj?.optInt("code") ?: 600
        if (protocolResponse.isSuccess()) {
            val valuesStr = rttResponseObj!!.optString("values")
            if (valuesStr.contains("key was get value failed", true)) {
                protocolResponse.code = 600
                protocolResponse.msg = "key was get value failed"
            } else {
                // optJSONObject gives null when values is absent or not a JSON object, and then
                // data stays null while code and msg still come from the reply. Example: values
                // {"state":"2"} yields data 2.
                val dataObj = rttResponseObj.optJSONObject("values")
                var data: Int? = null
                if (dataObj != null) {
                    val value = dataObj.optString(keyWords[0])
                    // dataType is fixed to Int, so state is parsed with toInt. A non-numeric state
                    // throws and is reported below as code 600.
                    val dataType: KClass<*> = Int::class
                    // Strings are kept as they are, Ints are parsed, any other type goes through Gson
                    data = if (dataType == String::class) {
                        value as Int
                    } else if (dataType == Int::class) {
                        value.toInt()
                    } else {
                        JsonUtil.mGson.fromJson(value, object : TypeToken<Int>() {}.type)
                    }
                }
                protocolResponse.data = data
                protocolResponse.msg = rttResponseObj.optString("msg")
            }
        } else {
            // A code of 600 can only come from a null reply here, so it gets a fixed message;
            // other rejected codes keep the reply's msg or an empty string.
            protocolResponse.msg = if (600 == protocolResponse.code) "parseRttResponse fail: data is null" else rttResponseObj?.optString("msg") ?: ""
        }
    } catch (ex: Exception) {
        protocolResponse.code = 600
        protocolResponse.msg = "parseRttResponse fail: ${ex.message}"
    }

    // The holder is filled on every path, including after a caught exception, so the caller always
    // finds a response.
    callback.element = protocolResponse
    return params
}
