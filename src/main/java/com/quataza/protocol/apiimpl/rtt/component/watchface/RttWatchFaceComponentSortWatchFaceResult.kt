/*
 * Sends the requested order to DialManager and suspends until its promise settles. Both success
 * and error resume with the reply JSON.
 */
package com.quataza.protocol.apiimpl.rtt.component.watchface

import com.lanritro.persimwear.api.DialManager
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONArray
import org.json.JSONObject

suspend fun RttWatchFaceComponent.sortWatchFaceResult(ids: List<String>): JSONObject {
    return suspendCancellableCoroutine { continuation ->
        val reqIds = JSONArray().apply {
            ids.forEach { id ->
                put(id)
            }
        }

        DialManager.setDialOrderInfo(reqIds)
                .then(ResumeOnSuccess(continuation))
                .error(ResumeOnError(continuation))
    }
}
