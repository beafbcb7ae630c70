// Stand-in for the Veep watch SDK (com.evmero.protocol): listener through which the watch answers (sport model origin).
package com.evmero.protocol.listener.data;

import com.evmero.protocol.model.datas.SportModelGPSWatchOriginHeadData;
import com.evmero.protocol.model.datas.SportModelOriginHeadData;
import com.evmero.protocol.model.datas.SportModelOriginItemData;
import java.util.List;

public interface ISportModelOriginListener {
    void onGPSWatchSportModeHeadChange(SportModelGPSWatchOriginHeadData sportOriginData);
    void onHeadChangeListListener(SportModelOriginHeadData sportOriginData);
    void onItemChangeListListener(List<SportModelOriginItemData> itemDatas);
    void onReadOriginComplete();
    void onReadOriginProgress(float progress);
    void onReadOriginProgressDetail(int i, String s, int i1, int i2);
}
