/*
 * Sends a heart-rate zone to RTT system storage and turns the reply into a ProtocolResponse. The
 * six zone values are packed into an ordered integer list, written as JSON under one key through
 * RttDataUtil, and RttManager.initModule is called afterwards. The reply's code, msg and values
 * are mapped onto a ProtocolResponse handed back through the caller's Ref holder, while the return
 * value is the list that was sent.
 */
package com.quataza.protocol.apiimpl.rtt.component.heartrate

import com.google.gson.reflect.TypeToken
import com.quataza.protocol.api.component.heartrate.HeartRateZone
import com.quataza.protocol.api.interfaces.ProtocolResponse
import com.quataza.protocol.apiimpl.rtt.RttManager
import com.quataza.protocol.apiimpl.rtt.util.RttDataUtil
import com.quataza.utils.JsonUtil
import com.quataza.utils.LogUtil
import kotlin.jvm.internal.Ref

suspend fun setHeartRateZone(
    zone: HeartRateZone, jsonCmd: Ref.ObjectRef<ProtocolResponse<*>>
): List<Int> {
    // Values go in this fixed order, and the same list is both sent and returned.
    val intList = mutableListOf<Int>()
    intList.add(zone.warmUpRate)
    intList.add(zone.fatBurnRate)
    intList.add(zone.aerobicRate)
    intList.add(zone.anaerobicRate)
    intList.add(zone.lowerLimitRate)
    intList.add(zone.upperLimitRate)

    // For example, rates 100, 120, 140, 160, 50 and 190 become the array [100,120,140,160,50,190]
    // stored under heartRateZone.
    val json = JsonUtil.build(JsonUtil.build2Json(key = "heartRateZone", value = JsonUtil.toJson(intList)))
    val response = RttDataUtil.instance.setRttSystemStorage(json)
    LogUtil.getInstance().logProtocolD("setHeartRateZone result: $response")
    RttManager.initModule()

    val protocolResponse = ProtocolResponse<Any>()
    try {
        // A null response becomes code 600, while a reply without a code key gets optInt's default
        // of 0.
        protocolResponse.code = response?.optInt("code") ?: 600
        if (protocolResponse.isSuccess()) {
            // A reply can report success yet carry this failure text in values, so the
            // case-insensitive match turns it into code 600.
            if (response!!.optString("values").contains("key was get value failed", true)) {
                protocolResponse.code = 600
                protocolResponse.msg = "key was get value failed"
            } else {
                val values = response.optString("values")
                // The anonymous Any token makes Gson return generic maps, lists and primitives,
                // and malformed values text throws into the catch below.
                protocolResponse.data = JsonUtil.mGson.fromJson<Any>(values, object : TypeToken<Any>() {}.type)
                protocolResponse.msg = response.optString("msg")
            }
        } else {
            // Code 600 reaches here either from a null response or from the reply itself; any
            // other code keeps the reply's own msg.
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
    // The parsed result is published only through jsonCmd, since the return value carries just the
    // sent list.
    jsonCmd.element = protocolResponse

    return intList
}
