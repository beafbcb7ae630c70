/*
 * Asks WearSystem to sync the time and suspends until its promise settles, then parses the JSON
 * reply into a ProtocolResponse of the reified type T. The success and error listeners run the
 * same parsing and both resume the coroutine, so a failed promise still returns a response instead
 * of throwing. On either path RttManager.onRttResponse runs before parsing. Because no
 * cancellation handler is registered, cancelling the caller does not withdraw the sync request.
 */
package com.quataza.protocol.apiimpl.rtt.component.setting

import com.google.gson.reflect.TypeToken
import com.quataza.protocol.api.component.setting.TimeClock
import com.quataza.protocol.api.interfaces.ProtocolResponse
import com.quataza.protocol.apiimpl.rtt.RttManager
import com.quataza.utils.JsonUtil
import com.quataza.utils.LogUtil
import com.lanritro.persimwear.api.WearSystem
import com.lanritro.persimwear.common.Promise
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONObject

internal suspend inline fun <reified T> syncTimeResponse(clock: TimeClock): ProtocolResponse<T?> {
    return suspendCancellableCoroutine { continuation ->
        val promise = WearSystem.syncTime(clock.timestamp, clock.zone * 60 + clock.offset)
        promise.then(Promise.OnSuccessListener { result: JSONObject? ->
            val settingManager = LogUtil.getInstance()
            settingManager.logProtocolI("setTimeClock result sync: $result")
            RttManager.onRttResponse()
            val response = ProtocolResponse<T?>()
            try {
                // A null result, or a reply without a numeric code, is treated as code 600.
                response.code = result?.optInt("code") ?: 600
                if (response.isSuccess()) {
                    val values = result!!.optString("values")
                    // A success code is downgraded to 600 when the values text contains this
                    // marker, compared ignoring case.
                    if (values.contains("key was get value failed", true)) {
                        response.code = 600
                        response.msg = "key was get value failed"
                    } else {
                        val valuesText = result.optString("values")
                        response.data = when (T::class) {
                            String::class -> valuesText as T
                            // Non-numeric text makes toInt throw, which the catch reports as
                            // code 600.
                            Int::class -> valuesText.toInt() as T
                            else -> JsonUtil.mGson.fromJson<T>(valuesText, object : TypeToken<T>() {}.type)
                        }
                        response.msg = result.optString("msg")
                    }
                } else {
                    // Any code of 600, whether it comes from a null result or from the reply
                    // itself, gets this fixed message. Other failure codes copy the reply's msg,
                    // or an empty string if it has none.
                    response.msg = if (response.code == 600) {
                        "parseRttResponse fail: data is null"
                    } else {
                        result?.optString("msg") ?: ""
                    }
                }
            } catch (e: Exception) {
                // a malformed payload is reported as code 600
                response.code = 600
                response.msg = "parseRttResponse fail: ${e.message}"
            }
            // Each listener resumes the continuation exactly once, handing back whatever response
            // was built, including the code-600 ones.
            continuation.resume(response)
        }).error { result: JSONObject? ->
            val settingManager = LogUtil.getInstance()
            settingManager.logProtocolI("setTimeClock result sync: $result")
            RttManager.onRttResponse()
            val response = ProtocolResponse<T?>()
            try {
                response.code = result?.optInt("code") ?: 600
                if (response.isSuccess()) {
                    val values = result!!.optString("values")
                    if (values.contains("key was get value failed", true)) {
                        response.code = 600
                        response.msg = "key was get value failed"
                    } else {
                        val valuesText = result.optString("values")
                        response.data = when (T::class) {
                            String::class -> valuesText as T
                            Int::class -> valuesText.toInt() as T
                            else -> JsonUtil.mGson.fromJson<T>(valuesText, object : TypeToken<T>() {}.type)
                        }
                        response.msg = result.optString("msg")
                    }
                } else {
                    response.msg = if (response.code == 600) {
                        "parseRttResponse fail: data is null"
                    } else {
                        result?.optString("msg") ?: ""
                    }
                }
            } catch (e: Exception) {
                // a malformed payload is reported as code 600
                response.code = 600
                response.msg = "parseRttResponse fail: ${e.message}"
            }
            // Resuming here means the caller sees errors only through response.code, never as an
            // exception.
            continuation.resume(response)
        }
    }
}
