/*
 * Maps the app's device-settings protocol onto the wristband library's WristbandManager. Commands
 * that change a setting run on the library's disk-IO executor. Read requests store their
 * BleCallback in UKSDKManager's shared callback map under a constant key before sending the
 * request. The single WristbandManagerCallback registered in init answers that callback when the
 * matching reply arrives, then removes the entry, so each pending read is answered once. Battery
 * and charge events also update the device info held by the base manager and are forwarded to the
 * optional settings listener. init must run before any read, because replies are only routed
 * through the callback it registers.
 */
package com.eltavel.fitup.deviceopt.v2.manager.uk.moudle;

import android.content.Context;

import com.eltavel.fitup.deviceopt.DeviceDataManager;
import com.eltavel.fitup.deviceopt.model.DeviceDateFormat;
import com.eltavel.fitup.deviceopt.model.DeviceUserInfo;
import com.eltavel.fitup.deviceopt.model.ScreenLight;
import com.eltavel.fitup.deviceopt.model.ScreenLightTime;
import com.eltavel.fitup.deviceopt.model.SocialMsg;
import com.eltavel.fitup.deviceopt.model.SwitchSetting;
import com.eltavel.fitup.deviceopt.v2.entity.CSDeviceInfo;
import com.eltavel.fitup.deviceopt.v2.entity.CSDeviceLanguageInfo;
import com.eltavel.fitup.deviceopt.v2.manager.uk.UKSDKManager;
import com.eltavel.fitup.deviceopt.v2.manager.uk.utils.UKBridge;
import com.eltavel.fitup.deviceopt.v2.moudle.settings.CSSettingsListener;
import com.eltavel.fitup.deviceopt.v2.moudle.settings.CSSettingsProtocol;
import com.eltavel.fitup.deviceopt.v2.utils.CSCallbackKeyConstants;
import com.eltavel.fitup.setup.model.AppLanguage;
import com.eltavel.fitup.utils.AppUtils;
import com.eltavel.fitup.utils.LanguageUtil;
import com.eltavel.fitup.utils.Logger;
import com.evmero.protocol.model.enums.EFunctionStatus;
import com.evmero.protocol.model.enums.EScreenLight;
import com.evmero.protocol.model.enums.EScreenLightTime;
import com.evmero.protocol.model.enums.ESex;
import com.renrilin.ukprotocollibary.WristbandManager;
import com.renrilin.ukprotocollibary.WristbandManagerCallback;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerCustomUiPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerHrpParamsPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerNotifyPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerSwitchPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerUnitPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerUserPacket;
import com.renrilin.ukprotocollibary.model.enums.DeviceLanguage;
import com.renrilin.ukprotocollibary.v2.common.BleCallback;
import com.renrilin.ukprotocollibary.v2.common.executor.JWArchTaskExecutor;

public class UKSettingsManager implements CSSettingsProtocol {

    private static final String TAG = "UKSettingsManager";
    /**
     * Set by init; the language reply uses it to convert the device language into an app language.
     */
    private Context mContext;
    /**
     * Optional receiver of battery and charge updates; every use checks it for null first, so no
     * listener simply means no notification.
     */
    private CSSettingsListener mSettingsListener;

    /**
     * The nested holder class is only initialized on the first call, so the instance is created
     * lazily, and JVM class initialization ensures it is created once even when several threads
     * call at the same time.
     */
    public static UKSettingsManager getInstance() {
        return UKSettingsManagerHolder.settingsManager;
    }

    private static class UKSettingsManagerHolder {
        private static final UKSettingsManager settingsManager = new UKSettingsManager();
    }

    /**
     * Looked up through UKSDKManager on each call instead of being stored, so the callbacks always
     * use the manager UKSDKManager returns at that moment.
     */
    private UKBaseManager getBaseManager(){
        return UKSDKManager.getBaseManager();
    }

    private UKSDKManager getSDKManager() {
        return UKSDKManager.getInstance();
    }

    /**
     * Stores the context and registers the one library callback that turns device replies into
     * answers for pending reads and into listener events. Nothing is routed to pending callbacks
     * until this has run.
     */
    public void init(Context context) {
        this.mContext = context;

        WristbandManager.getInstance().registerCallback(new WristbandManagerCallback() {

            @Override
            public void onSwitch(ApplicationLayerSwitchPacket switchPacket) {
                super.onSwitch(switchPacket);
                Logger.d(TAG, "switchPacket = " + switchPacket);
                // A null switch packet is logged and then dropped, so a pending switch-setting
                // read stays in the map unanswered.
                if (switchPacket == null) return;

                SwitchSetting switchSetting = UKBridge.convertToSwitchSetting(switchPacket);

                // Each reply handler follows the same one-shot pattern: get the callback stored
                // under its key, pass it the converted result, then remove the key. A reply that
                // comes with nothing stored under the key is dropped after conversion.
                BleCallback<Object> callback = getSDKManager().getCallbackMap().get(CSCallbackKeyConstants.KEY_READ_SWITCH_SETTING);
                if (callback != null) {
                    callback.success(switchSetting);
                    getSDKManager().getCallbackMap().remove(CSCallbackKeyConstants.KEY_READ_SWITCH_SETTING);
                }
            }

            @Override
            public void onChargeStatus(int status) {
                super.onChargeStatus(status);
                // The charge status is stored first. The returned device info may be null, in
                // which case the listener gets an empty MAC and zeros for battery type and value,
                // but still gets the raw status.
                CSDeviceInfo csDeviceInfo = getBaseManager().updateChargeStatus(status);

                if (mSettingsListener != null) {
                    mSettingsListener.onBatteryChange(
                            csDeviceInfo == null ? "" : csDeviceInfo.deviceMac,
                            csDeviceInfo == null ? 0 : csDeviceInfo.batteryType,
                            status,
                            csDeviceInfo == null ? 0 : csDeviceInfo.batteryValue);
                }
            }

            @Override
            public void onBatteryRead(int value) {
                super.onBatteryRead(value);
                Logger.i(TAG, "onBatteryRead value = " + value);

                // The raw level from the device is converted through UKBridge before anything else
                // sees it. The pending read, the stored device info and the listener all get the
                // converted value, never the raw one.
                int valueStatus = UKBridge.convertBatteryValue(value);

                CSDeviceInfo csDeviceInfo = getBaseManager().updateBatteryValue(valueStatus);

                // The pending battery read is answered before the listener is told, so a caller of
                // readBattery sees its result first.
                BleCallback<Object> callback = getSDKManager().getCallbackMap().get(CSCallbackKeyConstants.KEY_READ_BATTERY);
                if (callback != null) {
                    callback.success(valueStatus);
                    getSDKManager().getCallbackMap().remove(CSCallbackKeyConstants.KEY_READ_BATTERY);
                }

                if (mSettingsListener != null) {
                    // The charge status here comes from the stored device info, because a battery
                    // reply does not carry one.
                    mSettingsListener.onBatteryChange(
                            csDeviceInfo == null ? "" : csDeviceInfo.deviceMac,
                            csDeviceInfo == null ? 0 : csDeviceInfo.batteryType,
                            csDeviceInfo == null ? 0 : csDeviceInfo.chargeStatus,
                            valueStatus);
                }
            }

            @Override
            public void onBatteryChange(int value) {
                // Unprompted level changes take the same conversion and storage path as
                // onBatteryRead but do not look up a pending read, so only the listener hears
                // about them.
                super.onBatteryChange(value);
                Logger.i(TAG, "onBatteryChange value = " + value);

                int valueStatus = UKBridge.convertBatteryValue(value);

                CSDeviceInfo csDeviceInfo = getBaseManager().updateBatteryValue(valueStatus);

                if (mSettingsListener != null) {
                    mSettingsListener.onBatteryChange(
                            csDeviceInfo == null ? "" : csDeviceInfo.deviceMac,
                            csDeviceInfo == null ? 0 : csDeviceInfo.batteryType,
                            csDeviceInfo == null ? 0 : csDeviceInfo.chargeStatus,
                            valueStatus);
                }
            }

            @Override
            public void onNotifyModeSettingReceive(ApplicationLayerNotifyPacket applicationLayerNotifyPacket) {
                super.onNotifyModeSettingReceive(applicationLayerNotifyPacket);

                // Notification settings from the device are only cached in DeviceDataManager; no
                // read in this class waits on them.
                SocialMsg socialMsg = UKBridge.convertToSocialMsg(applicationLayerNotifyPacket);

                DeviceDataManager.getInstance().setFunctionSocialMsgData(socialMsg);
            }

            @Override
            public void onHrpParams(ApplicationLayerHrpParamsPacket hrpParamsPacket) {
                super.onHrpParams(hrpParamsPacket);
                // The packet is cached before any pending read is answered, so the cache already
                // holds it when the caller's success runs.
                DeviceDataManager.getInstance().setHrpParamsPacket(hrpParamsPacket);

                BleCallback<Object> bleCallback = getSDKManager().getCallbackMap().get(CSCallbackKeyConstants.KEY_READ_HEART_RATE_PARAMS);
                if (bleCallback != null) {
                    bleCallback.success(hrpParamsPacket);
                    getSDKManager().getCallbackMap().remove(CSCallbackKeyConstants.KEY_READ_HEART_RATE_PARAMS);
                }
            }

            @Override
            public void onScreenLightDuration(int second) {
                super.onScreenLightDuration(second);

                // The device reports only the current duration; the bounds come from here. For a
                // reply of 10 seconds, a DeepFit build answers with duration 10, min 3, max 60,
                // and any other build with duration 10, min 3, max 15.
                ScreenLightTime time = new ScreenLightTime();
                time.setStatus(EScreenLightTime.READ_SUCCESS);
                time.setDuration(second);

                if (AppUtils.isDeepFit()) {
                    time.setMaxDuration(60);
                } else {
                    time.setMaxDuration(15);
                }
                time.setMinDuration(3);
                BleCallback<Object> bleCallback = getSDKManager().getCallbackMap().get(CSCallbackKeyConstants.KEY_READ_SCREEN_LIGHT_TIME);
                if (bleCallback != null) {
                    bleCallback.success(time);
                    getSDKManager().getCallbackMap().remove(CSCallbackKeyConstants.KEY_READ_SCREEN_LIGHT_TIME);
                }
            }

            @Override
            public void onScreenLight(int level) {
                super.onScreenLight(level);
                // Only the last argument comes from the device. Max level 100, min level 20, step
                // 10 and auto 80 are set here the same way for every reply.
                ScreenLight screenLight = new ScreenLight(22, 0, 7, 0, 2, level);
                screenLight.setMaxLevel(100);
                screenLight.setMinLevel(20);
                screenLight.setAuto(80);
                screenLight.setStep(10);


                screenLight.setStatus(EScreenLight.READ_SUCCESS);
                BleCallback<Object> bleCallback = getSDKManager().getCallbackMap().get(CSCallbackKeyConstants.KEY_READ_SCREEN_LIGHT);
                if (bleCallback != null) {
                    bleCallback.success(screenLight);
                    getSDKManager().getCallbackMap().remove(CSCallbackKeyConstants.KEY_READ_SCREEN_LIGHT);
                }
            }

            @Override
            public void onDeviceDateFormat(int timeFormat) {
                super.onDeviceDateFormat(timeFormat);

                BleCallback<Object> bleCallback = getSDKManager().getCallbackMap().get(CSCallbackKeyConstants.KEY_READ_DEVICE_DATE_FORMAT);
                if (null != bleCallback) {
                    // The raw format int is wrapped unchanged in a DeviceDateFormat; no check is
                    // made here.
                    bleCallback.success(new DeviceDateFormat(timeFormat));
                    getSDKManager().getCallbackMap().remove(CSCallbackKeyConstants.KEY_READ_DEVICE_DATE_FORMAT);
                }
            }

            @Override
            public void onCustomUiSetting(ApplicationLayerCustomUiPacket packet) {
                super.onCustomUiSetting(packet);

                BleCallback<Object> bleCallback = getSDKManager().getCallbackMap().get(CSCallbackKeyConstants.KEY_READ_CUSTOM_UI);
                if (null != bleCallback) {
                    // The library's custom-UI packet is passed through as is, with no conversion.
                    bleCallback.success(packet);
                    getSDKManager().getCallbackMap().remove(CSCallbackKeyConstants.KEY_READ_CUSTOM_UI);
                }
            }

            @Override
            public void onSilenceOtaStatus(int status) {
                super.onSilenceOtaStatus(status);

                BleCallback<Object> bleCallback = getSDKManager().getCallbackMap().get(CSCallbackKeyConstants.KEY_READ_SILENCE_OTA_STATUS);
                if (bleCallback != null) {
                    // Both silence-upgrade replies pass their raw int straight to the waiting
                    // callback.
                    bleCallback.success(status);
                    getSDKManager().getCallbackMap().remove(CSCallbackKeyConstants.KEY_READ_SILENCE_OTA_STATUS);
                }
            }

            @Override
            public void onSilenceUpgradeModel(int otaResult) {
                super.onSilenceUpgradeModel(otaResult);

                BleCallback<Object> bleCallback = getSDKManager().getCallbackMap().get(CSCallbackKeyConstants.KEY_READ_SILENCE_UPGRADE_STATUS);
                if (bleCallback != null) {
                    bleCallback.success(otaResult);
                    getSDKManager().getCallbackMap().remove(CSCallbackKeyConstants.KEY_READ_SILENCE_UPGRADE_STATUS);
                }
            }

            @Override
            public void onLanguage(DeviceLanguage language) {
                super.onLanguage(language);

                // The language info is only built when a query is waiting, so an unprompted
                // language report is ignored.
                BleCallback<Object> bleCallback = getSDKManager().getCallbackMap().get(CSCallbackKeyConstants.KEY_QUERY_LANGUAGE);
                if (bleCallback != null) {
                    AppLanguage appLanguage = UKBridge.convertAppLanguage(mContext, language);
                    CSDeviceLanguageInfo csDeviceLanguageInfo = new CSDeviceLanguageInfo();
                    csDeviceLanguageInfo.curLanguage = appLanguage;
                    // The supported list is built from the context passed to init, captured by
                    // this anonymous class. The current language uses the mContext field instead.
                    // The two can differ only if the field is later set to another context.
                    csDeviceLanguageInfo.supportLanguageList = LanguageUtil.getDeviceLanguageListUK(context);
                    bleCallback.success(csDeviceLanguageInfo);
                    getSDKManager().getCallbackMap().remove(CSCallbackKeyConstants.KEY_QUERY_LANGUAGE);
                }
            }
        });
    }

    @Override
    public void setSettingsListener(CSSettingsListener settingsListener) {
        // Replaces any earlier listener; passing null stops battery and charge notifications.
        this.mSettingsListener = settingsListener;
    }

    @Override
    public void readBattery(BleCallback<Object> callback) {
        if (null != callback) {
            // The callback is stored before the request is sent, so a quick reply from the device
            // already finds it.
            getSDKManager().getCallbackMap().put(CSCallbackKeyConstants.KEY_READ_BATTERY, callback);
        }
        JWArchTaskExecutor.getInstance().executeOnDiskIO(new Runnable() {
            @Override
            public void run() {
                // The level reply comes back through onBatteryRead. The DFU version request sent
                // next has no handler in this class.
                WristbandManager.getInstance().readBatteryLevel();
                WristbandManager.getInstance().readDfuVersion();
            }
        });
    }

    @Override
    public void setLanguage(com.eltavel.fitup.deviceopt.model.DeviceLanguage deviceLanguage,
                            BleCallback<Object> callback) {
        // The mapping and the send both run on the executor. A null deviceLanguage, or a null
        // language inside it, therefore fails on that thread and not in the caller, and the
        // callback is never called.
        JWArchTaskExecutor.getInstance().executeOnDiskIO(() -> {
            // English is the fallback for any app language not listed below.
            DeviceLanguage language = DeviceLanguage.LANGUAGE_ENGLISH;
            switch (deviceLanguage.getLanguage()) {
                case CHINA:
                    language = DeviceLanguage.LANGUAGE_SAMPLE_CHINESE;
                    break;
                case CHINA_TRADITIONAL:
                    language = DeviceLanguage.LANGUAGE_TRADITIONAL_CHINESE;
                    break;
                case JAPAN:
                    language = DeviceLanguage.LANGUAGE_JAPANESE;
                    break;
                case KOREA:
                    language = DeviceLanguage.LANGUAGE_KOREAN;
                    break;
                case DEUTSCH:
                    language = DeviceLanguage.LANGUAGE_GERMAN;
                    break;
                case RUSSIA:
                    language = DeviceLanguage.LANGUAGE_RUSSIAN;
                    break;
                case SPANISH:
                    language = DeviceLanguage.LANGUAGE_SPANISH;
                    break;
                case ITALIA:
                    language = DeviceLanguage.LANGUAGE_ITALIAN;
                    break;
                case FRENCH:
                    language = DeviceLanguage.LANGUAGE_FRENCH;
                    break;
                case PORTUGUESA:
                    language = DeviceLanguage.LANGUAGE_PORTUGUESE;
                    break;
                case SWEDISH:
                    language = DeviceLanguage.LANGUAGE_SWEDISH;
                    break;
                case TURKISH:
                    language = DeviceLanguage.LANGUAGE_TURKISH;
                    break;
                case POLAND:
                    language = DeviceLanguage.LANGUAGE_POLAND;
                    break;
                case MONGOLIA:
                    language = DeviceLanguage.LANGUAGE_MONGOLIA;
                    break;
                case VIETNAM:
                    language = DeviceLanguage.LANGUAGE_VIETNAM;
                    break;
                case THAI:
                    language = DeviceLanguage.LANGUAGE_THAI;
                    break;
                default:
                    break;
            }
            // Success is reported as soon as settingLanguage returns; this method waits for no
            // device reply.
            WristbandManager.getInstance().settingLanguage(language);
            if (null != callback) {
                callback.success(null);
            }
        });
    }

    @Override
    public void queryLanguage(BleCallback<Object> callback) {
        WristbandManager.getInstance().sendDeviceLanguageReq();
        if (null != callback) {
            getSDKManager().getCallbackMap().put(CSCallbackKeyConstants.KEY_QUERY_LANGUAGE, callback);
        }
        JWArchTaskExecutor.getInstance().executeOnDiskIO(() -> WristbandManager.getInstance().sendDeviceLanguageReq());
    }

    @Override
    public void syncTime(BleCallback<Object> callback) {
        // Success follows straight after the time-sync command is handed to the library, with a
        // null result.
        JWArchTaskExecutor.getInstance().executeOnDiskIO(() -> {
            WristbandManager.getInstance().setTimeSync();
            if (null != callback) {
                callback.success(null);
            }
        });
    }

    @Override
    public void readSwitchSetting(BleCallback<Object> callback) {
        if (null != callback) {
            // The reply is converted to a SwitchSetting in onSwitch and handed to this callback.
            getSDKManager().getCallbackMap().put(CSCallbackKeyConstants.KEY_READ_SWITCH_SETTING, callback);
        }
        JWArchTaskExecutor.getInstance().executeOnDiskIO(() -> WristbandManager.getInstance().requestSwitch());
    }

    @Override
    public void setUserInfo(DeviceUserInfo userInfo, BleCallback<Object> callback) {
        // Three writes are sent in a fixed order: profile, then step target, then calorie target.
        JWArchTaskExecutor.getInstance().executeOnDiskIO(() -> {
            ESex sex = userInfo.getSex();
            int age = userInfo.getAge();
            int height = userInfo.getHeight();
            int weight = userInfo.getWeight();
            // The packet takes a boolean for sex: only ESex.MAN gives true, and any other value,
            // null included, gives false.
            ApplicationLayerUserPacket packet = new ApplicationLayerUserPacket(sex == ESex.MAN, age, height, weight);
            try {
                WristbandManager.getInstance().setUserProfile(packet);
                // A 50 ms pause separates each write from the next.
                Thread.sleep(50);
                WristbandManager.getInstance().setTargetStep(userInfo.getTarget());
                Thread.sleep(50);
                WristbandManager.getInstance().setTargetCalc(userInfo.getTargetCalc());
            } catch (Exception e) {
                e.printStackTrace();
            }
            callback.success(null);
        });
    }

    @Override
    public void setCustomSetting(SwitchSetting switchSetting, BleCallback<Object> callback) {
        JWArchTaskExecutor.getInstance().executeOnDiskIO(() -> {
            // Automatic heart-rate and blood-pressure detection are forced to UNSUPPORT on the
            // caller's own object before conversion. The caller sees this change after the call,
            // and those two flags from the caller never reach the device.
            switchSetting.setAutoHeartDetect(EFunctionStatus.UNSUPPORT);
            switchSetting.setAutoBpDetect(EFunctionStatus.UNSUPPORT);
            // The unit system is sent on its own first: metric only when the metric flag is
            // SUPPORT_OPEN, imperial for any other status.
            WristbandManager.getInstance().settingUnitSystem(switchSetting.getMetricSystem() == EFunctionStatus.SUPPORT_OPEN);
            try {
                // A 100 ms pause comes before the switch packet. If the thread is interrupted, a
                // RuntimeException is thrown, the switch packet is not sent and the callback is
                // never called.
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            // The rest of the switch settings go through settingAutoLock as one packet built by
            // UKBridge. Success is then reported without a null check on the callback.
            ApplicationLayerSwitchPacket applicationLayerSwitchPacket = UKBridge.convertToSwitchPacket(switchSetting);
            WristbandManager.getInstance().settingAutoLock(applicationLayerSwitchPacket);
            callback.success(null);
        });
    }

    @Override
    public void setHourSystem(boolean use24h, BleCallback<Object> callback) {
        JWArchTaskExecutor.getInstance().executeOnDiskIO(() -> {
            // The flag goes straight to the library; success follows once the call returns.
            WristbandManager.getInstance().setHourSystem(use24h);
            if (null != callback) {
                callback.success(null);
            }
        });
    }

    @Override
    public void setTemperatureUnit(boolean isCelsius, BleCallback<Object> callback) {
        JWArchTaskExecutor.getInstance().executeOnDiskIO(() -> {
            WristbandManager.getInstance().setTempUnit(isCelsius);
            if (null != callback) {
                callback.success(null);
            }
        });
    }

    @Override
    public void setBloodSugarUnit(boolean isMMol, BleCallback<Object> callback) {
        JWArchTaskExecutor.getInstance().executeOnDiskIO(() -> {
            ApplicationLayerUnitPacket packet = new ApplicationLayerUnitPacket();
            // The unit packet carries only the glucose unit: mmol maps to 0, any other unit to 1.
            packet.setGluUnit(isMMol ? 0 : 1);
            WristbandManager.getInstance().setUnitSetting(packet);
            if (null != callback) {
                callback.success(null);
            }
        });
    }

    @Override
    public void setScreenLightTime(int second, BleCallback<Object> callback) {
        JWArchTaskExecutor.getInstance().executeOnDiskIO(() -> {
            // The seconds are passed on with no range check. The 3 to 15 (or 60) bounds are only
            // reported on read, in onScreenLightDuration.
            WristbandManager.getInstance().settingScreenLightDuration(second);
            if (null != callback) {
                callback.success(null);
            }
        });
    }

    @Override
    public void readScreenLightTime(BleCallback<Object> callback) {
        if (null != callback) {
            // The reply is built into a ScreenLightTime by onScreenLightDuration.
            getSDKManager().getCallbackMap().put(CSCallbackKeyConstants.KEY_READ_SCREEN_LIGHT_TIME, callback);
        }
        JWArchTaskExecutor.getInstance().executeOnDiskIO(() -> WristbandManager.getInstance().sendScreenLightDurationReq());
    }

    @Override
    public void setScreenLight(ScreenLight screenLight, BleCallback<Object> callback) {
        JWArchTaskExecutor.getInstance().executeOnDiskIO(() -> {
            // Only the value from getOtherLeverl is sent to the device. The other fields of the
            // ScreenLight object are not used here.
            WristbandManager.getInstance().settingScreenLight(screenLight.getOtherLeverl());
            if (null != callback) {
                callback.success(null);
            }
        });
    }

    @Override
    public void readScreenLight(BleCallback<Object> callback) {
        if (null != callback) {
            // The reply comes back through onScreenLight, which adds the fixed bounds to the
            // device's level.
            getSDKManager().getCallbackMap().put(CSCallbackKeyConstants.KEY_READ_SCREEN_LIGHT, callback);
        }
        JWArchTaskExecutor.getInstance().executeOnDiskIO(() -> WristbandManager.getInstance().requestScreenLight());
    }

    @Override
    public void clearDeviceData(BleCallback<Object> callback) {
        if (null != callback) {
            callback.success(null);
        }
    }

    public void readHeartRateParams(BleCallback<Object> callback) {
        if (null != callback) {
            // The reply is cached in DeviceDataManager and also passed to this callback as the raw
            // library packet.
            getSDKManager().getCallbackMap().put(CSCallbackKeyConstants.KEY_READ_HEART_RATE_PARAMS, callback);
        }
        JWArchTaskExecutor.getInstance().executeOnDiskIO(() -> WristbandManager.getInstance().requestHrParams());
    }

    @Override
    public void setSocialReminder(SocialMsg socialMsg, BleCallback<Object> callback) {
        // The conversion runs on the calling thread before anything is queued, so a conversion
        // failure reaches the caller directly. On success, the callback gets the same SocialMsg
        // that was passed in, not the converted packet.
        ApplicationLayerNotifyPacket notifyPacket = UKBridge.convertToNotifyPacket(socialMsg);
        JWArchTaskExecutor.getInstance().executeOnDiskIO(() -> {
            WristbandManager.getInstance().setAllNotify(notifyPacket);
            if (null != callback) {
                callback.success(socialMsg);
            }
        });
    }

    public void readDeviceDateFormat(BleCallback<Object> callback) {
        if (null != callback) {
            // The reply comes back through onDeviceDateFormat as a DeviceDateFormat wrapping the
            // device's raw value.
            getSDKManager().getCallbackMap().put(CSCallbackKeyConstants.KEY_READ_DEVICE_DATE_FORMAT, callback);
        }
        JWArchTaskExecutor.getInstance().executeOnDiskIO(() -> WristbandManager.getInstance().setDeviceDateFormatRequest());
    }

    public void setDeviceDateFormat(DeviceDateFormat deviceDateFormat, BleCallback<Object> callback) {

        // Validation runs at once on the calling thread. A null or invalid format fails the
        // callback with code 6017 and sends nothing to the device.
        if (null == deviceDateFormat || deviceDateFormat.isErrorFormat()) {
            if (null != callback) {
                callback.fail(6017, "error format");
            }
            return;
        }

        JWArchTaskExecutor.getInstance().executeOnDiskIO(() -> {
            WristbandManager.getInstance().setDeviceDateFormat(deviceDateFormat.getDateFormat());
            if (null != callback) {
                callback.success(null);
            }
        });
    }

    public void setCustomUi(ApplicationLayerCustomUiPacket packet, BleCallback<Object> callback) {
        JWArchTaskExecutor.getInstance().executeOnDiskIO(() -> {
            // The packet is sent as given. Success is reported once the library call returns.
            WristbandManager.getInstance().setCustomUi(packet);
            if (null != callback) {
                callback.success(null);
            }
        });
    }

    public void readCustomUi(BleCallback<Object> callback) {
        if (null != callback) {
            // The callback gets the device's custom-UI packet unchanged from onCustomUiSetting.
            getSDKManager().getCallbackMap().put(CSCallbackKeyConstants.KEY_READ_CUSTOM_UI, callback);
        }
        JWArchTaskExecutor.getInstance().executeOnDiskIO(() -> WristbandManager.getInstance().readCustomUi());
    }

    public void readSilenceOtaStatus(BleCallback<Object> callback) {
        if (null != callback) {
            // The reply carries a raw status int, which onSilenceOtaStatus passes on as is.
            getSDKManager().getCallbackMap().put(CSCallbackKeyConstants.KEY_READ_SILENCE_OTA_STATUS, callback);
        }
        JWArchTaskExecutor.getInstance().executeOnDiskIO(() -> WristbandManager.getInstance().sendRequestSilenceOtaStatus());
    }

    public void readSilenceUpgradeModel(BleCallback<Object> callback) {
        if (null != callback) {
            // Answered by onSilenceUpgradeModel with the raw int result from the device.
            getSDKManager().getCallbackMap().put(CSCallbackKeyConstants.KEY_READ_SILENCE_UPGRADE_STATUS, callback);
        }
        JWArchTaskExecutor.getInstance().executeOnDiskIO(() -> WristbandManager.getInstance().sendRequestSilenceModel());
    }

    public void setSilenceUpgradeModel(int model, BleCallback<Object> callback) {
        JWArchTaskExecutor.getInstance().executeOnDiskIO(() -> {
            // The model value goes to the device unchanged; success follows once the call returns
            // and reports no device result.
            WristbandManager.getInstance().sendEnterSilenceModel(model);
            if (null != callback) {
                callback.success(null);
            }
        });
    }

    @Override
    public void onDisconnect() {

    }
}
