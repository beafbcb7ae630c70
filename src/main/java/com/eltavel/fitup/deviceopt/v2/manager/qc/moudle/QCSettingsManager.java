/*
 * Connects the app's device-settings interface to a wearable SDK reached through
 * WearExternalManager components. Each method that talks to the device first checks that the
 * component it needs is non-null and otherwise fails with code 4014. It then runs the SDK call on
 * the IO executor and reports the response through the BleCallback. Battery levels arrive two
 * ways: from readBattery on request, and from the notify listener that init builds and
 * registerListener registers. Both paths scale the reading, store it through the base manager and
 * forward it to the settings listener. Several methods answer success locally without sending
 * anything to the device.
 */
package com.eltavel.fitup.deviceopt.v2.manager.qc.moudle;

import android.content.Context;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.caltenex.ble.conn.listener.CRPDeviceBatteryListener;
import com.quataza.protocol.WearExternalManager;
import com.quataza.protocol.api.component.fitness.MotionGoal;
import com.quataza.protocol.api.component.fitness.UserPhysicalInfo;
import com.quataza.protocol.api.component.notification.NotificationConfig;
import com.quataza.protocol.api.component.setting.Battery;
import com.quataza.protocol.api.component.setting.BatteryStatusEnum;
import com.quataza.protocol.api.component.setting.DateFormatEnum;
import com.quataza.protocol.api.component.setting.Language;
import com.quataza.protocol.api.component.setting.LanguageE;
import com.quataza.protocol.api.component.setting.LengthUnit;
import com.quataza.protocol.api.component.setting.TimeClock;
import com.quataza.protocol.api.component.setting.TimeDisplay;
import com.quataza.protocol.api.component.setting.TimeFormatEnum;
import com.quataza.protocol.api.data.Notify;
import com.quataza.protocol.api.data.NotifyType;
import com.quataza.protocol.api.device.Device;
import com.quataza.protocol.api.device.DeviceNotifyListener;
import com.quataza.protocol.api.interfaces.ProtocolResponse;
import com.eltavel.fitup.deviceopt.model.DeviceLanguage;
import com.eltavel.fitup.deviceopt.model.DeviceType;
import com.eltavel.fitup.deviceopt.model.DeviceUserInfo;
import com.eltavel.fitup.deviceopt.model.ScreenLight;
import com.eltavel.fitup.deviceopt.model.ScreenLightTime;
import com.eltavel.fitup.deviceopt.model.SocialMsg;
import com.eltavel.fitup.deviceopt.model.SwitchSetting;
import com.eltavel.fitup.deviceopt.v2.entity.CSDeviceInfo;
import com.eltavel.fitup.deviceopt.v2.manager.qc.QCSDKManager;
import com.eltavel.fitup.deviceopt.v2.manager.qc.utils.QCBridge;
import com.eltavel.fitup.deviceopt.v2.moudle.settings.CSSettingsListener;
import com.eltavel.fitup.deviceopt.v2.moudle.settings.CSSettingsProtocol;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.Logger;
import com.evmero.protocol.model.enums.EFunctionStatus;
import com.evmero.protocol.model.enums.EScreenLightTime;
import com.evmero.protocol.model.enums.ESex;
import com.renrilin.ukprotocollibary.v2.common.BleCallback;
import com.renrilin.ukprotocollibary.v2.common.executor.JWArchTaskExecutor;

public class QCSettingsManager implements CSSettingsProtocol {

    private static final String TAG = "QCSettingsManager";
    private CRPDeviceBatteryListener batteryListener;
    private Context mContext;
    //注册监听的回调
    private DeviceNotifyListener deviceNotifyListener;
    /**
     * May be null. Every path that calls it checks for null first, and it is read from IO-executor
     * tasks and from the SDK notify callback.
     */
    private CSSettingsListener mSettingsListener;

    /**
     * Stays null until a setUserInfo call gets a successful physical-info response, so it holds
     * the last accepted values.
     */
    private DeviceUserInfo deviceUserInfo;

    /**
     * Holder idiom: the singleton is created when getInstance first touches this class, and JVM
     * class initialization makes that creation thread-safe without locking.
     */
    private static class QCSettingsManagerHolder {
        private final static QCSettingsManager settingsManager = new QCSettingsManager();
    }

    public static QCSettingsManager getInstance() {
        return QCSettingsManagerHolder.settingsManager;
    }

    /**
     * The stored context is later needed by queryLanguage to convert the device's language.
     * Repeated calls keep the same notify listener, because initBatteryListener only builds one
     * when none exists.
     */
    public void init(Context context) {
        mContext = context;
        initBatteryListener();
    }


    private QCBaseManager getBaseManager() {
        return QCSDKManager.getBaseManager();
    }

    private QCSDKManager getSDKManager() {
        return QCSDKManager.getInstance();
    }

    /**
     * Passes whatever listener init created, so init has to run first for battery notifications to
     * be delivered.
     */
    public void registerListener() {
        // 注册手环数据回调。
        WearExternalManager.getDeviceService().registerDeviceNotifyListener(deviceNotifyListener);
    }

    /**
     * Nothing is reset here: the notify listener stays registered and the cached user info is
     * kept.
     */
    @Override
    public void onDisconnect() {

    }

    @Override
    public void setSettingsListener(CSSettingsListener listener) {
        this.mSettingsListener = listener;
    }

    @Override
    public void readBattery(BleCallback<Object> callback) {
        // A missing setting component is treated as a lost connection. The callback fails on the
        // caller's thread before any task is queued.
        if (WearExternalManager.getSettingComponent() == null) {
            Logger.i(TAG, "getSettingComponent = null");
            callback.fail(4014, "device is not connect");
            return;
        }

        // getBatteryInfo returns its response directly rather than through a callback, so the call
        // runs on the IO executor and the callbacks below fire on that thread.
        JWArchTaskExecutor.getIOThreadExecutor().execute(() -> {
            ProtocolResponse<Battery> response = WearExternalManager.getSettingComponent().getBatteryInfo();
            if (response.isSuccess()) {
                Battery battery = response.getData();
                // Integer division truncates: a raw reading of 857 becomes 85. A successful
                // response that carries no data reports 0.
                int value = battery == null ? 0 : battery.getBattery() / 10;
                // Only CHARGING maps to 1; every other charge state, and a missing battery, maps
                // to 0.
                int chargeStatus = battery == null ? 0
                        : (battery.getChargeState() == BatteryStatusEnum.CHARGING ? 1 : 0);
                Logger.i(TAG, "onBatteryChange value = " + value + ", chargeStatus = " + chargeStatus);
                // When updateBattery returns null, the listener gets an empty MAC and zero type
                // and status, but still receives the scaled value.
                CSDeviceInfo csDeviceInfo = getBaseManager().updateBattery(value, chargeStatus);
                // The requester is answered before the settings listener is told about the change.
                callback.success(value);
                if (mSettingsListener != null) {
                    mSettingsListener.onBatteryChange(csDeviceInfo == null ? "" : csDeviceInfo.deviceMac, csDeviceInfo == null ? 0 : csDeviceInfo.batteryType, csDeviceInfo == null ? 0 : csDeviceInfo.chargeStatus, value);
                }
            } else {
                Logger.i(TAG, "failed code = " + response.getCode() + ", msg = " + response.getMsg());
                callback.fail(response.getCode(), response.getMsg());
            }
        });
    }

    @Override
    public void setLanguage(DeviceLanguage deviceLanguage, BleCallback<Object> callback) {
        if (WearExternalManager.getSettingComponent() == null) {
            Logger.i(TAG, "getSettingComponent = null");
            callback.fail(4014, "device is not connect");
            return;
        }
        JWArchTaskExecutor.getIOThreadExecutor().execute(() -> {
            // QCBridge turns the app's language model into the SDK's language code before the
            // write.
            LanguageE languageE = new LanguageE(QCBridge.convertLanguage(deviceLanguage));
            ProtocolResponse<?> response = WearExternalManager.getSettingComponent().setLanguageE(languageE);
            // A null callback only drops the result; the language has already been sent by this
            // point.
            if (callback == null) return;
            if (response.isSuccess()) {
                callback.success(null);
            } else {
                Logger.i(TAG, "failed code = " + response.getCode() + ", msg = " + response.getMsg());
                callback.fail(response.getCode(), response.getMsg());
            }
        });
    }

    @Override
    public void queryLanguage(BleCallback<Object> callback) {
        if (WearExternalManager.getSettingComponent() == null) {
            Logger.i(TAG, "getSettingComponent = null");
            callback.fail(4014, "device is not connect");
            return;
        }
        JWArchTaskExecutor.getIOThreadExecutor().execute(() -> {
            ProtocolResponse<Language> response = WearExternalManager.getSettingComponent().getLanguage();
            if (callback == null) return;
            // A success with no data counts as a failure, so the callback gets the response's code
            // and message.
            if (response.isSuccess() && response.getData() != null) {
                // Conversion uses mContext, which is only set once init has run.
                callback.success(QCBridge.convertDeviceLanguage(mContext, response.getData()));
            } else {
                Logger.i(TAG, "failed code = " + response.getCode() + ", msg = " + response.getMsg());
                callback.fail(response.getCode(), response.getMsg());
            }
        });
    }

    @Override
    public void syncTime(BleCallback<Object> callback) {
        // Unlike most methods here, syncTime accepts a null callback in both the disconnected and
        // the connected branch.
        if (WearExternalManager.getSettingComponent() == null) {
            Logger.i(TAG, "getSettingComponent = null");
            if (callback != null) {
                callback.fail(4014, "device is not connect");
            }
            return;
        }
        JWArchTaskExecutor.getIOThreadExecutor().execute(() -> {
            // Milliseconds are truncated to whole seconds before the int cast: 1,700,000,000,123
            // ms gives 1,700,000,000. The zone comes from DateUtil.
            TimeClock clock = new TimeClock((int) (System.currentTimeMillis() / 1000), DateUtil.getTimeZone(), 0);
            ProtocolResponse<?> response = WearExternalManager.getSettingComponent().setTimeClock(clock);
            if (callback == null) return;
            if (response.isSuccess()) {
                callback.success(null);
            } else {
                Logger.i(TAG, "failed code = " + response.getCode() + ", msg = " + response.getMsg());
                callback.fail(response.getCode(), response.getMsg());
            }
        });
    }

    @Override
    public void readSwitchSetting(BleCallback<Object> callback) {
        if (callback != null) {
            // Answered locally with a SwitchSetting built for DeviceType.QC; the device is not
            // read.
            callback.success(new SwitchSetting(DeviceType.QC));
        }
    }

    @Override
    public void setUserInfo(DeviceUserInfo deviceUserInfo, BleCallback<Object> callback) {
        if (WearExternalManager.getFitnessComponent() == null) {
            Logger.i(TAG, "getFitnessComponent = null");
            callback.fail(4014, "device is not connect");
            return;
        }

        JWArchTaskExecutor.getIOThreadExecutor().execute(() -> {
            // MAN maps to 0 and every other sex value maps to 1.
            UserPhysicalInfo userPhysicalInfo = new UserPhysicalInfo(deviceUserInfo.getHeight(), deviceUserInfo.getWeight(), deviceUserInfo.getSex() == ESex.MAN ? 0 : 1, 0);
            ProtocolResponse<?> response = WearExternalManager.getFitnessComponent().setUserPhysicalInfo(userPhysicalInfo);

            // 运动目标
            MotionGoal mCurrentGoal = new MotionGoal(deviceUserInfo.getTarget(), deviceUserInfo.getTargetCalc(), 0);
            // 设置运动目标
            WearExternalManager.getFitnessComponent().setMotionGoal(mCurrentGoal);
            if (response.isSuccess()) {
                // The cache is updated only on success, so a failed write leaves the previous
                // values in place.
                this.deviceUserInfo = deviceUserInfo;
                callback.success(null);
            } else {
                callback.fail(response.getCode(), response.getMsg());
            }
        });
    }

    @Override
    public void setCustomSetting(SwitchSetting switchSetting, BleCallback<Object> callback) {
        if (WearExternalManager.getSettingComponent() == null) {
            Logger.i(TAG, "getSettingComponent = null");
            if (callback != null) {
                callback.fail(4014, "device is not connect");
            }
            return;
        }
        JWArchTaskExecutor.getIOThreadExecutor().execute(() -> {
            // SUPPORT_OPEN maps to 0; any other status, including unsupported ones, maps to 1.
            LengthUnit lengthUnit = new LengthUnit(switchSetting.getMetricSystem() == EFunctionStatus.SUPPORT_OPEN ? 0 : 1);
            ProtocolResponse<?> response = WearExternalManager.getSettingComponent().setLengthUnit(lengthUnit);
            // The disconnect-reminder result is not checked; the callback reflects only the
            // length-unit write.
            WearExternalManager.getSettingComponent().setDisconnectRemind(switchSetting.getDisconnectRemind() == EFunctionStatus.SUPPORT_OPEN ? 1 : 0);
            if (callback == null) return;
            if (response.isSuccess()) {
                callback.success(null);
            } else {
                callback.fail(response.getCode(), response.getMsg());
            }
        });
    }

    @Override
    public void setHourSystem(boolean is24Mode, BleCallback<Object> callback) {
        if (WearExternalManager.getSettingComponent() == null) {
            Logger.i(TAG, "getSettingComponent = null");
            callback.fail(4014, "device is not connect");
            return;
        }
        JWArchTaskExecutor.getIOThreadExecutor().execute(() -> {
            // The date format is always MM_DD_E; only the hour format follows the argument.
            TimeDisplay timeDisplay = new TimeDisplay(DateFormatEnum.MM_DD_E, is24Mode ? TimeFormatEnum.HOUR_24 : TimeFormatEnum.HOUR_12);
            ProtocolResponse<?> response = WearExternalManager.getSettingComponent().setTimeDisplay(timeDisplay);
            if (response.isSuccess()) {
                callback.success(null);
            } else {
                callback.fail(response.getCode(), response.getMsg());
            }
        });
    }

    @Override
    public void setTemperatureUnit(boolean isCelsiusUnit, BleCallback<Object> callback) {
        if (WearExternalManager.getWeatherComponent() == null) {
            Logger.i(TAG, "getWeatherComponent = null");
            callback.fail(4014, "device is not connect");
            return;
        }
        JWArchTaskExecutor.getIOThreadExecutor().execute(() -> {
            // Celsius is sent as 1 and anything else as 0.
            ProtocolResponse<?> response = WearExternalManager.getWeatherComponent().setTemperatureUnit(isCelsiusUnit ? 1 : 0);
            if (response.isSuccess()) {
                callback.success(null);
            } else {
                callback.fail(response.getCode(), response.getMsg());
            }
        });
    }

    @Override
    public void setBloodSugarUnit(boolean isMMolUnit, BleCallback<Object> callback) {
        // Reports success without sending anything to the device. The same holds for the
        // screen-light and clear-data methods below.
        if (callback != null) {
            callback.success(null);
        }
    }

    @Override
    public void setScreenLightTime(int second, BleCallback<Object> callback) {
        if (callback != null) {
            callback.success(null);
        }
    }

    @Override
    public void readScreenLightTime(BleCallback<Object> callback) {
        // A fixed range of 5 to 20 is returned with READ_SUCCESS, with no device query and no
        // current duration set.
        ScreenLightTime screenLightTime = new ScreenLightTime();
        screenLightTime.setStatus(EScreenLightTime.READ_SUCCESS);
        screenLightTime.setMaxDuration(20);
        screenLightTime.setMinDuration(5);
        if (callback != null) {
            callback.success(screenLightTime);
        }
    }

    @Override
    public void setScreenLight(ScreenLight screenLight, BleCallback<Object> callback) {
        if (callback != null) {
            callback.success(null);
        }
    }

    @Override
    public void readScreenLight(BleCallback<Object> callback) {
        // Succeeds with a null payload, so callers receive no ScreenLight object.
        if (callback != null) {
            callback.success(null);
        }
    }

    @Override
    public void clearDeviceData(BleCallback<Object> callback) {
        if (callback != null) {
            callback.success(null);
        }
    }

    @Override
    public void setSocialReminder(SocialMsg socialMsg, BleCallback<Object> callback) {
        // A null message fails with 6017 before anything is stored or sent.
        if (socialMsg == null) {
            if (callback != null) {
                callback.fail(6017, "msg = null");
            }
            return;
        }
        // Saved to preferences before the connection check, so a setting made while disconnected
        // is kept locally even though the callback then reports failure.
        SPUtils spUtils = SPUtils.getInstance("sp_name_qc");
        spUtils.put("qc_sp_key_social", GsonUtils.toJson(socialMsg));
        // 设置社交提醒 通知
        if (WearExternalManager.getNotificationComponent() == null) {
            Logger.i(TAG, "getNotificationComponent = null");
            if (callback != null) {
                callback.fail(4014, "device is not connect");
            }
            return;
        }
        JWArchTaskExecutor.getIOThreadExecutor().execute(() -> {
            // The first field is 1 unless notifications are closed. The second is 1 only when
            // phone reminders are SUPPORT_OPEN.
            NotificationConfig config = new NotificationConfig(
                    socialMsg.isCloseNotify() ? 0 : 1,
                    socialMsg.getPhone() == EFunctionStatus.SUPPORT_OPEN ? 1 : 0
            );
            ProtocolResponse<?> response = WearExternalManager.getNotificationComponent().setNotificationConfig(config);
            if (callback == null) return;
            if (response.isSuccess()) {
                // On success the same SocialMsg is handed back to the caller.
                callback.success(socialMsg);
            } else {
                callback.fail(response.getCode(), response.getMsg());
            }
        });
    }

    private void initBatteryListener() {
        // The null check keeps a single listener instance, so a registration made earlier still
        // points at the live object.
        if (deviceNotifyListener == null) {
            deviceNotifyListener = new DeviceNotifyListener() {
                @Override
                public void onNotify(Device device, Notify<?> notify) {
                    // Notifications without a type are dropped before the switch, so a null type
                    // never reaches the enum switch.
                    if (notify.getType() == null) return;
                    NotifyType type = notify.getType();
                    Logger.i(TAG, "onNotify = " + notify.getType());
                    switch (type) {
                        case SETTING_BATTERY:
                            // The instanceof check also rejects a null payload, so the reading
                            // below needs no null fallback.
                            if (notify.getData() instanceof Battery) {
                                Battery battery = (Battery) notify.getData();
                                // Same scaling as readBattery: a raw reading of 420 becomes 42.
                                int value = battery.getBattery() / 10;
                                int chargeStatus = battery.getChargeState() == BatteryStatusEnum.CHARGING ? 1 : 0;
                                Logger.i(TAG, "onBatteryChange value = " + value + ", chargeStatus = " + chargeStatus);
                                // Pushed changes reach only the settings listener; there is no
                                // BleCallback on this path.
                                CSDeviceInfo csDeviceInfo = getBaseManager().updateBattery(value, chargeStatus);
                                if (mSettingsListener != null) {
                                    mSettingsListener.onBatteryChange(csDeviceInfo == null ? "" : csDeviceInfo.deviceMac, csDeviceInfo == null ? 0 : csDeviceInfo.batteryType, csDeviceInfo == null ? 0 : csDeviceInfo.chargeStatus, value);
                                }
                            }
                            break;
                        // Every notify type other than SETTING_BATTERY is ignored.
                        default:
                            break;
                    }
                }
            };
        }
    }


    /**
     * Returns null until a setUserInfo call has succeeded.
     */
    public DeviceUserInfo getDeviceUserInfo() {
        return deviceUserInfo;
    }
}
