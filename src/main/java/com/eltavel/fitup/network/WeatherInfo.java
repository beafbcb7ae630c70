/*
 * Keeps one forecast day as ten plain strings. Values are copied once in the constructor and then
 * only read through getters, so callers see exactly the text QWeather supplied, with no parsing,
 * units or defaults applied.
 */
package com.eltavel.fitup.network;

import com.qweather.sdk.response.weather.WeatherDaily;

/**
 * One day of a forecast, in the QWeather daily fields (all text, as QWeather sends them), whether
 * it came from the QWeather SDK or from the server's queryWeather.
 */
public class WeatherInfo {
    private String fxDate;
    private String tempMax;
    private String tempMin;
    private String iconDay;
    private String iconNight;
    private String textDay;
    private String humidity;
    private String uvIndex;
    private String vis;
    private String windDirDay;

    /**
     * Copies each field from the SDK day object as is: a field the SDK leaves null stays null
     * here, and a null daily throws a NullPointerException on the first getter call.
     */
    public WeatherInfo(WeatherDaily daily) {
        this.fxDate = daily.getFxDate();
        this.tempMax = daily.getTempMax();
        this.tempMin = daily.getTempMin();
        this.iconDay = daily.getIconDay();
        this.iconNight = daily.getIconNight();
        this.textDay = daily.getTextDay();
        this.humidity = daily.getHumidity();
        this.uvIndex = daily.getUvIndex();
        this.vis = daily.getVis();
        this.windDirDay = daily.getWindDirDay();
    }

    public String getFxDate() {
        return fxDate;
    }

    public String getTempMax() {
        return tempMax;
    }

    public String getTempMin() {
        return tempMin;
    }

    public String getIconDay() {
        return iconDay;
    }

    public String getIconNight() {
        return iconNight;
    }

    public String getTextDay() {
        return textDay;
    }

    public String getHumidity() {
        return humidity;
    }

    public String getUvIndex() {
        return uvIndex;
    }

    public String getVis() {
        return vis;
    }

    public String getWindDirDay() {
        return windDirDay;
    }
}
