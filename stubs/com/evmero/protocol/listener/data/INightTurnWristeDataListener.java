// Stand-in for the Veep watch SDK (com.evmero.protocol): listener through which the watch answers (night turn wriste data).
package com.evmero.protocol.listener.data;

import com.evmero.protocol.model.datas.NightTurnWristeData;

public interface INightTurnWristeDataListener {
    void onNightTurnWristeDataChange(NightTurnWristeData nightTurnWristeData);
}
