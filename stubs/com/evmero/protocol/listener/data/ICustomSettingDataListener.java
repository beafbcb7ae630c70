// Stand-in for the Veep watch SDK (com.evmero.protocol): listener through which the watch answers (custom setting data).
package com.evmero.protocol.listener.data;

import com.evmero.protocol.model.settings.CustomSettingData;

public interface ICustomSettingDataListener {
    void OnSettingDataChange(CustomSettingData customSettingData);
}
