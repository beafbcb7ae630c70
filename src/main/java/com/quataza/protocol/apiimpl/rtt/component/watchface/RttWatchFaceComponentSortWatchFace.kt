/*
 * Asks the device to reorder watch faces by the given ids and reports the outcome as a
 * ProtocolResponse in the Ref holder. The request runs through sortWatchFaceResult under a
 * six-second timeout. A timeout leaves a null reply, which maps to code 600 like other failures.
 */
package com.quataza.protocol.apiimpl.rtt.component.watchface

import com.quataza.protocol.api.interfaces.ProtocolResponse
import com.quataza.protocol.apiimpl.rtt.RttManager
import com.quataza.utils.JsonUtil
import com.quataza.utils.LogUtil
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.withTimeoutOrNull

suspend fun RttWatchFaceComponent.sortWatchFace(result: Ref.ObjectRef<ProtocolResponse<*>>, ids: List<String>) {
    // withTimeoutOrNull cancels the wait after 6000 ms and returns null instead of throwing.
    val sortWatchFaceResult = withTimeoutOrNull(6000L) {
        sortWatchFaceResult(ids)
    }
    LogUtil.instance.logProtocolD("sortWatchFace result: $sortWatchFaceResult")
    RttManager.instance
    val response = ProtocolResponse<Any>()
    try {
        response.code = sortWatchFaceResult?.optInt("code") ?: 600
        if (response.isSuccess) {
            if (sortWatchFaceResult!!.optString("values").contains("key was get value failed", true)) {
                response.code = 600
                response.msg = "key was get value failed"
            } else {
                val value = sortWatchFaceResult.optString("values")
                // Any::class matches neither String nor Int, so values is always decoded by Gson
                // as untyped JSON.
                response.data = when (Any::class) {
                    String::class -> value
                    Int::class -> value.toInt()
                    else -> JsonUtil.mGson.fromJson<Any>(value, AnyTypeToken().type)
                }
                response.msg = sortWatchFaceResult.optString("msg")
            }
        } else {
            // A timeout gives code 600 and this fixed message; other failure codes keep the device
            // msg.
            response.msg = if (response.code == 600) {
                "parseRttResponse fail: data is null"
            } else {
                sortWatchFaceResult?.optString("msg") ?: ""
            }
        }
    } catch (e: Exception) {
        response.code = 600
        response.msg = "parseRttResponse fail: ${e.message}"
    }
    // The result goes out through the Ref holder instead of a return value.
    result.element = response
}
