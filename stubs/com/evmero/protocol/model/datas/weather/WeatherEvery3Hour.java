// Stand-in for the Veep watch SDK (com.evmero.protocol): one forecast hour.
package com.evmero.protocol.model.datas.weather;

import com.evmero.protocol.model.datas.TimeData;

public class WeatherEvery3Hour {
    private TimeData timeBean;
    private int temperatureC;
    private int temperatureF;
    private int yellowLevel;
    private float canSeeWay;
    private String windLevel;
    private int weatherState;

    public WeatherEvery3Hour() {
    }

    public void setTimeBean(TimeData timeBean) {
        this.timeBean = timeBean;
    }

    public void setTemperatureC(int temperatureC) {
        this.temperatureC = temperatureC;
    }

    public void setTemperatureF(int temperatureF) {
        this.temperatureF = temperatureF;
    }

    public void setYellowLevel(int yellowLevel) {
        this.yellowLevel = yellowLevel;
    }

    public void setCanSeeWay(float canSeeWay) {
        this.canSeeWay = canSeeWay;
    }

    public void setWindLevel(String windLevel) {
        this.windLevel = windLevel;
    }

    public void setWeatherState(int weatherState) {
        this.weatherState = weatherState;
    }

    @Override
    public String toString() {
        return "WeatherEvery3Hour{" + "timeBean=" + timeBean + ", " + "temperatureC=" + temperatureC + ", " + "temperatureF=" + temperatureF + ", " + "yellowLevel=" + yellowLevel + ", " + "canSeeWay=" + canSeeWay + ", " + "windLevel=" + windLevel + ", " + "weatherState=" + weatherState + "}";
    }
}
