/*
 * Uninstalls a named dial, reinitialises the RTT module and turns the JSON reply into a
 * ProtocolResponse that is stored in the given ObjectRef. Success requires a reply whose code
 * counts as success and whose values lack the failure marker. Otherwise code 600 or the device's
 * own code is kept with a message.
 */
package com.quataza.protocol.apiimpl.rtt.component.watchface

import com.quataza.protocol.api.interfaces.ProtocolResponse
import com.quataza.protocol.apiimpl.rtt.RttManager
import com.quataza.utils.JsonUtil
import com.quataza.utils.LogUtil
import kotlin.jvm.internal.Ref
import org.json.JSONObject

internal suspend fun deleteWatchFaceResponse(response: Ref.ObjectRef<ProtocolResponse<out Any?>>, dialName : String) {
    val result: JSONObject? = deleteDialAwait(dialName)
    LogUtil.instance.logProtocolD("deleteWatchFace result: $result")
    // Called once the wait ends, whether the reply came back or the wait timed out.
    RttManager.initModule()
    val parsedResponse = ProtocolResponse<Any?>()
    try {
        parsedResponse.also {
            // For example, a timeout gives a null result and code 600; a reply with code absent
            // gives 0.
            it.code = result?.optInt("code") ?: 600
            if (it.isSuccess) {
                val parseString = result!!.optString("values")
                // A successful code whose values contain this marker, in any case, is downgraded
                // to 600.
                if (parseString.contains("key was get value failed", true)){
                    it.code = 600
                    it.msg = "key was get value failed"
                } else {
                    it.data = if (String::class == Any::class) {
                        result.optString("values")
                    } else if (Int::class == Any::class) {
                        result.optString("values").toInt()
                    } else {
                        // If Gson throws on malformed "values", the catch below marks the
                        // response as failed.
                        JsonUtil.mGson.fromJson(
                            result.optString("values"),
                            DeleteWatchFaceParseType1().type
                        )
                    }
                    it.msg = result.optString("msg")
                }
            }
            else{
                // A 600, whether from a timeout or from the device, gets the fixed text; other
                // codes use the reply's msg.
                it.msg = if(it.code == 600) "parseRttResponse fail: data is null" else (result?.optString("msg").orEmpty())
            }
        }
    }
    catch (e: Exception){
        // a parse failure is reported as a failed response
        parsedResponse.code = 600
        parsedResponse.msg = "parseRttResponse fail: ${e.message}"
    }
    // The caller reads the outcome from this ref after the suspend call returns.
    response.element = parsedResponse
}
