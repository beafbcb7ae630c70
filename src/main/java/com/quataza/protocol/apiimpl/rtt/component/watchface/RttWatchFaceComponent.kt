/*
 * Implements the watch face component over RTT messages by turning suspending requests into
 * blocking calls. The query, apply, sort and delete calls each wrap a suspending counterpart in
 * runBlocking and log the request and the response around it. setImageWatchFace first applies a
 * fixed face id, then sends the image parameters to the launcher app, reinitializes the RTT
 * module, and maps the reply into a ProtocolResponse, using code 600 for a missing or malformed
 * reply. Upload and download calls instead run on a new single-thread executor and return a
 * Future, handing the caller's MultiFileCallback to the inner transfer.
 */
package com.quataza.protocol.apiimpl.rtt.component.watchface

import com.quataza.protocol.api.component.watchface.ImageWatchFace
import com.quataza.protocol.api.component.watchface.ImageWatchFaceParams
import com.quataza.protocol.api.component.watchface.WatchFace
import com.quataza.protocol.api.component.watchface.WatchFaceComponent
import com.quataza.protocol.api.component.watchface.WatchFaceFile
import com.quataza.protocol.api.component.watchface.WatchFaceParams
import com.quataza.protocol.api.interfaces.MultiFileCallback
import com.quataza.protocol.api.interfaces.ProtocolResponse
import com.quataza.protocol.apiimpl.rtt.RttManager
import com.quataza.protocol.apiimpl.rtt.util.MsgAppIdEnum
import com.quataza.protocol.apiimpl.rtt.util.MsgIntentEnum
import com.quataza.protocol.apiimpl.rtt.util.RttMsgUtil
import com.quataza.utils.JsonUtil
import com.quataza.utils.LogUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.FutureTask

/**
 * Holds no fields, so every call builds its own response, and each upload or download gets its own
 * executor.
 */
class RttWatchFaceComponent : WatchFaceComponent {

    override fun getWatchFaceInfo(): ProtocolResponse<List<WatchFace>> {
        LogUtil.getInstance().logProtocolI("getWatchFaceInfo: ")
        // runBlocking makes the suspending request blocking, so the calling thread waits here
        // until the reply is in.
        val response = runBlocking { getWatchFaceInfoAsync() }
        LogUtil.getInstance().logProtocolI("getWatchFaceInfo response: $response")
        return response
    }

    @Suppress("SpellCheckingInspection")
    override fun getImageWatchFaceParams(): ProtocolResponse<ImageWatchFaceParams> {
        LogUtil.getInstance().logProtocolI("getImageWatchFaceParams: ")
        // Same blocking wrapper as getWatchFaceInfo, applied to the image watch face parameters.
        val response = runBlocking { getImageWatchFaceParamsAsync() }
        LogUtil.getInstance().logProtocolI("getImageWatchFaceParams response: $response")
        return response
    }

    override fun getWatchFaceParams(): ProtocolResponse<WatchFaceParams> {
        LogUtil.getInstance().logProtocolI("getWatchFaceParams: ")
        val response = runBlocking { getWatchFaceParamsAsync() }
        LogUtil.getInstance().logProtocolI("getWatchFaceParams response: $response")
        return response
    }

    override fun getImageWatchFace(): ProtocolResponse<ImageWatchFace> {
        LogUtil.getInstance().logProtocolI("getImageWatchFace: ")
        val response = runBlocking { getImageWatchFaceAsync() }
        LogUtil.getInstance().logProtocolI("getImageWatchFace response: $response")
        return response
    }

    override fun setImageWatchFace(params: ImageWatchFace): ProtocolResponse<Int> {
        LogUtil.getInstance().logProtocolI("setImageWatchFace: $params")
        val result = ProtocolResponse<Int>()
        runBlocking {
            // The returned ProtocolResponse is ignored, so the image transfer goes ahead even if
            // applying this id fails; it also nests a second runBlocking inside this one.
            applyWatchFace("60001001")
            // 表盘下发
            val response = RttMsgUtil.getInstance().sendMsgWithResult(MsgAppIdEnum.LAUNCHER, MsgIntentEnum.WATCH_FACE_IMAGE_TRANSFER.type, JsonUtil.toJSONObject(params))
            LogUtil.getInstance().logProtocolD("setImageWatchFace result: $response")
            // Runs after every send, whether or not a reply arrived, and before the reply is
            // parsed.
            RttManager.initModule()
            val key = arrayOf("count")
            try {
                // A missing reply counts as failure with code 600
                result.code = response?.optInt("code") ?: 600
                if (result.isSuccess) {
                    // Even with a success code, a values string containing this phrase, in any
                    // letter case, is turned into failure code 600.
                    if (response!!.optString("values").contains("key was get value failed", true)) {
                        result.code = 600
                        result.msg = "key was get value failed"
                    } else {
                        // data stays null when values is absent or not a JSON object; for example,
                        // values {"count":3} gives "3" from optString and data 3.
                        result.data = response.optJSONObject("values")?.let {
                            // An absent or non-numeric count throws here, and the catch then
                            // reports code 600 with the exception message.
                            it.optString(key[0]).toInt()
                        }
                        result.msg = response.optString("msg")
                    }
                } else {
                    // Code 600 means either a null reply or a reply that itself carried 600; both
                    // get this fixed message.
                    result.msg = if (result.code == 600) {
                        "parseRttResponse fail: data is null"
                    } else {
                        // Any other failure code passes the device's own msg through, or an empty
                        // string if it has none.
                        response?.optString("msg") ?: ""
                    }
                }
            } catch (e: Exception) {
                // An exception overrides whatever code was already set, even a success code.
                result.code = 600
                result.msg = "parseRttResponse fail: ${e.message}"
            }
        }
        LogUtil.getInstance().logProtocolI("setImageWatchFace response: $result")
        return result
    }

    override fun applyWatchFace(id: String): ProtocolResponse<*> {
        LogUtil.getInstance().logProtocolI("applyWatchFace: id = $id")
        val response = runBlocking { applyWatchFaceAsync(id) }
        LogUtil.getInstance().logProtocolI("applyWatchFace response: $response")
        return response
    }

    private fun uploadWatchFaceTask(callBack: MultiFileCallback, watchFaceFile: WatchFaceFile): Boolean {
        return runBlocking {
            // The inner upload runs on Dispatchers.IO while this worker thread blocks; true is
            // returned whenever it finishes without throwing, so the Future's value carries no
            // transfer result, and an exception instead surfaces from Future.get.
            withContext(Dispatchers.IO) { uploadWatchFaceInner(callBack, watchFaceFile) }
            return@runBlocking true
        }
    }

    override fun uploadWatchFace(watchFaceFile: WatchFaceFile, callBack: MultiFileCallback): Future<*> {
        LogUtil.getInstance().logProtocolI("uploadWatchFace: $watchFaceFile")
        val futureTask = FutureTask<Boolean>(Callable { uploadWatchFaceTask(callBack, watchFaceFile) })
        // A new executor per call; shutdown right after execute still runs the queued task and
        // then lets the thread end, so nothing needs closing later.
        val executor = Executors.newSingleThreadExecutor()
        executor.execute(futureTask)
        executor.shutdown()
        // Returning the FutureTask lets callers wait on it with get() or cancel it.
        return futureTask
    }

    private fun uploadImageWatchFaceTask(callBack: MultiFileCallback, fileName: String): Boolean {
        return runBlocking {
            // Same pattern as uploadWatchFaceTask, but the inner transfer takes only a file name.
            withContext(Dispatchers.IO) { uploadImageWatchFaceInner(callBack, fileName) }
            return@runBlocking true
        }
    }

    override fun uploadImageWatchFace(fileName: String, callBack: MultiFileCallback): Future<*> {
        LogUtil.getInstance().logProtocolI("uploadImageWatchFace: $fileName")
        // Built the same way as uploadWatchFace: one FutureTask on its own short-lived
        // single-thread executor.
        val futureTask = FutureTask<Boolean>(Callable { uploadImageWatchFaceTask(callBack, fileName) })
        val executor = Executors.newSingleThreadExecutor()
        executor.execute(futureTask)
        executor.shutdown()
        return futureTask
    }

    private fun downloadImageWatchFaceTask(callBack: MultiFileCallback, fileName: String): Boolean {
        return runBlocking {
            // Same pattern as the upload tasks, but for the transfer in the other direction; true
            // again says nothing about the outcome.
            withContext(Dispatchers.IO) { downloadImageWatchFaceInner(callBack, fileName) }
            return@runBlocking true
        }
    }

    @Suppress("SpellCheckingInspection")
    override fun downloadImageWatchFace(fileName: String, callBack: MultiFileCallback): Future<*> {
        LogUtil.getInstance().logProtocolI("downloadImageWatchFace: $fileName")
        // Same executor-per-call setup as the upload methods, so several downloads can run on
        // separate threads at once.
        val futureTask = FutureTask<Boolean>(Callable { downloadImageWatchFaceTask(callBack, fileName) })
        val executor = Executors.newSingleThreadExecutor()
        executor.execute(futureTask)
        executor.shutdown()
        return futureTask
    }

    override fun sortWatchFace(sortList: List<String>): ProtocolResponse<*> {
        LogUtil.getInstance().logProtocolI("sortWatchFace: $sortList")
        // sortList goes unchanged to sortWatchFaceAsync, and the caller blocks until it answers.
        val response = runBlocking { sortWatchFaceAsync(sortList) }
        LogUtil.getInstance().logProtocolI("sortWatchFace response: $response")
        return response
    }

    override fun deleteWatchFace(id: String): ProtocolResponse<*> {
        LogUtil.getInstance().logProtocolI("deleteWatchFace: id = $id")
        // Uses the same blocking wrapper; the id is logged before the request is made.
        val response = runBlocking { deleteWatchFaceAsync(id) }
        LogUtil.getInstance().logProtocolI("deleteWatchFace response: $response")
        return response
    }
}
