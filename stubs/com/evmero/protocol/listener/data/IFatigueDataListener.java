// Stand-in for the Veep watch SDK (com.evmero.protocol): callbacks of fatigue.
package com.evmero.protocol.listener.data;

import com.evmero.protocol.model.datas.FatigueData;

public interface IFatigueDataListener {
    void onFatigueDataListener(FatigueData fatigueData);
}
