/*
 * Fetches the languageCurrent entry from RTT system storage, logs the raw reply, calls
 * RttManager.initModule, then turns the reply into a ProtocolResponse<Language>. A null reply, a
 * failure marker in values or a parse exception each end as code 600 with an explanatory msg.
 */
package com.quataza.protocol.apiimpl.rtt.component.setting

import com.google.gson.reflect.TypeToken
import com.quataza.protocol.api.component.setting.Language
import com.quataza.protocol.api.interfaces.ProtocolResponse
import com.quataza.protocol.apiimpl.rtt.RttManager
import com.quataza.protocol.apiimpl.rtt.util.RttDataUtil
import com.quataza.utils.JsonUtil
import com.quataza.utils.LogUtil
import org.json.JSONArray

internal suspend fun getLanguage(): ProtocolResponse<Language> {
    val keys = mutableListOf("languageCurrent")
    val result = RttDataUtil.instance.getRttSystemStorage(JSONArray().apply { keys.forEach { put(it) } })
    LogUtil.getInstance().logProtocolD("getLanguage result: $result")
    RttManager.initModule()
    val response = ProtocolResponse<Language>()
    try {
        response.code = result?.optInt("code") ?: 600
        if (response.isSuccess()) {
            // A success code whose values text contains this marker, in any letter case, is
            // downgraded to 600 even though the reply itself reported success.
            if (result!!.optString("values").contains("key was get value failed", true)) {
                response.code = 600
                response.msg = "key was get value failed"
            } else {
                // The whole values string, not a field inside it, is parsed as one Language.
                response.data = JsonUtil.mGson.fromJson<Language>(
                    result.optString("values"),
                    object : TypeToken<Language>() {}.type
                )
                response.msg = result.optString("msg")
            }
        } else {
            // A 600 here gets this fixed text whether it came from a null reply or from the
            // reply's own code; other codes carry the reply's msg.
            response.msg = if (response.code == 600) {
                "parseRttResponse fail: data is null"
            } else {
                result?.optString("msg") ?: ""
            }
        }
    } catch (e: Exception) {
        // parse failures are reported as code 600
        response.code = 600
        response.msg = "parseRttResponse fail: ${e.message}"
    }
    return response
}
