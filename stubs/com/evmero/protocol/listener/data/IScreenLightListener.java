// Stand-in for the Veep watch SDK (com.evmero.protocol): listener through which the watch answers (screen light).
package com.evmero.protocol.listener.data;

import com.evmero.protocol.model.datas.ScreenLightData;

public interface IScreenLightListener {
    void onScreenLightDataChange(ScreenLightData screenLightData);
}
