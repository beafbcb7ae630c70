/*
 * Converts the JSON given to the syncCurrentDial success callback into a ProtocolResponse<String>
 * and resumes the waiting coroutine with it. After logging and RttManager.initModule, the code,
 * values and msg rules match the error listener. So a JSON carrying a failure code still produces
 * a failed response here. currentDialSuccessListener creates this listener around a continuation.
 */
package com.quataza.protocol.apiimpl.rtt.component.watchface

import com.quataza.protocol.api.interfaces.ProtocolResponse
import com.quataza.protocol.apiimpl.rtt.RttManager
import com.quataza.utils.JsonUtil
import com.quataza.utils.LogUtil
import com.lanritro.persimwear.common.Promise
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import org.json.JSONObject

private class RttWatchFaceComponentGetWatchFaceInfoSuccessListener(
    private val continuation: CancellableContinuation<ProtocolResponse<String>>
) : Promise.OnSuccessListener {
    override fun onSuccess(json: JSONObject?) {
        LogUtil.getInstance().logProtocolD("syncCurrentDial result: $json")
        RttManager.initModule()
        // The response object is built and passed to resume in one step. Parsing errors are
        // swallowed inside, so the coroutine still resumes with whatever fields were set.
        continuation.resume(ProtocolResponse<String>().apply {
            try {
                // Example: a null JSON yields code 600 and the message "parseRttResponse fail:
                // data is null". A JSON without "code" yields 0 instead.
                code = json?.optInt("code") ?: 600
                if (isSuccess()) {
                    val dataStr = json!!.optString("values")
                    // The marker is matched case-insensitively anywhere in the values text and
                    // replaces the success code with 600.
                    if (dataStr.contains("key was get value failed", true)) {
                        code = 600
                        msg = "key was get value failed"
                    } else {
                        data = json.optString("values").run {
                            // With String as the target, the first branch is always taken and no
                            // Gson parsing happens. data becomes the values text as returned by
                            // optString.
                            when (String::class) {
                                String::class -> this
                                Int::class -> this.toInt() as String
                                else -> JsonUtil.mGson.fromJson<String>(this,
                                    RttWatchFaceComponentGetWatchFaceInfoSuccessParseRttResponse1().type)
                            }
                        }
                        msg = json.optString("msg")
                    }
                } else {
                    // When the code is neither success nor 600, msg is the JSON's own msg, or ""
                    // if the JSON is null.
                    msg = if (code == 600) {
                        "parseRttResponse fail: data is null"
                    } else {
                        json?.optString("msg") ?: ""
                    }
                }
            } catch (e: Exception) {
            }
        })
    }
}

/** The success listener of syncCurrentDial (currentDialResponse). */
internal fun currentDialSuccessListener(continuation: CancellableContinuation<ProtocolResponse<String>>): Promise.OnSuccessListener =
    RttWatchFaceComponentGetWatchFaceInfoSuccessListener(continuation)
