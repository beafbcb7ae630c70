/*
 * Writes a batch of setting values to system storage through RttDataUtil and turns the JSON reply
 * into a typed ProtocolResponse. The response goes back to the caller through the ObjectRef. The
 * return value is the string-keyed map that was sent. RttManager.onRttResponse runs right after
 * the storage call and before any parsing.
 */
package com.quataza.protocol.apiimpl.rtt.component.setting

import com.google.gson.reflect.TypeToken
import com.quataza.protocol.api.data.Constants
import com.quataza.protocol.api.interfaces.ProtocolResponse
import com.quataza.protocol.apiimpl.rtt.RttManager
import com.quataza.protocol.apiimpl.rtt.util.RttDataUtil
import com.quataza.utils.JsonUtil
import com.quataza.utils.LogUtil
import kotlin.jvm.internal.Ref
import org.json.JSONObject

internal suspend inline fun <reified T> setSettingEnableStateResult(pendingMap: Map<Constants, Int>, pendingResponseRef: Ref.ObjectRef<ProtocolResponse<T?>?>): Map<String, Int> {
    // Each Constants key is replaced by its type property. If two keys share a type, toMap keeps
    // the later value.
    val map = pendingMap.map { it.key.type to it.value}.toMap()
    val result = RttDataUtil.setRttSystemStorage(JSONObject(map))
    val settingManager = LogUtil.getInstance()
    settingManager.logProtocolD("setSettingEnableState result: $result")
    RttManager.onRttResponse()
    val response = ProtocolResponse<T?>()
    try {
        // A null result gives code 600, which the else branch then reports as "data is null".
        response.code = result?.optInt("code") ?: 600
        if (response.isSuccess()) {
            val values = result!!.optString("values")
            if (values.contains("key was get value failed", true)) {
                response.code = 600
                response.msg = "key was get value failed"
            } else {
                val valuesText = result.optString("values")
                // The reified T picks the parse: String keeps the raw text, Int parses it with
                // toInt, and any other type is read by Gson through a TypeToken for T.
                response.data = when (T::class) {
                    String::class -> valuesText as T
                    Int::class -> valuesText.toInt() as T
                    else -> JsonUtil.mGson.fromJson<T>(valuesText, object : TypeToken<T>() {}.type)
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
        // a malformed payload is reported as code 600
        response.code = 600
        response.msg = "parseRttResponse fail: ${e.message}"
    }
    // The ref is set even when parsing threw, then holding code 600.
    pendingResponseRef.element = response
    return map
}
