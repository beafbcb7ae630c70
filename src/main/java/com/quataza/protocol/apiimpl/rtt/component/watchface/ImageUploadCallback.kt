/*
 * Wraps a caller's MultiFileCallback for an image push. Preparation returns a fixed file, and
 * failures and progress pass straight through. When the transfer succeeds, an IO coroutine sends a
 * finish message to the launcher app and turns the device reply into a ProtocolResponse. The
 * wrapped callback's onSuccess is called only for a success code whose values do not contain "key
 * was get value failed". Every other outcome becomes onFail(600).
 */
package com.quataza.protocol.apiimpl.rtt.component.watchface

import com.google.gson.reflect.TypeToken
import com.quataza.protocol.api.interfaces.MultiFileCallback
import com.quataza.protocol.api.interfaces.ProtocolResponse
import com.quataza.protocol.apiimpl.rtt.RttManager
import com.quataza.protocol.apiimpl.rtt.util.MsgAppIdEnum
import com.quataza.protocol.apiimpl.rtt.util.MsgIntentEnum
import com.quataza.protocol.apiimpl.rtt.util.RttMsgUtil
import com.quataza.utils.JsonUtil
import com.quataza.utils.LogUtil

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.json.JSONObject

class ImageUploadCallback(
    private val file: File,
    private val callback: MultiFileCallback
) : MultiFileCallback {

    /**
     * The requested fileName is ignored; the file given at construction is always returned.
     */
    override fun onPrepare(fileName: String): File {
        return file
    }

    override fun onSuccess() {
        // The wrapped callback is invoked from this IO coroutine, not from the thread that
        // reported the push success.
        CoroutineScope(Dispatchers.IO).launch {
            val message = JSONObject()
            val result = RttMsgUtil.instance.sendWithoutTaskId(MsgAppIdEnum.LAUNCHER, MsgIntentEnum.WATCH_FACE_IMAGE_UPLOAD_FINISH_ONLY.type, message)
            LogUtil.instance.logProtocolI("sendUploadImageWatchFaceSuccess result: $result")
            RttManager.initModule()
            val response = ProtocolResponse<Any>()
            try {
                response.code = result?.optInt("code") ?: 600
                if (response.isSuccess) {
                    if (result!!.optString("values").contains("key was get value failed", ignoreCase = true)) {
                        response.code = 600
                        response.msg = "key was get value failed"
                    } else {
                        response.data = JsonUtil.mGson.fromJson<Any>(result.optString("values"), object : TypeToken<Any>() {}.type)
                        response.msg = result.optString("msg")
                    }
                } else {
                    response.msg = if (response.code == 600) "parseRttResponse fail: data is null" else result?.optString("msg") ?: ""
                }
            } catch (e: Exception) {
                // A thrown parse error also ends as code 600, with the exception text as the
                // message.
                response.code = 600
                response.msg = "parseRttResponse fail: ${e.message}"
            }
            if (response.isSuccess) {
                callback.onSuccess()
            } else {
                // The device's own code is dropped, so every post-upload failure reaches the
                // caller as 600.
                callback.onFail(600)
            }
        }
    }

    override fun onFail(errorCode: Int) {
        callback.onFail(errorCode)
    }

    override fun onProgress(curSize: Int, totalSize: Int) {
        callback.onProgress(curSize, totalSize)
    }
}
