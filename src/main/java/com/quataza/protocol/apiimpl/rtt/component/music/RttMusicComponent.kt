/*
 * Reads and writes the device's music settings and uploads music files by exchanging JSON with the
 * device through RttDataUtil storage calls and RttMsgUtil messages. Each public method blocks its
 * caller with runBlocking on a private suspend loader and returns a ProtocolResponse. Every loader
 * turns the reply into that response the same way: a missing reply or any parse exception gives
 * code 600, and a "key was get value failed" marker in values also gives 600. Singer and song
 * names are URL-encoded on the way out and decoded on the way back. An upload runs on its own
 * executor thread and pushes the file. It then sends a finish message and reports the outcome only
 * through the caller's MultiFileCallback.
 */
package com.quataza.protocol.apiimpl.rtt.component.music

import com.google.gson.reflect.TypeToken
import com.quataza.protocol.api.component.music.LocalMusic
import com.quataza.protocol.api.component.music.MusicComponent
import com.quataza.protocol.api.component.music.MusicInfo
import com.quataza.protocol.api.component.watchface.LocalMusicParams
import com.quataza.protocol.api.interfaces.MultiFileCallback
import com.quataza.protocol.api.interfaces.ProtocolResponse
import com.quataza.protocol.apiimpl.rtt.util.MsgAppIdEnum
import com.quataza.protocol.apiimpl.rtt.util.MsgIntentEnum
import com.quataza.protocol.apiimpl.rtt.util.RttDataUtil
import com.quataza.protocol.apiimpl.rtt.util.RttFileUtil
import com.quataza.protocol.apiimpl.rtt.util.RttMsgUtil
import com.quataza.utils.JsonUtil
import com.quataza.utils.LogUtil
import java.io.File
import java.net.URLDecoder
import java.net.URLEncoder
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.FutureTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/**
 * Holds no fields, so each call builds its own request JSON and response object and calls share no
 * state here.
 */
class RttMusicComponent : MusicComponent {
    /**
     * 音乐列表
     */
    override fun getLocalMusic(): ProtocolResponse<List<LocalMusic>> {

        LogUtil.instance.logProtocolI("getLocalMusic: ")

        // runBlocking makes the getter synchronous: the calling thread waits until loadLocalMusic
        // returns, and apply only logs, handing back the same response.
        return runBlocking {
            loadLocalMusic()
        }.apply {
            LogUtil.instance.logProtocolI("getLocalMusic response: $this")
        }
    }


    override fun getLocalMusicParams(): ProtocolResponse<LocalMusicParams> {
        LogUtil.instance.logProtocolI("getLocalMusicParams: ")

        return runBlocking {
            loadLocalMusicParams()
        }.apply {
            LogUtil.instance.logProtocolI("getLocalMusicParams response: $this")
        }
    }

    /**
     * Asks system storage for the single key "musicConvention". The reply's values object carries
     * that key as a JSON string, which Gson turns into LocalMusicParams.
     */
    private suspend fun loadLocalMusicParams(): ProtocolResponse<LocalMusicParams> {
        val keyArray = JSONArray()
        keyArray.put("musicConvention")
        val resultJson = RttDataUtil.getRttSystemStorage(keyArray)

        LogUtil.instance.logProtocolD("getLocalMusicParams result: $resultJson")

        // Parse errors are reported as code 600
        val res = ProtocolResponse<LocalMusicParams>()
        try {
            // org.json's optInt gives 0 when "code" is absent, so a reply without a code gets 0
            // rather than 600. Only a null reply falls back to 600.
            res.code = resultJson?.optInt("code") ?: 600
            if (res.isSuccess()) {
                // The check reads the raw text of values and ignores case, so the marker anywhere
                // inside it, even nested in an object, turns a success code into 600.
                if (resultJson!!.optString("values").contains("key was get value failed", true)) {
                    res.code = 600
                    res.msg = "key was get value failed"
                } else {
                    // If values is not a JSON object, for example a plain string, optJSONObject
                    // yields null. data then stays null while the success code is kept.
                    res.data = resultJson.optJSONObject("values")?.let {
                        JsonUtil.mGson.fromJson<LocalMusicParams>(
                            it.optString("musicConvention"),
                            object : TypeToken<LocalMusicParams>() {}.type
                        )
                    }
                    res.msg = resultJson.optString("msg")
                }
            } else {
                // A device reply that itself carries code 600 is reported the same way as a
                // missing reply. For example {"code":600,"msg":"busy"} ends with msg
                // "parseRttResponse fail: data is null", not "busy".
                res.msg = if (res.code == 600) "parseRttResponse fail: data is null" else resultJson?.optString("msg") ?: ""
            }
        } catch (e: Exception) {
            res.code = 600
            res.msg = "parseRttResponse fail: ${e.message}"
        }

        return res
    }

    override fun setLocalMusic(musicList: List<LocalMusic>): ProtocolResponse<Int> {
        LogUtil.instance.logProtocolI("setLocalMusic: $musicList")

        return runBlocking {
            loadSetLocalMusic(musicList)
        }.apply {
            LogUtil.instance.logProtocolI("setLocalMusic response: $this")
        }
    }

    /**
     * Sends the whole local music list to the device with the MUSIC_LOCAL_TRANSFER intent and
     * expects the stored count back in values.
     */
    private suspend fun loadSetLocalMusic(musicList: List<LocalMusic>): ProtocolResponse<Int> {
        // Names are URL-encoded on the caller's LocalMusic objects only while the JSON is built,
        // then restored. For example, "A B" becomes "A+B" and "é" becomes "%C3%A9".
        val originalNames = musicList.map { it.singerName to it.songName }
        for (music in musicList){
            // Each name is encoded under its own withContext(Dispatchers.IO) switch, so a list of
            // n songs makes 2n dispatcher switches.
            music.singerName = withContext(Dispatchers.IO) {
                URLEncoder.encode(music.singerName, "UTF-8")
            }
            music.songName = withContext(Dispatchers.IO) {
                URLEncoder.encode(music.songName, "UTF-8")
            }
        }
        // Serialization has to happen while the names are still encoded. Restoring them first
        // would send the plain names.
        val jsonObj = JsonUtil.build(JsonUtil.build2Json("musicLocalList",JsonUtil.toJson(musicList)))
        // Restores by index from originalNames, which relies on musicList keeping the same size
        // and order between the two loops.
        musicList.forEachIndexed { i, music ->
            music.singerName = originalNames[i].first
            music.songName = originalNames[i].second
        }
        // The request goes out only after the caller's objects already hold their original names
        // again.
        val resultJson = RttMsgUtil.instance.sendMsgWithResult(
            msgAppId = MsgAppIdEnum.MUSIC,
            msgIntent = MsgIntentEnum.MUSIC_LOCAL_TRANSFER.type,
            msgJson = jsonObj
        )

        LogUtil.instance.logProtocolD("setLocalMusic result: $resultJson")

        // Parse errors are reported as code 600
        val res = ProtocolResponse<Int>()
        try {
            res.code = resultJson?.optInt("code") ?: 600
            if (res.isSuccess()) {
                if (resultJson!!.optString("values").contains("key was get value failed", true)) {
                    res.code = 600
                    res.msg = "key was get value failed"
                } else {
                    res.data = resultJson.optJSONObject("values")?.let {
                        // A missing or non-numeric count throws inside the try. The response then
                        // reports code 600 while data stays null.
                        it.optString("count").toInt()
                    }
                    res.msg = resultJson.optString("msg")
                }
            } else {
                res.msg = if (res.code == 600) "parseRttResponse fail: data is null" else resultJson?.optString("msg") ?: ""
            }
        } catch (e: Exception) {
            res.code = 600
            res.msg = "parseRttResponse fail: ${e.message}"
        }

        return res
    }

    override fun setMusicAppPlayInfo(info: MusicInfo): ProtocolResponse<*> {
        LogUtil.instance.logProtocolI("setMusicAppPlayInfo: $info")

        return runBlocking {
            loadMusicAppPlayInfo(info)
        }.apply {
            LogUtil.instance.logProtocolI("setMusicAppPlayInfo response: $this")
        }
    }

    /**
     * Converts the MusicInfo to a JSONObject and sends it with the MUSIC_PHONE_CONTROL intent.
     * sendWithoutTaskId is used here rather than sendMsgWithResult.
     */
    private suspend fun loadMusicAppPlayInfo(info: MusicInfo): ProtocolResponse<*> {
        val jsonObj = JsonUtil.toJSONObject(info)
        val resultJson = RttMsgUtil.instance.sendWithoutTaskId(
            msgAppId = MsgAppIdEnum.MUSIC,
            msgIntent = MsgIntentEnum.MUSIC_PHONE_CONTROL.type,
            msgObj = jsonObj
        )

        LogUtil.instance.logProtocolD("setMusicAppPlayInfo result: $resultJson")

        // Parse errors are reported as code 600
        val res = ProtocolResponse<Any>()
        try {
            res.code = resultJson?.optInt("code") ?: 600
            if (res.isSuccess()) {
                if (resultJson!!.optString("values").contains("key was get value failed", true)) {
                    res.code = 600
                    res.msg = "key was get value failed"
                } else {
                    // values is parsed as Any, with no fixed shape, and passed back unchanged to
                    // the caller.
                    res.data = JsonUtil.mGson.fromJson<Any>(
                        resultJson.optString("values"),
                        object : TypeToken<Any>() {}.type
                    )
                    res.msg = resultJson.optString("msg")
                }
            } else {
                res.msg = if (res.code == 600) "parseRttResponse fail: data is null" else resultJson?.optString("msg") ?: ""
            }
        } catch (e: Exception) {
            res.code = 600
            res.msg = "parseRttResponse fail: ${e.message}"
        }

        return res
    }

    /**
     * Returns Unit: the device's reply is only logged, so the caller never learns whether the
     * status message was accepted.
     */
    override fun setMusicAppStatus(state: Int) {
        LogUtil.instance.logProtocolI("setMusicAppStatus: state = $state")

        return runBlocking {
            val jsonObj = JsonUtil.build(JsonUtil.build2Json("status",state))
            val resultJson = RttMsgUtil.instance.sendWithoutTaskId(
                msgAppId = MsgAppIdEnum.MUSIC,
                msgIntent = MsgIntentEnum.MUSIC_APP_STATUS.type,
                msgObj = jsonObj
            )
            LogUtil.instance.logProtocolD("setMusicAppStatus result: $resultJson")
        }
    }

    override fun setMusicEnableStatus(enable: Int): ProtocolResponse<*> {
        LogUtil.instance.logProtocolI("setMusicEnableStatus: $enable")

        return runBlocking {
            loadMusicEnableStatus(enable)
        }.apply {
            LogUtil.instance.logProtocolI("setMusicEnableStatus response: $this")
        }
    }

    /**
     * Writes the musicEnable value into device system storage. The reply is then parsed with the
     * same pattern as the reads.
     */
    private suspend fun loadMusicEnableStatus(enable: Int): ProtocolResponse<*> {

        val jsonObj = JsonUtil.build(JsonUtil.build2Json("musicEnable",enable))

        val resultJson = RttDataUtil.setRttSystemStorage(jsonObj)

        LogUtil.instance.logProtocolD("setMusicEnableStatus result: $resultJson")

        // Parse errors are reported as code 600
        val res = ProtocolResponse<Any>()
        try {
            res.code = resultJson?.optInt("code") ?: 600
            if (res.isSuccess()) {
                if (resultJson!!.optString("values").contains("key was get value failed", true)) {
                    res.code = 600
                    res.msg = "key was get value failed"
                } else {
                    res.data = JsonUtil.mGson.fromJson<Any>(
                        resultJson.optString("values"),
                        object : TypeToken<Any>() {}.type
                    )
                    res.msg = resultJson.optString("msg")
                }
            } else {
                res.msg = if (res.code == 600) "parseRttResponse fail: data is null" else resultJson?.optString("msg") ?: ""
            }
        } catch (e: Exception) {
            res.code = 600
            res.msg = "parseRttResponse fail: ${e.message}"
        }

        return res
    }

    /**
     * Starts the upload asynchronously and returns a Future that completes when runUploadTask
     * returns. The transfer's outcome reaches the caller only through callBack.
     */
    override fun uploadLocalMusic(fileName: String, callBack: MultiFileCallback): Future<*> {
        LogUtil.instance.logProtocolI("uploadLocalMusic: $fileName")
        val callable: Callable<Boolean> = Callable { runUploadTask(callBack, fileName) }

        val task: FutureTask<Boolean> = object : FutureTask<Boolean>(callable) {
            override fun done() {

            }
        }

        // A fresh single-thread executor is made per upload. Calling shutdown right after execute
        // still lets the queued task run, then lets the thread end.
        val executor = Executors.newSingleThreadExecutor()
        executor.execute(task)
        executor.shutdown()

        return task
    }

    /**
     * The Boolean result is true on every normal return, including when onPrepare gives null.
     * Callers therefore cannot read success from the Future's value.
     */
    private fun runUploadTask(callBack: MultiFileCallback, fileName: String): Boolean = runBlocking {
        withContext(context = Dispatchers.IO) {
            // When the caller cannot supply a file, it is told onFail with CODE_404 and nothing is
            // pushed.
            val prepareFile = callBack.onPrepare(fileName) ?: return@withContext callBack.onFail(ProtocolResponse.CODE_404)

            // The same fileName is used both to ask the caller for the local file and as the name
            // under /data/share/music/ on the device.
            RttFileUtil.instance.pushFile(prepareFile.absolutePath, "/data/share/music/$fileName", object :
                MultiFileCallback {
                override fun onFail(errorCode: Int) {
                    callBack.onFail(errorCode)
                }

                // Hands back the file already prepared above instead of asking the caller's
                // onPrepare a second time.
                override fun onPrepare(fileName: String): File {
                    return prepareFile
                }

                override fun onProgress(progress: Int, total: Int) {
                    callBack.onProgress(progress, total)
                }

                override fun onSuccess() {
                    // Launched in a new CoroutineScope that no job owns. The caller's final
                    // callback can therefore arrive on an IO thread after runUploadTask has
                    // already returned.
                    CoroutineScope(Dispatchers.IO).launch {
                        val obj = JSONObject()
                        // An empty JSON object is sent; the MUSIC_LOCAL_UPLOAD_FINISH_ONLY intent
                        // alone tells the device the pushed file is complete.
                        val result = RttMsgUtil.instance.sendWithoutTaskId(
                            msgAppId = MsgAppIdEnum.MUSIC,
                            msgIntent = MsgIntentEnum.MUSIC_LOCAL_UPLOAD_FINISH_ONLY.type,
                            msgObj = obj
                        )
                        LogUtil.instance.logProtocolI("sendUploadLocalMusicSuccess result: $result")

                        // Parse errors are reported as code 600
                        val res = ProtocolResponse<Any>()
                        try {
                            res.code = result?.optInt("code") ?: 600
                            if (res.isSuccess()) {
                                if (result!!.optString("values").contains("key was get value failed", true)) {
                                    res.code = 600
                                    res.msg = "key was get value failed"
                                } else {
                                    res.data = JsonUtil.mGson.fromJson<Any>(
                                        result.optString("values"),
                                        object : TypeToken<Any>() {}.type
                                    )
                                    res.msg = result.optString("msg")
                                }
                            } else {
                                res.msg = if (res.code == 600) "parseRttResponse fail: data is null" else result?.optString("msg") ?: ""
                            }
                        } catch (e: Exception) {
                            res.code = 600
                            res.msg = "parseRttResponse fail: ${e.message}"
                        }

                        // Any failing result, whatever code the device returned, is collapsed to
                        // onFail(600) for the caller.
                        if (res.isSuccess()) {
                            callBack.onSuccess()
                        } else {
                            callBack.onFail(600)
                        }
                    }

                }

            })
        }

        true
    }

    /**
     * 解析
     */
    private suspend fun loadLocalMusic(): ProtocolResponse<List<LocalMusic>> {
        val keyArray = JSONArray()
        keyArray.put("musicLocalList")
        val resultJson = RttDataUtil.getRttSystemStorage(keyArray)

        LogUtil.instance.logProtocolD("getLocalMusic result: $resultJson")

        // Parse errors are reported as code 600
        val res = ProtocolResponse<List<LocalMusic>>()
        try {
            res.code = resultJson?.optInt("code") ?: 600
            if (res.isSuccess()) {
                if (resultJson!!.optString("values").contains("key was get value failed", true)) {
                    res.code = 600
                    res.msg = "key was get value failed"
                } else {
                    res.data = resultJson.optJSONObject("values")?.let {
                        JsonUtil.mGson.fromJson<List<LocalMusic>>(
                            it.optString("musicLocalList"),
                            object : TypeToken<List<LocalMusic>>() {}.type
                        )
                    }
                    res.msg = resultJson.optString("msg")
                }
            } else {
                res.msg = if (res.code == 600) "parseRttResponse fail: data is null" else resultJson?.optString("msg") ?: ""
            }
        } catch (e: Exception) {
            res.code = 600
            res.msg = "parseRttResponse fail: ${e.message}"
        }

        // Decoding runs only for a successful response with a list. It reverses the encoding done
        // in loadSetLocalMusic, so names the device stored encoded come back readable.
        if(res.isSuccess()){
            res.data?.let {
                for(music in it){
                    // URLDecoder throws IllegalArgumentException for a '%' that is not followed by
                    // two hex digits. Because this loop sits outside the try, such a name
                    // propagates out of runBlocking to the caller instead of becoming code 600.
                    music.singerName = withContext(Dispatchers.IO) {
                        URLDecoder.decode(music.singerName, "UTF-8")
                    }
                    music.songName = withContext(Dispatchers.IO) {
                        URLDecoder.decode(music.songName, "UTF-8")
                    }
                }
            }
        }

        return res
    }
}
