/*
 * Sends a device operation config on the sport channel, waits for the reply and turns it into a
 * ProtocolResponse<Int> holding the reported state. The parsed response reaches the caller only
 * through reference.element, while the return value is the raw reply or null.
 */
package com.quataza.protocol.apiimpl.rtt.component.workout

import com.quataza.protocol.api.component.workout.DeviceOperatorConfig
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

/**
 * 设置设备操作状态。
 *
 * 发送 SPORT_STATE_CHANGE_SET,解析响应中的 state 字段并写入 reference,返回原始结果。
 */
internal suspend fun setDeviceOperator(
    config: DeviceOperatorConfig,
    reference: Ref.ObjectRef<ProtocolResponse<Int>>
): JSONObject? {
    // sendMsgWithResult is the waiting variant; the other functions here use sendWithoutTaskId.
    val result: JSONObject? = RttMsgUtil.getInstance().sendMsgWithResult(
        MsgAppIdEnum.SPORT,
        MsgIntentEnum.SPORT_STATE_CHANGE_SET.type,
        JsonUtil.toJSONObject(config)
    )
    LogUtil.getInstance().logProtocolD("setDeviceOperator result: $result")
    RttManager.getInstance()
    val response = ProtocolResponse<Int>()
    try {
        // optInt yields 0 when code is absent, and a null reply falls back to 600.
        response.code = result?.optInt("code") ?: 600
        if (response.isSuccess()) {
            // Matching ignores case, so "KEY WAS GET VALUE FAILED" anywhere in values turns an
            // accepted code into 600.
            if (result!!.optString("values").contains("key was get value failed", true)) {
                response.code = 600
                response.msg = "key was get value failed"
            } else {
                // data stays null when values is not a JSON object; values {"state":"2"} gives
                // data 2.
                response.data = result.optJSONObject("values")?.let {
                    val value = it.optString("state")
                    // 按目标类型转换 state 字段
                    val kClass: KClass<*> = Int::class
                    // kClass is fixed to Int::class, so the state string goes through toInt.
                    when (kClass) {
                        String::class -> value as Int
                        // Throws if state is missing or not numeric; the catch then marks the
                        // response as failed with a message.
                        Int::class -> value.toInt()
                        else -> JsonUtil.mGson.fromJson<Int>(value, SetDeviceOperatorIntToken().type)
                    }
                }
                response.msg = result.optString("msg")
            }
        } else {
            // Code 600 gets the fixed text; any other rejected code carries the device's msg, or
            // "" without a reply.
            response.msg = if (response.code == 600) {
                "parseRttResponse fail: data is null"
            } else {
                result?.optString("msg") ?: ""
            }
        }
    } catch (e: Exception) {
        // 解析失败时返回失败码并记录异常信息
        response.code = 600
        response.msg = "parseRttResponse fail: ${e.message}"
    }
    // Always assigned, even after a parse exception, so the caller always gets a response.
    reference.element = response
    // The reply is returned, not response.
    return result
}
