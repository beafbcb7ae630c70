/*
 * Adapts one watch family's Bluetooth connection to the app's shared settings protocol, turning
 * each generic settings call into commands on the live connection. Almost every method fetches the
 * current connection from the base manager on each call; when it is null, the method reports
 * success with a null result and sends nothing. Battery reads are asynchronous: readBattery parks
 * its callback in the SDK manager's callback map, and the battery listener built in init completes
 * and removes it when the device reports a level. init must run before registerListener, because
 * the listener object only exists after init.
 */
package com.eltavel.fitup.deviceopt.v2.manager.my.moudle;

import android.content.Context;
import android.util.Log;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.caltenex.ble.conn.CRPBleConnection;
import com.caltenex.ble.conn.bean.CRPDailyGoalsInfo;
import com.caltenex.ble.conn.bean.CRPUserInfo;
import com.caltenex.ble.conn.callback.CRPDeviceDisplayTimeCallback;
import com.caltenex.ble.conn.listener.CRPDeviceBatteryListener;
import com.eltavel.fitup.deviceopt.model.DeviceLanguage;
import com.eltavel.fitup.deviceopt.model.DeviceType;
import com.eltavel.fitup.deviceopt.model.DeviceUserInfo;
import com.eltavel.fitup.deviceopt.model.ScreenLight;
import com.eltavel.fitup.deviceopt.model.ScreenLightTime;
import com.eltavel.fitup.deviceopt.model.SocialMsg;
import com.eltavel.fitup.deviceopt.model.SwitchSetting;
import com.eltavel.fitup.deviceopt.v2.entity.CSDeviceInfo;
import com.eltavel.fitup.deviceopt.v2.entity.CSDeviceLanguageInfo;
import com.eltavel.fitup.deviceopt.v2.manager.my.MYSDKManager;
import com.eltavel.fitup.deviceopt.v2.manager.my.utils.MYBridge;
import com.eltavel.fitup.deviceopt.v2.manager.uk.utils.UKBridge;
import com.eltavel.fitup.deviceopt.v2.moudle.settings.CSSettingsListener;
import com.eltavel.fitup.deviceopt.v2.moudle.settings.CSSettingsProtocol;
import com.eltavel.fitup.deviceopt.v2.utils.CSCallbackKeyConstants;
import com.eltavel.fitup.utils.Logger;
import com.evmero.protocol.model.enums.EFunctionStatus;
import com.evmero.protocol.model.enums.ESex;
import com.renrilin.ukprotocollibary.v2.common.BleCallback;

/**
 * Most setters report success right after queuing the command, not after the device acknowledges
 * it, so a callback's success only means the command was handed to the connection.
 */
public class MYSettingsManager  implements CSSettingsProtocol {
    private static final String TAG = "MYSettingsManager";

    /**
     * Set by init and used by queryLanguage to build the language info; it stays null if init is
     * never called.
     */
    private Context mContext;

    /**
     * Holder idiom: the instance is created when getInstance first touches this nested class, and
     * the JVM's class initialisation makes that creation happen once even across threads.
     */
    private static class MYSettingsManagerHolder {
        private static final MYSettingsManager settingsManager = new MYSettingsManager();
    }

    public static MYSettingsManager getInstance() {
        return MYSettingsManagerHolder.settingsManager;
    }

    /**
     * Receives battery changes pushed by the device, whether they come from a subscription or from
     * a readBattery query; null means nobody is told.
     */
    private CSSettingsListener mSettingsListener;

    public void init(Context context) {
        this.mContext = context;
        initBatteryListener();
    }

    /**
     * Resolved on every call rather than cached, so a connection that is replaced or dropped is
     * seen immediately.
     */
    private MYBaseManager getBaseManager() {
        return MYSDKManager.getBaseManager();
    }

    private MYSDKManager getSDKManager() {
        return MYSDKManager.getInstance();
    }

    /**
     * Passes whatever batteryListener currently holds, which is null until init has built it, then
     * asks the device to push battery updates.
     */
    public void registerListener(CRPBleConnection bleConnection) {
        bleConnection.setDeviceBatteryListener(batteryListener);
        bleConnection.subscribeDeviceBattery();
    }

    /**
     * Created once in initBatteryListener and shared by every connection passed to
     * registerListener.
     */
    private CRPDeviceBatteryListener batteryListener;

    @Override
    public void setSettingsListener(CSSettingsListener settingsListener) {
        this.mSettingsListener = settingsListener;
    }

    @Override
    public void readBattery(BleCallback<Object> callback) {
        // With no connection the callback still gets success(null), so callers cannot tell a
        // skipped read from an empty one by the callback alone.
        if(getBaseManager().getBleConnection()==null) {
            if(callback!=null) {
                callback.success(null);
            }
            return;
        }
        if(callback!=null) {
            // The result does not come back here: onDeviceBattery looks up this key, delivers the
            // level and removes the entry, so the callback fires at most once per stored entry.
            getSDKManager().getCallbackMap().put(CSCallbackKeyConstants.KEY_READ_BATTERY, callback);
        }
        getBaseManager().getBleConnection().queryDeviceBattery();
    }

    @Override
    public void setLanguage(DeviceLanguage deviceLanguage, BleCallback<Object> callback) {
        if(getBaseManager().getBleConnection()==null) {
            if(callback!=null) {
                callback.success(null);
            }
            return;
        }
        // Maps each supported enum value to the device's byte code; any language without its own
        // case falls to the default and sends 0. For example, FRENCH sends 5 and RUSSIA sends 8.
        switch (deviceLanguage.getLanguage()) {
            case CHINA:
                getBaseManager().getBleConnection().sendDeviceLanguage((byte) 1);
                break;
            case CHINA_TRADITIONAL:
                getBaseManager().getBleConnection().sendDeviceLanguage((byte) 9);
                break;
            case JAPAN:
                getBaseManager().getBleConnection().sendDeviceLanguage((byte) 2);
                break;
            case KOREA:
                getBaseManager().getBleConnection().sendDeviceLanguage((byte) 3);
                break;
            case DEUTSCH:
                getBaseManager().getBleConnection().sendDeviceLanguage((byte) 4);
                break;
            case RUSSIA:
                getBaseManager().getBleConnection().sendDeviceLanguage((byte) 8);
                break;
            case SPANISH:
                getBaseManager().getBleConnection().sendDeviceLanguage((byte) 6);
                break;
            case ITALIA:
                getBaseManager().getBleConnection().sendDeviceLanguage((byte) 11);
                break;
            case FRENCH:
                getBaseManager().getBleConnection().sendDeviceLanguage((byte) 5);
                break;
            case PORTUGUESA:
                getBaseManager().getBleConnection().sendDeviceLanguage((byte) 12);
                break;
            default:
                getBaseManager().getBleConnection().sendDeviceLanguage((byte) 0);
                break;
        }
        if(callback!=null) {
            callback.success(null);
        }
    }

    @Override
    public void queryLanguage(BleCallback<Object> callback) {
        if(getBaseManager().getBleConnection()==null) {
            if(callback!=null) {
                callback.success(null);
            }
            return;
        }
        // Answered asynchronously; the callback runs only if the device replies, and MYBridge
        // combines the current language and the supported list into one result object.
        getBaseManager().getBleConnection().queryDeviceLanguage((language, supportLanguages) -> {
            CSDeviceLanguageInfo deviceLanguageInfo = MYBridge.convertDeviceLanguageInfo(mContext, language, supportLanguages);
            if(callback!=null) {
                callback.success(deviceLanguageInfo);
            }
        });
    }

    @Override
    public void syncTime(BleCallback<Object> callback) {
        if(getBaseManager().getBleConnection()==null) {
            if(callback!=null) {
                callback.success(null);
            }
            return;
        }
        getBaseManager().getBleConnection().syncTime();
        if(callback!=null) {
            callback.success(null);
        }
    }

    @Override
    public void readSwitchSetting(BleCallback<Object> callback) {
        // Never contacts the device and needs no connection: it returns a default SwitchSetting
        // for this device type.
        if(callback!=null) {
            callback.success(new SwitchSetting(DeviceType.MY));
        }
    }

    /**
     * Last user info sent while a connection existed; calls made while disconnected do not update
     * it.
     */
    private DeviceUserInfo deviceUserInfo;

    @Override
    public void setUserInfo(DeviceUserInfo userInfo, BleCallback<Object> callback) {
        if(getBaseManager().getBleConnection()==null) {
            if(callback!=null) {
                callback.success(null);
            }
            return;
        }
        // Stored before the commands go out, so getDeviceUserInfo reflects this call even if the
        // device ignores them.
        this.deviceUserInfo = userInfo;
        // Sex is encoded as 0 for MAN and 1 for every other value; weight, height and age pass
        // through unchanged.
        CRPUserInfo crpUserInfo = new CRPUserInfo(userInfo.getWeight(), userInfo.getHeight(), userInfo.getSex()==ESex.MAN?0:1, userInfo.getAge());
        getBaseManager().getBleConnection().sendUserInfo(crpUserInfo);
        // The step target is sent twice, once on its own and once inside the daily goals together
        // with the calorie target.
        getBaseManager().getBleConnection().sendGoalSteps(userInfo.getTarget());
        CRPDailyGoalsInfo dailyGoalsInfo = new CRPDailyGoalsInfo();
        dailyGoalsInfo.setSteps(userInfo.getTarget());
        dailyGoalsInfo.setCalories(userInfo.getTargetCalc());
        getBaseManager().getBleConnection().sendDailyGoals(dailyGoalsInfo);
        if(callback!=null) {
            callback.success(null);
        }
    }

    @Override
    public void setCustomSetting(SwitchSetting setting, BleCallback<Object> callback) {
        if(getBaseManager().getBleConnection()==null) {
            if(callback!=null) {
                callback.success(null);
            }
            return;
        }
        // The bit is inverted before sending: metric SUPPORT_OPEN gives 1 and 1^1 sends 0, while
        // any other status gives 0 and 0^1 sends 1.
        int metricStatus = setting.getMetricSystem()== EFunctionStatus.SUPPORT_OPEN?1:0;
        getBaseManager().getBleConnection().sendMetricSystem((byte) (metricStatus^0x01));
        if(callback!=null) {
            callback.success(null);
        }
    }

    @Override
    public void setHourSystem(boolean status, BleCallback<Object> callback) {
        if(getBaseManager().getBleConnection()==null) {
            if(callback!=null) {
                callback.success(null);
            }
            return;
        }
        // true sends 1 and false sends 0; the meaning of each byte is decided by the device.
        getBaseManager().getBleConnection().sendTimeSystem(status?(byte)0x01:(byte)0x00);
        if(callback!=null) {
            callback.success(null);
        }
    }

    @Override
    public void setTemperatureUnit(boolean celsius, BleCallback<Object> callback) {
        if(getBaseManager().getBleConnection()==null) {
            if(callback!=null) {
                callback.success(null);
            }
            return;
        }
        // Celsius sends 0 and any other unit sends 1, the opposite polarity from setHourSystem.
        getBaseManager().getBleConnection().sendTempUnit((byte) (celsius?0x00:0x01));
        if(callback!=null) {
            callback.success(null);
        }
    }

    @Override
    public void setBloodSugarUnit(boolean status, BleCallback<Object> callback) {
        // Accepted without any device command; the same applies to setScreenLight and
        // readScreenLight below.
        if(callback!=null) {
            callback.success(null);
        }
    }

    @Override
    public void setScreenLightTime(int time, BleCallback<Object> callback) {
        if(getBaseManager().getBleConnection()==null) {
            if(callback!=null) {
                callback.success(null);
            }
            return;
        }
        // The value is passed through without range checks, although readScreenLightTime reports
        // fixed bounds of 5 to 30.
        getBaseManager().getBleConnection().sendDisplayTime(time);
        if(callback!=null) {
            callback.success(null);
        }
    }

    @Override
    public void readScreenLightTime(BleCallback<Object> callback) {
        if(getBaseManager().getBleConnection()==null) {
            if(callback!=null) {
                callback.success(null);
            }
            return;
        }

        // Only onDisplayTime produces a result; the always-on support flag is received and
        // dropped.
        getBaseManager().getBleConnection().queryDisplayTime(new CRPDeviceDisplayTimeCallback() {
            @Override
            public void onDisplayTime(int second) {
                if(callback!=null) {
                    ScreenLightTime screenLightTime = new ScreenLightTime();
                    screenLightTime.setDuration(second);
                    // The bounds are constants in this class rather than values read from the
                    // device, so the reported duration in seconds may fall outside them.
                    screenLightTime.setMaxDuration(30);
                    screenLightTime.setMinDuration(5);
                    callback.success(screenLightTime);
                }
            }

            @Override
            public void onSupportAlwayOn(boolean s) {
            }
        });
    }

    @Override
    public void setScreenLight(ScreenLight screenLight, BleCallback<Object> callback) {
        if(callback!=null) {
            callback.success(null);
        }
    }

    @Override
    public void readScreenLight(BleCallback<Object> callback) {
        if(callback!=null) {
            callback.success(null);
        }
    }

    @Override
    public void clearDeviceData(BleCallback<Object> callback) {
        if(getBaseManager().getBleConnection()==null) {
            if(callback!=null) {
                callback.success(null);
            }
            return;
        }
        // Issues the device reset and reports success immediately, without waiting for the device
        // to confirm.
        getBaseManager().getBleConnection().reset();
        if(callback!=null) {
            callback.success(null);
        }
    }

    @Override
    public void onDisconnect() {

    }

    @Override
    public void setSocialReminder(SocialMsg msg, BleCallback<Object> callback) {
        if(getBaseManager().getBleConnection()==null) {
            if(callback!=null) {
                callback.success(null);
            }
            return;
        }
        // The null check comes after the connection check, so a null message while disconnected
        // still yields success(null) rather than the 6017 failure.
        if(msg==null) {
            if(callback!=null) {
                callback.fail(6017, "msg = null");
            }
            return;
        }
        // The message is saved as JSON in its own preferences file before sending, so the saved
        // copy is updated even if the send has no effect.
        SPUtils.getInstance("sp_name_my").put("my_sp_key_social", GsonUtils.toJson(msg));
        // Only the close-notify flag reaches the device, inverted: isCloseNotify true sends false.
        getBaseManager().getBleConnection().sendOtherMessageState(!msg.isCloseNotify());
        if(callback!=null) {
            callback.success(msg);
        }
    }

    private void initBatteryListener() {
        batteryListener = new CRPDeviceBatteryListener() {
            @Override
            public void onSubscribe(boolean b) {
                Log.d(TAG, " battery subscribed: " + b);
            }

            @Override
            public void onDeviceBattery(int value) {
                Logger.i(TAG, "onBatteryChange value = " + value);
                // The raw value is converted before it is reported; values above 100 also set the
                // second argument of updateBattery to 1 instead of 0. For example, a raw 105
                // passes charge flag 1 with its converted level.
                int realValue = UKBridge.convertBatteryValue(value);
                CSDeviceInfo deviceInfo = getBaseManager().updateBattery(realValue, value>100?1:0);
                if(mSettingsListener!=null) {
                    // When the base manager returns no device info, placeholder address, type and
                    // charge values go out alongside the converted level.
                    mSettingsListener.onBatteryChange(deviceInfo==null? "":deviceInfo.deviceMac, deviceInfo==null?0:deviceInfo.batteryType, deviceInfo==null?0:deviceInfo.chargeStatus, realValue);
                }
                // Completes a pending readBattery if one exists, so a pushed update arriving first
                // also satisfies that read.
                BleCallback<Object> callback = getSDKManager().getCallbackMap().get(CSCallbackKeyConstants.KEY_READ_BATTERY);
                if(callback!=null) {
                    callback.success(realValue);
                    // Removing after success keeps the next battery update from calling the same
                    // callback again.
                    getSDKManager().getCallbackMap().remove(CSCallbackKeyConstants.KEY_READ_BATTERY);
                }
            }
        };
    }

    /**
     * Returns null until setUserInfo has succeeded with a live connection.
     */
    public DeviceUserInfo getDeviceUserInfo() {
        return deviceUserInfo;
    }
}
