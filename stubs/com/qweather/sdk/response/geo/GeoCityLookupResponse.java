// Stand-in for the QWeather SDK (com.qweather.sdk): the answer to a city look-up.
package com.qweather.sdk.response.geo;

import java.util.List;

public class GeoCityLookupResponse {
    private String code;
    private List<Location> location;

    public String getCode() {
        return code;
    }

    public List<Location> getLocation() {
        return location;
    }
}
