/*
 * Reads the single setting "qc.mtu.value" through getRttDCM and parses it into an Int response
 * that replaces the caller's Ref element. The reply is checked for a failing code and for the
 * failure marker text before the value is read. The value is read from the values object under the
 * same key that was requested. Any exception while parsing is caught and reported as code 600 with
 * the exception message, so the caller always receives a response object.
 */
package com.quataza.protocol.apiimpl.rtt.component.setting

import com.quataza.protocol.api.interfaces.ProtocolResponse
import com.quataza.protocol.apiimpl.rtt.RttManager
import com.quataza.protocol.apiimpl.rtt.util.RttDataUtil
import com.quataza.utils.JsonUtil
import com.quataza.utils.LogUtil
import kotlin.jvm.internal.Ref
import kotlin.reflect.KClass
import org.json.JSONArray

/**
 * 获取最大传输单元
 */
suspend fun getSettingMtu(response: Ref.ObjectRef<ProtocolResponse<Int>>): List<String> {
    val listUri = mutableListOf("qc.mtu.value")
    val jsonArray = JSONArray()
    listUri.forEach { jsonArray.put(it) }
    val result = RttDataUtil.instance.getRttDCM(
        jsonArray,
        "compass"
    )
    LogUtil.instance.logProtocolD("getSettingMtu result: $result")
    RttManager.initModule()
    // This must match the listUri entry, because the value is looked up under keys[0] in the
    // reply's values object.
    val keys = arrayOf("qc.mtu.value")
    val parsed = ProtocolResponse<Int>()
    try {
        parsed.code = result?.optInt("code") ?: 600
        if (parsed.isSuccess) {
            // The values field is read as text only for the marker check; the value itself is then
            // read from the same field as a JSON object.
            val values = result!!.optString("values")
            if (values.contains("key was get value failed", true)) {
                parsed.code = 600
                parsed.msg = "key was get value failed"
            } else {
                var data: Int? = null
                // If values is not a JSON object, data stays null while the code stays as the
                // reply gave it.
                result.optJSONObject("values")?.let {
                    // A missing key gives "", which makes toInt throw; for example
                    // {"qc.mtu.value":"247"} yields 247.
                    val value = it.optString(keys[0])
                    // Convert the raw value according to the expected data type
                    val kClass: KClass<*> = Int::class
                    // kClass is fixed to Int, so value.toInt() runs; non-numeric text throws, and
                    // the catch reports a failure code with the exception message.
                    data = when (kClass) {
                        String::class -> value as Int
                        Int::class -> value.toInt()
                        else -> JsonUtil.mGson.fromJson(value, SettingMtuIntToken2().type)
                    }
                }
                parsed.data = data
                parsed.msg = result.optString("msg")
            }
        } else {
            parsed.msg = if (parsed.code == 600) {
                "parseRttResponse fail: data is null"
            } else {
                result?.optString("msg") ?: ""
            }
        }
    } catch (e: Exception) {
        // report the parse failure instead of a success code with no data
        parsed.code = 600
        parsed.msg = "parseRttResponse fail: ${e.message}"
    }
    // Assigns a new response object instead of mutating the one the Ref held.
    response.element = parsed
    return listUri
}
