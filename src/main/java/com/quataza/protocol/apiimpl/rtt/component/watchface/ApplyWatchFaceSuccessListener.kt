/*
 * Resumes a suspended coroutine with the JSON object a Promise passes to its success callback, so
 * a callback reply can be awaited.
 */
package com.quataza.protocol.apiimpl.rtt.component.watchface

import com.lanritro.persimwear.common.Promise
import kotlinx.coroutines.CancellableContinuation
import org.json.JSONObject
import kotlin.coroutines.resume

internal class ApplyWatchFaceSuccessListener(val continuation: CancellableContinuation<JSONObject>) :
    Promise.OnSuccessListener {
    override fun onSuccess(obj: JSONObject) {
        continuation.resume(obj)
    }
}
