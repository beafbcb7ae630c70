// Stand-in for the Veep watch SDK (com.evmero.protocol): listener through which the watch answers (heart waring data).
package com.evmero.protocol.listener.data;

import com.evmero.protocol.model.datas.HeartWaringData;

public interface IHeartWaringDataListener {
    void onHeartWaringDataChange(HeartWaringData heartWaringData);
}
