// Stand-in for the Veep watch SDK (com.evmero.protocol): listener through which the watch answers (spo2h data).
package com.evmero.protocol.listener.data;

import com.evmero.protocol.model.datas.Spo2hData;

public interface ISpo2hDataListener {
    void onSpO2HADataChange(Spo2hData spo2h);
}
