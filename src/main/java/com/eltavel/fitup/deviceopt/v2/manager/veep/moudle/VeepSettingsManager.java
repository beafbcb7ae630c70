/*
 * Adapts the app's settings protocol to the VPOperateManager BLE SDK as a process-wide singleton.
 * Each setter turns app models (DeviceLanguage, SwitchSetting, ScreenLight, SocialMsg and others)
 * into SDK settings objects. It then issues the SDK call with this object as the write-response
 * handler and answers the optional BleCallback from the SDK's data listener. Custom-setting writes
 * share storeOnSuccess, which replaces DeviceDataManager's cached SwitchSetting only after the
 * device reports SETTING_SUCCESS, and the unit setters start from that cache. init must supply a
 * Context before queryLanguage or setHourSystem, which read it, and battery readings are also
 * pushed to the registered CSSettingsListener.
 */
package com.eltavel.fitup.deviceopt.v2.manager.veep.moudle;

import android.content.Context;

import androidx.annotation.Nullable;

import com.eltavel.fitup.deviceopt.DeviceDataManager;
import com.eltavel.fitup.deviceopt.model.DLanguage;
import com.eltavel.fitup.deviceopt.model.DeviceFunction;
import com.eltavel.fitup.deviceopt.model.DeviceLanguage;
import com.eltavel.fitup.deviceopt.model.DeviceUserInfo;
import com.eltavel.fitup.deviceopt.model.ScreenLight;
import com.eltavel.fitup.deviceopt.model.ScreenLightTime;
import com.eltavel.fitup.deviceopt.model.SocialMsg;
import com.eltavel.fitup.deviceopt.model.SwitchSetting;
import com.eltavel.fitup.deviceopt.v2.entity.CSDeviceInfo;
import com.eltavel.fitup.deviceopt.v2.entity.CSDeviceLanguageInfo;
import com.eltavel.fitup.deviceopt.v2.manager.veep.VeepSDKManager;
import com.eltavel.fitup.deviceopt.v2.manager.veep.utils.VeepBridge;
import com.eltavel.fitup.deviceopt.v2.manager.veep.utils.VeepCommonUtils;
import com.eltavel.fitup.deviceopt.v2.moudle.settings.CSSettingsListener;
import com.eltavel.fitup.deviceopt.v2.moudle.settings.CSSettingsProtocol;
import com.eltavel.fitup.setup.model.AppLanguage;
import com.eltavel.fitup.utils.CommonConfigSPUtils;
import com.eltavel.fitup.utils.LanguageUtil;
import com.eltavel.fitup.utils.Logger;
import com.evmero.protocol.VPOperateManager;
import com.evmero.protocol.listener.base.IBleWriteResponse;
import com.evmero.protocol.listener.data.ICustomSettingDataListener;
import com.evmero.protocol.listener.data.ILanguageDataListener;
import com.evmero.protocol.listener.data.IScreenLightListener;
import com.evmero.protocol.listener.data.ISocialMsgDataListener;
import com.evmero.protocol.model.datas.FunctionSocailMsgData;
import com.evmero.protocol.model.datas.LanguageData;
import com.evmero.protocol.model.datas.PersonInfoData;
import com.evmero.protocol.model.datas.ScreenLightData;
import com.evmero.protocol.model.enums.EBloodGlucoseUnit;
import com.evmero.protocol.model.enums.ECustomStatus;
import com.evmero.protocol.model.enums.EFunctionStatus;
import com.evmero.protocol.model.enums.ELanguage;
import com.evmero.protocol.model.enums.ETemperatureUnit;
import com.evmero.protocol.model.enums.EWeatherType;
import com.evmero.protocol.model.settings.CustomSetting;
import com.evmero.protocol.model.settings.DeviceTimeSetting;
import com.evmero.protocol.model.settings.ScreenSetting;
import com.evmero.protocol.model.settings.WeatherStatusSetting;
import com.renrilin.ukprotocollibary.v2.JWValueCallback;
import com.renrilin.ukprotocollibary.v2.common.BleCallback;

public class VeepSettingsManager implements CSSettingsProtocol, IBleWriteResponse {

    private static final String TAG = "VeepSettingsManager";

    /**
     * Holder idiom: the JVM builds the single instance when getInstance first touches this class,
     * so construction is lazy and class initialisation makes it thread-safe.
     */
    private static class VeepSettingsManagerHolder {
        private static final VeepSettingsManager settingsManager = new VeepSettingsManager();
    }

    public static VeepSettingsManager getInstance() {
        return VeepSettingsManagerHolder.settingsManager;
    }

    /**
     * Set only by init; queryLanguage and setHourSystem pass it on, so calling them before init
     * passes null to LanguageUtil or VeepCommonUtils.
     */
    private Context mContext;

    public void init(Context context) {
        this.mContext = context;
    }

    /**
     * Looked up on each call rather than stored, so every method uses whatever base manager
     * VeepSDKManager holds at that moment.
     */
    private VeepBaseManager getBaseManager() {
        return VeepSDKManager.getBaseManager();
    }

    private VeepSDKManager getSDKManager() {
        return VeepSDKManager.getInstance();
    }

    /**
     * Optional observer that only readBattery notifies; while it is null the notification is
     * skipped.
     */
    private CSSettingsListener mSettingsListener;

    @Override
    public void setSettingsListener(CSSettingsListener settingsListener) {
        this.mSettingsListener = settingsListener;
    }

    @Override
    public void readBattery(@Nullable BleCallback<Object> callback) {
        // The result arrives in the battery listener, and the callback receives the computed power
        // value, not the raw battery data.
        VPOperateManager.getInstance().readBattery(this, batteryData -> {
            Logger.i(TAG, "batteryData = " + batteryData.toString());
            int power = batteryData.getBatteryLevel();
            // A percentage reading is divided by ten with integer division, so 87 percent gives 8,
            // 100 gives 10 and 9 gives 0.
            if (batteryData.isPercent()) {
                power = batteryData.getBatteryPercent() / 10;
            }
            // Only a power model of exactly 1 counts as charging; every other value maps to 0.
            int chargingState = batteryData.getPowerModel() == 1 ? 1 : 0;
            // The base manager records the new value and returns the current device info, which
            // may be null.
            CSDeviceInfo csDeviceInfo = getBaseManager().updateBatteryValue(power, batteryData.isPercent(), chargingState);
            if (callback != null) {
                callback.success(power);
            }
            // The listener gets MAC, battery type and charge status from that returned info,
            // falling back to an empty MAC and zeros when it is null, while the level is the value
            // computed above.
            if (mSettingsListener != null) {
                mSettingsListener.onBatteryChange(csDeviceInfo == null ? "" : csDeviceInfo.deviceMac,
                        csDeviceInfo == null ? 0 : csDeviceInfo.batteryType,
                        csDeviceInfo == null ? 0 : csDeviceInfo.chargeStatus,
                        power);
            }
        });
    }

    @Override
    public void setLanguage(DeviceLanguage deviceLanguage, @Nullable BleCallback<Object> callback) {
        DLanguage language = deviceLanguage.getLanguage();
        ELanguage eLanguage = null;
        // Maps the app enum to the SDK enum one to one for the listed languages; any value not
        // listed reaches default and is sent as ENGLISH.
        switch (language) {
            case CHINA:
                eLanguage = ELanguage.CHINA;
                break;
            case CHINA_TRADITIONAL:
                eLanguage = ELanguage.CHINA_TRADITIONAL;
                break;
            case JAPAN:
                eLanguage = ELanguage.JAPAN;
                break;
            case KOREA:
                eLanguage = ELanguage.KOREA;
                break;
            case DEUTSCH:
                eLanguage = ELanguage.DEUTSCH;
                break;
            case RUSSIA:
                eLanguage = ELanguage.RUSSIA;
                break;
            case SPANISH:
                eLanguage = ELanguage.SPANISH;
                break;
            case ITALIA:
                eLanguage = ELanguage.ITALIA;
                break;
            case FRENCH:
                eLanguage = ELanguage.FRENCH;
                break;
            case VIETNAM:
                eLanguage = ELanguage.VIETNAM;
                break;
            case PORTUGUESA:
                eLanguage = ELanguage.PORTUGUESA;
                break;
            case TURKISH:
                eLanguage = ELanguage.TURKISH;
                break;
            case THAI:
                eLanguage = ELanguage.THAI;
                break;
            case UNKONW:
                eLanguage = ELanguage.UNKONW;
                break;
            default:
                eLanguage = ELanguage.ENGLISH;
                break;
        }
        VPOperateManager.getInstance().settingDeviceLanguage(this, new ILanguageDataListener() {
            @Override
            public void onLanguageDataChange(LanguageData languageData) {
                if (callback != null) {
                    callback.success(null);
                }
            }
        }, eLanguage);
    }

    @Override
    public void queryLanguage(@Nullable BleCallback<Object> callback) {
        // The answer is built locally with no BLE traffic, so without a callback there is nothing
        // to do.
        if (callback == null) return;
        CSDeviceLanguageInfo info = new CSDeviceLanguageInfo();
        // Supported languages come from the app's own language list, not from the device.
        info.supportLanguageList = LanguageUtil.getLocalAllLanguage(this.mContext);
        CSDeviceInfo deviceInfo = getSDKManager().getCurDeviceInfo();
        if (deviceInfo != null) {
            // The current language is the one last stored for this device's MAC; with no current
            // device or nothing stored, curLanguage keeps its default value.
            AppLanguage deviceSelectLanguage = CommonConfigSPUtils.getDeviceLastSelectLanguage(deviceInfo.deviceMac);
            if (deviceSelectLanguage != null) {
                info.curLanguage = deviceSelectLanguage;
            }
        }
        callback.success(info);
    }

    @Override
    public void readSwitchSetting(@Nullable BleCallback<Object> callback) {
        if (callback == null) {
            return;
        }
        // Reads the current switch settings through the base manager and forwards its success
        // value or error code unchanged.
        getBaseManager().getCurCustomSettingData(new JWValueCallback<SwitchSetting>() {
            @Override
            public void onSuccess(SwitchSetting switchSetting) {
                Logger.d(TAG, "switchSetting = " + switchSetting.toString());
                callback.success(switchSetting);
            }

            @Override
            public void onError(int code, String errMsg) {
                callback.fail(code, errMsg);
            }
        });
    }

    @Override
    public void setUserInfo(DeviceUserInfo deviceUserInfo, @Nullable BleCallback<Object> callback) {
        // The sync status is not inspected, so any reply reports success with null; PersonInfoData
        // takes sex, height, weight, age and target in that order.
        VPOperateManager.getInstance().syncPersonInfo(this, status -> {
            if (callback != null) {
                callback.success(null);
            }
        }, new PersonInfoData(deviceUserInfo.getSex(),
                deviceUserInfo.getHeight(),
                deviceUserInfo.getWeight(),
                deviceUserInfo.getAge(),
                deviceUserInfo.getTarget()));
    }

    @Override
    public void setCustomSetting(SwitchSetting switchSetting, @Nullable BleCallback<Object> callback) {
        // The SDK object is built once and also supplies the temperature unit for the weather step
        // below.
        CustomSetting customSetting = VeepBridge.convertToCustomSetting(switchSetting);
        // Whether the cache is replaced and the callback succeeds depends on the device's status,
        // through storeOnSuccess.
        VPOperateManager.getInstance().changeCustomSetting(this, storeOnSuccess(switchSetting, callback), customSetting);

        //update weather
        DeviceFunction function = getBaseManager().getFunctionInfo();
        // The weather unit is sent only when the device reports weather support, and straight
        // after the custom setting, without waiting for that write's result.
        if (function != null && function.getWeatherFunction() == EFunctionStatus.SUPPORT) {
            ETemperatureUnit eTemperatureUnit = customSetting.getTemperatureUnit();
            WeatherStatusSetting weatherStatusSetting = new WeatherStatusSetting();
            weatherStatusSetting.setOpen(true);
            // Celsius maps to C; any other unit, null included, maps to F.
            weatherStatusSetting.seteWeather((eTemperatureUnit == ETemperatureUnit.CELSIUS) ? EWeatherType.C : EWeatherType.F);
            // Both listeners are empty, so the weather write's outcome never reaches the caller.
            VPOperateManager.getInstance().settingWeatherStatusInfo(integer -> {
            }, weatherStatusSetting, weatherStatusData -> {
            });
        }
    }

    @Override
    public void setHourSystem(boolean is24Hour, @Nullable BleCallback<Object> callback) {
        // The time setting sent is built from the context by VeepCommonUtils.
        DeviceTimeSetting deviceTimeSetting = VeepCommonUtils.getTimeSetting(mContext);
        VPOperateManager.getInstance().settingTime(this, integer -> {
            if (callback == null) return;
            // Only status 1 is success; any other value, such as 0 or 2, fails with 6019.
            if (integer == 1) {
                callback.success(null);
            } else {
                callback.fail(6019, "set failed");
            }
        }, deviceTimeSetting);
    }

    @Override
    public void setTemperatureUnit(boolean isCelsius, @Nullable BleCallback<Object> callback) {
        // Without a cached SwitchSetting there is no base to change a single field on, so the call
        // fails with 6019 and sends nothing.
        if (DeviceDataManager.getInstance().getCustomSettingData() == null) {
            if (callback != null) {
                callback.fail(6019, "device not support health remind");
            }
            return;
        }
        SwitchSetting cloneSwitchSettingData = DeviceDataManager.getInstance().getCustomSettingData();
        // The unit is set on a new SwitchSetting built from the cached one, and only that new
        // object goes to storeOnSuccess.
        SwitchSetting newSwitchSettingData = new SwitchSetting(cloneSwitchSettingData);
        newSwitchSettingData.setTemperatureUnit(isCelsius ? ETemperatureUnit.CELSIUS : ETemperatureUnit.FAHRENHEIT);
        CustomSetting customSetting = VeepBridge.convertToCustomSetting(newSwitchSettingData);
        // As in setCustomSetting, only SETTING_SUCCESS replaces the cache.
        VPOperateManager.getInstance().changeCustomSetting(this, storeOnSuccess(newSwitchSettingData, callback), customSetting);
    }

    @Override
    public void setBloodSugarUnit(boolean isMol, @Nullable BleCallback<Object> callback) {
        // Same guard as setTemperatureUnit: with no cached SwitchSetting the call fails with 6019
        // and nothing is written.
        if (DeviceDataManager.getInstance().getCustomSettingData() == null) {
            if (callback != null) {
                callback.fail(6019, "device not support health remind");
            }
            return;
        }
        SwitchSetting cloneSwitchSettingData = DeviceDataManager.getInstance().getCustomSettingData();
        SwitchSetting newSwitchSettingData = new SwitchSetting(cloneSwitchSettingData);
        // isMol true selects mmol/L and false selects mg/dL; only this field is changed on the new
        // object before conversion.
        newSwitchSettingData.setBloodSugarUnit(isMol ? EBloodGlucoseUnit.mmol_L : EBloodGlucoseUnit.mg_dl);
        CustomSetting customSetting = VeepBridge.convertToCustomSetting(newSwitchSettingData);
        VPOperateManager.getInstance().changeCustomSetting(this, storeOnSuccess(newSwitchSettingData, callback), customSetting);
    }

    @Override
    public void setScreenLightTime(int time, @Nullable BleCallback<Object> callback) {
        // The reply's content is not examined, and any reply reports success with null.
        VPOperateManager.getInstance().setScreenLightTime(this, screenLightTimeData -> {
            if (callback != null) {
                callback.success(null);
            }
        }, time);
    }

    @Override
    public void readScreenLightTime(@Nullable BleCallback<Object> callback) {
        // The read is sent even with a null callback; the reply's state and current, maximum and
        // minimum durations are copied into a ScreenLightTime.
        VPOperateManager.getInstance().readScreenLightTime(this, screenLightTimeData -> {
            if (callback != null) {
                ScreenLightTime screenLightTime = new ScreenLightTime();
                screenLightTime.setStatus(screenLightTimeData.getScreenLightState());
                screenLightTime.setDuration(screenLightTimeData.getCurrentDuration());
                screenLightTime.setMaxDuration(screenLightTimeData.getMaxDuration());
                screenLightTime.setMinDuration(screenLightTimeData.getMinDuration());
                callback.success(screenLightTime);
            }
        });
    }

    @Override
    public void setScreenLight(ScreenLight screenLight, @Nullable BleCallback<Object> callback) {
        // Start time, end time and the two brightness levels, passed in the order the
        // ScreenSetting constructor takes them.
        ScreenSetting setting = new ScreenSetting(screenLight.getStartHour(), screenLight.getStartMinute()
                , screenLight.getEndHour(), screenLight.getEndMinute(), screenLight.getLevel()
                , screenLight.getOtherLeverl());
        VPOperateManager.getInstance().settingScreenLight(this, new IScreenLightListener() {
            @Override
            public void onScreenLightDataChange(ScreenLightData screenLightData) {
                if (callback != null) {
                    // The callback receives the settings as rebuilt from the device's
                    // ScreenLightData, not the ScreenLight that was passed in.
                    ScreenLight screenLight = new ScreenLight(screenLightData);
                    callback.success(screenLight);
                }
            }
        }, setting);
    }

    @Override
    public void readScreenLight(@Nullable BleCallback<Object> callback) {
        // Same conversion as the setScreenLight reply, used for a plain read.
        VPOperateManager.getInstance().readScreenLight(this, screenLightData -> {
            if (callback != null) {
                ScreenLight screenLight = new ScreenLight(screenLightData);
                callback.success(screenLight);
            }
        });
    }

    @Override
    public void clearDeviceData(@Nullable BleCallback<Object> callback) {
        // Success is reported right after the clear command is issued, not when the device
        // confirms it, because no data listener is given.
        VPOperateManager.getInstance().clearDeviceData(this);
        if (callback != null) {
            callback.success(null);
        }
    }

    @Override
    public void syncTime(@Nullable BleCallback<Object> callback) {

    }

    @Override
    public void setSocialReminder(SocialMsg socialMsg, @Nullable BleCallback<Object> callback) {
        // Converted through VeepBridge; the callback receives the device's answer, not this input.
        FunctionSocailMsgData socialMsgData = VeepBridge.convertToFunctionSocailMsgData(socialMsg);
        VPOperateManager.getInstance().settingSocialMsg(this, new ISocialMsgDataListener() {
            @Override
            public void onSocialMsgSupportDataChange(FunctionSocailMsgData functionSocailMsgData) {
                if (callback != null) {
                    callback.success(new SocialMsg(functionSocailMsgData));
                }
            }

            // The SDK may answer through either listener method, so both wrap the returned data
            // the same way and the caller sees one result type.
            @Override
            public void onSocialMsgSupportDataChange2(FunctionSocailMsgData functionSocailMsgData) {
                if (callback != null) {
                    callback.success(new SocialMsg(functionSocailMsgData));
                }
            }
        }, socialMsgData);
    }

    @Override
    public void onResponse(int code) {

    }

    @Override
    public void onDisconnect() {

    }

    /**
     * Answers a custom setting write: only SETTING_SUCCESS stores the setting sent as the cached one;
     * any other status fails with 6019.
     */
    static ICustomSettingDataListener storeOnSuccess(SwitchSetting setting, @Nullable BleCallback<Object> callback) {
        // The listener keeps the given setting; on SETTING_SUCCESS the cache is replaced even when
        // callback is null, and any other status leaves the cache unchanged.
        return data -> {
            if (data.getStatus() == ECustomStatus.SETTING_SUCCESS) {
                DeviceDataManager.getInstance().setCustomSettingData(setting);
                if (callback != null) {
                    callback.success(null);
                }
            } else if (callback != null) {
                callback.fail(6019, "set failed");
            }
        };
    }
}
