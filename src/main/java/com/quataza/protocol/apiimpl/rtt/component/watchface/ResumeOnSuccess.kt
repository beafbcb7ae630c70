/*
 * Promise success listener that resumes the waiting coroutine with the reply JSON, so the success
 * path delivers a JSONObject just as ResumeOnError does.
 */
package com.quataza.protocol.apiimpl.rtt.component.watchface

import com.lanritro.persimwear.common.Promise
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import org.json.JSONObject

class ResumeOnSuccess(private val continuation: CancellableContinuation<JSONObject>) : Promise.OnSuccessListener {
    override fun onSuccess(response: JSONObject) {
        continuation.resume(response)
    }
}
