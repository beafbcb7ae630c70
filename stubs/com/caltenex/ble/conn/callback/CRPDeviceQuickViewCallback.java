// Stand-in for the MY watch SDK (com.caltenex.ble): answer to a raise-to-wake query.
package com.caltenex.ble.conn.callback;

public interface CRPDeviceQuickViewCallback {
    void onQuickView(boolean isEnabled);
}
