/*
 * Callback that delivers the user info from the watch as a DeviceUserInfo.
 */
package com.eltavel.fitup.deviceopt.listener;

import com.eltavel.fitup.deviceopt.model.DeviceUserInfo;

public interface DeviceUserInfoListener {

    void onDeviceUserInfo(DeviceUserInfo deviceUserInfo);
}
