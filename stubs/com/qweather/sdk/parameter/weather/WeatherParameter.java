// Stand-in for the QWeather SDK (com.qweather.sdk): a forecast request for a location ("lon,lat"
// or a location id), in a language and unit.
package com.qweather.sdk.parameter.weather;

import com.qweather.sdk.basic.Lang;
import com.qweather.sdk.basic.Unit;

public class WeatherParameter {
    private final String location;
    private Lang lang;
    private Unit unit;

    public WeatherParameter(String location) {
        this.location = location;
    }

    public WeatherParameter lang(Lang lang) {
        this.lang = lang;
        return this;
    }

    public WeatherParameter unit(Unit unit) {
        this.unit = unit;
        return this;
    }

    public String getLocation() {
        return location;
    }

    public Lang getLang() {
        return lang;
    }

    public Unit getUnit() {
        return unit;
    }
}
