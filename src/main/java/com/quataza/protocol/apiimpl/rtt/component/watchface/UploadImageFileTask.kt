/*
 * Uploads one watch-face image. The callback supplies the local file by name, and a missing file
 * fails with WATCHFACE_ERROR_PATH. Otherwise the file is pushed to
 * /user/widgets/indexDial/<fileName>, and ImageUploadCallback sends the finish message afterwards.
 */
package com.quataza.protocol.apiimpl.rtt.component.watchface

import com.quataza.protocol.api.interfaces.MultiFileCallback
import com.quataza.protocol.api.interfaces.ProtocolResponse
import com.quataza.protocol.apiimpl.rtt.util.RttFileUtil

import java.io.File

class UploadImageFileTask(private val callback: MultiFileCallback, private val fileName: String) {


    fun invoke() {
        val file: File = callback.onPrepare(fileName) ?: return callback.onFail(ProtocolResponse.WATCHFACE_ERROR_PATH)
        RttFileUtil.instance.pushFile(
            file.absolutePath,
            "/user/widgets/indexDial/$fileName",
            ImageUploadCallback(file, callback)
        )
    }
}
