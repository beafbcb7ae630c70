/*
 * Writes auto_ota with value 1 through setRttSystemStorage, then parses the reply with Gson into
 * an untyped value. Only the reply code is copied onto the caller's response. The raw reply is
 * returned so the caller can read the remaining details. RttManager.initModule runs after the
 * write, and parse errors are reported as code 600.
 */
package com.quataza.protocol.apiimpl.rtt.component.setting

import com.quataza.protocol.api.component.setting.SupportCommand
import com.quataza.protocol.api.interfaces.ProtocolResponse
import com.quataza.protocol.apiimpl.rtt.RttManager
import com.quataza.protocol.apiimpl.rtt.util.RttDataUtil
import com.quataza.utils.JsonUtil
import com.quataza.utils.LogUtil
import org.json.JSONObject
import kotlin.reflect.KClass

/**
 * 查询 RTT 固件支持的能力
 */
suspend fun querySupportCommand(response: ProtocolResponse<SupportCommand>): JSONObject? {
    // "auto_ota" and 1 go to build2Json, and the result is wrapped by JsonUtil.build before it is
    // written.
    val jsonArray = JsonUtil.build2Json("auto_ota", 1)
    val result =
        RttDataUtil.instance.setRttSystemStorage(JsonUtil.build(jsonArray))
    LogUtil.instance.logProtocolI("auto_ota: $result")
    RttManager.initModule()
    val parsed = ProtocolResponse<Any>()
    try {
        parsed.code = result?.optInt("code") ?: 600
        if (parsed.isSuccess) {
            val values = result!!.optString("values")
            if (values.contains("key was get value failed", true)) {
                parsed.code = 600
                parsed.msg = "key was get value failed"
            } else {
                // Convert the raw value according to the expected data type
                val kClass: KClass<*> = Any::class
                // kClass is Any, so the Gson branch with SupportCommandObjectToken runs, and
                // malformed values text lands in the catch.
                parsed.data = when (kClass) {
                    String::class -> values
                    Int::class -> values.toInt()
                    else -> JsonUtil.mGson.fromJson(values, SupportCommandObjectToken().type)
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
        // parse failures are reported as code 600
        parsed.code = 600
        parsed.msg = "parseRttResponse fail: ${e.message}"
    }
    // The message and the parsed data are not copied, so callers needing them must read the
    // returned reply.
    response.code = parsed.code
    return result
}
