/*
 * Writes the Bluetooth enable flag to system storage as {"btEnable": enable} and parses the
 * storage reply into a ProtocolResponse<Any?> held by the caller's reference. The function returns
 * the payload that was sent. Parsing follows the same code-600 rules as the factory reset, but
 * here the whole "values" string is decoded as an untyped value.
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

internal suspend fun setBluetoothEnableState(
    enable: Int,
    result: Ref.ObjectRef<ProtocolResponse<Any?>>
): JSONObject {
    val sendData = JsonUtil.build(JsonUtil.build2Json("btEnable", enable))
    val dataJson = RttDataUtil.setRttSystemStorage(sendData)
    LogUtil.instance.logProtocolD("setBluetoothEnableState result: $dataJson")
    RttManager.instance

    // Parse the reply; the whole "values" string is the data
    val response = ProtocolResponse<Any?>()
    try {
        // A null storage reply becomes code 600, and a missing "code" key reads as 0.
        response.code = dataJson?.optInt("code") ?: 600
        if (response.isSuccess()) {
            // Matching is case-insensitive and looks anywhere in the raw "values" text.
            if (dataJson!!.optString("values").contains("key was get value failed", true)) {
                response.code = 600
                response.msg = "key was get value failed"
            } else {
                val value = dataJson.optString("values")
                val type: KClass<*> = Any::class
                // The type is fixed to Any, so the Gson branch always runs and data is whatever
                // Gson builds for an untyped target. An exception thrown there ends as code 600.
                response.data = when (type) {
                    String::class -> value
                    Int::class -> value.toInt()
                    else -> JsonUtil.mGson.fromJson<Any>(value, object : TypeToken<Any>() {}.type)
                }
                response.msg = dataJson.optString("msg")
            }
        } else {
            // A code of 600 with no reply gets the fixed "data is null" text, while any other
            // failing code passes on the reply's msg.
            response.msg = if (response.code == 600) "parseRttResponse fail: data is null" else dataJson?.optString("msg") ?: ""
        }
    } catch (e: Exception) {
        response.code = 600
        response.msg = "parseRttResponse fail: ${e.message}"
    }

    // Assigned after the try, so a parse exception still leaves a response, with code 600.
    result.element = response
    // The returned value is the request payload, not the storage reply.
    return sendData
}
