// Stand-in for the Veep watch SDK (com.evmero.protocol): listener through which the watch answers (b p detect data).
package com.evmero.protocol.listener.data;

import com.evmero.protocol.model.datas.BpData;

public interface IBPDetectDataListener {
    void onDataChange(BpData bpData);
}
