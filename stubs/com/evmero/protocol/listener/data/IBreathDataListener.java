// Stand-in for the Veep watch SDK (com.evmero.protocol): callbacks of breath.
package com.evmero.protocol.listener.data;

import com.evmero.protocol.model.datas.BreathData;

public interface IBreathDataListener {
    void onDataChange(BreathData breathData);
}
