/*
 * Routes device settings requests from the app to the vendor-specific settings manager that
 * matches the current device, and fans battery updates back out to app listeners. Each public call
 * resolves the manager through getSDKManager, logs, and hands the caller's callback to it wrapped
 * in a BleCallback. Read calls first adapt the untyped Object result to the caller's type. The
 * date-format, custom UI and silent-upgrade calls always go to the UK manager and use
 * getSDKManager only as a presence check. The singleton's constructor registers one shared battery
 * listener with all four vendor managers.
 */
package com.eltavel.fitup.deviceopt.v2.moudle.settings;

import com.eltavel.fitup.deviceopt.DeviceDataManager;
import com.eltavel.fitup.deviceopt.model.DefaultPagerConfig;
import com.eltavel.fitup.deviceopt.model.DeviceDateFormat;
import com.eltavel.fitup.deviceopt.model.DeviceLanguage;
import com.eltavel.fitup.deviceopt.model.DeviceUserInfo;
import com.eltavel.fitup.deviceopt.model.PwdInfo;
import com.eltavel.fitup.deviceopt.model.ScreenLight;
import com.eltavel.fitup.deviceopt.model.ScreenLightTime;
import com.eltavel.fitup.deviceopt.model.SocialMsg;
import com.eltavel.fitup.deviceopt.model.SwitchSetting;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.deviceopt.v2.entity.CSDeviceInfo;
import com.eltavel.fitup.deviceopt.v2.entity.CSDeviceLanguageInfo;
import com.eltavel.fitup.deviceopt.v2.manager.my.MYSDKManager;
import com.eltavel.fitup.deviceopt.v2.manager.qc.QCSDKManager;
import com.eltavel.fitup.deviceopt.v2.manager.uk.UKSDKManager;
import com.eltavel.fitup.deviceopt.v2.manager.veep.VeepSDKManager;
import com.eltavel.fitup.utils.Logger;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerCustomUiPacket;
import com.renrilin.ukprotocollibary.v2.JWCallback;
import com.renrilin.ukprotocollibary.v2.JWValueCallback;
import com.renrilin.ukprotocollibary.v2.common.BleCallback;
import com.renrilin.ukprotocollibary.v2.common.executor.JWArchTaskExecutor;

import java.util.ArrayList;
import java.util.List;

public class CSSettingsManager {

  private final static String TAG = "CSSettingsManager";
  /**
   * Listeners added through addSettingsListener. The list is only changed inside tasks posted to
   * the main thread, and it holds each listener at most once.
   */
  private final List<CSSettingsListener> mSettingsListenerList = new ArrayList<>();
  /**
   * Single forwarder created in initListener and registered with every vendor manager; it relays
   * battery events to the list above.
   */
  private CSSettingsListener mSettingsListener;

  /**
   * Holder class: the JVM creates the instance when getInstance first touches this class, so
   * creation is lazy and happens once without explicit locking.
   */
  private static class CSSettingsManagerHolder {

    private static final CSSettingsManager settingsManager = new CSSettingsManager();
  }

  public static CSSettingsManager getInstance() {
    return CSSettingsManagerHolder.settingsManager;
  }

  /**
   * Private, so getInstance is the only way in; registering the battery forwarder here means the
   * vendor managers get it as soon as the singleton exists.
   */
  private CSSettingsManager() {
    initListener();
  }

  /**
   * Returns null when no device is current or its type is unset, and every public method below
   * then returns without calling its callback. VEP, MY and QC map to their own managers; any other
   * type falls out of the switch to the UK manager.
   */
  public CSSettingsProtocol getSDKManager() {
    CSDeviceInfo curDeviceInfo = CSSDKManager.getInstance().getCurDeviceInfo();
    if (curDeviceInfo == null) {
      return null;
    }
    if (curDeviceInfo.getDeviceType() == null) {
      return null;
    }
    switch (curDeviceInfo.getDeviceType()) {
      case VEP:
        return VeepSDKManager.getSettingsManager();
      case MY:
        return MYSDKManager.getSettingsManager();
      case QC:
        return QCSDKManager.getSettingsManager();
      default:
        break;
    }

    return UKSDKManager.getSettingsManager();
  }

  /**
   * Forwards the disconnect to the manager of the current device; nothing happens when no manager
   * is resolved.
   */
  public void onDisconnect() {
    if (getSDKManager() == null) {
      return;
    }
    getSDKManager().onDisconnect();
  }

  /**
   * Registration is deferred to the main thread, so a listener added here misses events delivered
   * before that posted task runs; adding the same listener twice keeps one entry.
   */
  public void addSettingsListener(CSSettingsListener listener) {
    if (listener == null) {
      return;
    }
    JWArchTaskExecutor.getInstance().postToMainThread(() -> {
      if (!mSettingsListenerList.contains(listener)) {
        mSettingsListenerList.add(listener);
      }
    });
  }

  /**
   * Removal is also posted to the main thread, which keeps every list change on one thread;
   * removing an absent listener changes nothing.
   */
  public void removeSettingsListener(CSSettingsListener listener) {
    if (listener == null) {
      return;
    }
    JWArchTaskExecutor.getInstance().postToMainThread(() -> {
      mSettingsListenerList.remove(listener);
    });
  }

  /**
   * Unlike the other calls, this one checks the connection and reports a disconnected device as
   * error 4014 with "device not connected" instead of sending the request. The vendor result is
   * cast to Integer, and a null passes through as null.
   */
  public void readBattery(final JWValueCallback<Integer> callback) {
    if (getSDKManager() == null) {
      return;
    }
    if (!CSSDKManager.getInstance().isConnected()) {
      Logger.i(TAG, "readBattery");
      if (callback != null) {
        callback.onError(4014, "device not connected");
      }
      return;
    }
    Logger.i(TAG, "readBattery");
    // Adapter from the untyped vendor result to the caller's typed callback; the same pattern
    // repeats in every read method below, and each adapter checks callback for null, so a null
    // callback is ignored here.
    JWValueCallback uChipCallback = new JWValueCallback<Object>() {
      @Override
      public void onSuccess(Object object) {
        if (callback != null) {
          callback.onSuccess((Integer) object);
        }
      }

      @Override
      public void onError(int errorCode, String errorMsg) {
        if (callback != null) {
          callback.onError(errorCode, errorMsg);
        }
      }
    };
    // The trailing braces create an anonymous BleCallback subclass around the adapter without
    // overriding anything.
    getSDKManager().readBattery(new BleCallback<Object>(uChipCallback) {});
  }

  public void syncTime(final JWCallback callback) {
    if (getSDKManager() == null) {
      return;
    }
    Logger.i(TAG, "syncTime");
    getSDKManager().syncTime(new BleCallback<Object>(callback) {});
  }

  /**
   * userInfo is logged through string concatenation and forwarded as is, even when null.
   */
  public void setUserInfo(DeviceUserInfo userInfo, final JWCallback callback) {
    if (getSDKManager() == null) {
      return;
    }
    Logger.i(TAG, "setUserInfo, userInfo = " + userInfo);
    getSDKManager().setUserInfo(userInfo, new BleCallback<Object>(callback) {});
  }

  public void setTemperatureUnit(boolean isCelsiusUnit, final JWCallback callback) {
    if (getSDKManager() == null) {
      return;
    }
    Logger.i(TAG, "setTemperatureUnit, isCelsiusUnit = " + isCelsiusUnit);
    getSDKManager().setTemperatureUnit(isCelsiusUnit, new BleCallback<Object>(callback) {});
  }


  public void setBloodSugarUnit(boolean isMMolUnit, final JWCallback callback) {
    if (getSDKManager() == null) {
      return;
    }
    Logger.i(TAG, "setBloodSugarUnit, isMMolUnit = " + isMMolUnit);
    getSDKManager().setBloodSugarUnit(isMMolUnit, new BleCallback<Object>(callback) {});
  }

  public void setLanguage(DeviceLanguage language, final JWCallback callback) {
    if (getSDKManager() == null) {
      return;
    }
    Logger.i(TAG, "setLanguage, language = " + language);
    getSDKManager().setLanguage(language, new BleCallback<Object>(callback) {});
  }

  public void queryLanguage(final JWValueCallback<CSDeviceLanguageInfo> callback) {
    if (getSDKManager() == null) {
      return;
    }
    Logger.i(TAG, "queryLanguage");
    JWValueCallback uChipCallback = new JWValueCallback<Object>() {
      @Override
      public void onSuccess(Object object) {
        if (callback != null) {
          // A null result reaches the caller as null rather than going through the cast.
          callback.onSuccess(object == null ? null : (CSDeviceLanguageInfo) object);
        }
      }

      @Override
      public void onError(int errorCode, String errorMsg) {
        if (callback != null) {
          callback.onError(errorCode, errorMsg);
        }
      }
    };
    getSDKManager().queryLanguage(new BleCallback<Object>(uChipCallback) {});
  }

  public void setCustomSetting(SwitchSetting switchSetting, final JWCallback callback) {
    if (getSDKManager() == null) {
      return;
    }
    Logger.i(TAG, "setCustomSetting, switchSetting = " + switchSetting);
    // Overrides success so the new switch setting is cached in DeviceDataManager only when the
    // request succeeds; super.success runs first, so the caller is notified before the cache
    // changes.
    getSDKManager().setCustomSetting(switchSetting, new BleCallback<Object>(callback) {
      @Override
      public void success(Object data) {
        super.success(data);
        DeviceDataManager.getInstance().setCustomSettingData(switchSetting);
      }
    });
  }

  public void setHourSystem(boolean is24Mode, final JWCallback callback) {
    if (getSDKManager() == null) {
      return;
    }
    Logger.i(TAG, "setHourSystem, is24Mode = " + is24Mode);
    getSDKManager().setHourSystem(is24Mode, new BleCallback<Object>(callback) {});
  }

  /**
   * duration is forwarded unchecked; its unit and valid range are left to the vendor manager.
   */
  public void setScreenLightTime(int duration, final JWCallback callback) {
    if (getSDKManager() == null) {
      return;
    }
    Logger.i(TAG, "setScreenLightTime, duration = " + duration);
    getSDKManager().setScreenLightTime(duration, new BleCallback<Object>(callback) {});
  }

  public void readScreenLightTime(final JWValueCallback<ScreenLightTime> callback) {
    if (getSDKManager() == null) {
      return;
    }
    Logger.i(TAG, "readScreenLightTime");
    JWValueCallback uChipCallback = new JWValueCallback<Object>() {
      @Override
      public void onSuccess(Object object) {
        if (callback != null) {
          callback.onSuccess((ScreenLightTime) object);
        }
      }

      @Override
      public void onError(int errorCode, String errorMsg) {
        if (callback != null) {
          callback.onError(errorCode, errorMsg);
        }
      }
    };
    getSDKManager().readScreenLightTime(new BleCallback<Object>(uChipCallback) {});
  }

  public void setScreenLight(ScreenLight screenLight,
      final JWCallback callback) {
    if (getSDKManager() == null) {
      return;
    }
    // A null screen light is dropped before logging or sending, and the callback is never invoked.
    if (screenLight == null) {
      return;
    }
    Logger.i(TAG, "setScreenLight, screenLight = " + screenLight);
    getSDKManager().setScreenLight(screenLight, new BleCallback<Object>(callback) {});
  }

  public void readScreenLight(final JWValueCallback<ScreenLight> callback) {
    if (getSDKManager() == null) {
      return;
    }
    Logger.i(TAG, "readScreenLight");
    JWValueCallback uChipCallback = new JWValueCallback<Object>() {
      @Override
      public void onSuccess(Object object) {
        if (callback != null) {
          callback.onSuccess(object == null ? null : (ScreenLight) object);
        }
      }

      @Override
      public void onError(int errorCode, String errorMsg) {
        if (callback != null) {
          callback.onError(errorCode, errorMsg);
        }
      }
    };
    getSDKManager().readScreenLight(new BleCallback<Object>(uChipCallback) {});
  }

  public void setDefaultPager(DefaultPagerConfig defaultPagerConfig,
      final JWCallback callback) {
    if (getSDKManager() == null) {
      return;
    }
    if (defaultPagerConfig == null) {
      return;
    }
    Logger.i(TAG, "setDefaultPager, defaultPagerConfig = " + defaultPagerConfig);
  }

  public void readDefaultPager(final JWValueCallback<DefaultPagerConfig> callback) {
    if (getSDKManager() == null) {
      return;
    }
    Logger.i(TAG, "readDefaultPager");
  }

  public void clearDeviceData(final JWCallback callback) {
    if (getSDKManager() == null) {
      return;
    }
    Logger.i(TAG, "clearDeviceData");
    getSDKManager().clearDeviceData(new BleCallback<Object>(callback) {});
  }

  public void readSwitchSetting(final JWValueCallback<SwitchSetting> callback) {
    if (getSDKManager() == null) {
      return;
    }
    Logger.i(TAG, "readSwitchSetting");
    JWValueCallback uChipCallback = new JWValueCallback<Object>() {
      @Override
      public void onSuccess(Object object) {
        // Caches the read setting before notifying the caller, even when callback is null, so
        // DeviceDataManager is updated on every successful read.
        DeviceDataManager.getInstance().setCustomSettingData((SwitchSetting) object);
        if (callback != null) {
          callback.onSuccess((SwitchSetting) object);
        }
      }

      @Override
      public void onError(int errorCode, String errorMsg) {
        if (callback != null) {
          callback.onError(errorCode, errorMsg);
        }
      }
    };
    getSDKManager().readSwitchSetting(new BleCallback<Object>(uChipCallback) {});
  }

  /**
   * Unlike the other setters, this takes a value callback: the vendor manager's result is cast to
   * SocialMsg and handed back.
   */
  public void setSocialReminder(SocialMsg msg, final JWValueCallback<SocialMsg> callback) {
    if (getSDKManager() == null) {
      return;
    }
    Logger.i(TAG, "setSocialReminder, msg = " + msg);
    JWValueCallback uChipCallback = new JWValueCallback<Object>() {
      @Override
      public void onSuccess(Object object) {
        if (callback != null) {
          callback.onSuccess((SocialMsg) object);
        }
      }

      @Override
      public void onError(int errorCode, String errorMsg) {
        if (callback != null) {
          callback.onError(errorCode, errorMsg);
        }
      }
    };
    getSDKManager().setSocialReminder(msg, new BleCallback<Object>(uChipCallback) {});
  }

  public void setDeviceDateFormat(DeviceDateFormat deviceDateFormat, final JWCallback callback) {
    if (getSDKManager() == null) {
      return;
    }
    // A null format is dropped without invoking the callback.
    if (deviceDateFormat == null) {
      return;
    }
    Logger.i(TAG, "setDeviceDateFormat, deviceDateFormat = " + deviceDateFormat);
    // Always targets the UK manager, whatever the device type; CSSettingsProtocol has no
    // date-format method, and getSDKManager above only confirms a current device with a set type.
    UKSDKManager.getSettingsManager()
        .setDeviceDateFormat(deviceDateFormat, new BleCallback<Object>(callback) {});
  }

  public void readDeviceDateFormat(final JWValueCallback<DeviceDateFormat> callback) {
    if (getSDKManager() == null) {
      return;
    }
    Logger.i(TAG, "readDeviceDateFormat");
    JWValueCallback uChipCallback = new JWValueCallback<Object>() {
      @Override
      public void onSuccess(Object object) {
        if (callback != null) {
          callback.onSuccess(object == null ? null : (DeviceDateFormat) object);
        }
      }

      @Override
      public void onError(int errorCode, String errorMsg) {
        if (callback != null) {
          callback.onError(errorCode, errorMsg);
        }
      }
    };
    // Also bound to the UK manager, as is every call from here through readSilenceUpgradeModel.
    UKSDKManager.getSettingsManager().readDeviceDateFormat(new BleCallback<Object>(uChipCallback) {});
  }

  public void setCustomUi(ApplicationLayerCustomUiPacket packet,
      final JWCallback callback) {
    if (getSDKManager() == null) {
      return;
    }
    // A null packet returns early without invoking the callback.
    if (packet == null) {
      return;
    }
    Logger.i(TAG, "setCustomUi, packet = " + packet);
    UKSDKManager.getSettingsManager().setCustomUi(packet, new BleCallback<Object>(callback) {});
  }

  public void readCustomUi(final JWValueCallback<ApplicationLayerCustomUiPacket> callback) {
    if (getSDKManager() == null) {
      return;
    }
    Logger.i(TAG, "readCustomUi");
    JWValueCallback uChipCallback = new JWValueCallback<Object>() {
      @Override
      public void onSuccess(Object object) {
        if (callback != null) {
          callback.onSuccess(
              object == null ? null : (ApplicationLayerCustomUiPacket) object);
        }
      }

      @Override
      public void onError(int errorCode, String errorMsg) {
        if (callback != null) {
          callback.onError(errorCode, errorMsg);
        }
      }
    };
    UKSDKManager.getSettingsManager().readCustomUi(new BleCallback<Object>(uChipCallback) {});
  }

  public void readSilenceOtaStatus(final JWValueCallback<Integer> callback) {
    if (getSDKManager() == null) {
      return;
    }
    Logger.i(TAG, "readSilenceOtaStatus");
    JWValueCallback uChipCallback = new JWValueCallback<Object>() {
      @Override
      public void onSuccess(Object object) {
        if (callback != null) {
          // A null status becomes 0; any other result is unboxed as an int, so it must be an
          // Integer or the cast throws.
          callback.onSuccess(object == null ? 0 : (int) object);
        }
      }

      @Override
      public void onError(int errorCode, String errorMsg) {
        if (callback != null) {
          callback.onError(errorCode, errorMsg);
        }
      }
    };
    UKSDKManager.getSettingsManager().readSilenceOtaStatus(new BleCallback<Object>(uChipCallback) {});
  }

  public void setSilenceUpgradeModel(int mode, final JWCallback callback) {
    if (getSDKManager() == null) {
      return;
    }
    Logger.i(TAG, "setSilenceUpgradeModel, mode = " + mode);
    UKSDKManager.getSettingsManager()
        .setSilenceUpgradeModel(mode, new BleCallback<Object>(callback) {});
  }

  public void readSilenceUpgradeModel(final JWValueCallback<Integer> callback) {
    if (getSDKManager() == null) {
      return;
    }
    Logger.i(TAG, "readSilenceUpgradeModel");
    JWValueCallback uChipCallback = new JWValueCallback<Object>() {
      @Override
      public void onSuccess(Object object) {
        if (callback != null) {
          // Same mapping as readSilenceOtaStatus: a null result reads as mode 0.
          callback.onSuccess(object == null ? 0 : (int) object);
        }
      }

      @Override
      public void onError(int errorCode, String errorMsg) {
        if (callback != null) {
          callback.onError(errorCode, errorMsg);
        }
      }
    };
    UKSDKManager.getSettingsManager()
        .readSilenceUpgradeModel(new BleCallback<Object>(uChipCallback) {});
  }

  /**
   * Creates the forwarder only once, then sets it on all four vendor managers; a repeated call
   * would register the same instance again.
   */
  private void initListener() {
    if (mSettingsListener == null) {
      mSettingsListener = new CSSettingsListener() {
        @Override
        public void onBatteryChange(String macAddress, int what, int bulkR, int voltageR) {
          // Battery figures go into the cached PwdInfo first: bulkR becomes the battery status and
          // voltageR the battery value. With no cached PwdInfo this step is skipped, but listeners
          // are still notified.
          PwdInfo config = DeviceDataManager.getInstance().getPwdData();
          if (config != null) {
            config.setBatteryStatus(bulkR);
            config.setBatteryValue(voltageR);
          }
          // Notifies registered listeners in the order they were added, passing the arguments
          // through unchanged.
          for (CSSettingsListener mSettingsListener1 : mSettingsListenerList) {
            mSettingsListener1.onBatteryChange(macAddress, what, bulkR, voltageR);
          }
        }
      };
    }
    UKSDKManager.getSettingsManager().setSettingsListener(mSettingsListener);
    MYSDKManager.getSettingsManager().setSettingsListener(mSettingsListener);
    VeepSDKManager.getSettingsManager().setSettingsListener(mSettingsListener);
    QCSDKManager.getSettingsManager().setSettingsListener(mSettingsListener);
  }
}
