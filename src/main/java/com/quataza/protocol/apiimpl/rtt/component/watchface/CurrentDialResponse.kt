/*
 * Starts a device sync of the current dial and suspends; the continuation is passed to both the
 * success and error listeners.
 */
package com.quataza.protocol.apiimpl.rtt.component.watchface

import com.quataza.protocol.api.interfaces.ProtocolResponse
import com.lanritro.persimwear.api.DialManager
import kotlinx.coroutines.suspendCancellableCoroutine

internal suspend fun currentDialResponse(): ProtocolResponse<String> {
    return suspendCancellableCoroutine {
        DialManager.syncCurrentDial()
            .then(currentDialSuccessListener(it))
            .error(currentDialErrorListener(it))
    }
}
