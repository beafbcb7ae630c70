/*
 * Describes one forecast day: a describe code, maximum and minimum temperatures, an Int timestamp
 * and a moon phase code, all sent under fixed SerializedName keys.
 */
package com.quataza.protocol.api.component.weather

import com.google.gson.annotations.SerializedName
import com.quataza.utils.JsonUtil

data class FutureDayWeather(
    @SerializedName("describe")
    var describe: Int,  //状态值
    @SerializedName("maxTemperature")
    var maxTemperature: Int,  //最高温
    @SerializedName("minTemperature")
    var minTemperature: Int, //最低温
    @SerializedName("timestamp")
    var timestamp: Int,  //时间戳
    @SerializedName("moonPhase")
    var moonPhase: Int  //月象/月相
) {
    /**
     * Returns JsonUtil's JSON output instead of the generated data class text.
     */
    override fun toString(): String {
        return JsonUtil.toJson(this)
    }
}
