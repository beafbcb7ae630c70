// Stand-in for the Veep watch SDK (com.evmero.protocol): callbacks of b p setting.
package com.evmero.protocol.listener.data;

import com.evmero.protocol.model.datas.BpSettingData;

public interface IBPSettingDataListener {
    void onDataChange(BpSettingData bpSettingData);
}
