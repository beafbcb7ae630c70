// Stand-in for the Veep watch SDK (com.evmero.protocol): result of a weather setting.
package com.evmero.protocol.listener.data;

import com.evmero.protocol.model.datas.WeatherStatusData;

public interface IWeatherStatusDataListener {
    void onWeatherDataChange(WeatherStatusData weatherStatusData);
}
