// Stand-in for the Veep watch SDK (com.evmero.protocol): listener through which the watch answers (heart data).
package com.evmero.protocol.listener.data;

import com.evmero.protocol.model.datas.HeartData;

public interface IHeartDataListener {
    void onDataChange(HeartData heartData);
}
