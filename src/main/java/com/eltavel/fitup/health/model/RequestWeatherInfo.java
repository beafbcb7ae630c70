/*
 * Pairs a QWeather SDK daily-weather response with the request time, city and coordinates that
 * produced it. The fields are public and set directly.
 */
package com.eltavel.fitup.health.model;

import com.qweather.sdk.response.weather.WeatherDailyResponse;

public class RequestWeatherInfo {
    public long requestTime;
    public String city;
    public double lon;
    public double lat;
    public WeatherDailyResponse weatherInfo;

    @Override
    public String toString() {
        return "RequestWeatherInfo{" +
                "requestTime=" + requestTime +
                ", city=" + city +
                ", lon=" + lon +
                ", lat=" + lat +
                ", weatherInfo=" + weatherInfo +
                '}';
    }
}
