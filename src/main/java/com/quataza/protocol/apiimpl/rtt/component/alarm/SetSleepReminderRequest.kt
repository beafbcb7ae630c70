/*
 * Builds a JSON payload holding the serialized sleep reminder under "sleepReminder" and writes it
 * to RTT system storage. It then turns the storage reply into a ProtocolResponse, hands that to
 * the caller through outCmd, and returns the payload that was sent.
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
import org.json.JSONObject

internal suspend fun setSleepReminderRequest(
    value: SleepReminder,  outCmd: Ref.ObjectRef<ProtocolResponse<*>>
): JSONObject {

    val paramsJson = JsonUtil.build(
        JsonUtil.build2Json(
            "sleepReminder", JsonUtil.toJson(value)
        )
    )

    val result = RttDataUtil.setRttSystemStorage(paramsJson)
    LogUtil.getInstance().logProtocolD("setSleepReminder result: $result")

    RttManager.noticeDisconnected()
    val response = ProtocolResponse<Any>()
    try {

        // A null reply falls back to code 600, which the failure branch below reports as null
        // data.
        response.code = result?.optInt("code") ?: 600

        if (response.isSuccess()) {
            val values = result!!.optString("values")

            // A reply with a success code can still carry this failure text in values, so it is
            // downgraded to code 600.
            if(values.contains(other = "key was get value failed", ignoreCase = true)) {
                response.code = 600
                response.msg = "key was get value failed"
            } else {
                // Gson parses values into an untyped value, so data holds whatever structure the
                // device returned.
                response.data =
                    JsonUtil.mGson.fromJson<Any>(result.optString("values"), object : TypeToken<Any>() {}.type)
                response.msg = result.optString("msg")
            }
        } else {
            response.msg =
                if (response.code == 600) "parseRttResponse fail: data is null" else result?.optString(
                    "msg"
                ) ?: ""
        }
    } catch (e: Exception) {
        // Any exception while parsing also ends as code 600, with the exception message appended.
        response.code = 600
        response.msg = "parseRttResponse fail: ${e.message}"
    }

    // The parsed outcome reaches the caller only through outCmd.
    outCmd.element = response

    return paramsJson
}
