/*
 * Writes a HeartSportWarn setting to RTT system storage and reports the outcome. The whole object
 * is Gson-serialized under the key heartSportWarn, sent through RttDataUtil, and followed by
 * RttManager.initModule. The reply is mapped to a ProtocolResponse with the same code and message
 * rules as the zone setter and placed in jsonCmd, and the built request JSON is returned.
 */
package com.quataza.protocol.apiimpl.rtt.component.heartrate

import com.quataza.protocol.api.component.heartrate.HeartSportWarn
import com.quataza.protocol.api.interfaces.ProtocolResponse
import com.quataza.protocol.apiimpl.rtt.RttManager
import com.quataza.protocol.apiimpl.rtt.util.RttDataUtil
import com.quataza.utils.JsonUtil
import com.quataza.utils.LogUtil
import kotlin.jvm.internal.Ref
import org.json.JSONObject

suspend fun setHeartSportWarn(
    zone: HeartSportWarn, jsonCmd: Ref.ObjectRef<ProtocolResponse<*>>
): JSONObject {

    // The object is serialized whole, so its Gson field names decide the stored JSON.
    val json = JsonUtil.build(JsonUtil.build2Json(key = "heartSportWarn", value = JsonUtil.toJson(zone)))
    val response = RttDataUtil.instance.setRttSystemStorage(json)
    LogUtil.getInstance().logProtocolD("setHeartSportWarn result: $response")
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
                // SportWarnTypeToken captures Any, so values come back as generic maps and lists
                // rather than a HeartSportWarn.
                protocolResponse.data = JsonUtil.mGson.fromJson<Any>(values, SportWarnTypeToken().type)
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
