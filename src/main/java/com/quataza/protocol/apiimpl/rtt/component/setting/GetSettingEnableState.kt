/*
 * Requests the RTT system-storage value for each constant's type string, then turns the reply into
 * a code, message and text body and copies them onto the caller's response. The request keys are
 * built from the constants in order and sent as one JSON array. The reply is then read in three
 * cases: a failed code, a reply whose values carry the failure marker, or a values text taken as
 * is. RttManager.initModule runs after every request, whatever the reply.
 */
package com.quataza.protocol.apiimpl.rtt.component.setting

import com.google.gson.reflect.TypeToken
import com.quataza.protocol.api.data.Constants
import com.quataza.protocol.api.interfaces.ProtocolResponse
import com.quataza.protocol.apiimpl.rtt.RttManager
import com.quataza.protocol.apiimpl.rtt.util.RttDataUtil
import com.quataza.utils.JsonUtil
import com.quataza.utils.LogUtil
import org.json.JSONArray
import org.json.JSONObject
import kotlin.reflect.KClass

/**
 * @description 获取设置能力是否开启状态
 */
suspend fun getSettingEnableState(list: List<Constants>, response: ProtocolResponse<JSONObject>): List<String> {
    val listUri = list.map { it.type }.toMutableList()
    val jsonArray = JSONArray()
    listUri.forEach { jsonArray.put(it) }
    val result =
        RttDataUtil.instance.getRttSystemStorage(jsonArray)
    LogUtil.instance.logProtocolD("getSettingEnableState result: $result")
    RttManager.initModule()
    val parsed = ProtocolResponse<String>()
    try {
        // A null reply gives code 600, and the else branch then picks the "data is null" message
        // for that code.
        parsed.code = result?.optInt("code") ?: 600
        if (parsed.isSuccess) {
            val values = result!!.optString("values")
            // The marker is matched case-insensitively anywhere in the raw values text, and it
            // forces code 600 even when the reply's own code counted as success.
            if (values.contains("key was get value failed", true)) {
                parsed.code = 600
                parsed.msg = "key was get value failed"
            } else {
                // Convert the raw value according to the expected data type
                val kClass: KClass<*> = String::class
                // kClass is fixed to String, so this yields the values text unchanged.
                parsed.data = when (kClass) {
                    String::class -> values
                    Int::class -> values.toInt() as String
                    else -> JsonUtil.mGson.fromJson(values, object : TypeToken<String>() {}.type)
                }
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
        // keep what was parsed so far
    }
    response.code = parsed.code
    response.msg = parsed.msg
    // Building the JSONObject sits outside the try, so a values text that is not JSON object text
    // throws out of this function.
    if (parsed.isSuccess) {
        response.data = JSONObject(parsed.data!!)
    }
    // Returns the requested keys in input order, so two constants give two type strings.
    return listUri
}
