package com.eltavel.fitup.deviceopt.v2;

import com.eltavel.fitup.deviceopt.model.DeviceFunction;
import com.eltavel.fitup.deviceopt.v2.entity.CSDeviceInfo;

/**
 * App-wide connection events carrying the device MAC, which CSSDKManager relays to every
 * registered listener on the main thread.
 */
public interface CSSDKListener {
    void onConnecting(String deviceMac);

    void onConnectSuccess(CSDeviceInfo deviceInfo, DeviceFunction functionInfo);

    void onConnectFailed(String deviceMac, int errCode, String errMsg);

    void onDisConnected(String deviceMac);
}
