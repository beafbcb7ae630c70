// Stand-in for the QWeather SDK (com.qweather.sdk): a city look-up by location ("lon,lat", a city
// name or a location id).
package com.qweather.sdk.parameter.geo;

import com.qweather.sdk.basic.Lang;

public class GeoCityLookupParameter {
    private final String location;
    private Lang lang;

    public GeoCityLookupParameter(String location) {
        this.location = location;
    }

    public GeoCityLookupParameter lang(Lang lang) {
        this.lang = lang;
        return this;
    }

    public String getLocation() {
        return location;
    }

    public Lang getLang() {
        return lang;
    }
}
