// Stand-in for the MY watch SDK (com.caltenex.ble): answer to a menstrual-cycle query (null when none was set).
package com.caltenex.ble.conn.callback;

import com.caltenex.ble.conn.bean.CRPPhysiologcalPeriodInfo;

public interface CRPDevicePhysiologcalPeriodCallback {
    void onPhysiologcalPeriod(CRPPhysiologcalPeriodInfo info);
}
