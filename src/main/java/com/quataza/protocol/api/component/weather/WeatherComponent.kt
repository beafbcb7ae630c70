/*
 * Declares the weather operations an implementation provides: today's weather, hourly and daily
 * forecasts, temperature unit, an on/off switch, error info and tide data, each returning a
 * ProtocolResponse.
 */
package com.quataza.protocol.api.component.weather

import com.quataza.protocol.api.interfaces.ProtocolResponse

/**
 * Only setTide declares InterruptedException, so Java callers must catch it there alone; enable,
 * unit and error are passed as raw Ints.
 */
interface WeatherComponent {
    /**
     * 设置小时天气
     */
    fun setFutureHourWeather(list: List<FutureHourWeather>): ProtocolResponse<*>

    /**
     * 设置未来每日天气
     */
    fun setFutureDayWeather(list: List<FutureDayWeather>): ProtocolResponse<*>

    /**
     * 设置今日天气
     */
    fun setTodayWeather(todayWeather: TodayWeather): ProtocolResponse<*>

    /**
     * 设置温度单位
     */
    fun setTemperatureUnit(unit: Int): ProtocolResponse<*>

    /**
     * 天气开关
     */
    fun setWeatherEnable(enable: Int): ProtocolResponse<*>

    /**
     * 设置天气错误信息
     *
     * @param error:Int
     */
    fun setWeatherErrorInfo(error: Int): ProtocolResponse<*>

    /**
     * 设置潮汐集合
     *
     * @param tideStation
     */
    @Throws(InterruptedException::class)
    fun setTide(tideStation: TideStation): ProtocolResponse<*>
}
