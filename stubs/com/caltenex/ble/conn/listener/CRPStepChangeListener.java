// Stand-in for the MY watch SDK (com.caltenex.ble): step totals of the watch.
package com.caltenex.ble.conn.listener;

import com.caltenex.ble.conn.bean.CRPStepInfo;
import com.caltenex.ble.conn.type.CRPHistoryDay;

public interface CRPStepChangeListener {
    void onStepChange(CRPStepInfo info);

    void onHistoryStepChange(CRPHistoryDay day, CRPStepInfo info);
}
