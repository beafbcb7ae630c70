/*
 * Pushes one WorkoutRealTimeData snapshot to the device on the sport channel, then parses the
 * reply into an untyped ProtocolResponse stored in reference.element. The raw reply, possibly
 * null, is returned, so callers read the status from reference and the JSON from the return value.
 */
package com.quataza.protocol.apiimpl.rtt.component.workout

import com.quataza.protocol.api.component.workout.WorkoutRealTimeData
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
 * 向设备发送运动实时数据。
 *
 * 发送 SPORT_SEND_LINKAGE_DATA,将解析后的响应写入 reference,返回原始结果。
 */
internal suspend fun setWorkoutRealTimeData(
    data: WorkoutRealTimeData,
    reference: Ref.ObjectRef<ProtocolResponse<*>>
): JSONObject? {
    // The data object is serialized to JSON as is and sent with sendWithoutTaskId.
    val result: JSONObject? = RttMsgUtil.getInstance().sendWithoutTaskId(
        MsgAppIdEnum.SPORT,
        MsgIntentEnum.SPORT_SEND_LINKAGE_DATA.type,
        JsonUtil.toJSONObject(data)
    )
    LogUtil.getInstance().logProtocolD("setWorkoutRealTimeData result: $result")
    RttManager.getInstance()
    val response = ProtocolResponse<Any?>()
    try {
        // A missing code reads as 0; a null reply becomes 600.
        response.code = result?.optInt("code") ?: 600
        if (response.isSuccess()) {
            // Any case of the failure phrase inside values replaces an accepted code with 600.
            if (result!!.optString("values").contains("key was get value failed", true)) {
                response.code = 600
                response.msg = "key was get value failed"
            } else {
                val values = result.optString("values")
                // 按目标类型转换 values 字段
                val kClass: KClass<*> = Any::class
                // kClass is Any::class, so values goes through Gson untyped; an object string
                // yields a map.
                response.data = when (kClass) {
                    String::class -> values
                    Int::class -> values.toInt()
                    else -> JsonUtil.mGson.fromJson<Any>(values, SetWorkoutRealTimeDataAnyToken().type)
                }
                response.msg = result.optString("msg")
            }
        } else {
            // Code 600 gets the fixed text; other rejected codes take msg from the reply, or ""
            // when it is null.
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
    // Returns the reply itself; the parsed status lives only in reference.
    return result
}
