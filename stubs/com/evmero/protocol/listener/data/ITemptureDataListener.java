// Stand-in for the Veep watch SDK (com.evmero.protocol): listener through which the watch answers (tempture data).
package com.evmero.protocol.listener.data;

import com.evmero.protocol.model.datas.TemptureData;
import java.util.List;

public interface ITemptureDataListener {
    void onReadOriginComplete();
    void onReadOriginProgress(float v);
    void onReadOriginProgressDetail(int i, String s, int i1, int i2);
    void onTemptureDataListDataChange(List<TemptureData> originTemptureList);
}
