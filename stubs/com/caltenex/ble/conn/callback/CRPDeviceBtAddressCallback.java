// Stand-in for the MY watch SDK (com.caltenex.ble): answer to a query of the watch's classic Bluetooth (audio) address.
package com.caltenex.ble.conn.callback;

public interface CRPDeviceBtAddressCallback {
    void onBtAddress(String address);
}
