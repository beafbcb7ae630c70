/*
 * Hands a prepared dial file to RttFileUtil.pullFile, with the target placed in the watch's
 * indexDial widgets folder under the same name.
 */
package com.quataza.protocol.apiimpl.rtt.component.watchface

import com.quataza.protocol.api.interfaces.MultiFileCallback
import com.quataza.protocol.api.interfaces.ProtocolResponse
import com.quataza.protocol.apiimpl.rtt.util.RttFileUtil

//pushFile
internal fun pushDialFile(callback: MultiFileCallback, dialName: String) {
    // If onPrepare returns null, the path error is reported and nothing is transferred.
    val downloadFile = callback.onPrepare(dialName) ?: return callback.onFail(ProtocolResponse.WATCHFACE_ERROR_PATH)
    val dialSavePath = "/user/widgets/indexDial/"
    // For example, a local file a.bin is sent to /user/widgets/indexDial/a.bin.
    RttFileUtil.instance.pullFile(downloadFile.absolutePath, dialSavePath + downloadFile.name, callback)
}
