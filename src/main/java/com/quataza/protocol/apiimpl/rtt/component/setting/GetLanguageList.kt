/*
 * Reads the languageList entry from RTT system storage and writes the outcome into the caller's
 * ProtocolResponse instead of returning one. The reply is first parsed into a list of strings in a
 * temporary response; then the code, the msg and the strings wrapped as Language objects are
 * copied over.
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

internal suspend fun getLanguageList(result: ProtocolResponse<List<Language>>) {
    val keys = mutableListOf("languageList")
    val r = RttDataUtil.instance.getRttSystemStorage(JSONArray().apply { keys.forEach { put(it) } })
    LogUtil.getInstance().logProtocolD("getLanguageList result: $r")
    RttManager.initModule()
    val p: Array<String> = arrayOf("languageList")
    val ss = ProtocolResponse<List<String>>()
    try {
        ss.code = r?.optInt("code") ?: 600
        if (ss.isSuccess()) {
            if (r!!.optString("values").contains("key was get value failed", true)) {
                ss.code = 600
                ss.msg = "key was get value failed"
            } else {
                // values must be a JSON object whose languageList field holds the list as a JSON
                // string; if values is not an object, data stays null while the success code
                // remains.
                ss.data = r.optJSONObject("values")?.let {
                    JsonUtil.mGson.fromJson<List<String>>(
                        it.optString(p[0]),
                        object : TypeToken<List<String>>() {}.type
                    )
                }
                ss.msg = r.optString("msg")
            }
        } else {
            ss.msg = if (ss.code == 600) {
                "parseRttResponse fail: data is null"
            } else {
                r?.optString("msg") ?: ""
            }
        }
    } catch (e: Exception) {
        // parse failures are reported as code 600
        ss.code = 600
        ss.msg = "parseRttResponse fail: ${e.message}"
    }
    result.code = ss.code
    // data is assigned only when parsing produced a list, so otherwise the caller's earlier data
    // survives; for example ["en","fr"] becomes [Language("en"), Language("fr")].
    ss.data?.let {
        result.data = it.map { s -> Language(s) }
    }
    result.msg = ss.msg
}
