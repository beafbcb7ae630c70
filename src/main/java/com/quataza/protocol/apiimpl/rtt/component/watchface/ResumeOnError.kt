/*
 * Promise error listener that resumes the waiting coroutine with the error JSON as an ordinary
 * result, not an exception, so callers must inspect its fields.
 */
package com.quataza.protocol.apiimpl.rtt.component.watchface

import com.lanritro.persimwear.common.Promise
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import org.json.JSONObject

class ResumeOnError(private val continuation: CancellableContinuation<JSONObject>) : Promise.OnErrorListener {
    override fun onError(response: JSONObject) {
        continuation.resume(response)
    }
}
