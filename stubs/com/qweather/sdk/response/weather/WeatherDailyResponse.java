// Stand-in for the QWeather SDK (com.qweather.sdk): the answer to a daily forecast request, one
// WeatherDaily per day starting today.
package com.qweather.sdk.response.weather;

import java.util.List;

public class WeatherDailyResponse {
    private String code;
    private String updateTime;
    private List<WeatherDaily> daily;

    public String getCode() {
        return code;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public List<WeatherDaily> getDaily() {
        return daily;
    }

    @Override
    public String toString() {
        return "WeatherDailyResponse{code=" + code + ", updateTime=" + updateTime + ", daily=" + daily + "}";
    }
}
