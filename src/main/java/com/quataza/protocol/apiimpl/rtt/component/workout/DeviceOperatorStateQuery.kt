/*
 * Sends a SPORT_STATE_CHANGE_QUERY message through RttMsgUtil and turns the JSON reply into a
 * ProtocolResponse<DeviceOperator>, which the caller gets through responseRef.element rather than
 * through a return value. A null reply becomes code 600. A successful reply whose values text
 * reports a failed key lookup is also downgraded to 600. Otherwise values is parsed with Gson
 * through DeviceOperatorTypeToken, and any exception while doing so also ends as 600.
 */
package com.quataza.protocol.apiimpl.rtt.component.workout

import com.quataza.protocol.api.component.workout.DeviceOperator
import com.quataza.protocol.api.interfaces.ProtocolResponse
import com.quataza.protocol.apiimpl.rtt.RttManager
import com.quataza.protocol.apiimpl.rtt.util.MsgAppIdEnum
import com.quataza.protocol.apiimpl.rtt.util.MsgIntentEnum
import com.quataza.protocol.apiimpl.rtt.util.RttMsgUtil
import com.quataza.utils.JsonUtil
import com.quataza.utils.LogUtil

import kotlin.jvm.internal.Ref

import org.json.JSONObject

/**
 * The empty JSONObject from apply is sent as the request body via this and is also the function's
 * return value; the parsed result is only in responseRef.
 */
internal suspend fun queryDeviceOperatorState(responseRef: Ref.ObjectRef<ProtocolResponse<DeviceOperator>>) = JSONObject().apply {
    val data = RttMsgUtil.instance.sendMsgWithResult(MsgAppIdEnum.SPORT, MsgIntentEnum.SPORT_STATE_CHANGE_QUERY.type, this)
    LogUtil.instance.logProtocolD("getDeviceOperatorState result: $data")
    // the manager instance is fetched only, its value is not used here
    RttManager.instance
    val response = ProtocolResponse<DeviceOperator>()
    try {
        // org.json optInt yields 0 for a missing code field, so only a null reply maps to 600
        // here.
        response.code = data?.optInt("code") ?: 600
        if (response.isSuccess()) {
            val values = data!!.optString("values")
            // The match ignores case, so values such as "Key Was Get Value Failed" also become a
            // 600 failure.
            if (values.contains("key was get value failed", true)) {
                response.code = 600
                response.msg = "key was get value failed"
            } else {
                val valuesJson = data.optString("values")
                // generic payload conversion, resolved for the DeviceOperator type
                response.data = when (DeviceOperator::class) {
                    String::class -> valuesJson as DeviceOperator
                    Int::class -> valuesJson.toInt() as DeviceOperator
                    else -> JsonUtil.mGson.fromJson<DeviceOperator>(valuesJson, DeviceOperatorTypeToken().type)
                }
                response.msg = data.optString("msg")
            }
        } else {
            // A 600 code at this point gets a fixed message; any other failing code takes msg from
            // the reply, or an empty string.
            response.msg = if (response.code == 600) {
                "parseRttResponse fail: data is null"
            } else {
                data?.optString("msg") ?: ""
            }
        }
    } catch (e: Exception) {
        // parse errors mark the response as failed
        response.code = 600
        response.msg = "parseRttResponse fail: ${e.message}"
    }
    // Assigned last, so responseRef receives the finished response even when it was built in the
    // catch block.
    responseRef.element = response
}
