// Stand-in for the Veep watch SDK (com.evmero.protocol): listener through which the watch answers (breath data).
package com.evmero.protocol.listener.data;

import com.evmero.protocol.model.datas.BreathData;

public interface IBreathDataListener {
    void onDataChange(BreathData breathData);
}
