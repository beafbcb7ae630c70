// Stand-in for the Veep watch SDK (com.evmero.protocol): result of a weather setting.
package com.evmero.protocol.model.datas;

import com.evmero.protocol.model.enums.EWeatherOprateStatus;
import com.evmero.protocol.model.settings.WeatherStatusSetting;

public class WeatherStatusData {
    private EWeatherOprateStatus oprate;
    private WeatherStatusSetting setting;

    public WeatherStatusData(EWeatherOprateStatus oprate, WeatherStatusSetting setting) {
        this.oprate = oprate;
        this.setting = setting;
    }

    public EWeatherOprateStatus getOprate() {
        return oprate;
    }

    public WeatherStatusSetting getSetting() {
        return setting;
    }

    @Override
    public String toString() {
        return "WeatherStatusData{" + "oprate=" + oprate + ", " + "setting=" + setting + "}";
    }
}
