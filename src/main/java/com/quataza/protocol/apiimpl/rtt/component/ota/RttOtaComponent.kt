/*
 * Bridges the OTA API to an RTT link and a firmware library. Requests to the device go out as RTT
 * messages or system-storage writes, each blocking the caller with runBlocking until it finishes.
 * Replies pass through parseRttResponse or parseRttResult, which turn a JSON reply into a
 * ProtocolResponse code, message and typed data. The firmware install runs through
 * Firmware.otaUpdate on its own thread. That thread is started by upgrade, whose Future can be
 * cancelled to stop the install.
 */
package com.quataza.protocol.apiimpl.rtt.component.ota

import com.google.gson.reflect.TypeToken
import com.quataza.protocol.api.component.ota.AppUpgradeStatusEnum
import com.quataza.protocol.api.component.ota.DownLoadStatus
import com.quataza.protocol.api.component.ota.DownloadNetwork
import com.quataza.protocol.api.component.ota.OtaComponent
import com.quataza.protocol.api.component.ota.PackageHeader
import com.quataza.protocol.api.component.ota.UpgradeConfig
import com.quataza.protocol.api.component.ota.VersionConfig
import com.quataza.protocol.api.component.ota.VersionErrorEnum
import com.quataza.protocol.api.interfaces.FileCallback
import com.quataza.protocol.api.interfaces.ProtocolResponse
import com.quataza.protocol.apiimpl.rtt.RttManager
import com.quataza.protocol.apiimpl.rtt.util.MsgAppIdEnum
import com.quataza.protocol.apiimpl.rtt.util.MsgIntentEnum
import com.quataza.protocol.apiimpl.rtt.util.RttDataUtil
import com.quataza.protocol.apiimpl.rtt.util.RttMsgUtil
import com.quataza.utils.JsonUtil
import com.quataza.utils.LogUtil
import com.lanritro.persimwear.api.Firmware
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import java.io.File
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.FutureTask
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Holds no state of its own, so each call stands alone and any ordering comes from the callers and
 * the device.
 */
class RttOtaComponent : OtaComponent {

    override fun getPackageHeader(file: File): PackageHeader {
        LogUtil.instance.logProtocolI("getPackageHeader: ${file.path}")
        // The work directory sits beside the package and is named after it, so /sdcard/ota/fw.zip
        // unpacks into /sdcard/ota/fw.ziptemp/.
        val otaPath: String = file.absolutePath
        //工作目录
        val workDir =
            otaPath.substring(0, otaPath.lastIndexOf('/') + 1) + file.name + "temp/"
        val otaConfigFile = OtaFunUtil.extractConfigJson(otaPath, workDir)
        val configJson = OtaFunUtil.readJsonFile(File(otaConfigFile))
        // A missing ota_size falls back to the file length, but the value is still parsed with
        // toInt. A non-numeric size, or a file longer than Int.MAX_VALUE, throws here, and then
        // the work directory is never deleted.
        val packageHeader = PackageHeader(
            size = configJson.optString("ota_size", file.length().toString()).toInt(),
            product = configJson.optString("project"),
            versionName = configJson.optString("ota_version")
        )
        OtaFunUtil.deleteDirectory(File(workDir))
        LogUtil.instance.logProtocolI("getPackageHeader response: $packageHeader")
        return packageHeader
    }

    /**
     * Asks the device whether it can upgrade and maps the reply's status field to an API code: 0
     * to 200, 1 to 700, 2 to 701, 3 to 702, and anything else to 710.
     */
    override fun prepareUpgrade(config: UpgradeConfig): ProtocolResponse<*> {
        LogUtil.instance.logProtocolI("prepareUpgrade: $config")
        val response = ProtocolResponse<Any>()
        runBlocking {
            RttMsgUtil.instance.sendMsgWithResult(
                MsgAppIdEnum.LAUNCHER,
                MsgIntentEnum.OTA_REQUEST_UPGRADE.type,
                JsonUtil.toJSONObject(config)
            ).let {
                LogUtil.instance.logProtocolD("prepareUpgrade result: $it")
                // Called after each reply and before parsing, the same way in notifyNewVersion and
                // setAutoUpgradeAtNight.
                RttManager.noticeDisconnected()
                // If the reply is not a success, or its values object has no status, response.code
                // keeps the default of a new ProtocolResponse. For example, values {"status":1} on
                // a successful reply gives 700.
                parseRttResult<Int>(it, "status").let { resp ->
                    if (resp.isSuccess()) {
                        resp.data?.let { status ->
                            response.code = when (status) {
                                0 -> 200
                                1 -> 700
                                2 -> 701
                                3 -> 702
                                else -> 710
                            }
                        }
                    }
                }
            }
        }
        LogUtil.instance.logProtocolI("prepareUpgrade response: $response")
        return response
    }

    override fun notifyNewVersion(config: VersionConfig): ProtocolResponse<*> {
        LogUtil.instance.logProtocolI("notifyNewVersion: $config")
        // Stores the whole config as one JSON string under the newVersion key. The stored reply is
        // passed through unchanged, since the inner let only returns resp.
        val response = runBlocking {
            RttDataUtil.setRttSystemStorage(JsonUtil.build(JsonUtil.build2Json("newVersion", JsonUtil.toJson(config)))).let {
                LogUtil.instance.logProtocolD("notifyNewVersion result: $it")
                RttManager.noticeDisconnected()
                return@runBlocking parseRttResponse<Any>(it).let { resp ->
                    return@let resp
                }
            }
        }
        LogUtil.instance.logProtocolI("notifyNewVersion response: $response")
        return response
    }

    /**
     * Reports 200 whatever Firmware.otaQuit does. No reply or result from the device is checked.
     */
    override fun cancelUpgrade(): ProtocolResponse<*> {
        LogUtil.instance.logProtocolI("cancelUpgrade: ")
        Firmware.otaQuit()
        val response = ProtocolResponse<Any>()
        response.code = 200
        return response
    }

    /**
     * Hands back a Future whose result is runUpgrade's Boolean. Calling cancel(true) on it
     * interrupts the worker thread, which makes runUpgrade quit the OTA.
     */
    override fun upgrade(file: File, callBack: FileCallback): Future<*> {
        LogUtil.instance.logProtocolI("upgrade: ${file.path}")
        val future = object : FutureTask<Boolean>(Callable { runUpgrade(file, callBack) }) {
            override fun done() {}
        }
        // Each call creates a new single-thread executor. Calling shutdown right after execute
        // still lets the queued task run, and then the thread ends instead of lingering.
        val executor = Executors.newSingleThreadExecutor()
        executor.execute(future)
        executor.shutdown()
        return future
    }

    /**
     * Like the other send-only setters below, this blocks until the message is sent, and the
     * returned value is only logged.
     */
    override fun setDownLoadStatus(status: DownLoadStatus) {
        LogUtil.instance.logProtocolI("setDownLoadStatus: $status")
        runBlocking {
            RttMsgUtil.instance.sendMsgNoResultExpect(
                MsgAppIdEnum.SETTING,
                MsgIntentEnum.OTA_DOWNLOAD_STATUS.type,
                JsonUtil.toJSONObject(status)
            ).let {
                LogUtil.instance.logProtocolD("setDownLoadStatus result: $it")
            }
        }
    }

    override fun setDownloadNetwork(network: DownloadNetwork) {
        LogUtil.instance.logProtocolI("setDownloadNetwork: $network")
        runBlocking {
            RttMsgUtil.instance.sendMsgNoResultExpect(
                MsgAppIdEnum.SETTING,
                MsgIntentEnum.OTA_REQUEST_DOWNLOAD_ON_WIFI.type,
                JsonUtil.toJSONObject(network)
            ).let {
                LogUtil.instance.logProtocolD("setDownloadNetwork result: $it")
            }
        }
    }


    override fun setDownloadConfirmResponse(networkStatus: AppUpgradeStatusEnum) {
        LogUtil.instance.logProtocolI("setDownloadConfirmResponse: $networkStatus")
        runBlocking {
            RttMsgUtil.instance.sendMsgNoResultExpect(
                MsgAppIdEnum.SETTING,
                MsgIntentEnum.OTA_REQUEST_DOWNLOAD_ON_MOBILE.type,
                JsonUtil.build(JsonUtil.build2Json("appUpgradeStatus", networkStatus.type))
            ).let {
                LogUtil.instance.logProtocolD("setDownloadConfirmResponse result: $it")
            }
        }
    }

    /**
     * enable is stored as given under upgradeAtNight, with no range check. The reply is parsed the
     * same way as in notifyNewVersion.
     */
    override fun setAutoUpgradeAtNight(enable: Int): ProtocolResponse<*> {
        LogUtil.instance.logProtocolI("setAutoUpgradeAtNight: enable = $enable")
        val response = runBlocking {
            RttDataUtil.setRttSystemStorage(JsonUtil.build(JsonUtil.build2Json("upgradeAtNight", enable))).let {
                LogUtil.instance.logProtocolD("setAutoUpgradeAtNight result $it")
                RttManager.noticeDisconnected()
                return@runBlocking parseRttResponse<Any>(it).let { resp ->
                    return@let resp
                }
            }
        }
        LogUtil.instance.logProtocolI("setAutoUpgradeAtNight response: $response")
        return response
    }

    /**
     * Sends the error's type under the status key, so the device receives a number, not the enum
     * name.
     */
    override fun checkUpgradeResponse(error: VersionErrorEnum) {
        LogUtil.instance.logProtocolI("checkUpgradeResponse: $error")
        runBlocking {
            RttMsgUtil.instance.sendMsgNoResultExpect(
                MsgAppIdEnum.SETTING,
                MsgIntentEnum.OTA_REQUEST_VERSION_ERROR.type,
                JsonUtil.build(JsonUtil.build2Json("status", error.type))
            ).let {
                LogUtil.instance.logProtocolD("checkUpgradeResponse result: $it")
            }
        }
    }

    /**
     * Suspends until the firmware library reports onFailed or onSuccess. Any other event,
     * onProcess included, leaves the coroutine waiting, so the thread blocks until a final event
     * arrives or it is interrupted.
     */
    private fun runUpgrade(file: File, callback: FileCallback?): Boolean {
        var result = false
        try {
            runBlocking {
                var curProgress = 0
                result = suspendCoroutine { continuation ->
                    Firmware.otaUpdate(file.path, 0) { _, event, params ->
                        val value = params.getJSONObject("values")
                        val progress = value.getInt("progress")
                        when (event) {
                            "onFailed" -> {
                                callback?.onFail(710)
                                LogUtil.instance.logProtocolI("Firmware.otaUpdate: $event, $progress")
                                continuation.resume(false)
                            }
                            "onSuccess" -> {
                                callback?.onSuccess()
                                LogUtil.instance.logProtocolI("Firmware.otaUpdate: $event, $progress")
                                continuation.resume(true)
                            }
                            "onProcess" -> {
                                // Only rising progress is forwarded. A sequence of 10, 10, 5, 25
                                // reaches the callback as 10 and 25, always against a total of
                                // 100.
                                if (curProgress < progress) {
                                    LogUtil.instance.logProtocolI("Firmware.otaUpdate: $event, $progress")
                                    callback?.onProgress(progress, 100)
                                    curProgress = progress
                                }
                            }
                        }
                        // Every event, final or not, answers the library with false.
                        return@otaUpdate false
                    }
                }
            }
        } catch (e: InterruptedException) {
            // runBlocking throws InterruptedException when its thread is interrupted, which is how
            // cancelling the Future arrives here. result is then still false.
            Firmware.otaQuit()
            LogUtil.instance.logProtocolI("upgrade: cancel $file")
        }
        return result
    }

    // Strings are taken as is, ints are parsed, anything else goes through Gson
    private inline fun <reified T> convertValue(value: String): T {
        // For example, "42" with T = Int gives 42, while "4x" throws NumberFormatException, which
        // the parse helpers turn into 600.
        return when (T::class) {
            String::class -> value as T
            Int::class -> value.toInt() as T
            else -> JsonUtil.mGson.fromJson(value, object : TypeToken<T>() {}.type)
        }
    }

    /**
     * Treats the whole values string as the payload, unlike parseRttResult, which reads one field
     * of a values object.
     */
    private inline fun <reified T> parseRttResponse(data: JSONObject?): ProtocolResponse<T> {
        val response = ProtocolResponse<T>()
        try {
            // A null reply gives 600. A reply without a code gives 0 from optInt, and that value
            // is then judged by isSuccess.
            response.code = data?.optInt("code") ?: 600
            if (response.isSuccess()) {
                // Even a reply that counts as a success is downgraded to 600 when its values text
                // contains this phrase, in any letter case.
                if (data!!.optString("values").contains("key was get value failed", true)) {
                    response.code = 600
                    response.msg = "key was get value failed"
                } else {
                    // A conversion error is caught below and reported as 600.
                    response.data = convertValue<T>(data.optString("values"))
                    response.msg = data.optString("msg")
                }
            } else {
                // Any code of 600 gets the same fixed message, whether it came from a null reply
                // or from the reply's own code.
                response.msg = if (response.code == 600) {
                    "parseRttResponse fail: data is null"
                } else {
                    data?.optString("msg") ?: ""
                }
            }
        } catch (e: Exception) {
            // Catches failures from the conversion and from the non-null assertion alike, so
            // callers always get a response rather than an exception.
            response.code = 600
            response.msg = "parseRttResponse fail: ${e.message}"
        }
        return response
    }

    /**
     * Used by prepareUpgrade with the single key status. The success, phrase and failure checks
     * match parseRttResponse step for step.
     */
    private inline fun <reified T> parseRttResult(data: JSONObject?, vararg key: String): ProtocolResponse<T> {
        val response = ProtocolResponse<T>()
        try {
            response.code = data?.optInt("code") ?: 600
            if (response.isSuccess()) {
                if (data!!.optString("values").contains("key was get value failed", true)) {
                    response.code = 600
                    response.msg = "key was get value failed"
                } else {
                    // Only key[0] is read, and only when "values" is a JSON object; otherwise data
                    // stays null. Calling with no key throws inside the try and gives 600.
                    response.data = data.optJSONObject("values")?.let {
                        convertValue<T>(it.optString(key[0]))
                    }
                    response.msg = data.optString("msg")
                }
            } else {
                response.msg = if (response.code == 600) {
                    "parseRttResponse fail: data is null"
                } else {
                    data?.optString("msg") ?: ""
                }
            }
        } catch (e: Exception) {
            response.code = 600
            response.msg = "parseRttResponse fail: ${e.message}"
        }
        return response
    }
}
