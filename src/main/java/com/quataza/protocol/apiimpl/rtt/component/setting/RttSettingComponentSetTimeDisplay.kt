/*
 * Writes the time and date display formats to device system storage as one JSON object and mirrors
 * the reply into the caller's Ref holder. The payload holds timeFormat and dateFormat keys taken
 * from each format's type and is wrapped by JsonUtil.build. The function returns that payload as
 * sent, not the reply. Reply handling follows the same steps as setTimeClock and setWorldClock.
 */
package com.quataza.protocol.apiimpl.rtt.component.setting

import com.google.gson.reflect.TypeToken
import com.quataza.protocol.api.component.setting.TimeDisplay
import com.quataza.protocol.api.interfaces.ProtocolResponse
import com.quataza.protocol.apiimpl.rtt.RttManager
import com.quataza.protocol.apiimpl.rtt.util.RttDataUtil
import com.quataza.utils.JsonUtil
import com.quataza.utils.LogUtil
import kotlin.jvm.internal.Ref
import org.json.JSONObject

internal suspend fun setTimeDisplay(display: TimeDisplay, ref: Ref.ObjectRef<ProtocolResponse<*>>): JSONObject {
  val setMap = JsonUtil.build2Json("timeFormat", display.timeFormat.type)
  val json = JsonUtil.append2Json(
    setMap,
    "dateFormat", display.dateFormat.type
  )
  val jsonData = JsonUtil.build(json)
  val result = RttDataUtil.setRttSystemStorage(jsonData)
  LogUtil.getInstance().logProtocolD("setTimeDisplay result: $result")
  RttManager.noticeDisconnected()
  ref.element = ProtocolResponse<Any>().apply {
    try {
      code = result?.optInt("code") ?: 600
      if (isSuccess) {
        val values = result!!.optString("values")
        if (values.contains("key was get value failed", true)) {
          code = 600
          msg = "key was get value failed"
        } else {
          // Gson with TypeToken<Any> turns values into maps, lists or primitives. Malformed text
          // throws and is caught below as code 600.
          data = JsonUtil.mGson.fromJson<Any>(
            result.optString("values"),
            object : TypeToken<Any>() {}.type
          )
          msg = result.optString("msg")
        }
      } else {
        msg = if (code == 600) "parseRttResponse fail: data is null" else result?.optString("msg") ?: ""
      }
    } catch (e: Exception) {
      code = 600
      msg = "parseRttResponse fail: ${e.message}"
    }
  }
  return jsonData
}
