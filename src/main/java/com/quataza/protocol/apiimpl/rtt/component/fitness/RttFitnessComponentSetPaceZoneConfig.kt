/*
 * Sends six pace values to device system storage under the paceZone key over RTT and maps the
 * reply to a ProtocolResponse. The PaceZoneConfig fields are flattened into an ordered list,
 * serialized and sent by RttDataUtil.setRttSystemStorage. The reply fills the response set into
 * rsp, and the list itself is returned.
 */
package com.quataza.protocol.apiimpl.rtt.component.fitness

import com.google.gson.reflect.TypeToken
import com.quataza.protocol.api.component.fitness.PaceZoneConfig
import com.quataza.protocol.api.interfaces.ProtocolResponse
import com.quataza.protocol.apiimpl.rtt.RttManager
import com.quataza.protocol.apiimpl.rtt.util.RttDataUtil
import com.quataza.utils.JsonUtil
import com.quataza.utils.LogUtil
import kotlin.jvm.internal.Ref
import kotlin.reflect.KClass

 internal suspend fun RttFitnessComponent.setPaceZoneConfig(
    config: PaceZoneConfig,
    rsp: Ref.ObjectRef<ProtocolResponse<*>>
): MutableList<Int>{
    // The list carries no field names, so each pace is identified only by its slot, from
    // easyRunPace at index 0 to upperHighIntensityPace at index 5.
    val paceList = mutableListOf<Int>(
        config.easyRunPace,
        config.marathonPace,
        config.lacticAcidPace,
        config.anaerobicEndurancePace,
        config.highIntensityPace,
        config.upperHighIntensityPace
    )
    val params = JsonUtil.build(JsonUtil.build2Json("paceZone",JsonUtil.toJson(paceList)))
    val result = RttDataUtil.setRttSystemStorage(params)
    LogUtil.getInstance().logProtocolD("setPaceZoneConfig result: $result")
    RttManager.getRspEx()
    val response = ProtocolResponse<Any>()
    try {
        // optInt gives 0 when the code field is absent, while a null reply falls back to 600.
        response.code = result?.optInt("code") ?: 600
        if (response.isSuccess()) {
            val values = result!!.optString("values")
            if (values.contains("key was get value failed", true)) {
                response.code = 600
                response.msg = "key was get value failed"
            } else {
                val dataClass: KClass<*> = Any::class
                response.data = when (dataClass) {
                    String::class -> values
                    Int::class -> values.toInt()
                    else -> JsonUtil.mGson.fromJson<Any>(values, object : TypeToken<Any>() {}.type)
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
        // The exception message is kept in msg; no log line is written here.
        response.msg = "parseRttResponse fail: ${e.message}"
    }
    rsp.element = response
    return paceList
}
