/*
 * Fetches the image watch face convention entry from device system storage and fills a
 * ProtocolResponse<ImageWatchFaceParams> from the reply. The storage read happens first, then
 * logging, then RttManager.initModule, then parsing. The result is handed back by writing
 * ref.element, not by the return value. That return value only echoes the requested key names.
 */
package com.quataza.protocol.apiimpl.rtt.component.watchface

import com.google.gson.reflect.TypeToken
import com.quataza.protocol.api.component.watchface.ImageWatchFaceParams
import com.quataza.protocol.api.interfaces.ProtocolResponse
import com.quataza.protocol.apiimpl.rtt.RttManager
import com.quataza.protocol.apiimpl.rtt.util.RttDataUtil
import com.quataza.utils.JsonUtil
import com.quataza.utils.LogUtil
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import org.json.JSONArray

internal suspend fun CoroutineScope.getImageWatchFaceParams(
    ref: Ref.ObjectRef<ProtocolResponse<ImageWatchFaceParams>>
): List<String> {
    // The request and the later lookup both use "imageWatchFaceConvention"; resultKeys must name
    // the same key, or the lookup yields "" and Gson parses nothing.
    val keys = mutableListOf(
        "imageWatchFaceConvention",
    )
    val array = JSONArray()
    for (key in keys) {
        array.put(key)
    }
    val rttData = RttDataUtil.getRttSystemStorage(array)
    LogUtil.getInstance().logProtocolD("getImageWatchFaceParams result: $rttData")
    RttManager.initModule()

    val resultKeys = arrayOf(
        "imageWatchFaceConvention",
    )
    ref.element = ProtocolResponse<ImageWatchFaceParams>().apply {
        try {
            // Example: a missing reply gives code 600, which sends control to the failure branch
            // with "parseRttResponse fail: data is null". A reply lacking "code" yields 0 instead.
            code = rttData?.optInt("code") ?: 600
            if (isSuccess()) {
                val dataStr = rttData!!.optString("values")
                // The failure marker is looked for anywhere in the serialized values text,
                // ignoring case, and overrides the device's success code with 600.
                if (dataStr.contains("key was get value failed", true)) {
                    code = 600
                    msg = "key was get value failed"
                } else {
                    var data: ImageWatchFaceParams? = null
                    // When "values" is absent or not an object, the let block is skipped and data
                    // stays null while msg is still set.
                    rttData?.optJSONObject("values")?.let {
                        data = it.optString(resultKeys[0]).run {
                            // Only the final Gson branch can build a params object from the stored
                            // text. A JsonSyntaxException from it is caught below and becomes code
                            // 600.
                            when (ImageWatchFaceParams::class) {
                                String::class -> this as ImageWatchFaceParams
                                Int::class -> this.toInt() as ImageWatchFaceParams
                                else -> JsonUtil.mGson.fromJson<ImageWatchFaceParams>(this, object :
                                    TypeToken<ImageWatchFaceParams>() {}.type)
                            }
                        }
                    }
                    this@apply.data = data
                    this@apply.msg = rttData.optString("msg")
                }
            } else {
                msg = if (code == 600) {
                    "parseRttResponse fail: data is null"
                } else {
                    rttData?.optString("msg").let { if (it == null) "" else it }
                }
            }
        } catch (e: Exception) {
            // This catch sets code and msg without logging the exception.
            code = 600
            msg = "parseRttResponse fail: ${e.message}"
        }
    }
    return keys
}
