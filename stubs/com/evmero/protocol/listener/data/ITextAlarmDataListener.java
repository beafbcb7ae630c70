// Stand-in for the Veep watch SDK (com.evmero.protocol): listener through which the watch answers (text alarm data).
package com.evmero.protocol.listener.data;

import com.evmero.protocol.model.datas.TextAlarmData;

public interface ITextAlarmDataListener {
    void onAlarmDataChangeListListener(TextAlarmData textAlarmData);
}
