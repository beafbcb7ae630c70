// Stand-in for the Veep watch SDK (com.evmero.protocol): listener through which the watch answers (low power).
package com.evmero.protocol.listener.data;

import com.evmero.protocol.model.datas.LowPowerData;

public interface ILowPowerListener {
    void onLowpowerDataDataChange(LowPowerData lowPowerData);
}
