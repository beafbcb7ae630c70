/*
 * Carries the device setting calls over the RT_Thread messaging layer, turning each blocking
 * SettingComponent method into a request sent through sendRequest. Most public methods take one
 * path: log the input, build a request from SETTING_MODULE, run sendRequest inside runBlocking so
 * the calling thread waits for the reply, log the result and hand the ProtocolResponse back.
 * querySupportService instead fires openDevelopMode and returns at once. downloadBetaLogFiles runs
 * its work on its own single-thread executor and returns a Future. The internal suspend helpers
 * talk to RttMsgUtil directly, and exportResponse turns the log-export callback into a suspend
 * call for downloadBetaLogFiles.
 */
package com.quataza.protocol.apiimpl.rtt.component.setting

import com.google.gson.reflect.TypeToken
import com.quataza.protocol.BuildConfig
import com.quataza.protocol.api.component.setting.AppPermission
import com.quataza.protocol.api.component.setting.Battery
import com.quataza.protocol.api.component.setting.DeviceInfo
import com.quataza.protocol.api.component.setting.HandSetInfo
import com.quataza.protocol.api.component.setting.Language
import com.quataza.protocol.api.component.setting.LanguageE
import com.quataza.protocol.api.component.setting.LengthUnit
import com.quataza.protocol.api.component.setting.RejectConfig
import com.quataza.protocol.api.component.setting.SettingComponent
import com.quataza.protocol.api.component.setting.SupportCommand
import com.quataza.protocol.api.component.setting.TimeClock
import com.quataza.protocol.api.component.setting.TimeDisplay
import com.quataza.protocol.api.component.setting.WorldClock
import com.quataza.protocol.api.data.Constants
import com.quataza.protocol.api.interfaces.MultiFileCallback
import com.quataza.protocol.api.interfaces.ProtocolResponse
import com.quataza.protocol.apiimpl.rtt.RttManager
import com.quataza.protocol.apiimpl.rtt.util.MsgAppIdEnum
import com.quataza.protocol.apiimpl.rtt.util.MsgIntentEnum
import com.quataza.protocol.apiimpl.rtt.util.RttMsgByteUtil
import com.quataza.protocol.apiimpl.rtt.util.RttMsgUtil
import com.quataza.utils.JsonUtil
import com.quataza.utils.LogUtil
import com.lanritro.persimwear.api.PersimLog
import com.lanritro.persimwear.api.WearSystem
import com.lanritro.persimwear.common.WearCallbackHelper
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlin.reflect.KClass
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.FutureTask

/**
 * Declares no fields, so every call builds its own request and response and an instance keeps no
 * state between calls.
 */
class RttSettingComponent : SettingComponent {

    /**
     * Starts openDevelopMode and returns a fresh ProtocolResponse straight away; the outcome of
     * that call is only logged from its then and error handlers and never reaches the returned
     * object.
     */
    override fun querySupportService(serviceList: List<Int>): ProtocolResponse<List<Int>> {
        WearSystem.openDevelopMode().then { LogUtil.getInstance().logProtocolI("RT_Thread openDevelopMode success") }
            .error { LogUtil.getInstance().logProtocolI("RT_Thread openDevelopMode fail") }
        return ProtocolResponse()
    }

    override fun querySupportCommand(serviceList: List<Int>): ProtocolResponse<SupportCommand> {
        val res = ProtocolResponse<SupportCommand>()
        // runBlocking holds the calling thread until sendRequest completes, so a caller on a
        // thread that must stay responsive is stalled for the whole round trip; every
        // runBlocking-based method below behaves the same way.
        runBlocking {
            val request = SETTING_MODULE.QUERY_SUPPORT()
            // This overload of sendRequest fills the res object created above rather than
            // returning a new one, which is why res is returned without being reassigned.
            sendRequest(request, res)
        }
        return res
    }

    override fun getDeviceInfo(): ProtocolResponse<DeviceInfo> {
        LogUtil.getInstance().logProtocolI("getDeviceInfo: ")
        // The initial empty response is always replaced before the return, because an exception
        // from sendRequest propagates out of runBlocking and skips the return entirely.
        var res = ProtocolResponse<DeviceInfo>()
        runBlocking {
            val request = SETTING_MODULE.GET_DEVICE_INFO()
            res = sendRequest<DeviceInfo>(request)
        }
        LogUtil.getInstance().logProtocolI("getDeviceInfo response: $res")
        return res
    }

    override fun getSettingMtu(): ProtocolResponse<Int> {
        LogUtil.getInstance().logProtocolI("getSettingMtu: ")
        // lateinit works because runBlocking finishes the assignment before the log line reads
        // res; if sendRequest throws, runBlocking rethrows and res is never read.
        lateinit var res: ProtocolResponse<Int>
        runBlocking {
            val request = SETTING_MODULE.GET_MTU()
            res = sendRequest<Int>(request)
        }
        LogUtil.getInstance().logProtocolI("getSettingMtu response: $res")
        return res
    }

    override fun setLanguage(language: Language): ProtocolResponse<*> {
        LogUtil.getInstance().logProtocolI("setLanguage: $language")
        lateinit var res: ProtocolResponse<*>
        runBlocking {
            val request = SETTING_MODULE.SET_LANGUAGE(language)
            // Without an explicit type argument the result is held as ProtocolResponse<*>, so
            // callers of the setters can rely on the status fields but get untyped data.
            res = sendRequest(request)
        }
        LogUtil.getInstance().logProtocolI("setLanguage response: $res")
        return res
    }

    override fun getLanguage(): ProtocolResponse<Language> {
        LogUtil.getInstance().logProtocolI("getLanguage: ")
        lateinit var res: ProtocolResponse<Language>
        runBlocking {
            val request = SETTING_MODULE.GET_LANGUAGE()
            res = sendRequest<Language>(request)
        }
        LogUtil.getInstance().logProtocolI("getLanguage response: $res")
        return res
    }

    /**
     * Same path as setLanguage, but the LanguageE argument is turned into a request by
     * SET_LANGUAGE_E instead.
     */
    override fun setLanguageE(language: LanguageE): ProtocolResponse<*> {
        LogUtil.getInstance().logProtocolI("setLanguageE: $language")
        lateinit var res: ProtocolResponse<*>
        runBlocking {
            val request = SETTING_MODULE.SET_LANGUAGE_E(language)
            res = sendRequest(request)
        }
        LogUtil.getInstance().logProtocolI("setLanguageE response: $res")
        return res
    }

    override fun getLanguageList(): ProtocolResponse<List<Language>> {
        LogUtil.getInstance().logProtocolI("getLanguageList: ")
        val res = ProtocolResponse<List<Language>>()
        runBlocking {
            val request = SETTING_MODULE.GET_LANGUAGE_LIST()
            // Like querySupportCommand, this uses the filling overload, so the language list is
            // written into the res created above.
            sendRequest(request, res)
        }
        LogUtil.getInstance().logProtocolI("getLanguageList response: $res")
        return res
    }

    override fun setLengthUnit(unit: LengthUnit): ProtocolResponse<*> {
        LogUtil.getInstance().logProtocolI("setLengthUnit: $unit")
        lateinit var res: ProtocolResponse<*>
        runBlocking {
            val request = SETTING_MODULE.SET_LENGTH_UNIT(unit)
            res = sendRequest(request)
        }
        LogUtil.getInstance().logProtocolI("setLengthUnit response: $res")
        return res
    }

    override fun resetFactory(): ProtocolResponse<Int> {
        LogUtil.getInstance().logProtocolI("resetFactory: ")
        lateinit var res: ProtocolResponse<Int>
        runBlocking {
            // The declared type ProtocolResponse<Int> lets Kotlin infer sendRequest's type
            // argument from the lateinit target, unlike the star-typed setters.
            val request = SETTING_MODULE.RESET_FACTORY()
            res = sendRequest(request)
        }
        LogUtil.getInstance().logProtocolI("resetFactory response: $res")
        return res
    }

    override fun setDisconnectRemind(enable: Int): ProtocolResponse<*> {
        LogUtil.getInstance().logProtocolI("setDisconnectRemind: enable = $enable")
        lateinit var res: ProtocolResponse<*>
        runBlocking {
            // enable is passed unchanged to SET_ANTI_LOSS; no range check happens here, so any Int
            // value reaches the request.
            val request = SETTING_MODULE.SET_ANTI_LOSS(enable)
            res = sendRequest(request)
        }
        LogUtil.getInstance().logProtocolI("setDisconnectRemind response: $res")
        return res
    }

    override fun setFindMyPhone(enable: Int): ProtocolResponse<*> {
        LogUtil.getInstance().logProtocolI("setFindMyPhone: enable = $enable")
        lateinit var res: ProtocolResponse<*>
        runBlocking {
            val request = SETTING_MODULE.SET_FIND_MY_PHONE(enable)
            res = sendRequest(request)
        }
        LogUtil.getInstance().logProtocolI("setFindMyPhone response: $res")
        return res
    }

    override fun setFindWearCmd(enable: Int): ProtocolResponse<*> {
        LogUtil.getInstance().logProtocolI("setFindWearCmd: enable = $enable")
        lateinit var res: ProtocolResponse<*>
        runBlocking {
            val request = SETTING_MODULE.SET_FIND_WEAR(enable)
            res = sendRequest(request)
        }
        LogUtil.getInstance().logProtocolI("setFindWearCmd response: $res")
        return res
    }

    override fun getFindWearState(): ProtocolResponse<Int> {
        LogUtil.getInstance().logProtocolI("getFindWearState: ")
        lateinit var res: ProtocolResponse<Int>
        runBlocking {
            val request = SETTING_MODULE.GET_FIND_WEAR_STATE()
            res = sendRequest<Int>(request)
        }
        LogUtil.getInstance().logProtocolI("getFindWearState response: $res")
        return res
    }

    override fun setHandSetInfo(info: HandSetInfo): ProtocolResponse<*> {
        LogUtil.getInstance().logProtocolI("setHandSetInfo: $info")
        lateinit var res: ProtocolResponse<*>
        runBlocking {
            val request = SETTING_MODULE.SET_HAND_SET_INFO(info)
            res = sendRequest(request)
        }
        LogUtil.getInstance().logProtocolI("setHandSetInfo response: $res")
        return res
    }

    override fun getBatteryInfo(): ProtocolResponse<Battery> {
        LogUtil.getInstance().logProtocolI("getBatteryInfo: ")
        lateinit var res: ProtocolResponse<Battery>
        runBlocking {
            val request = SETTING_MODULE.GET_BATTERY_INFO()
            // This public method goes through SETTING_MODULE and sendRequest; the internal suspend
            // overload further down, taking a Ref, is a separate path that talks to RttMsgUtil
            // directly.
            res = sendRequest<Battery>(request)
        }
        LogUtil.getInstance().logProtocolI("getBatteryInfo response: $res")
        return res
    }

    override fun setCameraRequest(enable: Int): ProtocolResponse<Int> {
        LogUtil.getInstance().logProtocolI("setCameraRequest: enable = $enable")
        lateinit var res: ProtocolResponse<Int>
        runBlocking {
            val request = SETTING_MODULE.SET_CAMERA_REQUEST(enable)
            // Unlike the other camera setters, this one is typed as ProtocolResponse<Int>, so the
            // reply's data is read as an Int.
            res = sendRequest<Int>(request)
        }
        LogUtil.getInstance().logProtocolI("setCameraRequest response: $res")
        return res
    }

    override fun setCameraStatus(state: Int): ProtocolResponse<*> {
        LogUtil.getInstance().logProtocolI("setCameraStatus: state = $state")
        lateinit var res: ProtocolResponse<*>
        runBlocking {
            val request = SETTING_MODULE.SET_CAMERA_STATE(state)
            res = sendRequest(request)
        }
        LogUtil.getInstance().logProtocolI("setCameraStatus response: $res")
        return res
    }

    override fun setCameraDisplay(enable: Int): ProtocolResponse<*> {
        LogUtil.getInstance().logProtocolI("setCameraDisplay: enable = $enable")
        lateinit var res: ProtocolResponse<*>
        runBlocking {
            val request = SETTING_MODULE.CAMERA_DISPLAY(enable)
            res = sendRequest(request)
        }
        LogUtil.getInstance().logProtocolI("setCameraDisplay response: $res")
        return res
    }

    /**
     * The annotation only makes the compiler warn callers; the method still sends SET_CARD_STATE
     * and returns the reply.
     */
    @Deprecated("Deprecated")
    override fun setElectronicCardStatus(state: Int): ProtocolResponse<*> {
        LogUtil.getInstance().logProtocolI("setElectronicCardStatus: state = $state")
        lateinit var res: ProtocolResponse<*>
        runBlocking {
            val request = SETTING_MODULE.SET_CARD_STATE(state)
            res = sendRequest(request)
        }
        LogUtil.getInstance().logProtocolI("setElectronicCardStatus response: $res")
        return res
    }

    override fun setScreenAutoLight(enable: Int): ProtocolResponse<*> {
        LogUtil.getInstance().logProtocolI("setScreenAutoLight: enable = $enable")
        lateinit var res: ProtocolResponse<*>
        runBlocking {
            val request = SETTING_MODULE.SET_SCREEN_AUTO_LIGHT(enable)
            res = sendRequest(request)
        }
        LogUtil.getInstance().logProtocolI("setScreenAutoLight response: $res")
        return res
    }

    override fun setTimeClock(time: TimeClock): ProtocolResponse<*> {
        LogUtil.getInstance().logProtocolI("setTimeClock: $time")
        lateinit var res: ProtocolResponse<*>
        runBlocking {
            val request = SETTING_MODULE.SET_TIME_CLOCK(time)
            res = sendRequest(request)
        }
        LogUtil.getInstance().logProtocolI("setTimeClock response: $res")
        return res
    }

    override fun setTimeDisplay(display: TimeDisplay): ProtocolResponse<*> {
        LogUtil.getInstance().logProtocolI("setTimeDisplay: $display")
        lateinit var res: ProtocolResponse<*>
        runBlocking {
            val request = SETTING_MODULE.SET_TIME_DISPLAY(display)
            res = sendRequest(request)
        }
        LogUtil.getInstance().logProtocolI("setTimeDisplay response: $res")
        return res
    }

    @Deprecated("Deprecated")
    override fun activateElectronicCard(time: TimeClock) {
        LogUtil.getInstance().logProtocolI("activateElectronicCard: $time")
        runBlocking {
            val request = SETTING_MODULE.ACTIVATE_CARD(time)
            // The method returns nothing, so the reply is discarded and only an exception thrown
            // by sendRequest reaches the caller.
            sendRequest<Any>(request)
        }
    }

    override fun getRejectMessageList(): ProtocolResponse<List<RejectConfig>> {
        LogUtil.getInstance().logProtocolI("getRejectMessageList: ")
        lateinit var res: ProtocolResponse<List<RejectConfig>>
        runBlocking {
            val request = SETTING_MODULE.GET_REJECT_MESSAGE_LIST()
            res = sendRequest<List<RejectConfig>>(request)
        }
        LogUtil.getInstance().logProtocolI("getRejectMessageList response: $res")
        return res
    }

    override fun setRejectMessageList(list: List<RejectConfig>): ProtocolResponse<*> {
        LogUtil.getInstance().logProtocolI("setRejectMessageList: $list")
        lateinit var res: ProtocolResponse<*>
        runBlocking {
            val request = SETTING_MODULE.SET_REJECT_MESSAGE_LIST(list)
            res = sendRequest(request)
        }
        LogUtil.getInstance().logProtocolI("setRejectMessageList response: $res")
        return res
    }

    override fun setWorldClock(list: List<WorldClock>): ProtocolResponse<*> {
        LogUtil.getInstance().logProtocolI("setWorldClock: $list")
        lateinit var res: ProtocolResponse<*>
        runBlocking {
            val request = SETTING_MODULE.SET_WORLD_CLOCK(list)
            res = sendRequest(request)
        }
        LogUtil.getInstance().logProtocolI("setWorldClock response: $res")
        return res
    }

    override fun getWorldClock(): ProtocolResponse<List<WorldClock>> {
        LogUtil.getInstance().logProtocolI("getWorldClock: ")
        lateinit var res: ProtocolResponse<List<WorldClock>>
        runBlocking {
            val request = SETTING_MODULE.GET_WORLD_CLOCK()
            res = sendRequest<List<WorldClock>>(request)
        }
        LogUtil.getInstance().logProtocolI("getWorldClock response: $res")
        return res
    }

    override fun setBluetoothEnableState(enable: Int): ProtocolResponse<*> {
        LogUtil.getInstance().logProtocolI("setBluetoothEnableState: enable = $enable")
        lateinit var res: ProtocolResponse<*>
        runBlocking {
            val request = SETTING_MODULE.SET_BLUETOOTH_ENABLE(enable)
            res = sendRequest(request)
        }
        LogUtil.getInstance().logProtocolI("setBluetoothEnableState response: $res")
        return res
    }

    /**
     * All Constants keys and their Int states go into the single request that SET_ENABLE_SETTING
     * builds, so the whole map is sent in one round trip.
     */
    override fun setSettingEnableState(map: Map<Constants, Int>): ProtocolResponse<*> {
        LogUtil.getInstance().logProtocolI("setSettingEnableState: $map")
        lateinit var res: ProtocolResponse<*>
        runBlocking {
            val request = SETTING_MODULE.SET_ENABLE_SETTING(map)
            res = sendRequest(request)
        }
        LogUtil.getInstance().logProtocolI("setSettingEnableState response: $res")
        return res
    }

    override fun getSettingEnableState(list: List<Constants>): ProtocolResponse<JSONObject> {
        LogUtil.getInstance().logProtocolI("getSettingEnableState: $list")
        val res = ProtocolResponse<JSONObject>()
        runBlocking {
            val request = SETTING_MODULE.GET_ENABLE_SETTING(list)
            // The states for the listed keys come back as a raw JSONObject written into res, so
            // callers look up each Constants entry themselves.
            sendRequest(request, res)
        }
        LogUtil.getInstance().logProtocolI("getSettingEnableState response: $res")
        return res
    }

    override fun sendPermissionResultList(permission: AppPermission) {
        LogUtil.getInstance().logProtocolI("sendPermissionResultList: $permission")
        runBlocking {
            val request = SETTING_MODULE.SET_PERMISSION_RESULT_LIST(permission)
            // The reply is dropped just as in activateElectronicCard; only exceptions propagate to
            // the caller.
            sendRequest<Any>(request)
        }
    }

    override fun sendInstruction(bytes: ByteArray) {
        LogUtil.getInstance().logProtocolI("sendInstruction: ${bytes.size}, ${RttMsgByteUtil.getInstance().toHexString(bytes)}")
        runBlocking {
            // When bytesToString yields null, no request is built or sent and the method returns
            // without any signal to the caller.
            bytes.bytesToString()?.let {
                val request = SendRawInstructionRequest(it)
                sendRequest<Any>(request)
            }
        }
    }

    override fun sendAndWaitInstruction(bytes: ByteArray): ByteArray? {
        LogUtil.getInstance().logProtocolI("sendAndWaitInstruction: ${bytes.size}, ${RttMsgByteUtil.getInstance().toHexString(bytes)}")
        // The value of runBlocking becomes the result: null when the bytes cannot be converted or
        // the reply carries no data, otherwise the reply data converted back into a ByteArray.
        return runBlocking {
            bytes.bytesToString()?.let {
                val request = SendAndWaitInstructionRequest(it)
                val response = sendRequest(request)
                return@runBlocking response.data?.toByteArrayCompat()
            }
            // Reached only when bytesToString returned null and the let block was skipped, since
            // the labeled return inside the let already leaves runBlocking.
            return@runBlocking null
        }
    }

    override fun downloadBetaLogFiles(callBack: MultiFileCallback): Future<*> {
        LogUtil.getInstance().logProtocolI("downloadBetaLogFiles: ")
        // The Callable yields whether the device log export succeeded, not whether compression
        // ran, so Future.get() returns false even after the fallback zip below has been built.
        val response = Callable {
            runBlocking {
                // withContext moves the wait for the export callback onto Dispatchers.IO, while
                // runBlocking keeps this executor thread blocked until exportResponse returns true
                // or false.
                val getLogInfo = withContext(Dispatchers.IO) {
                    exportResponse()
                }

                // 若能获取到相关日志文件，则进行打包压缩；
                if (getLogInfo) {
                    SettingFunUtil.compressFilesToZip(callBack)
                } else {
                    // RayFit 版本仍打包现有文件，其他版本回调失败
                    if (BuildConfig.isRayFit) {
                        SettingFunUtil.compressFilesToZip(callBack)
                    } else {
                        // On the non-fallback path no zip is produced and the callback receives
                        // failure code 600, the same code the response parsing below uses for
                        // failures.
                        callBack.onFail(600)
                    }
                }
                return@runBlocking getLogInfo
            }
        }
        // The anonymous FutureTask wraps the Callable so the caller can wait on the result or
        // cancel the work through the returned Future.
        val betaLogFilesTask = object : FutureTask<Boolean>(response) {}
        val executor = Executors.newSingleThreadExecutor()
        executor.execute(betaLogFilesTask)
        // Each call creates its own single-thread executor; shutting it down right after execute
        // still lets the queued task run to completion, rejects new tasks, and lets the thread end
        // afterwards.
        executor.shutdown()
        return betaLogFilesTask
    }

    internal suspend fun getBatteryInfo(response: Ref.ObjectRef<ProtocolResponse<Battery>>): JSONObject? {
        val request = JSONObject()
        // Sends an empty JSONObject to the LAUNCHER app with the SETTING_BATTERY intent; the cast
        // yields null when no reply object comes back, and it sits outside the try below, so a
        // cast failure is not turned into code 600.
        val result = RttMsgUtil.getInstance().sendMsgWithResult(MsgAppIdEnum.LAUNCHER, MsgIntentEnum.SETTING_BATTERY.type, request) as JSONObject?
        LogUtil.getInstance().logProtocolD("getBatteryInfo result: $result")
        RttManager.getInstance()
        val batteryResponse = ProtocolResponse<Battery>()
        try {
            // Worked case: a null result gives code 600, and a reply without a code key gives 0,
            // because JSONObject.optInt returns 0 for a missing key.
            batteryResponse.code = result?.optInt("code") ?: 600
            if (batteryResponse.isSuccess()) {
                // If result were null at this point, the !! would throw and the catch below would
                // turn it into code 600.
                val values = result!!.optString("values")
                // A reply whose values text contains this phrase, in any letter case, is treated
                // as a failure with code 600 even when its code passed isSuccess, and no JSON
                // parsing is attempted.
                if (values.contains("key was get value failed", ignoreCase = true)) {
                    batteryResponse.code = 600
                    batteryResponse.msg = "key was get value failed"
                } else {
                    val valuesJson = result.optString("values")
                    val dataClass: KClass<*> = Battery::class
                    // dataClass is fixed to Battery::class, so the when takes its else branch and
                    // Gson parses the values string into a Battery through an anonymous TypeToken.
                    batteryResponse.data = when (dataClass) {
                        String::class -> valuesJson as Battery
                        Int::class -> valuesJson.toInt() as Battery
                        else -> JsonUtil.mGson.fromJson<Battery>(valuesJson, object : TypeToken<Battery>() {}.type)
                    }
                    // msg is copied only after the data has been parsed, so when Gson throws, the
                    // message set in the catch is kept instead.
                    batteryResponse.msg = result.optString("msg")
                }
            } else {
                // Worked case: a null result has code 600 and gets the data-is-null message; any
                // other failing code keeps the device's msg, or an empty string when that is
                // absent.
                batteryResponse.msg = if (batteryResponse.code == 600) "parseRttResponse fail: data is null" else result?.optString("msg") ?: ""
            }
        } catch (e: Exception) {
            // Malformed values JSON, or a null result reaching the !!, ends here with code 600 and
            // the exception's message.
            batteryResponse.code = 600
            batteryResponse.msg = "parseRttResponse fail: ${e.message}"
        }
        // Always assigned, even when parsing threw, in which case callers get code 600 and the
        // error message.
        response.element = batteryResponse
        // Returns the empty request object that was sent, not the reply; the parsed outcome
        // travels only through response.element.
        return request
    }

    internal suspend fun requestActivateElectronicCard(clock: TimeClock): JSONObject? {
        // Serializes clock with JsonUtil.toJSONObject and sends it to the SETTING app through
        // sendWithoutTaskId; the reply is returned as is, with no code or msg handling, and may be
        // null.
        val result = RttMsgUtil.getInstance().sendWithoutTaskId(MsgAppIdEnum.SETTING, MsgIntentEnum.SETTING_ACTIVATE_ELECTRONIC_CARD.type, JsonUtil.toJSONObject(clock)) as JSONObject?
        LogUtil.getInstance().logProtocolD("activateElectronicCard result: $result")
        return result
    }

    private suspend fun exportResponse(): Boolean {
        // Turns the callback-based log export into a suspend call: the coroutine stays suspended
        // until a terminal export event resumes it with true for success or false for failure.
        return suspendCancellableCoroutine<Boolean> { continuation ->
            PersimLog.exportWearDeviceLog(LogUtil.getInstance().wearLogPath, false, WearCallbackHelper.WearCallback { _, eventName, payload ->
                LogUtil.getInstance().logProtocolI("downloadBetaLogFiles: $eventName, $payload")
                // Only the four event names listed resume the continuation; any other event is
                // logged and leaves the coroutine waiting for a later terminal event.
                when (eventName) {
                    "onExportLogSuccess" -> continuation.resume(true)
                    "onArchiveLogFailed", "onFailed", "onExportLogFailed" -> continuation.resume(false)
                }
                // The listener lambda returns false for every event name, whether or not it
                // resumed the continuation.
                false
            })
        }
    }
}
