/*
 * Writes a drinking-water reminder to device storage under the "drinkingWater" key and turns the
 * storage reply into a ProtocolResponse set on the holder. The reply's "code" decides success. A
 * null reply, a success whose "values" reports a failed key, or a parse exception becomes 600. The
 * request JSON is returned.
 */
package com.quataza.protocol.apiimpl.rtt.component.alarm

import com.quataza.protocol.api.component.alarm.DrinkingWater
import com.quataza.protocol.api.interfaces.ProtocolResponse
import com.quataza.protocol.apiimpl.rtt.RttManager
import com.quataza.protocol.apiimpl.rtt.util.RttDataUtil
import com.quataza.utils.JsonUtil
import com.quataza.utils.LogUtil
import kotlin.jvm.internal.Ref
import org.json.JSONObject

internal suspend fun syncDrinkingWaterReminder(
    water: DrinkingWater,
    holder: Ref.ObjectRef<ProtocolResponse<*>>
): JSONObject {
    val json = JsonUtil.build(JsonUtil.build2Json("drinkingWater", JsonUtil.toJson(water)))
    val result = RttDataUtil.setRttSystemStorage(json)
    LogUtil.getInstance().logProtocolD("setDrinkingWaterReminder result: $result")
    // Called after the write whatever its result was.
    RttManager.initModule()

    val rawToken = DrinkingWaterTypeToken()

    val responseData = ProtocolResponse<Any>()
    try {
        responseData.code = result?.optInt("code") ?: 600
        if (responseData.isSuccess()){
            // If result were null here, the !! would throw into the catch below, which reports
            // 600.
            val values = result!!.optString("values")
            if (values.contains("key was get value failed", ignoreCase = true)) {
                responseData.code = 600
                responseData.msg = "key was get value failed"
            } else {

                // DrinkingWaterTypeToken captures Any, so its rawType is Object and "values" goes
                // through Gson's generic parse in the else branch.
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
                if (responseData.code == 600)"parseRttResponse fail: data is null"
                else result?.optString("msg") ?: ""
        }
    } catch (e: Exception) {
        responseData.code = 600
        responseData.msg = "parseRttResponse fail: ${e.message}"
    }
    // Exceptions are reported as failure 600, so the holder is always set.
    holder.element = responseData
    return json
}
