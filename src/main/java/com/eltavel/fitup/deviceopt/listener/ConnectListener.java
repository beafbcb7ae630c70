/*
 * Callbacks for a watch connection: success, failure and disconnect, plus the chip type, function
 * list, password info, social message settings and switch settings reported by the watch. It
 * repeats every ConnectBackListener method name but does not extend it.
 */
package com.eltavel.fitup.deviceopt.listener;

import com.eltavel.fitup.deviceopt.model.DeviceFunction;
import com.eltavel.fitup.deviceopt.model.PwdInfo;
import com.eltavel.fitup.deviceopt.model.SocialMsg;
import com.eltavel.fitup.deviceopt.model.SwitchSetting;

public interface ConnectListener {

    void onChipType(int chipType);

    void onConnectFail();

    void onConnectSuccess();

    void onDeviceFunction(DeviceFunction deviceFunction);

    void onDisconnect();

    void onPwd(PwdInfo pwdInfo);

    void onSocial(SocialMsg socialMsg);

    void onSwitchSetting(SwitchSetting switchSetting);
}
