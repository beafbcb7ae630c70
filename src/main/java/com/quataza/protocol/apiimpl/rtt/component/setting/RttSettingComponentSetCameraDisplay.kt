/*
 * Writes a cameraDisplay value to RTT system storage and turns the storage reply into a
 * ProtocolResponse. setCameraDisplay sends a one-key JSON request through
 * RttDataUtil.setRttSystemStorage, logs the raw reply and calls RttManager.resetState. It then
 * parses the reply's code, msg and values into the response it places in callback.element. The
 * caller reads the result from that holder; the return value is only the request that was sent.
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

suspend fun setCameraDisplay(cameraDisplay : Int, callback: Ref.ObjectRef<ProtocolResponse<*>>): JSONObject? {
    val reqParams = JsonUtil.build(JsonUtil.build2Json("cameraDisplay", cameraDisplay))
    val rttResponseObj = RttDataUtil.setRttSystemStorage(reqParams)
    LogUtil.getInstance().logProtocolD("setCameraDisplay result: $rttResponseObj")
    // The reply hook runs before parsing, even when the reply is missing or malformed.
    RttManager.resetState()

    val protocolResponse: ProtocolResponse<Any?> = ProtocolResponse<Any?>()
    try {
        // A null reply gives 600, while a reply with no code key gives 0 through optInt, and
        // isSuccess then judges that value.
        protocolResponse.code = rttResponseObj?.optInt("code") ?: 600
        if (protocolResponse.isSuccess()) {
            val valuesStr = rttResponseObj!!.optString("values")
            // The match ignores case, so values text such as "KEY WAS GET VALUE FAILED" also turns
            // an accepted reply into code 600.
            if (valuesStr.contains("key was get value failed", true)) {
                protocolResponse.code = 600
                protocolResponse.msg = "key was get value failed"
            } else {
                val values = rttResponseObj.optString("values")
                // With dataType fixed to Any, the Gson branch is the one taken, so values is
                // parsed as generic JSON rather than kept as text.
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
            // Code 600 here means the reply was null; any other rejected code keeps the reply's
            // msg, or an empty string if it has none.
            protocolResponse.msg = if (600 == protocolResponse.code) "parseRttResponse fail: data is null" else rttResponseObj?.optString("msg") ?: ""
        }
    } catch (ex: Exception) {
        protocolResponse.code = 600
        protocolResponse.msg = "parseRttResponse fail: ${ex.message}"
    }

    // If parsing throws, callback still gets a response, with code 600.
    callback.element = protocolResponse
    return reqParams
}
