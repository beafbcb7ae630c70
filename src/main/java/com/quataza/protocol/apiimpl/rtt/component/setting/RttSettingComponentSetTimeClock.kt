/*
 * Sends a clock setting to device system storage after a time sync and reports the outcome through
 * the caller's Ref holder rather than only the return value. setTimeClock waits up to 6000 ms for
 * syncTimeResponse, and a timeout or unsuccessful sync skips storage entirely. Both paths call
 * RttManager.noticeDisconnected before filling ref.element, so callers should read ref only after
 * this suspend call returns.
 */
package com.quataza.protocol.apiimpl.rtt.component.setting

import com.google.gson.reflect.TypeToken
import com.quataza.protocol.api.component.setting.TimeClock
import com.quataza.protocol.api.interfaces.ProtocolResponse
import com.quataza.protocol.apiimpl.rtt.RttManager
import com.quataza.protocol.apiimpl.rtt.util.RttDataUtil
import com.quataza.utils.JsonUtil
import com.quataza.utils.LogUtil
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Syncs the time first and stores the clock settings only if the sync succeeded.
 */
internal suspend fun setTimeClock(clock: TimeClock, ref: Ref.ObjectRef<ProtocolResponse<*>>): Any? {
  // withTimeoutOrNull yields null after 6000 ms, and the safe call below treats that null like a
  // failed sync.
  val syncResponse = withTimeoutOrNull(6000L) {
    syncTimeResponse<Any>(clock)
  }
  if (syncResponse?.isSuccess != true) {
    // The reply hook runs on both the failure and the storage path before the response is set.
    RttManager.noticeDisconnected()
    ref.element = ProtocolResponse<Any>().apply {
      code = 600
      if (!isSuccess) {
        msg = "parseRttResponse fail: data is null"
      }
    }
    return Unit
  }
  val result = RttDataUtil.setRttSystemStorage(JsonUtil.toJSONObject(clock))
  LogUtil.getInstance().logProtocolI("setTimeClock result storage: $result")
  RttManager.noticeDisconnected()
  ref.element = ProtocolResponse<Any>().apply {
    try {
      // A null storage reply falls back to code 600, the same code every local failure in this
      // function uses.
      code = result?.optInt("code") ?: 600
      if (isSuccess) {
        val values = result!!.optString("values")
        // A success code can still carry this marker in values. The match ignores case, and such
        // replies are downgraded to 600.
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
  // Returns the raw storage reply, which may be null, while the sync-failure path returns Unit.
  return result
}
