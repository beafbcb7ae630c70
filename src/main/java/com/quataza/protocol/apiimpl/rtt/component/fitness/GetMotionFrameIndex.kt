/*
 * Blocking entry point: runBlocking holds the calling thread until fetchMotionFrameIndex finishes,
 * so resultRef is filled on return.
 */
package com.quataza.protocol.apiimpl.rtt.component.fitness

import com.quataza.protocol.api.interfaces.ProtocolResponse
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.runBlocking
import org.json.JSONObject

fun getMotionFrameIndex(resultRef: Ref.ObjectRef<ProtocolResponse<*>>): JSONObject {
    return runBlocking {
        fetchMotionFrameIndex(resultRef)
    }
}
