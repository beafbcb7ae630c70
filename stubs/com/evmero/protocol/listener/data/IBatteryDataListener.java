// Stand-in for the Veep watch SDK (com.evmero.protocol): listener through which the watch answers (battery data).
package com.evmero.protocol.listener.data;

import com.evmero.protocol.model.datas.BatteryData;

public interface IBatteryDataListener {
    void onDataChange(BatteryData batteryData);
}
