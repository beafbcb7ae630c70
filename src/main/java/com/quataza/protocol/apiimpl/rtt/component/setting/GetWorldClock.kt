/*
 * Fetches the "worldClock" storage key and builds a list of WorldClock entries from the
 * values.worldClock array. Only code 200 leads to parsing. Nothing here catches exceptions, so
 * malformed entries propagate to the caller.
 */
package com.quataza.protocol.apiimpl.rtt.component.setting

import com.quataza.protocol.api.component.setting.WorldClock
import com.quataza.protocol.api.interfaces.ProtocolResponse
import com.quataza.protocol.apiimpl.rtt.util.RttDataUtil
import com.quataza.utils.LogUtil
import java.net.URLDecoder
import kotlin.jvm.internal.Ref
import org.json.JSONArray
import org.json.JSONObject

/**
 * 获取世界时间列表
 */
suspend fun getWorldClock(response: Ref.ObjectRef<ProtocolResponse<List<WorldClock>>>): List<String> {
    val listUri = mutableListOf("worldClock")
    val jsonArray = JSONArray()
    listUri.forEach { jsonArray.put(it) }
    val result =
        RttDataUtil.instance.getRttSystemStorage(jsonArray)
    LogUtil.instance.logProtocolD("getWorldClock result: $result")
    val parsed = ProtocolResponse<List<WorldClock>>()
    // A null reply gives code 600 with an empty message.
    parsed.code = result?.optInt("code") ?: 600
    parsed.msg = result?.optString("msg") ?: ""
    if (parsed.code == 200) {
        // A code-200 reply without values or the worldClock array leaves data null.
        val list = result?.optJSONObject("values")?.optJSONArray("worldClock")
        list?.let { array ->
            val dataList = mutableListOf<WorldClock>()
            for(i in 0 until array.length()){
                // Each element is re-parsed from its string form, so it may arrive as a JSONObject
                // or as JSON text.
                val clockJson = JSONObject(array.get(i).toString())
                // describe is URL-decoded as UTF-8, and a missing zone or offset becomes 0 through
                // optInt.
                dataList.add(
                    WorldClock(
                    describe = URLDecoder.decode(clockJson.optString("describe"), "UTF-8"),
                    zone =  clockJson.optInt("zone"),
                    offset =  clockJson.optInt("offset"),
                    timezoneId = clockJson.optString("timezoneId")
                )
                )
            }
            parsed.data = dataList
        }
    }
    response.element = parsed
    return listUri
}
