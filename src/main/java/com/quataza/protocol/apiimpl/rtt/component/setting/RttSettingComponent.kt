package com.quataza.protocol.apiimpl.rtt.component.setting

import com.google.gson.reflect.TypeToken
import com.quataza.protocol.api.component.setting.Battery
import com.quataza.protocol.api.component.setting.TimeClock
import com.quataza.protocol.api.interfaces.ProtocolResponse
import com.quataza.protocol.apiimpl.rtt.RttManager
import com.quataza.protocol.apiimpl.rtt.util.MsgAppIdEnum
import com.quataza.protocol.apiimpl.rtt.util.MsgIntentEnum
import com.quataza.protocol.apiimpl.rtt.util.RttMsgUtil
import com.quataza.utils.JsonUtil
import com.quataza.utils.LogUtil
import com.lanritro.persimwear.api.PersimLog
import com.lanritro.persimwear.common.WearCallbackHelper
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlin.reflect.KClass
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONObject

class RttSettingComponent {

    /**
     * Sends an empty request to the launcher and stores the parsed reply in response.element. The
     * return value is the request sent, not the reply.
     */
    suspend fun getBatteryInfo(response: Ref.ObjectRef<ProtocolResponse<Battery>>): JSONObject? {
        val request = JSONObject()
        val result = RttMsgUtil.getInstance().sendMsgWithResult(MsgAppIdEnum.LAUNCHER, MsgIntentEnum.SETTING_BATTERY.type, request) as JSONObject?
        LogUtil.getInstance().logProtocolD("getBatteryInfo result: $result")
        RttManager.getInstance()
        val batteryResponse = ProtocolResponse<Battery>()
        try {
            // A missing reply is given code 600, so it goes through the failure branch below.
            batteryResponse.code = result?.optInt("code") ?: 600
            if (batteryResponse.isSuccess()) {
                val values = result!!.optString("values")
                // The device can report a read failure as text inside "values" while still
                // returning a success code. That case is also turned into code 600.
                if (values.contains("key was get value failed", ignoreCase = true)) {
                    batteryResponse.code = 600
                    batteryResponse.msg = "key was get value failed"
                } else {
                    val valuesJson = result.optString("values")
                    val dataClass: KClass<*> = Battery::class
                    batteryResponse.data = when (dataClass) {
                        String::class -> valuesJson as Battery
                        Int::class -> valuesJson.toInt() as Battery
                        else -> JsonUtil.mGson.fromJson<Battery>(valuesJson, object : TypeToken<Battery>() {}.type)
                    }
                    batteryResponse.msg = result.optString("msg")
                }
            } else {
                // Code 600 here means no reply arrived, so a fixed message is used. Otherwise the
                // device's own msg is kept, or "" if it has none.
                batteryResponse.msg = if (batteryResponse.code == 600) "parseRttResponse fail: data is null" else result?.optString("msg") ?: ""
            }
        } catch (e: Exception) {
        }
        // Always assigned, even when parsing threw, so callers get at least the code set before
        // the failure.
        response.element = batteryResponse
        return request
    }

    suspend fun activateElectronicCard(clock: TimeClock): JSONObject? {
        val result = RttMsgUtil.getInstance().sendWithoutTaskId(MsgAppIdEnum.SETTING, MsgIntentEnum.SETTING_ACTIVATE_ELECTRONIC_CARD.type, JsonUtil.toJSONObject(clock)) as JSONObject?
        LogUtil.getInstance().logProtocolD("activateElectronicCard result: $result")
        return result
    }

    suspend fun exportResponse(): Boolean {
        // Suspends until the log export reports a final event. Other event names are logged and
        // ignored, so the coroutine keeps waiting.
        return suspendCancellableCoroutine<Boolean> { continuation ->
            PersimLog.exportWearDeviceLog(LogUtil.getInstance().wearLogPath, false, WearCallbackHelper.WearCallback { _, eventName, payload ->
                LogUtil.getInstance().logProtocolI("downloadBetaLogFiles: $eventName, $payload")
                when (eventName) {
                    "onExportLogSuccess" -> continuation.resume(true)
                    "onArchiveLogFailed", "onFailed", "onExportLogFailed" -> continuation.resume(false)
                }
                false
            })
        }
    }
}
