package com.eltavel.fitup.network;

/**
 * Asks the server for the forecast of a place: location (id or city name), range (country or
 * "world"), unit, language, and the day (seconds) the forecast must start at.
 */
public class QueryWeatherRequest {
    private String location;
    private String range;
    private String unit;
    private String lang;
    private long validSince;

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setRange(String range) {
        this.range = range;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setValidSince(long validSince) {
        this.validSince = validSince;
    }
}
