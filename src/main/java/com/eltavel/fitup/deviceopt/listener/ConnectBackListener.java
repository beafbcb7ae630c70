/*
 * Callbacks for the data a watch reports back after connecting: its chip type, function list,
 * password info, social message settings and switch settings. Unlike ConnectListener it has no
 * connect, fail or disconnect events.
 */
package com.eltavel.fitup.deviceopt.listener;

import com.eltavel.fitup.deviceopt.model.DeviceFunction;
import com.eltavel.fitup.deviceopt.model.PwdInfo;
import com.eltavel.fitup.deviceopt.model.SocialMsg;
import com.eltavel.fitup.deviceopt.model.SwitchSetting;

public interface ConnectBackListener {

    void onChipType(int chipType);

    void onDeviceFunction(DeviceFunction deviceFunction);

    void onPwd(PwdInfo pwdInfo);

    void onSocial(SocialMsg socialMsg);

    void onSwitchSetting(SwitchSetting switchSetting);
}
