/*
 * Reads the image watch face value from the device's system storage in one request and turns the
 * reply into a typed ProtocolResponse. getImageWatchFace works in a fixed order. It sends the key
 * array, logs the raw reply and calls RttManager.initModule, and only then parses the reply. The
 * parsed response reaches the caller only through ref.element. The returned list is just the keys
 * that were requested.
 */
package com.quataza.protocol.apiimpl.rtt.component.watchface

import com.google.gson.reflect.TypeToken
import com.quataza.protocol.api.component.watchface.ImageWatchFace
import com.quataza.protocol.api.interfaces.ProtocolResponse
import com.quataza.protocol.apiimpl.rtt.RttManager
import com.quataza.protocol.apiimpl.rtt.util.RttDataUtil
import com.quataza.utils.JsonUtil
import com.quataza.utils.LogUtil
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import org.json.JSONArray

internal suspend fun CoroutineScope.getImageWatchFace(
    ref: Ref.ObjectRef<ProtocolResponse<ImageWatchFace>>
): List<String> {
    // Each key here is copied into the request array in order, and this same list is what the
    // function returns.
    val keys = mutableListOf(
        "imageWatchFace",
    )
    val array = JSONArray()
    for (key in keys) {
        array.put(key)
    }
    val rttData = RttDataUtil.getRttSystemStorage(array)
    LogUtil.getInstance().logProtocolD("getImageWatchFace result: $rttData")
    // This runs after the storage read and before the response is built, whatever the reply held.
    RttManager.initModule()

    val resultKeys = arrayOf(
        "imageWatchFace",
    )
    ref.element = ProtocolResponse<ImageWatchFace>().apply {
        try {
            // A null reply gives 600, but a reply with no "code" field gives 0 from optInt, and
            // isSuccess judges whichever value is set here.
            code = rttData?.optInt("code") ?: 600
            if (isSuccess()) {
                val dataStr = rttData!!.optString("values")
                // optString on an object value yields its JSON text, so this case-insensitive
                // match searches the whole serialized values, not one field.
                if (dataStr.contains("key was get value failed", true)) {
                    code = 600
                    msg = "key was get value failed"
                } else {
                    var data: ImageWatchFace? = null
                    // If "values" is not a JSON object, data stays null, yet msg is still copied
                    // from the reply.
                    rttData?.optJSONObject("values")?.let {
                        data = it.optString(resultKeys[0]).run {
                            // The branch is chosen by the target class. For a class other than
                            // String or Int, the key's text is parsed with Gson, so malformed text
                            // throws into the catch below.
                            when (ImageWatchFace::class) {
                                String::class -> this as ImageWatchFace
                                Int::class -> this.toInt() as ImageWatchFace
                                else -> JsonUtil.mGson.fromJson<ImageWatchFace>(this, object :
                                    TypeToken<ImageWatchFace>() {}.type)
                            }
                        }
                    }
                    this@apply.data = data
                    this@apply.msg = rttData.optString("msg")
                }
            } else {
                // Code 600 gets this fixed text whether it came from a null reply or from the
                // device itself.
                msg = if (code == 600) {
                    "parseRttResponse fail: data is null"
                } else {
                    rttData?.optString("msg").let { if (it == null) "" else it }
                }
            }
        } catch (e: Exception) {
            LogUtil.getInstance().logProtocolD("getImageWatchFace parse error: ${e.message}")
            code = 600
            msg = "parseRttResponse fail: ${e.message}"
        }
    }
    return keys
}
