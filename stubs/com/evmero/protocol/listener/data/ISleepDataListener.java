// Stand-in for the Veep watch SDK (com.evmero.protocol): listener through which the watch answers (sleep data).
package com.evmero.protocol.listener.data;

import com.evmero.protocol.model.datas.SleepData;

public interface ISleepDataListener {
    void onReadSleepComplete();
    void onSleepDataChange(String s, SleepData sleepData);
    void onSleepProgress(float v);
    void onSleepProgressDetail(String s, int i);
}
