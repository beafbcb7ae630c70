// Stand-in for the Veep watch SDK (com.evmero.protocol): listener through which the watch answers (b p setting data).
package com.evmero.protocol.listener.data;

import com.evmero.protocol.model.datas.BpSettingData;

public interface IBPSettingDataListener {
    void onDataChange(BpSettingData bpSettingData);
}
