// Stand-in for the Veep watch SDK (com.evmero.protocol): callbacks of auto measure setting.
package com.evmero.protocol.listener.data;

import com.evmero.protocol.model.datas.AutoMeasureData;
import java.util.List;

public interface IAutoMeasureSettingDataListener {
    void onSettingDataChange(List<AutoMeasureData> list);
    void onSettingDataChangeFail();
    void onSettingDataChangeSuccess();
}
