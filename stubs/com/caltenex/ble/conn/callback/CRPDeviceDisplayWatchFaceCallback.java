// Stand-in for the MY watch SDK (com.caltenex.ble): answer to a query of the built-in watch face shown.
package com.caltenex.ble.conn.callback;

public interface CRPDeviceDisplayWatchFaceCallback {
    void onDisplayWatchFace(int index);
}
