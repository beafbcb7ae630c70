package com.eltavel.fitup.deviceopt.v2;

import android.app.Application;

import com.eltavel.fitup.deviceopt.v2.entity.CSDeviceInfo;
import com.renrilin.ukprotocollibary.v2.JWCallback;
import com.renrilin.ukprotocollibary.v2.common.BleCallback;

/**
 * Contract each vendor manager implements, so CSSDKManager can route connect, disconnect, unbind,
 * reset and status calls to the one matching the current device type.
 */
public interface CSSDKProtocol {
    void initSDK(Application application, CSSDKConfig sdkConfig, CSSDKListener sdkListener);

    void connectDevice(CSDeviceInfo device, String bindUserId, String pairCode,
                       CSConnectListener connListener);

    void disconnectDevice(JWCallback callback);

    void unbindDevice(JWCallback callback);

    void resetDevice(BleCallback<Object> bleCallback);

    CSDeviceInfo getCurDeviceInfo();

    /**
     * CSSDKManager treats 2 as connected and reports 0 when no manager is selected.
     */
    int getConnStatus();
}
