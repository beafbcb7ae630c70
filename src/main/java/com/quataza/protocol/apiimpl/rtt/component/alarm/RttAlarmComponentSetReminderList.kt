/*
 * Sends a whole list of reminders to device system storage and reports the outcome through a
 * ProtocolResponse. Labels are percent-encoded only while the packet is built. The storage reply
 * is then parsed the same way as in the other alarm setters: first a code check, then a check for
 * the failure phrase, then Gson decoding of values with ReminderListTypeToken.
 */
package com.quataza.protocol.apiimpl.rtt.component.alarm

import com.quataza.protocol.api.component.alarm.Reminder
import com.quataza.protocol.api.interfaces.ProtocolResponse
import com.quataza.protocol.apiimpl.rtt.RttManager
import com.quataza.protocol.apiimpl.rtt.util.RttDataUtil
import com.quataza.utils.JsonUtil
import com.quataza.utils.LogUtil
import java.net.URLEncoder
import kotlin.jvm.internal.Ref
import kotlin.reflect.KClass
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

internal suspend fun setReminderList(
    reminderList: List<Reminder>,
    response: Ref.ObjectRef<ProtocolResponse<*>>
): JSONObject {
    // Labels are URL-encoded as UTF-8 for the packet, and the caller's labels are restored once
    // the packet is built.
    val originalLabels = reminderList.map { it.label }
    // This changes the caller's Reminder objects in place; an empty list skips the encoding step
    // entirely.
    reminderList.forEach { reminder ->
        reminder.label = withContext(Dispatchers.IO)  {
            // Runs on the IO dispatcher once per reminder; for example, the label Take pills
            // becomes Take+pills because spaces encode as plus.
            URLEncoder.encode(reminder.label, "UTF-8")
        }
    }

    val thePacket = JsonUtil.build(JsonUtil.build2Json("reminder", JsonUtil.toJson(reminderList)))
    // Labels are restored by index, so duplicate labels still return to the right reminders, and
    // this happens before the device is contacted.
    reminderList.forEachIndexed { i, reminder -> reminder.label = originalLabels[i] }

    val ret = RttDataUtil.setRttSystemStorage(thePacket)

    LogUtil.instance.logProtocolD("setReminderList result: ${ret}")

    RttManager.noticeDisconnected()

    val parsed = ProtocolResponse<Any>()
    try {
        // If there is no reply at all, the result is code 600 with the message data is null.
        parsed.code = ret?.optInt("code") ?: 600
        if (parsed.isSuccess()) {
            if (ret!!.optString("values").contains("key was get value failed", true)) {
                parsed.code = 600
                parsed.msg = "key was get value failed"
            } else {
                val values = ret.optString("values")
                // Decode "values" according to the expected result type
                val kClass: KClass<*> = Any::class
                // With kClass fixed to Any::class, the String and Int branches are never taken, so
                // Gson decodes values.
                parsed.data = when (kClass) {
                    String::class -> values
                    Int::class -> values.toInt()
                    else -> JsonUtil.mGson.fromJson<Any>(values, ReminderListTypeToken().type)
                }
                parsed.msg = ret.optString("msg")
            }
        } else {
            parsed.msg = if (parsed.code == 600) {
                "parseRttResponse fail: data is null"
            } else {
                ret?.optString("msg") ?: ""
            }
        }
    } catch (e: Exception) {
        parsed.code = 600
        parsed.msg = "parseRttResponse fail: ${e.message}"
    }
    // The outcome reaches the caller only through the response holder; the return value is the
    // encoded packet that was sent.
    response.element = parsed

    return thePacket
}
