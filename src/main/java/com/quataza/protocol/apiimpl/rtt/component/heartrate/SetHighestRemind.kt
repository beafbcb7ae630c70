/*
 * Stores the highest heart-rate reminder switch and limit in RTT system storage. Both fields go
 * into one JSON request sent through RttDataUtil, followed by RttManager.initModule. The reply is
 * mapped to a ProtocolResponse, with 600 for a null reply, a failure text in values or a parse
 * error, and stored in jsonCmd; the request JSON is returned.
 */
package com.quataza.protocol.apiimpl.rtt.component.heartrate

import com.quataza.protocol.api.component.fitness.RemindConfig
import com.quataza.protocol.api.interfaces.ProtocolResponse
import com.quataza.protocol.apiimpl.rtt.RttManager
import com.quataza.protocol.apiimpl.rtt.util.RttDataUtil
import com.quataza.utils.JsonUtil
import com.quataza.utils.LogUtil
import kotlin.jvm.internal.Ref
import org.json.JSONObject

suspend fun setHighestRemind(
    remindConfig: RemindConfig, jsonCmd: Ref.ObjectRef<ProtocolResponse<*>>
): JSONObject {

    // append2Json adds the limit to the enable pair, so enable true with limit 160 yields
    // heartHighestEnable=true and heartHighestLimit=160 in one request.
    val json = JsonUtil.build(
        JsonUtil.append2Json(
            JsonUtil.build2Json(key = "heartHighestEnable", value = remindConfig.enable),
            key = "heartHighestLimit", value = remindConfig.warningLimit
        )
    )

    val response = RttDataUtil.instance.setRttSystemStorage(json)
    LogUtil.getInstance().logProtocolD("setHighestRemind result: $response")
    RttManager.initModule()

    val protocolResponse = ProtocolResponse<Any>()
    try {
        protocolResponse.code = response?.optInt("code") ?: 600
        if (protocolResponse.isSuccess()) {
            if (response!!.optString("values").contains("key was get value failed", true)) {
                protocolResponse.code = 600
                protocolResponse.msg = "key was get value failed"
            } else {
                val values = response.optString("values")
                // HighestRemindTypeToken captures Any, so the parsed data is a generic structure
                // and not a RemindConfig.
                protocolResponse.data = JsonUtil.mGson.fromJson<Any>(values, HighestRemindTypeToken().type)
                protocolResponse.msg = response.optString("msg")
            }
        } else {
            protocolResponse.msg = if (protocolResponse.code == 600) {
                "parseRttResponse fail: data is null"
            } else {
                response?.optString("msg") ?: ""
            }
        }
    } catch (e: Exception) {
        // a parse failure is reported with code 600
        protocolResponse.code = 600
        protocolResponse.msg = "parseRttResponse fail: ${e.message}"
    }
    jsonCmd.element = protocolResponse

    return json
}
