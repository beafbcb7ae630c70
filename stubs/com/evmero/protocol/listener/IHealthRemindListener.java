// Stand-in for the Veep watch SDK (com.evmero.protocol): listener through which the watch answers (health remind).
package com.evmero.protocol.listener;

import com.evmero.protocol.model.datas.HealthRemind;
import com.evmero.protocol.model.enums.HealthRemindType;

public interface IHealthRemindListener {
    void functionNotSupport();
    void onHealthRemindRead(HealthRemind healthRemind);
    void onHealthRemindReadFailed();
    void onHealthRemindReadingComplete();
    void onHealthRemindReport(HealthRemind healthRemind);
    void onHealthRemindReportFailed();
    void onHealthRemindSettingFailed(HealthRemindType healthRemindType);
    void onHealthRemindSettingSuccess(HealthRemind healthRemind);
}
