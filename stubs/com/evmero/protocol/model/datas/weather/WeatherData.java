// Stand-in for the Veep watch SDK (com.evmero.protocol): the weather forecast sent to the watch.
package com.evmero.protocol.model.datas.weather;

import com.evmero.protocol.model.datas.TimeData;
import java.util.List;

public class WeatherData {
    private int crc;
    private String cityName;
    private int source;
    private TimeData timeBean;
    private List<WeatherEveryDay> weatherEverdayList;
    private List<WeatherEvery3Hour> weatherEvery3HourList;

    public WeatherData() {
    }

    public int getCrc() {
        return crc;
    }

    public void setCrc(int crc) {
        this.crc = crc;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setTimeBean(TimeData timeBean) {
        this.timeBean = timeBean;
    }

    public List<WeatherEveryDay> getWeatherEverdayList() {
        return weatherEverdayList;
    }

    public void setWeatherEverdayList(List<WeatherEveryDay> weatherEverdayList) {
        this.weatherEverdayList = weatherEverdayList;
    }

    public List<WeatherEvery3Hour> getWeatherEvery3HourList() {
        return weatherEvery3HourList;
    }

    public void setWeatherEvery3HourList(List<WeatherEvery3Hour> weatherEvery3HourList) {
        this.weatherEvery3HourList = weatherEvery3HourList;
    }

    @Override
    public String toString() {
        return "WeatherData{" + "crc=" + crc + ", " + "cityName=" + cityName + ", " + "source=" + source + ", " + "timeBean=" + timeBean + ", " + "weatherEverdayList=" + weatherEverdayList + ", " + "weatherEvery3HourList=" + weatherEvery3HourList + "}";
    }
}
