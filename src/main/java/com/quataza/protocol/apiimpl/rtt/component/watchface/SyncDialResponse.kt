/*
 * Asks the device for its dial list and suspends until a reply arrives. It then turns the JSON
 * reply into a ProtocolResponse whose data is the raw "values" string. Success and failure replies
 * go through the same handler, and each reply resumes the coroutine exactly once.
 */
package com.quataza.protocol.apiimpl.rtt.component.watchface

import com.quataza.protocol.api.interfaces.ProtocolResponse
import com.quataza.protocol.apiimpl.rtt.RttManager
import com.quataza.utils.LogUtil
import com.lanritro.persimwear.api.DialManager
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import org.json.JSONObject

internal suspend fun syncDialResponse(): ProtocolResponse<String> {
    return suspendCancellableCoroutine { continuation ->
        val error: (JSONObject?) -> Unit = { resp ->
            LogUtil.getInstance().logProtocolD("syncDialInfo result sync: $resp")
            RttManager.initModule()
            val response = ProtocolResponse<String>()
            try {
                // A null reply becomes code 600.
                response.code = resp?.optInt("code") ?: 600
                if (response.isSuccess()) {
                    // Even a success code is downgraded to 600 when the values text contains this
                    // failure phrase, matched ignoring case.
                    if (resp!!.optString("values").contains("key was get value failed", true)) {
                        response.code = 600
                        response.msg = "key was get value failed"
                    } else {
                        response.data = resp.optString("values")
                        response.msg = resp.optString("msg")
                    }
                } else {
                    // For code 600, the message assumes the reply had no data.
                    response.msg = if (response.code == 600) {
                        "parseRttResponse fail: data is null"
                    } else {
                        resp?.optString("msg") ?: ""
                    }
                }
            } catch (e: Exception) {
                // a parse failure resumes with whatever was filled in so far
            }
            continuation.resume(response)
        }

        // Both callbacks share one handler, so the continuation is resumed from whichever callback
        // fires.
        DialManager.syncDialInfo()
            .then { it -> error(it) }
            .error { error(it) }
    }
}
