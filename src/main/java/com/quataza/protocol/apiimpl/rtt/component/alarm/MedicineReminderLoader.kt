/*
 * Reads the "medicineReminder" entry from RTT system storage and places the parsed
 * ProtocolResponse<MedicineReminder?> in resultRef, returning the requested key list. It follows
 * the same request, log, initModule and parse sequence as the hand-washing loader. Here Gson
 * decodes the value through MedicineReminderTypeTokenCopy, and the catch block clears data and
 * logs the whole exception, not only its message.
 */
package com.quataza.protocol.apiimpl.rtt.component.alarm

import com.quataza.protocol.api.component.alarm.MedicineReminder
import com.quataza.protocol.api.interfaces.ProtocolResponse
import com.quataza.protocol.apiimpl.rtt.RttManager
import com.quataza.protocol.apiimpl.rtt.util.RttDataUtil
import com.quataza.utils.JsonUtil
import com.quataza.utils.LogUtil
import kotlin.jvm.internal.Ref
import kotlin.reflect.KClass
import org.json.JSONArray
import org.json.JSONObject

internal suspend fun loadMedicineReminder(
    resultRef: Ref.ObjectRef<ProtocolResponse<MedicineReminder?>?>
): List<String> {
    val keys = mutableListOf<String>("medicineReminder")
    val result: JSONObject? = RttDataUtil.getRttSystemStorage(JSONArray().also { array ->
        for (key in keys) {
            array.put(key)
        }
    })
    LogUtil.getInstance().logProtocolD("getMedicineReminder result: $result")
    RttManager.initModule()
    val response = ProtocolResponse<MedicineReminder?>()
    try {
        // When the storage call returns null, there is no reply code to read, so 600 is used in
        // its place.
        response.code = result?.optInt("code") ?: 600
        if (response.isSuccess) {
            val values = result!!.optString("values")
            if (values.contains("key was get value failed", ignoreCase = true)) {
                response.code = 600
                response.msg = "key was get value failed"
            } else {
                response.data = (
                    result.optJSONObject("values")?.let {
                        val value = it.optString(keys[0])
                        // String and Int values are taken as they are, other types are parsed from JSON
                        val dataClass: KClass<*> = MedicineReminder::class
                        when (dataClass) {
                            String::class -> value as MedicineReminder
                            Int::class -> value.toInt() as MedicineReminder
                            else -> JsonUtil.mGson.fromJson<MedicineReminder>(value, MedicineReminderTypeTokenCopy().type)
                        }
                    }
                )
                response.msg = result.optString("msg")
            }
        } else {
            // When isSuccess is false, a code of 600 gets the fixed "data is null" text and any
            // other code copies the reply's msg.
            response.msg = if (response.code == 600) "parseRttResponse fail: data is null" else if (result != null) result.optString("msg") else ""
        }
    } catch (e: Exception) {
        LogUtil.getInstance().logProtocolD("getMedicineReminder parse error: $e")
        response.data = null
        response.code = 600
        response.msg = "parseRttResponse fail: ${e.message}"
    }
    resultRef.element = response
    return keys
}
