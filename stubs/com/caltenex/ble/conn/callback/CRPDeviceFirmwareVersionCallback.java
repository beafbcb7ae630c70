// Stand-in for the MY watch SDK (com.caltenex.ble): answer to a firmware version query.
package com.caltenex.ble.conn.callback;

public interface CRPDeviceFirmwareVersionCallback {
    void onDeviceFirmwareVersion(String version);
}
