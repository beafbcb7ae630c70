// Stand-in for the MY watch SDK (com.caltenex.ble): answer to a screen-on time query (seconds).
package com.caltenex.ble.conn.callback;

public interface CRPDeviceDisplayTimeCallback {
    void onDisplayTime(int second);

    void onSupportAlwayOn(boolean support);
}
