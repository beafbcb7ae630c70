/*
 * Reads the "sleepReminder" entry from device storage and parses it into a SleepReminder inside a
 * ProtocolResponse set on the holder. Unlike the sync functions, "values" is read as a JSON
 * object, and the entry is looked up inside it by key. The requested keys are returned as a list.
 */
package com.quataza.protocol.apiimpl.rtt.component.alarm

import com.google.gson.reflect.TypeToken
import com.quataza.protocol.api.component.alarm.SleepReminder
import com.quataza.protocol.api.interfaces.ProtocolResponse
import com.quataza.protocol.apiimpl.rtt.RttManager
import com.quataza.protocol.apiimpl.rtt.util.RttDataUtil
import com.quataza.utils.JsonUtil
import com.quataza.utils.LogUtil
import kotlin.jvm.internal.Ref
import org.json.JSONArray

/**
 * 获取睡眠提醒。
 * 兼容 String/Int 以及其它类型字段（按类型转化），构建响应后写入 holder。
 */
internal suspend fun fetchSleepReminder(
    holder: Ref.ObjectRef<ProtocolResponse<SleepReminder>>
): MutableList<String> {
    // Keys are sent as a JSON array; keyArray[0] later picks the entry out of the reply's "values"
    // object.
    val keyArray = arrayOf("sleepReminder")
    val keyJson = JSONArray()
    for (key in keyArray) {
        keyJson.put(key)
    }
    val result = RttDataUtil.getRttSystemStorage(keyJson)
    LogUtil.getInstance().logProtocolD("getSleepReminder result: $result")
    RttManager.initModule()

    // The anonymous subclass captures SleepReminder, so its rawType is SleepReminder and the else
    // branch below runs.
    val rawToken = object : TypeToken<SleepReminder>() {}

    val responseData = ProtocolResponse<SleepReminder>()

    try {
        responseData.code = result?.optInt("code") ?: 600
        if (responseData.isSuccess()) {
            val values = result!!.optString("values")
            if (values.contains("key was get value failed", ignoreCase = true)) {
                responseData.code = 600
                responseData.msg = "key was get value failed"
            } else {
                // optJSONObject gives null when "values" is absent or not an object, which leaves
                // data null while the code stays successful.
                val valuesObj = result.optJSONObject("values")
                responseData.data = when (rawToken.rawType) {
                    String::class.java -> valuesObj?.optString(keyArray[0]) as SleepReminder?
                    Int::class.java -> valuesObj?.optString(keyArray[0])?.toInt() as SleepReminder?
                    else -> valuesObj?.optString(keyArray[0])
                        ?.let { JsonUtil.mGson.fromJson(it, rawToken.type) }
                }
                responseData.msg = result.optString("msg")
            }
        } else {
            responseData.msg =
                if (responseData.code == 600) "parseRttResponse fail: data is null"
                else result?.optString("msg") ?: ""
        }
    } catch (e: Exception) {
        responseData.code = 600
        responseData.msg = "parseRttResponse fail: ${e.message}"
    }
    // Exceptions are reported as failure 600; the holder always gets the code and msg set so far.
    holder.element = responseData
    return keyArray.toMutableList()
}
