package com.eltavel.fitup.deviceopt.v2;

import com.eltavel.fitup.deviceopt.model.DeviceFunction;
import com.eltavel.fitup.deviceopt.v2.entity.CSDeviceInfo;

/**
 * Callback for one connection attempt: connecting, success with device info and supported
 * functions, failure with a code and message, and disconnect.
 */
public interface CSConnectListener {
    void onConnecting();

    void onConnectSuccess(CSDeviceInfo deviceInfo, DeviceFunction functionInfo);

    void onConnectFailed(int errCode, String errMsg);

    void onDisConnected();
}
