// Stand-in for the MY watch SDK (com.caltenex.ble): blood-oxygen readings and records of the watch.
package com.caltenex.ble.conn.listener;

import com.caltenex.ble.conn.bean.CRPBloodOxygenInfo;
import com.caltenex.ble.conn.bean.CRPHistoryBloodOxygenInfo;

import java.util.List;

public interface CRPBloodOxygenChangeListener {
    void onContinueState(boolean isStart);

    void onBloodOxygen(int bloodOxygen);

    void onHistoryBloodOxygen(List<CRPHistoryBloodOxygenInfo> list);

    void onContinueBloodOxygen(CRPBloodOxygenInfo info);

    void onTimingMeasure(int interval);
}
