// Stand-in for the QWeather SDK (com.qweather.sdk): measurement units, with the code sent as the
// unit query parameter (m metric, i imperial).
package com.qweather.sdk.basic;

public enum Unit {
    METRIC("m"),
    IMPERIAL("i");

    private final String code;

    Unit(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
