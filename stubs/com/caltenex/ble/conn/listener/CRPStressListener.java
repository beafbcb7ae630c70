// Stand-in for the MY watch SDK (com.caltenex.ble): stress readings and records of the watch.
package com.caltenex.ble.conn.listener;

import com.caltenex.ble.conn.bean.CRPHistoryStressInfo;
import com.caltenex.ble.conn.bean.CRPTimingStressInfo;

import java.util.List;

public interface CRPStressListener {
    void onSupportStress(boolean isSupport);

    void onStressChange(int stress);

    void onHistoryStressChange(List<CRPHistoryStressInfo> list);

    void onTimingStressStateChange(boolean enable);

    void onTimingStressChange(CRPTimingStressInfo info);
}
