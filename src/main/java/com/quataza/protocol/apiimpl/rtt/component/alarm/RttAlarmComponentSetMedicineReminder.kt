/*
 * Stores a medicine reminder in device system storage and reports the outcome. The reminder is
 * turned into JSON under the key medicineReminder and sent via RttDataUtil. The reply is parsed
 * into a ProtocolResponse that goes into the caller's response holder, while the function itself
 * returns the packet it sent.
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
import org.json.JSONObject

internal suspend fun setMedicineReminder(
    medicineReminder: MedicineReminder,
    response: Ref.ObjectRef<ProtocolResponse<*>>
): JSONObject {
    val thePacket = JsonUtil.build(JsonUtil.build2Json("medicineReminder", JsonUtil.toJson(medicineReminder)))

    val ret = RttDataUtil.setRttSystemStorage(thePacket)

    LogUtil.instance.logProtocolD("setMedicineReminder result: ${ret}")

    // Called after every storage attempt, whether or not the reply is null.
    RttManager.noticeDisconnected()

    val parsed = ProtocolResponse<Any>()
    try {
        parsed.code = ret?.optInt("code") ?: 600
        if (parsed.isSuccess()) {
            // Even when the code signals success, a values string holding this phrase, in any
            // letter case, is reported as failure 600.
            if (ret!!.optString("values").contains("key was get value failed", true)) {
                parsed.code = 600
                parsed.msg = "key was get value failed"
            } else {
                val values = ret.optString("values")
                // Decode "values" according to the expected result type
                val kClass: KClass<*> = Any::class
                // Because kClass is always Any::class here, decoding always goes through Gson with
                // MedicineReminderTypeToken.
                parsed.data = when (kClass) {
                    String::class -> values
                    Int::class -> values.toInt()
                    else -> JsonUtil.mGson.fromJson<Any>(values, MedicineReminderTypeToken().type)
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
        // Exceptions from toInt or from Gson parsing are caught and reported as code 600 with
        // their message.
        parsed.code = 600
        parsed.msg = "parseRttResponse fail: ${e.message}"
    }
    response.element = parsed

    return thePacket
}
