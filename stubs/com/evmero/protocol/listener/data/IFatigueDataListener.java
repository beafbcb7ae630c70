// Stand-in for the Veep watch SDK (com.evmero.protocol): listener through which the watch answers (fatigue data).
package com.evmero.protocol.listener.data;

import com.evmero.protocol.model.datas.FatigueData;

public interface IFatigueDataListener {
    void onFatigueDataListener(FatigueData fatigueData);
}
