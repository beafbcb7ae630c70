/*
 * Writes a list of alarms to device storage and turns the storage reply into a ProtocolResponse
 * that is delivered through the holder. Alarm names are encoded only while the request JSON is
 * built. The function returns that request JSON, not the reply.
 */
package com.quataza.protocol.apiimpl.rtt.component.alarm

import com.quataza.protocol.api.component.alarm.Alarm
import com.quataza.protocol.api.interfaces.ProtocolResponse
import com.quataza.protocol.apiimpl.rtt.RttManager
import com.quataza.protocol.apiimpl.rtt.util.RttDataUtil
import com.quataza.utils.JsonUtil
import com.quataza.utils.LogUtil
import java.net.URLEncoder
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

internal suspend fun syncAlarmList(
    alarms: List<Alarm>,
    holder: Ref.ObjectRef<ProtocolResponse<*>>
): JSONObject {

    // 对每个 alarm 的 name 进行 UTF-8 URL 编码
    val originalNames = alarms.map { it.name }
    for (alarm in alarms) {
        // Names are encoded in place and restored once the payload is built; "Wake
        // up" becomes "Wake+up".
        alarm.name = withContext(Dispatchers.IO) {
            URLEncoder.encode(alarm.name, "UTF-8")
        }
    }

    val json = JsonUtil.build(JsonUtil.build2Json("alarms", JsonUtil.toJson(alarms)))
    // Restores each name by index, so the caller's Alarm objects keep their plain names after
    // serialization.
    alarms.forEachIndexed { index, alarm -> alarm.name = originalNames[index] }
    val result = RttDataUtil.setRttSystemStorage(json)
    LogUtil.getInstance().logProtocolD("setAlarmList result: $result")
    // Runs after the write whatever its result was.
    RttManager.initModule()

    val rawToken = AlarmListTypeToken()

    val responseData = ProtocolResponse<Any>()

    try {
        // A null reply gives 600; a reply with no "code" field gives 0 from optInt.
        responseData.code = result?.optInt("code") ?: 600

        if (responseData.isSuccess()) {

            val values = result!!.optString("values")
            // A success code can still carry this failure text in "values"; such a reply is
            // downgraded to 600.
            if (values.contains("key was get value failed", ignoreCase = true)) {
                responseData.code = 600
                responseData.msg = "key was get value failed"
            } else {

                // AlarmListTypeToken captures Any, so its rawType is Object and the else branch
                // runs: Gson parses "values" into a generic value.
                responseData.data = when (rawToken.rawType) {
                    String::class.java -> result.optString("values")
                    Int::class.java -> result.optString("values")?.toInt()
                    else -> result.optString("values")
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
    // The holder is always set; a parse exception is reported as failure 600.
    holder.element = responseData
    return json
}
