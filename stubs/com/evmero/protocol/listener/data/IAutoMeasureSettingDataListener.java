// Stand-in for the Veep watch SDK (com.evmero.protocol): listener through which the watch answers (auto measure setting data).
package com.evmero.protocol.listener.data;

import com.evmero.protocol.model.datas.AutoMeasureData;
import java.util.List;

public interface IAutoMeasureSettingDataListener {
    void onSettingDataChange(List<AutoMeasureData> list);
    void onSettingDataChangeFail();
    void onSettingDataChangeSuccess();
}
