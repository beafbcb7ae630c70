/*
 * Implements the menstrual component over the RTT channel. Each call either sends a MENSTRUAL
 * message through RttMsgUtil or reads or writes system storage through RttDataUtil, and
 * runBlocking holds the caller's thread until the reply arrives. Returned replies go through
 * parseRttResponse, which builds a ProtocolResponse from the reply JSON, and parseValue, which
 * converts the "values" payload to the requested type. Storage reads name their keys in a
 * JSONArray and pick the same key back out of "values". The class keeps no state between calls.
 */
package com.quataza.protocol.apiimpl.rtt.component.menstrual

import com.quataza.protocol.api.component.menstrual.MenstrualComponent
import com.quataza.protocol.api.component.menstrual.MenstrualConfig
import com.quataza.protocol.api.component.menstrual.MenstrualCycleData
import com.quataza.protocol.api.interfaces.ProtocolResponse
import com.quataza.protocol.apiimpl.rtt.RttManager
import com.quataza.protocol.apiimpl.rtt.util.MsgAppIdEnum
import com.quataza.protocol.apiimpl.rtt.util.MsgIntentEnum
import com.quataza.protocol.apiimpl.rtt.util.RttDataUtil
import com.quataza.protocol.apiimpl.rtt.util.RttMsgUtil
import com.quataza.utils.JsonUtil
import com.quataza.utils.LogUtil
import java.lang.reflect.Type
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject

class RttMenstrualComponent : MenstrualComponent {

    /**
     * Sends the timestamp under "modifyTime". The reply is only logged, so the caller never learns
     * of a failure.
     */
    override fun setAppMenstrualModifyTime(timestamp: Int) {
        LogUtil.getInstance().logProtocolI("setAppMenstrualModifyTime: $timestamp")
        val requestData = JsonUtil.build(JsonUtil.build2Json("modifyTime", timestamp))
        runBlocking {
            val result = RttMsgUtil.instance.sendWithoutTaskId(MsgAppIdEnum.MENSTRUAL, MsgIntentEnum.MENSTRUAL_UPDATE_TIME.type, requestData)
            LogUtil.getInstance().logProtocolD("setAppMenstrualModifyTime result: $result")
        }
    }

    /**
     * Sends an empty JSON body as a notification intent. The reply's "values" is parsed with no
     * key into an untyped result.
     */
    override fun notifyDeviceUpdateMenstrualData(): ProtocolResponse<*> {
        LogUtil.getInstance().logProtocolI("notifyDeviceUpdateMenstrualData: ")
        return runBlocking {
            val result = RttMsgUtil.instance.sendWithoutTaskId(
                MsgAppIdEnum.MENSTRUAL,
                MsgIntentEnum.MENSTRUAL_UPDATE_NOTIFY.type,
                JSONObject()
            )
            LogUtil.getInstance().logProtocolD("notifyDeviceUpdateMenstrualData result: $result")
            parseRttResponse<Any?>(result, null, NotifyDeviceUpdateTypeToken().type)
        }.also {
            LogUtil.getInstance().logProtocolI("notifyDeviceUpdateMenstrualData response: $it")
        }
    }

    override fun getMenstrualCycleData(): ProtocolResponse<MenstrualCycleData> {
        LogUtil.getInstance().logProtocolI("getMenstrualCycleData: ")
        return runBlocking {
            // The storage read takes a JSON array of keys. Here it holds one key, and the same key
            // string is passed below to pick its entry out of "values".
            val keys = mutableListOf("femaleHealth.femaleData")
            val keyArray = JSONArray()
            for (key in keys) {
                keyArray.put(key)
            }
            val result = RttDataUtil.instance.getRttSystemStorage(keyArray)
            LogUtil.getInstance().logProtocolD("getMenstrualCycleData result: $result")
            parseRttResponse<MenstrualCycleData>(
                result,
                "femaleHealth.femaleData",
                MenstrualCycleDataTypeToken().type
            )
        }.also {
            LogUtil.getInstance().logProtocolI("getMenstrualCycleData response: $it")
        }
    }

    /**
     * The cycle data is serialized to a JSON object and sent as a MENSTRUAL_UPDATE_DATA message,
     * not through setRttSystemStorage.
     */
    override fun setMenstrualCycleData(data: MenstrualCycleData): ProtocolResponse<*> {
        LogUtil.getInstance().logProtocolI("setMenstrualCycleData: $data")
        return runBlocking {
            val result = RttMsgUtil.instance.sendWithoutTaskId(
                MsgAppIdEnum.MENSTRUAL,
                MsgIntentEnum.MENSTRUAL_UPDATE_DATA.type,
                JsonUtil.toJSONObject(data)
            )
            LogUtil.getInstance().logProtocolD("setMenstrualCycleData result: $result")
            parseRttResponse<Any?>(result, null, SetMenstrualCycleDataTypeToken().type)
        }.also {
            LogUtil.getInstance().logProtocolI("setMenstrualCycleData response: $it")
        }
    }

    override fun getMenstrualNotifyAbility(): ProtocolResponse<MenstrualConfig> {
        LogUtil.getInstance().logProtocolI("getMenstrualNotifyAbility: ")
        return runBlocking {
            // Reads the "menstrualEnable" key, the one setMenstrualNotifyAbility writes, and Gson
            // parses its value as a MenstrualConfig.
            val keys = mutableListOf("menstrualEnable")
            val keyArray = JSONArray()
            for (key in keys) {
                keyArray.put(key)
            }
            val result = RttDataUtil.instance.getRttSystemStorage(keyArray)
            LogUtil.getInstance().logProtocolD("getMenstrualNotifyAbility result: $result")
            parseRttResponse<MenstrualConfig>(result, "menstrualEnable", MenstrualConfigTypeToken().type)
        }.also {
            LogUtil.getInstance().logProtocolI("getMenstrualNotifyAbility response: $it")
        }
    }

    override fun setMenstrualNotifyAbility(config: MenstrualConfig): ProtocolResponse<*> {
        LogUtil.getInstance().logProtocolI("setMenstrualNotifyAbility: $config")
        return runBlocking {
            // The config is first turned into JSON text, then stored as the value of
            // "menstrualEnable" in a single storage write.
            val result = RttDataUtil.instance.setRttSystemStorage(
                JsonUtil.build(
                    JsonUtil.build2Json("menstrualEnable", JsonUtil.toJson(config))
                )
            )
            LogUtil.getInstance().logProtocolD("setMenstrualNotifyAbility result: $result")
            parseRttResponse<Any?>(result, null, SetMenstrualNotifyAbilityTypeToken().type)
        }.also {
            LogUtil.getInstance().logProtocolI("setMenstrualNotifyAbility response: $it")
        }
    }

    /**
     * Builds a response from the device reply. With a key, the value is read from the
     * "values" object under that key; without one, "values" itself is parsed.
     */
    private inline fun <reified T> parseRttResponse(data: JSONObject?, key: String?, type: Type): ProtocolResponse<T> {
        RttManager.instance
        val response = ProtocolResponse<T>()
        // Any exception, such as a non-numeric Int value, gives code 600 with the exception
        // message.
        try {
            // org.json optInt gives 0 when "code" is missing or not a number. A null reply gives
            // 600.
            response.code = data?.optInt("code") ?: 600
            if (response.isSuccess()) {
                // A failed key read is reported as text inside "values" rather than through the
                // code. It is therefore matched without regard to case and turned into code 600.
                if (data!!.optString("values").contains("key was get value failed", true)) {
                    response.code = 600
                    response.msg = "key was get value failed"
                } else {
                    // If "values" is not a JSON object, optJSONObject returns null, so data stays
                    // null while the code still reports success. A missing key gives parseValue an
                    // empty string.
                    response.data = if (key != null) {
                        data.optJSONObject("values")?.let { parseValue<T>(it.optString(key), type) }
                    } else {
                        parseValue<T>(data.optString("values"), type)
                    }
                    response.msg = data.optString("msg")
                }
            } else {
                // Code 600 is reported as a null reply. Any other failing code takes the device's
                // own "msg".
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

    /**
     * Reified T lets the class be checked at runtime. String returns the text unchanged, Int
     * parses it with toInt, and every other type, including Any for the untyped tokens, is read by
     * Gson with the given type. For example, "28" requested as Int gives 28.
     */
    private inline fun <reified T> parseValue(value: String, type: Type): T? =
        when (T::class) {
            String::class -> value as T
            Int::class -> value.toInt() as T
            else -> JsonUtil.mGson.fromJson<T>(value, type)
        }
}
