/*
 * Reports a camera control status to the CAMERA app and wraps the reply in a ProtocolResponse.
 * setCameraStatus sends {"result": status} through sendWithoutTaskId rather than
 * sendMsgWithResult. It logs the reply and calls RttManager.resetState. It then parses code, msg
 * and values before handing the response to the caller via callback.element, and it returns the
 * request params.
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

suspend fun setCameraStatus(status : Int, callback: Ref.ObjectRef<ProtocolResponse<*>>): JSONObject? {
    // The status goes out under the key result, not status.
    val reqParams = JsonUtil.build(JsonUtil.build2Json("result", status))
    val rttResponseObj = RttMsgUtil.getInstance()
        .sendWithoutTaskId(
            MsgAppIdEnum.CAMERA,
            MsgIntentEnum.SETTING_CAMERA_CONTROL.type,
            reqParams
        )
    LogUtil.getInstance().logProtocolD("setCameraStatus result: $rttResponseObj")
    // The reply hook runs before parsing, whatever the reply holds.
    RttManager.resetState()

    val protocolResponse: ProtocolResponse<Any?> = ProtocolResponse<Any?>()
    try {
        // A null reply becomes 600, and a reply lacking code yields 0 from optInt, which isSuccess
        // then judges.
        protocolResponse.code = rttResponseObj?.optInt("code") ?: 600
        if (protocolResponse.isSuccess()) {
            val valuesStr = rttResponseObj!!.optString("values")
            // The case-insensitive match downgrades an otherwise successful reply to 600 with a
            // fixed message.
            if (valuesStr.contains("key was get value failed", true)) {
                protocolResponse.code = 600
                protocolResponse.msg = "key was get value failed"
            } else {
                val values = rttResponseObj.optString("values")
                // dataType is fixed to Any, so values always goes through Gson as generic JSON; a
                // text that is not valid JSON throws and ends as code 600 below.
                val dataType: KClass<*> = Any::class
                var data: Any? = null
                // Strings are kept as they are, Ints are parsed, any other type goes through Gson
                data = if (dataType == String::class) {
                    values
                } else if (dataType == Int::class) {
                    values.toInt()
                } else {
                    JsonUtil.mGson.fromJson(values, object : TypeToken<Any>() {}.type)
                }
                protocolResponse.data = data
                protocolResponse.msg = rttResponseObj.optString("msg")
            }
        } else {
            // Code 600 means no reply arrived; other failure codes pass the reply's own msg
            // through.
            protocolResponse.msg = if (600 == protocolResponse.code) "parseRttResponse fail: data is null" else rttResponseObj?.optString("msg") ?: ""
        }
    } catch (ex: Exception) {
        protocolResponse.code = 600
        protocolResponse.msg = "parseRttResponse fail: ${ex.message}"
    }

    // callback gets the response even if parsing threw, then with code 600.
    callback.element = protocolResponse
    return reqParams
}
