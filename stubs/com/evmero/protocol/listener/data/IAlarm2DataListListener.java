// Stand-in for the Veep watch SDK (com.evmero.protocol): listener through which the watch answers (alarm2 data).
package com.evmero.protocol.listener.data;

import com.evmero.protocol.model.datas.AlarmData2;

public interface IAlarm2DataListListener {
    void onAlarmDataChangeListListener(AlarmData2 alarmData);
}
