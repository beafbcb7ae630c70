/*
 * A single heart-rate value with its time in seconds. SerializedName fixes the JSON keys, so
 * renaming a property leaves them unchanged.
 */
package com.quataza.protocol.api.component.heartrate

import com.google.gson.annotations.SerializedName
import com.quataza.utils.JsonUtil

/**
 * 心率
 */
data class HeartRate(
    @SerializedName("heartRate")
    var heartRate: Int,//心率值
    @SerializedName("timestamp")
    var timestamp: Int//时间秒
) {
    override fun toString(): String = JsonUtil.toJson(this)
}
