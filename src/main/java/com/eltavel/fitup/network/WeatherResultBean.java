package com.eltavel.fitup.network;

/**
 * The forecast JSON the server hands over (QWeather daily format): code "200" on success.
 */
public class WeatherResultBean {
    private String code;
    private WeatherInfo[] daily;

    public String getCode() {
        return code;
    }

    public WeatherInfo[] getDaily() {
        return daily;
    }
}
