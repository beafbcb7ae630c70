/*
 * Reads the heartrate.hrTodayLimitObject entry from system storage through RttDataUtil and parses
 * it into a DailyHeartRate. The parsed response is handed back through resultRef. The returned
 * list holds the one key that was requested.
 */
package com.quataza.protocol.apiimpl.rtt.component.fitness

import com.quataza.protocol.api.component.fitness.DailyHeartRate
import com.quataza.protocol.api.interfaces.ProtocolResponse
import com.quataza.protocol.apiimpl.rtt.RttManager
import com.quataza.protocol.apiimpl.rtt.util.RttDataUtil
import com.quataza.utils.JsonUtil
import com.quataza.utils.LogUtil
import kotlin.jvm.internal.Ref
import org.json.JSONArray

internal suspend fun getAverageAndLimitHeartRate(resultRef: Ref.ObjectRef<ProtocolResponse<DailyHeartRate>>): List<String> {
    val keys = mutableListOf<String>()
    keys.add("heartrate.hrTodayLimitObject")
    // The storage call takes a JSONArray of keys, so the list is copied into one.
    val keyArray = JSONArray()
    for (key in keys) {
        keyArray.put(key)
    }
    val result = RttDataUtil.getRttSystemStorage(keyArray)
    LogUtil.instance.logProtocolD("getAverageAndLimitHeartRate result: ${result}")
    RttManager.initModule()
    val response = ProtocolResponse<DailyHeartRate>()
    try {
        // A null reply gives code 600, which is reported below as null data.
        response.code = result?.optInt("code") ?: 600
        if (response.isSuccess) {
            val str = result!!.optString("values")
            // The marker is matched case-insensitively anywhere in the text of values, and it
            // overrides a success code.
            if (str.contains("key was get value failed", true)) {
                response.code = 600
                response.msg = "key was get value failed"
            } else {
                // values must be an object keyed by storage key, for example
                // {"heartrate.hrTodayLimitObject": "{...}"}. The inner string is parsed, and if
                // values is not an object, data stays null.
                response.data = result.optJSONObject("values")?.let {
                    JsonUtil.mGson.fromJson<DailyHeartRate>(it.optString(keys[0]), DailyHeartRateTypeTokenAlt().type)
                }
                response.msg = result.optString("msg")
            }
        } else {
            response.msg = if (response.code == 600) "parseRttResponse fail: data is null" else (result?.optString("msg") ?: "")
        }
    } catch (e: Exception) {
        // a parse failure is reported with code 600
        response.code = 600
        response.msg = "parseRttResponse fail: ${e.message}"
    }
    resultRef.element = response
    return keys
}
