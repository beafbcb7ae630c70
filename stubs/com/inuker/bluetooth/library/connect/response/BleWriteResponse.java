// Stand-in for the BLE library under the Veep watch SDK (com.inuker.bluetooth.library): answer to a write (0 = written).
package com.inuker.bluetooth.library.connect.response;

public interface BleWriteResponse {
    void onResponse(int code);
}
