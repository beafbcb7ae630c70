/*
 * Callback that delivers the private blood pressure setting as a PrivateBpSetting.
 */
package com.eltavel.fitup.deviceopt.listener;

import com.eltavel.fitup.deviceopt.model.PrivateBpSetting;

public interface BpSettingListener {

    void onBpSetting(PrivateBpSetting privateBpSetting);
}
