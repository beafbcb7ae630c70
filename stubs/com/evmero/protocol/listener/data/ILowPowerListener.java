// Stand-in for the Veep watch SDK (com.evmero.protocol): callbacks of low power.
package com.evmero.protocol.listener.data;

import com.evmero.protocol.model.datas.LowPowerData;

public interface ILowPowerListener {
    void onLowpowerDataDataChange(LowPowerData lowPowerData);
}
