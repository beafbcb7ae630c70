/*
 * Reads the "reminder" array from RTT system storage and builds a ProtocolResponse holding one
 * Reminder per array element, which it stores in resultRef. It returns the requested keys. Unlike
 * the single-value loaders, it does not call RttManager.initModule.
 */
package com.quataza.protocol.apiimpl.rtt.component.alarm

import com.quataza.protocol.api.component.alarm.Reminder
import com.quataza.protocol.api.interfaces.ProtocolResponse
import com.quataza.protocol.apiimpl.rtt.util.RttDataUtil
import com.quataza.utils.LogUtil
import java.net.URLDecoder
import kotlin.jvm.internal.Ref
import org.json.JSONArray
import org.json.JSONObject

internal suspend fun loadReminderList(
    resultRef: Ref.ObjectRef<ProtocolResponse<MutableList<Reminder?>?>?>
): List<String> {
    val keys = mutableListOf<String>("reminder")
    val result: JSONObject? = RttDataUtil.getRttSystemStorage(JSONArray().also { array ->
        for (it in keys) {
            array.put(it)
        }
    })
    LogUtil.getInstance().logProtocolD("getReminderList result: $result")
    val response = ProtocolResponse<MutableList<Reminder?>?>()
    response.code = result?.optInt("code") ?: 600
    // The reply's msg is copied whatever the code is, and a null reply gives an empty message with
    // code 600.
    response.msg = if (result != null) result.optString("msg") else ""
    // Only a code of exactly 200 fills data, and any other code, or a missing array, leaves data
    // null.
    if (response.code == 200) {
        val reminderList = result?.optJSONObject("values")?.optJSONArray("reminder")
        if (reminderList != null) {
            val reminders: MutableList<Reminder?> = java.util.ArrayList<Reminder?>()
            val reminderCount = reminderList.length()
            for (i in 0..<reminderCount) {
                // Each element is turned into a string and parsed again as an object, and absent
                // numeric fields become 0 through optInt.
                val item = reminderList[i].toString()
                val jsonObject = JSONObject(item)
                val reminder = Reminder(
                    jsonObject.optInt("index"),
                    jsonObject.optInt("hour"),
                    jsonObject.optInt("minute"),
                    jsonObject.optInt("year"),
                    jsonObject.optInt("month"),
                    jsonObject.optInt("day"),
                    URLDecoder.decode(jsonObject.optString("label"), "UTF-8")
                )
                reminders.add(reminder)
            }
            response.data = reminders
        }
    }
    resultRef.element = response
    return keys
}
