/*
 * Contract that each vendor SDK data backend implements, so CSDataManager can forward disconnects,
 * listener setup and sync calls without vendor checks; results come back through the callbacks and
 * listeners passed in.
 */
package com.eltavel.fitup.deviceopt.v2.moudle.data;

import com.eltavel.fitup.deviceopt.listener.HealthDataListener;
import com.renrilin.ukprotocollibary.v2.common.BleCallback;

public interface CSDataProtocol {

    void onDisconnect();
    void setDataListener(CSDataListener dataListener);
    void setHeartRateRealtimeListener(boolean enable, CSHeartRateRealtimeListener listener);
    void syncHealthData(int day, int position, int watchDay, boolean readPreSleep, HealthDataListener listener);
    void syncTodayStep(BleCallback<Object> callback);
    void syncUltraviolet(BleCallback<Object> callback);
}
