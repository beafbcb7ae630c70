/*
 * Saves the world-clock list to device system storage and records the parsed reply in the caller's
 * Ref holder. Descriptions are URL-encoded on the IO dispatcher, and the list is serialized under
 * worldClock. The saved originals are then restored before the storage call. The returned object
 * is the request payload, not the device reply.
 */
package com.quataza.protocol.apiimpl.rtt.component.setting

import com.google.gson.reflect.TypeToken
import com.quataza.protocol.api.component.setting.WorldClock
import com.quataza.protocol.api.interfaces.ProtocolResponse
import com.quataza.protocol.apiimpl.rtt.RttManager
import com.quataza.protocol.apiimpl.rtt.util.RttDataUtil
import com.quataza.utils.JsonUtil
import com.quataza.utils.LogUtil
import java.net.URLEncoder
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

internal suspend fun setWorldClock(list: List<WorldClock>, ref: Ref.ObjectRef<ProtocolResponse<*>>): JSONObject {
  // Snapshot by index; restoring depends on the list keeping its order and size during encoding.
  val originals = list.map { it.describe }
  for (i in list) {
    // Each description is encoded in place for serialisation and put back afterwards, so the
    // caller's WorldClock objects keep their original text.
    i.describe = withContext(Dispatchers.IO) {
      // URLEncoder turns spaces into + and non-ASCII characters into UTF-8 percent escapes, so
      // "New York" becomes "New+York".
      URLEncoder.encode(i.describe, "UTF-8")
    }
  }

  // Serialization must run while the encoded text is in place; restoring before this line would
  // send plain descriptions.
  val json = JsonUtil.build2Json("worldClock", JsonUtil.toJson(list))
  list.forEachIndexed { index, clock -> clock.describe = originals[index] }
  val jsonData = JsonUtil.build(json)

  val result = RttDataUtil.setRttSystemStorage(jsonData)
  LogUtil.getInstance().logProtocolD("setWorldClock result: $result")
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
