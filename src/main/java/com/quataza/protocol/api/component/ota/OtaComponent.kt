/*
 * Declares the over-the-air upgrade flow: announce a new version, prepare, transfer the file,
 * cancel, and report download state, network and confirmation. notifyNewVersion, prepareUpgrade,
 * cancelUpgrade and setAutoUpgradeAtNight return a ProtocolResponse. The status setters and
 * checkUpgradeResponse return nothing. upgrade hands back a Future.
 */
package com.quataza.protocol.api.component.ota

import com.quataza.protocol.api.interfaces.FileCallback
import com.quataza.protocol.api.interfaces.ProtocolResponse
import java.io.File
import java.io.IOException
import java.util.concurrent.Future
import org.json.JSONException

interface OtaComponent {
    fun notifyNewVersion(config: VersionConfig): ProtocolResponse<*>

    @Throws(InterruptedException::class)
    fun checkUpgradeResponse(error: VersionErrorEnum)
    fun prepareUpgrade(config: UpgradeConfig): ProtocolResponse<*>
    /**
     * Returns a Future instead of a response, so the caller can wait on the file transfer or
     * cancel it.
     */
    fun upgrade(file: File, callBack: FileCallback): Future<*>
    fun cancelUpgrade(): ProtocolResponse<*>

    @Throws(InterruptedException::class)
    fun setAutoUpgradeAtNight(enable: Int): ProtocolResponse<*>

    @Throws(InterruptedException::class)
    fun setDownLoadStatus(status: DownLoadStatus)

    @Throws(InterruptedException::class)
    fun setDownloadNetwork(network: DownloadNetwork)

    @Throws(InterruptedException::class)
    fun setDownloadConfirmResponse(networkStatus: AppUpgradeStatusEnum)

    /**
     * Declared to throw IOException and JSONException, so callers must handle both a failed read
     * and a failed parse.
     */
    @Throws(IOException::class, JSONException::class)
    fun getPackageHeader(file: File): PackageHeader
}
