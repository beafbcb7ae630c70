// Stand-in for the MY watch SDK (com.caltenex.ble): half-hour step records of the watch.
package com.caltenex.ble.conn.listener;

import com.caltenex.ble.conn.bean.CRPStepsCategoryInfo;

public interface CRPStepsCategoryChangeListener {
    void onStepsCategoryChange(CRPStepsCategoryInfo info);
}
