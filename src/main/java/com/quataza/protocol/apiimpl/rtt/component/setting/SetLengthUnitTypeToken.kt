/*
 * Saves a LengthUnit setting to device storage and maps the storage reply onto a ProtocolResponse
 * handed back in result.element. The raw reply, possibly null, is the return value. The reply is
 * logged and RttManager.initModule() is called after the write and before the reply is parsed.
 */
package com.quataza.protocol.apiimpl.rtt.component.setting

import com.google.gson.reflect.TypeToken
import com.quataza.protocol.api.component.setting.LengthUnit
import com.quataza.protocol.api.interfaces.ProtocolResponse
import com.quataza.protocol.apiimpl.rtt.RttManager
import com.quataza.protocol.apiimpl.rtt.util.RttDataUtil
import com.quataza.utils.JsonUtil
import com.quataza.utils.LogUtil

import kotlin.jvm.internal.Ref
import kotlin.reflect.KClass

import org.json.JSONObject

suspend fun setUnitRequest(lengthUnit: LengthUnit, result: Ref.ObjectRef<ProtocolResponse<*>>): JSONObject? {
    // lengthUnit is converted to a JSONObject and used directly as the storage request, without a
    // surrounding key.
    val dataRes = RttDataUtil.setRttSystemStorage(JsonUtil.toJSONObject(lengthUnit))
    LogUtil.getInstance().logProtocolD("setUnit result: $dataRes")
    RttManager.initModule()
    val res = ProtocolResponse<Any>()
    try {
        // No reply gives 600. A reply without "code" gives 0, because optInt returns 0 for a
        // missing key.
        res.code = dataRes?.optInt("code") ?: 600
        if (res.isSuccess) {
            // values containing this marker, in any case, cancels the success code and reports 600
            // instead.
            if (dataRes!!.optString("values").contains("key was get value failed", ignoreCase = true)) {
                res.code = 600
                res.msg = "key was get value failed"
            } else {
                // Decode "values" according to the expected data type
                val values = dataRes.optString("values")
                // Fixed to Any, so values is always parsed by Gson. A parse failure is reported
                // as 600 below.
                val dataClass: KClass<*> = Any::class
                res.data = when (dataClass) {
                    String::class -> values
                    Int::class -> values.toInt()
                    else -> JsonUtil.mGson.fromJson(values, object : TypeToken<Any>() {}.type)
                }
                res.msg = dataRes.optString("msg")
            }
        } else {
            // 600 is also what a null reply produced above, hence the fixed message. Other codes
            // pass through the reply's msg, or "" if absent.
            res.msg = when (res.code) {
                600 -> "parseRttResponse fail: data is null"
                else -> dataRes?.optString("msg") ?: ""
            }
        }
    } catch (e: Exception) {
        res.code = 600
        res.msg = "parseRttResponse fail: ${e.message}"
    }
    // Set even after an exception, which is reported as 600.
    result.element = res
    return dataRes
}
