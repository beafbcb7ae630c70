// Stand-in for the MY watch SDK (com.caltenex.ble): blood-pressure readings and records of the watch.
package com.caltenex.ble.conn.listener;

import com.caltenex.ble.conn.bean.CRPBloodPressureInfo;
import com.caltenex.ble.conn.bean.CRPHistoryBloodPressureInfo;

import java.util.List;

public interface CRPBloodPressureChangeListener {
    void onContinueState(boolean isContinue);

    void onBloodPressureChange(int sbp, int dbp);

    void onHistoryBloodPressure(List<CRPHistoryBloodPressureInfo> list);

    void onContinueBloodPressure(CRPBloodPressureInfo info);
}
