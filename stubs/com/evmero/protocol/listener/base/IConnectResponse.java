// Stand-in for the Veep watch SDK (com.evmero.protocol): result of a connect attempt (0 = connected).
package com.evmero.protocol.listener.base;

import com.inuker.bluetooth.library.model.BleGattProfile;

public interface IConnectResponse {
    void connectState(int code, BleGattProfile profile, boolean isoadModel);
}
