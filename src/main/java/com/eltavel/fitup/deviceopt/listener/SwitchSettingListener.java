/*
 * Callback that delivers the watch's switch settings as a SwitchSetting.
 */
package com.eltavel.fitup.deviceopt.listener;

import com.eltavel.fitup.deviceopt.model.SwitchSetting;

public interface SwitchSettingListener {

    void onSwitchSetting(SwitchSetting switchSetting);
}
