// Stand-in for the BLE library under the Veep watch SDK (com.inuker.bluetooth.library): data notified by a device and the result of opening the notifications (0 = open).
package com.inuker.bluetooth.library.connect.response;

import java.util.UUID;

public interface BleNotifyResponse {
    void onNotify(UUID service, UUID character, byte[] value);

    void onResponse(int code);
}
