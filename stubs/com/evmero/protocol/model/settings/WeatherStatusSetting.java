// Stand-in for the Veep watch SDK (com.evmero.protocol): weather display switch and unit.
package com.evmero.protocol.model.settings;

import com.evmero.protocol.model.enums.EWeatherType;

public class WeatherStatusSetting {
    private boolean isOpen;
    private EWeatherType eWeather;

    public WeatherStatusSetting() {
    }

    public EWeatherType geteWeather() {
        return eWeather;
    }

    public void seteWeather(EWeatherType eWeather) {
        this.eWeather = eWeather;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        this.isOpen = open;
    }

    @Override
    public String toString() {
        return "WeatherStatusSetting{" + "isOpen=" + isOpen + ", " + "eWeather=" + eWeather + "}";
    }
}
