/*
 * Resumes a suspended coroutine with the JSON object a Promise passes to its error callback, so
 * the error payload becomes the coroutine's result.
 */
package com.quataza.protocol.apiimpl.rtt.component.watchface

import com.lanritro.persimwear.common.Promise
import kotlinx.coroutines.CancellableContinuation
import org.json.JSONObject
import kotlin.coroutines.resume

internal class ApplyWatchFaceErrorListener(val continuation: CancellableContinuation<JSONObject>) :
    Promise.OnErrorListener {

    override fun onError(obj: JSONObject) {
        continuation.resume(obj)
    }
}
