// Stand-in for the MY watch SDK (com.caltenex.ble): answer to a time-window query (type 1 = do-not-disturb).
package com.caltenex.ble.conn.callback;

import com.caltenex.ble.conn.bean.CRPPeriodTimeInfo;

public interface CRPDevicePeriodTimeCallback {
    void onPeriodTime(int type, CRPPeriodTimeInfo periodTimeInfo);
}
