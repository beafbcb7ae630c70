/*
 * Serialises the user's physical info to JSON under the userPhysicalInfo key, writes the wrapped
 * header through RttDataUtil's system storage setter and parses its reply. The parsed
 * ProtocolResponse goes out through resultRef, and the header is returned.
 */
package com.quataza.protocol.apiimpl.rtt.component.fitness

import com.google.gson.reflect.TypeToken
import com.quataza.protocol.api.component.fitness.UserPhysicalInfo
import com.quataza.protocol.api.interfaces.ProtocolResponse
import com.quataza.protocol.apiimpl.rtt.RttManager
import com.quataza.protocol.apiimpl.rtt.util.RttDataUtil
import com.quataza.utils.JsonUtil
import com.quataza.utils.LogUtil
import kotlin.jvm.internal.Ref
import org.json.JSONObject

internal suspend fun setUserPhysicalInfoRequest(
    info: UserPhysicalInfo,
    resultRef: Ref.ObjectRef<ProtocolResponse<*>?>
): JSONObject {
    val infoJson = JsonUtil.build2Json("userPhysicalInfo", JsonUtil.toJson(info))
    val headerJson = JsonUtil.build(infoJson)
    val result = RttDataUtil.setRttSystemStorage(headerJson)
    LogUtil.getInstance().logProtocolD("setUserPhysicalInfo result: $result")
    RttManager.initModule()
    val response = ProtocolResponse<Any>()
    try {
        // No reply means code 600, which the else branch reports as missing data.
        response.code = result?.optInt("code") ?: 600
        if (response.isSuccess) {
            if (result!!.optString("values").contains("key was get value failed", true)) {
                response.code = 600
                response.msg = "key was get value failed"
            } else {
                // Gson parses the values text into an untyped Any, so callers receive a generic
                // structure such as maps and lists; malformed JSON throws and becomes 600 below.
                response.data = JsonUtil.mGson.fromJson<Any>(
                    result.optString("values"),
                    object : TypeToken<Any>() {}.type
                )
                response.msg = result.optString("msg")
            }
        } else {
            response.msg = if (response.code == 600) {
                "parseRttResponse fail: data is null"
            } else {
                // Other failure codes pass the reply's own msg through.
                result?.optString("msg") ?: ""
            }
        }
    } catch (e: Exception) {
        // a malformed reply becomes code 600
        response.code = 600
        response.msg = "parseRttResponse fail: ${e.message}"
    }
    resultRef.element = response
    return headerJson
}
