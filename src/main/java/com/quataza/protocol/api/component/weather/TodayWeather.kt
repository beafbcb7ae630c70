/*
 * Holds today's weather as one record: place name, current, maximum and minimum temperatures, AQI,
 * PM2.5, humidity, ultraviolet, describe code, update time and temperature unit; every field
 * except city is an Int.
 */
package com.quataza.protocol.api.component.weather

import com.google.gson.annotations.SerializedName
import com.quataza.utils.JsonUtil

/**
 * desc: 今日天气
 */
data class TodayWeather(
    @SerializedName("pm25")
    var pm25: Int, //pm2.5
    @SerializedName("city")
    var city: String, //地名
    @SerializedName("currentTemperature")
    var currentTemperature: Int, //当前温度
    @SerializedName("aqi")
    var aqi: Int,  //Aqi
    @SerializedName("updateTime")
    var updateTime: Int,  //更新时间
    @SerializedName("describe")
    var describe: Int,  //状态值
    @SerializedName("maxTemperature")
    var maxTemperature: Int,  //当前最高温
    @SerializedName("minTemperature")
    var minTemperature: Int,   //当前最低温
    @SerializedName("humidity")
    var humidity: Int,  //湿度
    @SerializedName("ultraviolet")
    var ultraviolet: Int,  //紫外线
    @SerializedName("unit")
    var unit: Int  //温度单位
) {
    /**
     * Returns JSON keyed by the SerializedName names instead of the data class default, so log
     * output matches the field keys.
     */
    override fun toString(): String {
        return JsonUtil.toJson(this)
    }
}
