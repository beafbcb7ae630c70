/*
 * Resumes the suspended delete call with the device's success JSON, which may be null;
 * deleteWatchFaceResponse turns a null into code 600.
 */
package com.quataza.protocol.apiimpl.rtt.component.watchface

import com.lanritro.persimwear.common.Promise
import kotlinx.coroutines.CancellableContinuation
import org.json.JSONObject
import kotlin.coroutines.resume

internal class DeleteWatchFaceSuccessListener (private val continuation:CancellableContinuation<JSONObject?>): Promise.OnSuccessListener {

    override fun onSuccess(result: JSONObject?) {
        continuation.resume(result)
    }

}
