/*
 * Fetches the "handWashing" entry from RTT system storage and turns the reply into a
 * ProtocolResponse<HandWashing?>, which it stores in resultRef instead of returning it. The key
 * list is packed into a JSONArray for the storage call. The reply is then logged,
 * RttManager.initModule runs, and the code, message and value are parsed in that order. The
 * function returns the requested keys, so a caller reads the outcome from resultRef once the call
 * completes.
 */
package com.quataza.protocol.apiimpl.rtt.component.alarm

import com.google.gson.reflect.TypeToken
import com.quataza.protocol.api.component.alarm.HandWashing
import com.quataza.protocol.api.interfaces.ProtocolResponse
import com.quataza.protocol.apiimpl.rtt.RttManager
import com.quataza.protocol.apiimpl.rtt.util.RttDataUtil
import com.quataza.utils.JsonUtil
import com.quataza.utils.LogUtil
import kotlin.jvm.internal.Ref
import kotlin.reflect.KClass
import org.json.JSONArray
import org.json.JSONObject

internal suspend fun loadHandWashingReminder(
    resultRef: Ref.ObjectRef<ProtocolResponse<HandWashing?>?>
): List<String> {
    // Serves as the storage request, the lookup key for the value (keys[0]) and the return value.
    val keys = mutableListOf<String>("handWashing")
    val result: JSONObject? = RttDataUtil.getRttSystemStorage(JSONArray().also { array ->
        for (key in keys) {
            array.put(key)
        }
    })
    LogUtil.getInstance().logProtocolD("getHandWashingReminder result: $result")
    RttManager.initModule()
    val response = ProtocolResponse<HandWashing?>()
    try {
        // A null reply maps to 600, while a reply with no "code" field gives 0 through optInt.
        response.code = result?.optInt("code") ?: 600
        if (response.isSuccess) {
            val values = result!!.optString("values")
            // A storage failure arrives as text inside "values", so that text is checked before
            // "values" is read as an object.
            if (values.contains("key was get value failed", ignoreCase = true)) {
                response.code = 600
                response.msg = "key was get value failed"
            } else {
                response.data = (
                    result.optJSONObject("values")?.let {
                        val value = it.optString(keys[0])
                        // String and Int values are taken as they are, other types are parsed from JSON
                        val dataClass: KClass<*> = HandWashing::class
                        when (dataClass) {
                            String::class -> value as HandWashing
                            Int::class -> value.toInt() as HandWashing
                            else -> JsonUtil.mGson.fromJson<HandWashing>(value, object : TypeToken<HandWashing>() {}.type)
                        }
                    }
                )
                response.msg = result.optString("msg")
            }
        } else {
            response.msg = if (response.code == 600) "parseRttResponse fail: data is null" else if (result != null) result.optString("msg") else ""
        }
    } catch (e: Exception) {
        LogUtil.getInstance().logProtocolD("getHandWashingReminder parse error: ${e.message}")
        response.code = 600
        response.msg = "parseRttResponse fail: ${e.message}"
    }
    // Set on every path, including after an exception, which is reported as code 600 with the
    // parse error message.
    resultRef.element = response
    return keys
}
