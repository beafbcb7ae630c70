/*
 * Turns each weather setting into a one-key JSON request, sends it to the device and maps the
 * reply into a ProtocolResponse. Six setters write their key through
 * RttDataUtil.setRttSystemStorage, while setWeatherErrorInfo sends a message to the weather app
 * through RttMsgUtil instead. Every method runs the exchange inside runBlocking, calls
 * RttManager.noticeDisconnected, and only then reads the reply. Each method repeats the same
 * reply-handling block: a null reply or a failed parse gives code 600, a success reply is checked
 * for a failure phrase in values, and otherwise values becomes the response data.
 */
package com.quataza.protocol.apiimpl.rtt.component.weather

import com.google.gson.reflect.TypeToken
import com.quataza.protocol.api.component.weather.FutureDayWeather
import com.quataza.protocol.api.component.weather.FutureHourWeather
import com.quataza.protocol.api.component.weather.TideStation
import com.quataza.protocol.api.component.weather.TodayWeather
import com.quataza.protocol.api.component.weather.WeatherComponent
import com.quataza.protocol.api.interfaces.ProtocolResponse
import com.quataza.protocol.apiimpl.rtt.RttManager
import com.quataza.protocol.apiimpl.rtt.util.MsgAppIdEnum
import com.quataza.protocol.apiimpl.rtt.util.MsgIntentEnum
import com.quataza.protocol.apiimpl.rtt.util.RttDataUtil
import com.quataza.protocol.apiimpl.rtt.util.RttMsgUtil
import com.quataza.utils.JsonUtil
import com.quataza.utils.LogUtil
import kotlinx.coroutines.runBlocking

// Weather settings sent to the device over RTT; each call blocks until the device replies.
class RttWeatherComponent : WeatherComponent {
    /**
     * Serialises the whole list with JsonUtil.toJson and sends it as the single value of the
     * futureDayWeather key. An empty list is still sent, because nothing checks its size.
     */
    override fun setFutureDayWeather(list: List<FutureDayWeather>): ProtocolResponse<*> {
        LogUtil.getInstance().logProtocolI("setFutureDayWeather: $list")
        var protocolResponse: ProtocolResponse<*>? = null
        // Blocks the calling thread until the send and parse finish. Exceptions thrown before the
        // try are not caught in this method and leave it through runBlocking. Those are exceptions
        // from serialising, building or sending the request.
        runBlocking {
            val storageKey = "futureDayWeather"
            val storageValue = JsonUtil.toJson(list)
            val requestJson =
                JsonUtil.build(JsonUtil.build2Json(storageKey, storageValue))
            // The reply may be null. That case is not thrown; it is turned into code 600 further
            // down.
            val resJson = RttDataUtil.setRttSystemStorage(requestJson)
            LogUtil.getInstance().logProtocolD("setFutureDayWeather result: $resJson")
            // Runs once per call, before the reply is inspected. It runs whether the reply is
            // null, a failure or a success.
            RttManager.noticeDisconnected()
            val response = ProtocolResponse<Any?>()
            try {
                // 600 is the local failure code for every error this method detects. A null reply
                // and a device reply that carries 600 therefore reach callers with the same code.
                response.code = if (resJson != null) resJson.optInt("code") else 600
                // ProtocolResponse.isSuccess decides which codes count as success. Only on that
                // branch is values read.
                if (response.isSuccess) {
                    // resJson is non-null here only if isSuccess rejects 600. Otherwise this
                    // throws, and the catch below reports code 600 with the exception message.
                    val jsonValue = resJson!!.optString("values")
                    // A success code alone is not enough. If values contains this phrase in any
                    // letter case, for example 'Key Was Get Value Failed', the code becomes 600
                    // and the message is fixed.
                    if (jsonValue.contains("key was get value failed", ignoreCase = true)) {
                        response.code = 600
                        response.msg = "key was get value failed"
                    } else {
                        // values is parsed as untyped Any, so callers get whatever generic
                        // structure mGson builds, not a weather type. If values is not valid JSON,
                        // the catch below reports code 600 with the exception message.
                        response.data = JsonUtil.mGson.fromJson(
                            resJson.optString("values"), object : TypeToken<Any>() {}.type
                        )
                        // On this path callers receive both the parsed data and the device's own
                        // msg.
                        response.msg = resJson.optString("msg")
                    }
                } else {
                    // Any code of 600 gets the null-data message, even when the device sent 600
                    // with its own msg. For example, a reply of code 600 with msg busy yields
                    // 'parseRttResponse fail: data is null'. Other failing codes keep the device's
                    // msg, or an empty string when there is none.
                    response.msg =
                        if (response.code == 600) "parseRttResponse fail: data is null" else resJson?.optString(
                            "msg"
                        ) ?: ""
                }
            } catch (e: Exception) {
                // This overwrites whatever code the steps above set. It covers the !! on a null
                // reply and a values text that Gson cannot parse.
                response.code = 600
                response.msg = "parseRttResponse fail: ${e.message}"
            }
            protocolResponse = response
        }
        LogUtil.getInstance().logProtocolI("setFutureDayWeather response: $protocolResponse")
        // The !! holds whenever runBlocking returns normally, because the block assigns
        // protocolResponse as its last step.
        return protocolResponse!!
    }

    /**
     * Same flow as setFutureDayWeather, with the futureHourWeather key. Only the key and the log
     * names differ, so a change to the reply handling has to be copied into every setter here.
     */
    override fun setFutureHourWeather(list: List<FutureHourWeather>): ProtocolResponse<*> {
        LogUtil.getInstance().logProtocolI("setFutureHourWeather: $list")
        var protocolResponse: ProtocolResponse<*>? = null
        runBlocking {
            val storageKey = "futureHourWeather"
            val storageValue = JsonUtil.toJson(list)
            val requestJson =
                JsonUtil.build(JsonUtil.build2Json(storageKey, storageValue))
            val resJson = RttDataUtil.setRttSystemStorage(requestJson)
            LogUtil.getInstance().logProtocolD("setFutureHourWeather result: $resJson")
            RttManager.noticeDisconnected()
            val response = ProtocolResponse<Any?>()
            try {
                response.code = if (resJson != null) resJson.optInt("code") else 600
                if (response.isSuccess) {
                    val jsonValue = resJson!!.optString("values")
                    if (jsonValue.contains("key was get value failed", ignoreCase = true)) {
                        response.code = 600
                        response.msg = "key was get value failed"
                    } else {
                        // values is parsed untyped here as well, so data is a generic Gson
                        // structure, not a FutureHourWeather list.
                        response.data = JsonUtil.mGson.fromJson(
                            resJson.optString("values"), object : TypeToken<Any>() {}.type
                        )
                        response.msg = resJson.optString("msg")
                    }
                } else {
                    response.msg =
                        if (response.code == 600) "parseRttResponse fail: data is null" else resJson?.optString(
                            "msg"
                        ) ?: ""
                }
            } catch (e: Exception) {
                response.code = 600
                response.msg = "parseRttResponse fail: ${e.message}"
            }
            protocolResponse = response
        }
        LogUtil.getInstance().logProtocolI("setFutureHourWeather response: $protocolResponse")
        return protocolResponse!!
    }

    /**
     * The Int goes straight to build2Json, without JsonUtil.toJson. No range is checked, so any
     * Int, including a negative one, is sent as given under unitTemperature.
     */
    override fun setTemperatureUnit(unit: Int): ProtocolResponse<*> {
        LogUtil.getInstance().logProtocolI("setTemperatureUnit: unit = $unit")
        var protocolResponse: ProtocolResponse<*>? = null
        runBlocking {
            val storageKey = "unitTemperature"
            val requestJson =
                JsonUtil.build(JsonUtil.build2Json(storageKey, unit))
            val resJson = RttDataUtil.setRttSystemStorage(requestJson)
            LogUtil.getInstance().logProtocolD("setTemperatureUnit result: $resJson")
            RttManager.noticeDisconnected()
            val response = ProtocolResponse<Any?>()
            try {
                response.code = if (resJson != null) resJson.optInt("code") else 600
                // The reply handling matches setFutureDayWeather, including the failure-phrase
                // check and the code-600 cases.
                if (response.isSuccess) {
                    val jsonValue = resJson!!.optString("values")
                    if (jsonValue.contains("key was get value failed", ignoreCase = true)) {
                        response.code = 600
                        response.msg = "key was get value failed"
                    } else {
                        response.data = JsonUtil.mGson.fromJson(
                            resJson.optString("values"), object : TypeToken<Any>() {}.type
                        )
                        response.msg = resJson.optString("msg")
                    }
                } else {
                    response.msg =
                        if (response.code == 600) "parseRttResponse fail: data is null" else resJson?.optString(
                            "msg"
                        ) ?: ""
                }
            } catch (e: Exception) {
                response.code = 600
                response.msg = "parseRttResponse fail: ${e.message}"
            }
            protocolResponse = response
        }
        LogUtil.getInstance().logProtocolI("setTemperatureUnit response: $protocolResponse")
        return protocolResponse!!
    }

    @Throws(InterruptedException::class)
    override fun setTide(tideStation: TideStation): ProtocolResponse<*> {
        LogUtil.getInstance().logProtocolI("setTide: $tideStation")
        var protocolResponse: ProtocolResponse<*>? = null
        runBlocking {
            val storageKey = "tideWeather"
            // The whole TideStation object is serialised with toJson and sent as the single
            // tideWeather value.
            val storageValue = JsonUtil.toJson(tideStation)
            val requestJson =
                JsonUtil.build(JsonUtil.build2Json(storageKey, storageValue))
            val resJson = RttDataUtil.setRttSystemStorage(requestJson)
            LogUtil.getInstance().logProtocolD("setTide result: $resJson")
            RttManager.noticeDisconnected()
            val response = ProtocolResponse<Any?>()
            try {
                response.code = if (resJson != null) resJson.optInt("code") else 600
                if (response.isSuccess) {
                    val jsonValue = resJson!!.optString("values")
                    if (jsonValue.contains("key was get value failed", ignoreCase = true)) {
                        response.code = 600
                        response.msg = "key was get value failed"
                    } else {
                        response.data = JsonUtil.mGson.fromJson(
                            resJson.optString("values"), object : TypeToken<Any>() {}.type
                        )
                        response.msg = resJson.optString("msg")
                    }
                } else {
                    response.msg =
                        if (response.code == 600) "parseRttResponse fail: data is null" else resJson?.optString(
                            "msg"
                        ) ?: ""
                }
            } catch (e: Exception) {
                response.code = 600
                response.msg = "parseRttResponse fail: ${e.message}"
            }
            protocolResponse = response
        }
        LogUtil.getInstance().logProtocolI("setTide response: $protocolResponse")
        return protocolResponse!!
    }

    override fun setTodayWeather(todayWeather: TodayWeather): ProtocolResponse<*> {
        LogUtil.getInstance().logProtocolI("setTodayWeather: $todayWeather")
        var protocolResponse: ProtocolResponse<*>? = null
        runBlocking {
            val storageKey = "todayWeather"
            // todayWeather is serialised the same way as the tide station and stored under the
            // todayWeather key.
            val storageValue = JsonUtil.toJson(todayWeather)
            val requestJson =
                JsonUtil.build(JsonUtil.build2Json(storageKey, storageValue))
            val resJson = RttDataUtil.setRttSystemStorage(requestJson)
            LogUtil.getInstance().logProtocolD("setTodayWeather result: $resJson")
            RttManager.noticeDisconnected()
            val response = ProtocolResponse<Any?>()
            try {
                response.code = if (resJson != null) resJson.optInt("code") else 600
                if (response.isSuccess) {
                    val jsonValue = resJson!!.optString("values")
                    if (jsonValue.contains("key was get value failed", ignoreCase = true)) {
                        response.code = 600
                        response.msg = "key was get value failed"
                    } else {
                        response.data = JsonUtil.mGson.fromJson(
                            resJson.optString("values"), object : TypeToken<Any>() {}.type
                        )
                        response.msg = resJson.optString("msg")
                    }
                } else {
                    response.msg =
                        if (response.code == 600) "parseRttResponse fail: data is null" else resJson?.optString(
                            "msg"
                        ) ?: ""
                }
            } catch (e: Exception) {
                response.code = 600
                response.msg = "parseRttResponse fail: ${e.message}"
            }
            protocolResponse = response
        }
        LogUtil.getInstance().logProtocolI("setTodayWeather response: $protocolResponse")
        return protocolResponse!!
    }

    override fun setWeatherEnable(enable: Int): ProtocolResponse<*> {
        LogUtil.getInstance().logProtocolI("setWeatherEnable: enable = $enable")
        var protocolResponse: ProtocolResponse<*>? = null
        runBlocking {
            // enable is sent as given, with no check that limits it to particular values.
            val storageKey = "weatherEnable"
            val requestJson =
                JsonUtil.build(JsonUtil.build2Json(storageKey, enable))
            val resJson = RttDataUtil.setRttSystemStorage(requestJson)
            LogUtil.getInstance().logProtocolD("setWeatherEnable result: $resJson")
            RttManager.noticeDisconnected()
            val response = ProtocolResponse<Any?>()
            try {
                response.code = if (resJson != null) resJson.optInt("code") else 600
                // A success reply here still passes through the failure-phrase check and the
                // untyped Gson parse, as in every other setter.
                if (response.isSuccess) {
                    val jsonValue = resJson!!.optString("values")
                    if (jsonValue.contains("key was get value failed", ignoreCase = true)) {
                        response.code = 600
                        response.msg = "key was get value failed"
                    } else {
                        response.data = JsonUtil.mGson.fromJson(
                            resJson.optString("values"), object : TypeToken<Any>() {}.type
                        )
                        response.msg = resJson.optString("msg")
                    }
                } else {
                    response.msg =
                        if (response.code == 600) "parseRttResponse fail: data is null" else resJson?.optString(
                            "msg"
                        ) ?: ""
                }
            } catch (e: Exception) {
                response.code = 600
                response.msg = "parseRttResponse fail: ${e.message}"
            }
            protocolResponse = response
        }
        LogUtil.getInstance().logProtocolI("setWeatherEnable response: $protocolResponse")
        return protocolResponse!!
    }

    /**
     * Unlike the other setters, this one writes no system storage. It sends a message to the
     * WEATHER app with the WEATHER_REQUEST intent type, carrying error under the state key.
     */
    override fun setWeatherErrorInfo(error: Int): ProtocolResponse<*> {
        LogUtil.getInstance().logProtocolI("setWeatherErrorInfo: error = $error")
        var protocolResponse: ProtocolResponse<*>? = null
        runBlocking {
            val storageKey = "state"
            val requestJson =
                JsonUtil.build(JsonUtil.build2Json(storageKey, error))
            // The reply from sendWithoutTaskId is handled by the same block as the storage calls,
            // so it is read through its code, values and msg fields. A null reply again becomes
            // code 600.
            val resJson = RttMsgUtil.getInstance().sendWithoutTaskId(
                MsgAppIdEnum.WEATHER, MsgIntentEnum.WEATHER_REQUEST.type, requestJson
            )
            LogUtil.getInstance().logProtocolD("setWeatherErrorInfo result: $resJson")
            // noticeDisconnected runs here too, after the message send rather than after a storage
            // write.
            RttManager.noticeDisconnected()
            val response = ProtocolResponse<Any?>()
            try {
                response.code = if (resJson != null) resJson.optInt("code") else 600
                if (response.isSuccess) {
                    val jsonValue = resJson!!.optString("values")
                    if (jsonValue.contains("key was get value failed", ignoreCase = true)) {
                        response.code = 600
                        response.msg = "key was get value failed"
                    } else {
                        response.data = JsonUtil.mGson.fromJson(
                            resJson.optString("values"), object : TypeToken<Any>() {}.type
                        )
                        response.msg = resJson.optString("msg")
                    }
                } else {
                    response.msg =
                        if (response.code == 600) "parseRttResponse fail: data is null" else resJson?.optString(
                            "msg"
                        ) ?: ""
                }
            } catch (e: Exception) {
                // Parse failures on this message path are reported as code 600 as well, so callers
                // cannot tell them apart from a missing reply.
                response.code = 600
                response.msg = "parseRttResponse fail: ${e.message}"
            }
            protocolResponse = response
        }
        LogUtil.getInstance().logProtocolI("setWeatherErrorInfo response: $protocolResponse")
        // Returns the filled response. Errors from building or sending the message are not turned
        // into code 600; they escape to the caller.
        return protocolResponse!!
    }
}
