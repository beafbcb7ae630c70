// Stand-in for the Veep watch SDK (com.evmero.protocol): listener through which the watch answers (screen light time).
package com.evmero.protocol.listener.data;

import com.evmero.protocol.model.datas.ScreenLightTimeData;

public interface IScreenLightTimeListener {
    void onScreenLightTimeDataChange(ScreenLightTimeData screenLightTimeData);
}
