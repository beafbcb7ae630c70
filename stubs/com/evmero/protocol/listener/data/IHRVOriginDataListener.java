// Stand-in for the Veep watch SDK (com.evmero.protocol): listener through which the watch answers (h r v origin data).
package com.evmero.protocol.listener.data;

import com.evmero.protocol.model.datas.HRVOriginData;

public interface IHRVOriginDataListener {
    void onDayHrvScore(int i, String s, int i1);
    void onHRVOriginListener(HRVOriginData hrvOriginData);
    void onReadOriginComplete();
    void onReadOriginProgress(float v);
    void onReadOriginProgressDetail(int i, String s, int i1, int i2);
}
