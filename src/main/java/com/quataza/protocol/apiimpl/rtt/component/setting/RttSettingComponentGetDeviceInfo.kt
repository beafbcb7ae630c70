/*
 * Asks the RTT layer for five device fields from its environment and for the system version from
 * system storage. It turns each reply into a ProtocolResponse and, only when both succeed, fills
 * the caller's ref with a DeviceInfo built from them. parseRttResponse maps the reply's code and
 * treats a missing reply as code 600. It also turns the "key was get value failed" marker into
 * code 600. Its keyed overload reads one field from the nested values object, and fromValueString
 * converts the raw text according to the reified type.
 */
package com.quataza.protocol.apiimpl.rtt.component.setting

import com.google.gson.reflect.TypeToken
import com.quataza.protocol.BuildConfig
import com.quataza.protocol.api.component.setting.DeviceInfo
import com.quataza.protocol.api.interfaces.ProtocolResponse
import com.quataza.protocol.apiimpl.rtt.RttManager
import com.quataza.protocol.apiimpl.rtt.util.RttDataUtil
import com.quataza.utils.JsonUtil
import com.quataza.utils.LogUtil

import java.lang.reflect.Type

import kotlin.jvm.internal.Ref

import org.json.JSONArray
import org.json.JSONObject

/**
 * The ref lets this function either mutate the existing element on success or replace it entirely
 * on failure.
 */
internal suspend fun RttSettingComponent.getDeviceInfo(response: Ref.ObjectRef<ProtocolResponse<DeviceInfo>>) {
    val result =
        RttDataUtil.instance.getRttEnv(
            mutableListOf(
                "device_product",
                "device_brand",
                "device_color",
                "device_sn",
                "device_addr"
            ).toJsonArray()
        )
    LogUtil.instance.logProtocolD("getDeviceInfo result env: $result")
    RttManager.noticeDisconnected()
    // Here values is taken whole as a string; it is parsed as a JSON object of the five keys
    // further down.
    val rttENVResponse = parseRttResponse<String>(result) { object : TypeToken<String>() {}.type }

    val temp =
        RttDataUtil.instance.getRttSystemStorage(mutableListOf("systemVersion").toJsonArray())
    LogUtil.instance.logProtocolD("getDeviceInfo result storage: $temp")
    RttManager.noticeDisconnected()
    // The version is read from values.systemVersion rather than from values itself.
    val robject = parseRttResponse<String>(temp, arrayOf("systemVersion")) { object : TypeToken<String>() {}.type }

    if (rttENVResponse.isSuccess && robject.isSuccess) {
        // Each optString falls back to an empty string when its key is missing from the values
        // JSON.
        val dataJson = JSONObject(rttENVResponse.data!!)
        val deviceInfo = DeviceInfo(
            dataJson.optString("device_product") ?: "",
            dataJson.optString("device_brand") ?: "",
            dataJson.optString("device_color") ?: "",
            dataJson.optString("device_sn") ?: "",
            robject.data ?: "",
            dataJson.optString("device_addr") ?: "",
        )
        // A product of exactly one space is replaced only in the isRayFit build.
        if (BuildConfig.isRayFit && deviceInfo.product == " ") deviceInfo.product = "QC_WATCH"
        // Success mutates the existing element rather than creating a new response.
        response.element.code = 200
        response.element.data = deviceInfo
    } else {
        RttManager.noticeDisconnected()
        // Passing null gives code 600, so the caller gets a failure response with no data.
        response.element = parseRttResponse<DeviceInfo>(null) { object : TypeToken<DeviceInfo>() {}.type }
    }
}

/**
 * Adds the key names to the array in list order.
 */
private fun List<String>.toJsonArray(): JSONArray {
    val array = JSONArray()
    for (item in this) array.put(item)
    return array
}

/**
 * Converts a raw value string to the requested type, falling back to Gson for other types.
 */
private inline fun <reified T> fromValueString(value: String, typeOf: () -> Type): T =
    when (T::class) {
        String::class -> value as T
        // Throws on non-numeric text; this file only requests String.
        Int::class -> value.toInt() as T
        else -> JsonUtil.mGson.fromJson(value, typeOf())
    }

private inline fun <reified T> parseRttResponse(data: JSONObject?, typeOf: () -> Type): ProtocolResponse<T> {
    val response = ProtocolResponse<T>()
    try {
        // A null reply yields code 600 instead of a code from the device.
        response.code = data?.optInt("code") ?: 600
        if (response.isSuccess) {
            // The marker is matched case-insensitively anywhere in the values text. It overrides
            // an otherwise successful code.
            if (data!!.optString("values").contains("key was get value failed", true)) {
                response.code = 600
                response.msg = "key was get value failed"
            } else {
                response.data = fromValueString<T>(data.optString("values"), typeOf)
                response.msg = data.optString("msg")
            }
        } else {
            response.msg =
                if (response.code == 600) "parseRttResponse fail: data is null" else data?.optString("msg") ?: ""
        }
    } catch (e: Exception) {
    }
    return response
}

private inline fun <reified T> parseRttResponse(
    data: JSONObject?,
    key: Array<String>,
    typeOf: () -> Type
): ProtocolResponse<T> {
    val response = ProtocolResponse<T>()
    try {
        response.code = data?.optInt("code") ?: 600
        if (response.isSuccess) {
            if (data!!.optString("values").contains("key was get value failed", true)) {
                response.code = 600
                response.msg = "key was get value failed"
            } else {
                // Only key[0] is read. If values is not a JSON object, data stays null while the
                // code stays successful.
                response.data = data.optJSONObject("values")?.let { fromValueString<T>(it.optString(key[0]), typeOf) }
                response.msg = data.optString("msg")
            }
        } else {
            response.msg =
                if (response.code == 600) "parseRttResponse fail: data is null" else data?.optString("msg") ?: ""
        }
    } catch (e: Exception) {
    }
    return response
}
