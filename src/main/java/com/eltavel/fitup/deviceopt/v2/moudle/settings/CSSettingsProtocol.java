/*
 * Operations every vendor settings manager implements, so CSSettingsManager can drive any device
 * through one type. Every operation except setSettingsListener and onDisconnect reports through a
 * BleCallback<Object>. Read operations deliver an untyped result that the caller casts to the
 * expected model.
 */
package com.eltavel.fitup.deviceopt.v2.moudle.settings;

import com.eltavel.fitup.deviceopt.model.DeviceLanguage;
import com.eltavel.fitup.deviceopt.model.DeviceUserInfo;
import com.eltavel.fitup.deviceopt.model.ScreenLight;
import com.eltavel.fitup.deviceopt.model.SocialMsg;
import com.eltavel.fitup.deviceopt.model.SwitchSetting;
import com.renrilin.ukprotocollibary.v2.common.BleCallback;

public interface CSSettingsProtocol {

  void readBattery(BleCallback<Object> callback);

  void syncTime(BleCallback<Object> callback);

  void setUserInfo(DeviceUserInfo userInfo, BleCallback<Object> callback);

  void setTemperatureUnit(boolean isCelsiusUnit, BleCallback<Object> callback);

  void setBloodSugarUnit(boolean isMMolUnit, BleCallback<Object> callback);

  void setLanguage(DeviceLanguage language, BleCallback<Object> callback);

  void queryLanguage(BleCallback<Object> callback);

  void setCustomSetting(SwitchSetting switchSetting, BleCallback<Object> callback);

  void setHourSystem(boolean is24Mode, BleCallback<Object> callback);

  void setScreenLightTime(int duration, BleCallback<Object> callback);

  void readScreenLightTime(BleCallback<Object> callback);

  void setScreenLight(ScreenLight screenLight, BleCallback<Object> callback);

  void readScreenLight(BleCallback<Object> callback);

  void clearDeviceData(BleCallback<Object> callback);

  void readSwitchSetting(BleCallback<Object> callback);

  void setSocialReminder(SocialMsg msg, BleCallback<Object> callback);

  /**
   * Receives the shared battery forwarder that CSSettingsManager registers with each vendor
   * manager on construction.
   */
  void setSettingsListener(CSSettingsListener settingsListener);

  /**
   * Called by CSSettingsManager on the manager of the current device when it is told of a
   * disconnect.
   */
  void onDisconnect();
}
