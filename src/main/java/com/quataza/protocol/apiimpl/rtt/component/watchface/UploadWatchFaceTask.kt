/*
 * Installs a watch-face dial file. The local file from callback.onPrepare goes to
 * DialManager.dialInstall with a device path built from the file id. Install events are translated
 * back onto the MultiFileCallback: failure events map device codes to this API's codes, progress
 * events forward the current and total sizes, and onInstallSuccess reports success. The events
 * onInstalling and onSuccess are deliberately ignored, so only onInstallSuccess completes the
 * upload.
 */
package com.quataza.protocol.apiimpl.rtt.component.watchface

import com.quataza.protocol.api.component.watchface.WatchFaceFile
import com.quataza.protocol.api.interfaces.MultiFileCallback
import com.quataza.protocol.api.interfaces.ProtocolResponse
import com.quataza.utils.LogUtil
import com.lanritro.persimwear.api.DialManager

class UploadWatchFaceTask(private val callback: MultiFileCallback, private val file: WatchFaceFile) {

    /**
     * Built once at construction from the id; for example, id "abc" gives "/download/abc.dial".
     */
    private val dataPath = "/download/" + file.id + ".dial"
    fun invoke() {
        val localFile = callback.onPrepare(file.fileName) ?: return callback.onFail(ProtocolResponse.WATCHFACE_ERROR_PATH)
        DialManager.dialInstall(localFile.path,
            dataPath, file.id) { extra, eventName, eventData ->
            LogUtil.instance.logProtocolI("dialInstall【${file.id}】$eventName, $eventData")
            // The code is read for every event, before the event name is checked.
            val code = eventData.getInt("code")
            when (eventName) {
                "onInstallFailed", "onFailed" -> {
                    callback.onFail(
                        when (code) {
                            // Any unlisted device code falls back to 720; for example, 1003
                            // reports 720.
                            1001 -> 711
                            1002 -> 712
                            1004 -> 714
                            1005 -> 715
                            1103 -> 713
                            else -> 720
                        }
                    )
                }
                "onProcess" -> {
                    callback.onProgress(eventData.getJSONObject("values").getInt("cur_size"),eventData.getJSONObject("values").getInt("total_size"))
                }
                "onInstallSuccess" -> {
                    callback.onSuccess()
                }
                "onInstalling", "onSuccess" -> {
                }
            }
            // The listener returns true for every event, whether handled or not.
            true
        }
    }
}
