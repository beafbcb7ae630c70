// Stand-in for the MY watch SDK (com.caltenex.ble): workout state of the watch (0xfe paused, 0xfd resumed, 0xff ended).
package com.caltenex.ble.conn.listener;

public interface CRPMovementStateListener {
    void onMeasureState(int state);

    void onMeasuring(int value);

    void onStartSuccess(int type);

    void onStartFailed();
}
