// Stand-in for the Veep watch SDK (com.evmero.protocol): listener through which the watch answers (origin data3).
package com.evmero.protocol.listener.data;

import com.evmero.protocol.model.datas.HRVOriginData;
import com.evmero.protocol.model.datas.OriginData3;
import com.evmero.protocol.model.datas.OriginHalfHourData;
import com.evmero.protocol.model.datas.Spo2hOriginData;
import java.util.List;

public interface IOriginData3Listener {
    void onOriginFiveMinuteListDataChange(List<OriginData3> list);
    void onOriginHRVOriginListDataChange(List<HRVOriginData> mHrvOriginList);
    void onOriginHalfHourDataChange(OriginHalfHourData originHalfHourData);
    void onOriginSpo2OriginListDataChange(List<Spo2hOriginData> spo2hOriginList);
    void onReadOriginComplete();
    void onReadOriginProgress(float v);
    void onReadOriginProgressDetail(int i, String s, int i1, int i2);
}
