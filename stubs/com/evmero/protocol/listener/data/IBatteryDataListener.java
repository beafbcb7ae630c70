// Stand-in for the Veep watch SDK (com.evmero.protocol): callbacks of battery.
package com.evmero.protocol.listener.data;

import com.evmero.protocol.model.datas.BatteryData;

public interface IBatteryDataListener {
    void onDataChange(BatteryData batteryData);
}
