/*
 * Sends a FITNESS_DATA_SYNC message with empty parameters through RttMsgUtil and turns the JSON
 * reply into a ProtocolResponse. The response is handed back through resultRef. The return value
 * is only the parameter object that was sent. getMotionFrameIndex wraps this for callers outside a
 * coroutine.
 */
package com.quataza.protocol.apiimpl.rtt.component.fitness

import com.quataza.protocol.api.interfaces.ProtocolResponse
import com.quataza.protocol.apiimpl.rtt.RttManager
import com.quataza.protocol.apiimpl.rtt.util.MsgAppIdEnum
import com.quataza.protocol.apiimpl.rtt.util.MsgIntentEnum
import com.quataza.protocol.apiimpl.rtt.util.RttMsgUtil
import com.quataza.utils.JsonUtil
import com.quataza.utils.LogUtil
import kotlin.jvm.internal.Ref
import org.json.JSONObject

internal suspend fun fetchMotionFrameIndex(resultRef: Ref.ObjectRef<ProtocolResponse<*>>): JSONObject {
    val params = JSONObject()
    val result = RttMsgUtil.instance.sendMsgWithResult(MsgAppIdEnum.ACTIVE, MsgIntentEnum.FITNESS_DATA_SYNC.type, params)
    LogUtil.instance.logProtocolI("getMotionFrameIndex result data sync: $result")
    RttManager.initModule()
    val response = ProtocolResponse<Any>()
    try {
        // A null reply becomes code 600, and the failure branch then reports it as null data.
        response.code = result?.optInt("code") ?: 600
        if (response.isSuccess) {
            // The !! expects a reply whenever success is reported. A null here throws, and the
            // catch turns that into code 600.
            val str = result!!.optString("values")
            if (str.contains("key was get value failed", true)) {
                response.code = 600
                response.msg = "key was get value failed"
            } else {
                // values is parsed untyped through ObjectTypeToken, so data holds whatever
                // structure Gson builds.
                response.data = JsonUtil.mGson.fromJson<Any>(
                    result.optString("values"),
                    ObjectTypeToken().type
                )
                response.msg = result.optString("msg")
            }
        } else {
            response.msg = if (response.code == 600) "parseRttResponse fail: data is null" else (result?.optString("msg") ?: "")
        }
    } catch (e: Exception) {
        // a parse failure is reported as a failed response
        response.code = 600
        response.msg = "parseRttResponse fail: ${e.message}"
    }
    resultRef.element = response
    return params
}
