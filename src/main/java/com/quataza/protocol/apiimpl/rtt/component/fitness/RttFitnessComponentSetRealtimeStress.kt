/*
 * Sends an enable flag as a JSON header in an RTT message to the stress app with the
 * realtime-stress intent, then waits for the reply. The reply becomes a ProtocolResponse<Int>
 * handed out through resultRef, while the sent header is the return value.
 */
package com.quataza.protocol.apiimpl.rtt.component.fitness

import com.quataza.protocol.api.interfaces.ProtocolResponse
import com.quataza.protocol.apiimpl.rtt.RttManager
import com.quataza.protocol.apiimpl.rtt.util.MsgAppIdEnum
import com.quataza.protocol.apiimpl.rtt.util.MsgIntentEnum
import com.quataza.protocol.apiimpl.rtt.util.RttMsgUtil
import com.quataza.utils.JsonUtil
import com.quataza.utils.LogUtil
import kotlin.jvm.internal.Ref
import org.json.JSONObject

internal suspend fun setRealtimeStressRequest(
    enable: Int,
    resultRef: Ref.ObjectRef<ProtocolResponse<Int>>
): JSONObject? {
    val enableJson = JsonUtil.build2Json("enable", enable)
    val headerJson = JsonUtil.build(enableJson)
    val result = RttMsgUtil.getInstance().sendMsgWithResult(
        MsgAppIdEnum.STRESS,
        MsgIntentEnum.FITNESS_REALTIME_STRESS.type,
        headerJson
    )
    LogUtil.getInstance().logProtocolD("setRealtimeStress result: $result")
    RttManager.initModule()
    val response = ProtocolResponse<Int>()
    try {
        // A null reply defaults to code 600, which the else branch reports as missing data.
        response.code = result?.optInt("code") ?: 600
        if (response.isSuccess) {
            // Even on a success code, the values text is searched case-insensitively for this
            // failure phrase, and a match overrides the code to 600.
            if (result!!.optString("values").contains("key was get value failed", true)) {
                response.code = 600
                response.msg = "key was get value failed"
            } else {
                // Data is the state field inside the values object; if there is no such object, it
                // stays null.
                response.data = result.optJSONObject("values")?.let {
                    // A non-numeric state throws and is caught below, which turns the reply into
                    // a 600 failure.
                    it.optString("state").toInt()
                }
                response.msg = result.optString("msg")
            }
        } else {
            response.msg = if (response.code == 600) {
                "parseRttResponse fail: data is null"
            } else {
                result?.optString("msg") ?: ""
            }
        }
    } catch (e: Exception) {
        // a malformed reply becomes code 600
        response.code = 600
        response.msg = "parseRttResponse fail: ${e.message}"
    }
    resultRef.element = response
    return headerJson
}
