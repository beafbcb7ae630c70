// Stand-in for the Veep watch SDK (com.evmero.protocol): callbacks of custom setting.
package com.evmero.protocol.listener.data;

import com.evmero.protocol.model.settings.CustomSettingData;

public interface ICustomSettingDataListener {
    void OnSettingDataChange(CustomSettingData customSettingData);
}
