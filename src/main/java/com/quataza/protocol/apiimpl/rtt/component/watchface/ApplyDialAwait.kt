/*
 * Turns the promise-based dial apply request into a suspending call that returns the reply JSON.
 */
package com.quataza.protocol.apiimpl.rtt.component.watchface

import com.lanritro.persimwear.api.DialManager
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import org.json.JSONObject

internal suspend fun applyDialAwait(dialName: String): JSONObject? {
    // On timeout the suspension is cancelled and null is returned, which applyWatchFaceResponse
    // turns into code 600.
    return withTimeoutOrNull(6000) { //最多等6秒
        suspendCancellableCoroutine<JSONObject?> { continuation ->
            DialManager.dialApply(dialName)
                .then(ApplyWatchFaceSuccessListener(continuation))
                .error(ApplyWatchFaceErrorListener(continuation))
        }
    }
}
