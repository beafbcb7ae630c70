/*
 * Reads the rejectMessage entry from RTT system storage and returns it as a list of RejectConfig,
 * using the same code and message rules as the other storage readers: a null reply, a failure
 * marker in values and a parse exception all end as code 600. After parsing, each entry's content
 * is URL-decoded.
 */
package com.quataza.protocol.apiimpl.rtt.component.setting

import com.google.gson.reflect.TypeToken
import com.quataza.protocol.api.component.setting.RejectConfig
import com.quataza.protocol.api.interfaces.ProtocolResponse
import com.quataza.protocol.apiimpl.rtt.RttManager
import com.quataza.protocol.apiimpl.rtt.util.RttDataUtil
import com.quataza.utils.JsonUtil
import com.quataza.utils.LogUtil
import org.json.JSONArray
import java.net.URLDecoder

internal suspend fun getRejectMessageList(): ProtocolResponse<List<RejectConfig>> {
    val keys = mutableListOf("rejectMessage")
    val result = RttDataUtil.instance.getRttSystemStorage(JSONArray().apply { keys.forEach { put(it) } })
    LogUtil.getInstance().logProtocolD("getRejectMessageList result: $result")
    RttManager.initModule()
    val p: Array<String> = arrayOf("rejectMessage")
    val ss = ProtocolResponse<List<RejectConfig>>()
    try {
        ss.code = result?.optInt("code") ?: 600
        if (ss.isSuccess()) {
            if (result!!.optString("values").contains("key was get value failed", true)) {
                ss.code = 600
                ss.msg = "key was get value failed"
            } else {
                // The list is read from values.rejectMessage, which holds it as a JSON string; a
                // values field that is not an object leaves data null under a success code.
                ss.data = result.optJSONObject("values")?.let {
                    JsonUtil.mGson.fromJson<List<RejectConfig>>(
                        it.optString(p[0]),
                        object : TypeToken<List<RejectConfig>>() {}.type
                    )
                }
                ss.msg = result.optString("msg")
            }
        } else {
            ss.msg = if (ss.code == 600) {
                "parseRttResponse fail: data is null"
            } else {
                result?.optString("msg") ?: ""
            }
        }
    } catch (e: Exception) {
        // parse failures are reported as code 600
        ss.code = 600
        ss.msg = "parseRttResponse fail: ${e.message}"
    }
    // contents are stored URL-encoded
    val data = ss.data?.map { RejectConfig(URLDecoder.decode(it.content, "UTF-8"), it.index) }?.toMutableList()
    ss.data = data
    return ss
}
