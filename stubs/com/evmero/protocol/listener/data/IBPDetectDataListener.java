// Stand-in for the Veep watch SDK (com.evmero.protocol): callbacks of b p detect.
package com.evmero.protocol.listener.data;

import com.evmero.protocol.model.datas.BpData;

public interface IBPDetectDataListener {
    void onDataChange(BpData bpData);
}
