/*
 * The realtime heart-rate setting for setRealtimeHeartRateConfig: an on/off flag and a vibration
 * style, both as Int codes.
 */
package com.quataza.protocol.api.component.heartrate

import com.google.gson.annotations.SerializedName
import com.quataza.utils.JsonUtil

data class HeartRateConfig(
    @SerializedName("enable")
    var enable: Int,//0 关闭 1打开
    @SerializedName("speak")
    var speak: Int//0 短震 1长震
) {
    override fun toString(): String = JsonUtil.toJson(this)
}
