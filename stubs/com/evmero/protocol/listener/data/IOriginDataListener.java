// Stand-in for the Veep watch SDK (com.evmero.protocol): listener through which the watch answers (origin data).
package com.evmero.protocol.listener.data;

import com.evmero.protocol.model.datas.OriginData;
import com.evmero.protocol.model.datas.OriginHalfHourData;

public interface IOriginDataListener {
    void onOringinFiveMinuteDataChange(OriginData originData);
    void onOringinHalfHourDataChange(OriginHalfHourData originHalfHourData);
    void onReadOriginComplete();
    void onReadOriginProgress(float v);
    void onReadOriginProgressDetail(int i, String s, int i1, int i2);
}
