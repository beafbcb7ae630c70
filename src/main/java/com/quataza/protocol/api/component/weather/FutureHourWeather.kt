/*
 * Describes one forecast hour as a describe code, temperature and Int timestamp; toString gives
 * JsonUtil's JSON form with the SerializedName keys.
 */
package com.quataza.protocol.api.component.weather

import com.google.gson.annotations.SerializedName
import com.quataza.utils.JsonUtil

data class FutureHourWeather(
    @SerializedName("describe")
    var describe: Int,  //状态值
    @SerializedName("temperature")
    var temperature: Int, //温度
    @SerializedName("timestamp")
    var timestamp: Int  //时间戳
) {
    override fun toString(): String {
        return JsonUtil.toJson(this)
    }
}
