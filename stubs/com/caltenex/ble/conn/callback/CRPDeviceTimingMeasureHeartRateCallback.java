// Stand-in for the MY watch SDK (com.caltenex.ble): answer to a timed heart-rate query: the interval in minutes, 0 when off.
package com.caltenex.ble.conn.callback;

public interface CRPDeviceTimingMeasureHeartRateCallback {
    void onTimingMeasureHeartRate(int interval);
}
