/*
 * Wraps the Files push and pull calls from the persimwear API behind one shared instance, turning
 * each JSON event the API reports into MultiFileCallback calls. A push or pull method hands Files
 * a lambda, and every event it receives goes to a handler that logs it, reads result.code and then
 * calls onSuccess, onFail or onProgress. The two handlers follow the same rules and differ only in
 * their log prefix. Instances come only from Helper, which builds one lazily on first access.
 */
package com.quataza.protocol.apiimpl.rtt.util

import com.quataza.protocol.api.interfaces.MultiFileCallback
import com.quataza.utils.LogUtil
import com.lanritro.persimwear.api.Files
import org.json.JSONObject

/**
 * The private constructor leaves Helper as the only place that creates an instance.
 */
class RttFileUtil private constructor() {

    companion object {

        const val epoDirectory = "/data/share/epo/"
        const val gpsDirectory = "/data/share/gps/"
        const val watchFaceDirectory = "/user/widgets/indexDial/"
        const val musicDirectory = "/data/share/music/"

        /**
         * Renaming the JVM getter to instance() keeps it from clashing with the explicit
         * getInstance() function below, which would otherwise have the same JVM signature.
         */
        @get:JvmName("instance")
        val instance: RttFileUtil
            get() = Helper.instance

        // Callers use both forms: RttFileUtil.instance and RttFileUtil.getInstance().
        fun getInstance(): RttFileUtil = Helper.instance
    }

    fun pushFileWithOptions(
        localFilePath: String,
        watchFilePath: String,
        isSync: Boolean,
        continueWrite: Boolean,
        callBack: MultiFileCallback?
    ) {
        // The lambda returns whatever onPushFileResult returns, and that is always false.
        Files.pushFile(
            localFilePath,
            watchFilePath,
            isSync,
            continueWrite
        ) { filePath, event, result ->
            return@pushFile onPushFileResult(watchFilePath, callBack, filePath, event, result)
        }
    }

    private fun onPushFileResult(
        watchFilePath: String,
        callBack: MultiFileCallback?,
        filePath: String?,
        event: String?,
        result: JSONObject?
    ): Boolean {
        LogUtil.getInstance().logProtocolI("pushFile 【$watchFilePath】$event, $result")
        // When the "code" key is absent, optInt gives 600. Any code other than 200 goes to the
        // else branch, so {"code":404} with any event calls onFail(404).
        val code = result?.optInt("code", 600)
        if (code == 200) {
            // With code 200, any event other than these three is logged and otherwise ignored.
            when (event) {
                "onSuccess" -> {
                    callBack?.onSuccess()
                }

                "onFailed" -> {
                    callBack?.onFail(code)
                }

                "onProcess" -> {
                    // getJSONObject and getInt throw JSONException when "values", "cur_size" or
                    // "total_size" is missing. For
                    // {"code":200,"values":{"cur_size":512,"total_size":2048}} the callback gets
                    // onProgress(512, 2048).
                    val curSize = result!!.getJSONObject("values").getInt("cur_size")
                    val totalSize = result.getJSONObject("values").getInt("total_size")
                    callBack?.onProgress(curSize, totalSize)
                }
            }
        } else {
            callBack?.onFail(code!!)
        }
        return false
    }

    fun pushFile(localFilePath: String, watchFilePath: String, callBack: MultiFileCallback?) {
        // This is the default push, with isSync false and continueWrite true.
        pushFileWithOptions(localFilePath, watchFilePath, false, true, callBack)
    }

    fun pullFile(localFilePath: String, watchFilePath: String, callBack: MultiFileCallback?) {
        // This is the default pull, with isSync false.
        pullFileWithOptions(localFilePath, watchFilePath, false, callBack)
    }

    fun pullFileWithOptions(
        localFilePath: String,
        watchFilePath: String,
        isSync: Boolean,
        callBack: MultiFileCallback?
    ) {
        Files.pullFile(localFilePath, watchFilePath, isSync) { filePath, event, result ->
            return@pullFile onPullFileResult(watchFilePath, callBack, filePath, event, result)
        }
    }

    private fun onPullFileResult(
        watchFilePath: String,
        callBack: MultiFileCallback?,
        filePath: String?,
        event: String?,
        result: JSONObject?
    ): Boolean {
        LogUtil.getInstance().logProtocolI("pullFile 【$watchFilePath】$event, $result")
        // The rules match onPushFileResult: a missing code becomes 600, and anything other than
        // 200 calls onFail with that code.
        val code = result?.optInt("code", 600)
        if (code == 200) {
            when (event) {
                "onSuccess" -> {
                    callBack?.onSuccess()
                }

                "onFailed" -> {
                    callBack?.onFail(code)
                }

                "onProcess" -> {
                    val curSize = result!!.getJSONObject("values").getInt("cur_size")
                    val totalSize = result.getJSONObject("values").getInt("total_size")
                    callBack?.onProgress(curSize, totalSize)
                }
            }
        } else {
            callBack?.onFail(code!!)
        }
        return false
    }

    object Helper {
        private var cachedInstance: RttFileUtil? = null
        val instance: RttFileUtil
            get() {
                if (cachedInstance == null) {
                    // The lock is taken only while the instance is still null. The second null
                    // check stops a thread that waited on the lock from building a second
                    // instance.
                    synchronized(this) {
                        if (cachedInstance == null) {
                            cachedInstance =
                                RttFileUtil()
                        }
                    }
                }
                return cachedInstance!!
            }
    }
}
