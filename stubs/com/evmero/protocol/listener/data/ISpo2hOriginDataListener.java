// Stand-in for the Veep watch SDK (com.evmero.protocol): listener through which the watch answers (spo2h origin data).
package com.evmero.protocol.listener.data;

import com.evmero.protocol.model.datas.Spo2hOriginData;

public interface ISpo2hOriginDataListener {
    void onReadOriginComplete();
    void onReadOriginProgress(float v);
    void onReadOriginProgressDetail(int i, String s, int i1, int i2);
    void onSpo2hOriginListener(Spo2hOriginData spo2h);
}
