// Stand-in for the Veep watch SDK (com.evmero.protocol): callbacks of night turn wriste.
package com.evmero.protocol.listener.data;

import com.evmero.protocol.model.datas.NightTurnWristeData;

public interface INightTurnWristeDataListener {
    void onNightTurnWristeDataChange(NightTurnWristeData nightTurnWristeData);
}
