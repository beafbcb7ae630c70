/*
 * Bridges the app's device-function protocol onto the wristband SDK's operate manager. Each
 * CSFunctionProtocol call builds an SDK setting object from an app model and sends it through
 * VPOperateManager.getInstance(). It then turns the SDK's listener events back into BleCallback,
 * CSMeasureCallback or JWCallback answers carrying app models such as Alarm, TemperatureData or
 * TimerData. The shared instance passes itself as the write response for most writes, and its
 * response methods ignore what arrives. init has to run first: it stores the Context used by the
 * weather, alarm and blood-sugar paths and registers the device-initiated listeners. Those
 * listeners forward to whichever CSFunctionListener and ControlPhoneListener are set at event
 * time, and measurement and alarm calls may answer one callback more than once.
 */
package com.eltavel.fitup.deviceopt.v2.manager.veep.moudle;

import android.content.Context;

import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.deviceopt.DeviceDataManager;
import com.eltavel.fitup.deviceopt.listener.ControlPhoneListener;
import com.eltavel.fitup.deviceopt.model.Alarm;
import com.eltavel.fitup.deviceopt.model.AlarmConfig;
import com.eltavel.fitup.deviceopt.model.BpTest;
import com.eltavel.fitup.deviceopt.model.Disturb;
import com.eltavel.fitup.deviceopt.model.HeartRate;
import com.eltavel.fitup.deviceopt.model.HomeStyle;
import com.eltavel.fitup.deviceopt.model.LongSeat;
import com.eltavel.fitup.deviceopt.model.NightTurn;
import com.eltavel.fitup.deviceopt.model.OptStatus;
import com.eltavel.fitup.deviceopt.model.PrivateBpSetting;
import com.eltavel.fitup.deviceopt.model.SendMessage;
import com.eltavel.fitup.deviceopt.model.SwitchSetting;
import com.eltavel.fitup.deviceopt.model.TemperatureData;
import com.eltavel.fitup.deviceopt.model.TimerData;
import com.eltavel.fitup.deviceopt.model.WearDetect;
import com.eltavel.fitup.deviceopt.v2.entity.CSAutoMeasureConfigInfo;
import com.eltavel.fitup.deviceopt.v2.entity.CSMeasureCallback;
import com.eltavel.fitup.deviceopt.v2.entity.CSMusicInfo;
import com.eltavel.fitup.deviceopt.v2.entity.CSSpO2MeasureValue;
import com.eltavel.fitup.deviceopt.v2.entity.CSTemperatureSettingInfo;
import com.eltavel.fitup.deviceopt.v2.manager.veep.VeepSDKManager;
import com.eltavel.fitup.deviceopt.v2.manager.veep.utils.VeepBridge;
import com.eltavel.fitup.deviceopt.v2.manager.veep.utils.VeepCommonUtils;
import com.eltavel.fitup.deviceopt.v2.moudle.function.CSFunctionListener;
import com.eltavel.fitup.deviceopt.v2.moudle.function.CSFunctionProtocol;
import com.eltavel.fitup.health.db.v2.entity.PressureEntity;
import com.eltavel.fitup.health.db.v2.utils.EntityBridge;
import com.eltavel.fitup.health.model.BloodSugarBean;
import com.eltavel.fitup.network.WeatherInfo;
import com.eltavel.fitup.setup.model.Contract;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.FloatUtil;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.utils.SpUtil;
import com.evmero.protocol.VPOperateManager;
import com.evmero.protocol.listener.IHealthRemindListener;
import com.evmero.protocol.listener.base.IBleWriteResponse;
import com.evmero.protocol.listener.data.IAutoMeasureSettingDataListener;
import com.evmero.protocol.listener.data.IBloodGlucoseChangeListener;
import com.evmero.protocol.listener.data.ICameraDataListener;
import com.evmero.protocol.listener.data.IContactOptListener;
import com.evmero.protocol.listener.data.ICountDownListener;
import com.evmero.protocol.listener.data.IDeviceControlPhoneModelState;
import com.evmero.protocol.listener.data.IFindDevicelistener;
import com.evmero.protocol.listener.data.IFindPhonelistener;
import com.evmero.protocol.listener.data.IPressureDetectListener;
import com.evmero.protocol.listener.data.ITemptureDetectDataListener;
import com.evmero.protocol.listener.data.ITextAlarmDataListener;
import com.evmero.protocol.model.datas.AlarmData2;
import com.evmero.protocol.model.datas.AutoMeasureData;
import com.evmero.protocol.model.datas.Contact;
import com.evmero.protocol.model.datas.CountDownData;
import com.evmero.protocol.model.datas.HealthRemind;
import com.evmero.protocol.model.datas.MealInfo;
import com.evmero.protocol.model.datas.MusicData;
import com.evmero.protocol.model.datas.TemptureDetectData;
import com.evmero.protocol.model.datas.TextAlarmData;
import com.evmero.protocol.model.datas.TimeData;
import com.evmero.protocol.model.datas.weather.WeatherData;
import com.evmero.protocol.model.enums.EBPDetectModel;
import com.evmero.protocol.model.enums.EBloodGlucoseRiskLevel;
import com.evmero.protocol.model.enums.EBloodGlucoseStatus;
import com.evmero.protocol.model.enums.ECameraStatus;
import com.evmero.protocol.model.enums.ECheckWear;
import com.evmero.protocol.model.enums.EContactOpt;
import com.evmero.protocol.model.enums.EFunctionStatus;
import com.evmero.protocol.model.enums.EMultiAlarmOprate;
import com.evmero.protocol.model.enums.ESocailMsg;
import com.evmero.protocol.model.enums.EUIFromType;
import com.evmero.protocol.model.enums.EWeatherOprateStatus;
import com.evmero.protocol.model.enums.EWeatherType;
import com.evmero.protocol.model.enums.HealthRemindType;
import com.evmero.protocol.model.enums.PressureDetectState;
import com.evmero.protocol.model.settings.Alarm2Setting;
import com.evmero.protocol.model.settings.BpSetting;
import com.evmero.protocol.model.settings.CheckWearSetting;
import com.evmero.protocol.model.settings.ContentPhoneSetting;
import com.evmero.protocol.model.settings.ContentSetting;
import com.evmero.protocol.model.settings.ContentSmsSetting;
import com.evmero.protocol.model.settings.ContentSocailSetting;
import com.evmero.protocol.model.settings.CountDownSetting;
import com.evmero.protocol.model.settings.CustomSetting;
import com.evmero.protocol.model.settings.LongSeatSetting;
import com.evmero.protocol.model.settings.NightTurnWristSetting;
import com.evmero.protocol.model.settings.TextAlarm2Setting;
import com.evmero.protocol.model.settings.WeatherStatusSetting;
import com.evmero.protocol.shareprence.VpSpGetUtil;
import com.renrilin.ukprotocollibary.v2.JWCallback;
import com.renrilin.ukprotocollibary.v2.common.BleCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no device state apart from the Context and the two listener fields. Alarm support,
 * long-seat support and the custom switch settings are read fresh on each call from VpSpGetUtil
 * and DeviceDataManager, so a change there takes effect on the next call.
 */
public class VeepFunctionManager implements CSFunctionProtocol, IBleWriteResponse
{
    private final static String TAG = "VeepFunctionManager";
    /**
     * Receives device-initiated take-photo and find-phone events. It stays null until
     * setFunctionListener is called, and every use checks for null, so events before that are
     * dropped.
     */
    private CSFunctionListener mFunctionListener;
    /**
     * Set by init. The weather, alarm and blood-sugar methods read preferences and device flags
     * through it, so calling them before init hands a null Context to those helpers.
     */
    private Context mContext;

    /**
     * Holder idiom: the JVM initialises this nested class, and so creates the instance, only when
     * getInstance first touches it. Class initialisation also makes that creation happen once even
     * when several threads call at the same moment.
     */
    private static class VeepFunctionManagerHolder {
        private final static VeepFunctionManager functionManager = new VeepFunctionManager();
    }

    /**
     * Returns the holder's instance, creating it on the first call. Every caller that goes through
     * here shares the same listener fields.
     */
    public static VeepFunctionManager getInstance() {
        return VeepFunctionManagerHolder.functionManager;
    }

    /**
     * Stores the Context and then registers the SDK listeners, in that order, so the Context is in
     * place before any listener runs. Calling it again replaces the Context and calls the SDK
     * listener setters once more.
     */
    public void init(Context context) {
        mContext = context;
        initListener();
    }

    private VeepBaseManager getBaseManager() {
        return VeepSDKManager.getBaseManager();
    }

    private VeepSDKManager getSDKManager() {
        return VeepSDKManager.getInstance();
    }

    /**
     * Replaces any earlier listener. The camera and find-phone forwarding reads this field when
     * each event arrives, so a newly set listener gets the next event.
     */
    @Override
    public void setFunctionListener(CSFunctionListener listener) {
        mFunctionListener = listener;
    }

    /**
     * Sets the target for music, call-reject, silence and SOS commands that come from the device.
     * The listener registered in initListener reads this field on every command.
     */
    @Override
    public void setControllerListener(ControlPhoneListener listener) {
        controlPhoneListener = listener;
    }

    /**
     * Maps the app message type onto an SDK content setting. PHONE and SMS get their own setting
     * classes, and every other listed type uses the social-message class with the ESocailMsg
     * constant of the same name. Title and content pass through unchanged.
     */
    @Override
    public void sendMessage(SendMessage sendMessage, BleCallback<Object> callback) {
        Logger.d(TAG, "sendMessage: "+sendMessage.getType()+" "+sendMessage.getTitle()+" "+sendMessage.getContent()+" "+sendMessage.getAppPackage());
        ContentSetting contentSetting = null;
        switch (sendMessage.getType()) {
        case PHONE:
            // The phone setting takes the same title and content arguments as the other branches,
            // so callers fill SendMessage the same way for every type.
            contentSetting = new ContentPhoneSetting(ESocailMsg.PHONE, sendMessage.getTitle(), sendMessage.getContent());
            break;
        case SMS:
            contentSetting = new ContentSmsSetting(ESocailMsg.SMS, sendMessage.getTitle(), sendMessage.getContent());
            break;
        case WECHAT:
            contentSetting = new ContentSocailSetting(ESocailMsg.WECHAT, sendMessage.getTitle(), sendMessage.getContent());
            break;
        case QQ:
            contentSetting = new ContentSocailSetting(ESocailMsg.QQ, sendMessage.getTitle(), sendMessage.getContent());
            break;
        case SINA:
            contentSetting = new ContentSocailSetting(ESocailMsg.SINA, sendMessage.getTitle(), sendMessage.getContent());
            break;
        case FACEBOOK:
            contentSetting = new ContentSocailSetting(ESocailMsg.FACEBOOK, sendMessage.getTitle(), sendMessage.getContent());
            break;
        case TWITTER:
            contentSetting = new ContentSocailSetting(ESocailMsg.TWITTER, sendMessage.getTitle(), sendMessage.getContent());
            break;
        case FLICKR:
            contentSetting = new ContentSocailSetting(ESocailMsg.FLICKR, sendMessage.getTitle(), sendMessage.getContent());
            break;
        case LINKIN:
            contentSetting = new ContentSocailSetting(ESocailMsg.LINKIN, sendMessage.getTitle(), sendMessage.getContent());
            break;
        case WHATS:
            contentSetting = new ContentSocailSetting(ESocailMsg.WHATS, sendMessage.getTitle(), sendMessage.getContent());
            break;
        case LINE:
            contentSetting = new ContentSocailSetting(ESocailMsg.LINE, sendMessage.getTitle(), sendMessage.getContent());
            break;
        case INSTAGRAM:
            contentSetting = new ContentSocailSetting(ESocailMsg.INSTAGRAM, sendMessage.getTitle(), sendMessage.getContent());
            break;
        case SNAPCHAT:
            contentSetting = new ContentSocailSetting(ESocailMsg.SNAPCHAT, sendMessage.getTitle(), sendMessage.getContent());
            break;
        case SKYPE:
            contentSetting = new ContentSocailSetting(ESocailMsg.SKYPE, sendMessage.getTitle(), sendMessage.getContent());
            break;
        case GMAIL:
            contentSetting = new ContentSocailSetting(ESocailMsg.GMAIL, sendMessage.getTitle(), sendMessage.getContent());
            break;
        case OTHER:
            contentSetting = new ContentSocailSetting(ESocailMsg.OTHER, sendMessage.getTitle(), sendMessage.getContent());
            break;
        }
        // The send passes this as the write response, and onResponse ignores the code. The
        // callback below answers success once the command is issued, not when the device confirms
        // it.
        VPOperateManager.getInstance().sendSocialMsgContent(this, contentSetting);
        if (callback != null) {
            callback.success(null);
        }
    }

    @Override
    public void removeMessage(SendMessage sendMessage, BleCallback<Object> callback) {
        if (callback != null) {
            callback.success(null);
        }
    }

    /**
     * Builds the night wrist-turn setting from the model's switch, start time, end time and level.
     * The callback answers success on any reply from the device, whatever data that reply carries.
     */
    @Override
    public void setNightTurn(NightTurn model, BleCallback<Object> callback) {
        NightTurnWristSetting nightTurnWirsteSetting = new NightTurnWristSetting(model.isNightTureWirsteStatusOpen(),
                          model.getStartTime(), model.getEndTime(), model.getLevel());
        VPOperateManager.getInstance().settingNightTurnWriste(this, nightTurnWristeData -> {
            if (callback != null) {
                callback.success(null);
            }
        }, nightTurnWirsteSetting);
    }

    @Override
    public void setDisturb(Disturb disturb, BleCallback<Object> callback) {
        if (callback != null) {
            callback.success(null);
        }
    }

    /**
     * Picks the SDK path from the stored device capability. A device that reports long-seat
     * support gets a LongSeatSetting. Others get a sedentary HealthRemind with the same time
     * window, the threshold used as its interval, and the same on or off switch.
     */
    @Override
    public void setLongSeat(LongSeat longSeat, BleCallback<Object> callback) {
        if (VpSpGetUtil.getVpSpVariInstance(MyApplication.getInstance()).isSupportLongseat()) {
            LongSeatSetting longSeatSetting = new LongSeatSetting(longSeat.getStartHour(), longSeat.getStartMinute(),
                                        longSeat.getEndHour(), longSeat.getEndMinute(),
                                        longSeat.getThreshold(), longSeat.isOpen());
            // Success is reported for any reply, without looking at its content.
            VPOperateManager.getInstance().settingLongSeat(this, longSeatSetting, data -> {
                if (callback != null) {
                    callback.success(null);
                }
            });
        } else {
            // Example: start 9:00, end 18:00 and threshold 60 become TimeData(9, 0), TimeData(18,
            // 0) and an interval of 60 on the remind.
            HealthRemind healthRemind =  new HealthRemind(HealthRemindType.SEDENTARY,
                    new TimeData(longSeat.getStartHour(), longSeat.getStartMinute()),
                    new TimeData(longSeat.getEndHour(), longSeat.getEndMinute()), longSeat.getThreshold(), longSeat.isOpen());
            // Only the setting-success and setting-failure events answer the callback. The read,
            // read-complete and report events, and functionNotSupport, leave it unanswered.
            VPOperateManager.getInstance().settingHealthRemind(healthRemind, new IHealthRemindListener() {
                @Override
                public void onHealthRemindSettingSuccess(HealthRemind healthRemind) {
                    if (callback != null) {
                        callback.success(null);
                    }
                }

                @Override
                public void onHealthRemindSettingFailed(HealthRemindType healthRemindType) {
                    if (callback != null) {
                        // Fails with -1 and an empty message, so the caller cannot tell from the
                        // answer which remind type the device refused.
                        callback.fail(-1, "");
                    }
                }

                @Override public void functionNotSupport() {
                }

                @Override public void onHealthRemindRead(HealthRemind healthRemind) {
                }

                @Override public void onHealthRemindReadFailed() {
                }

                @Override public void onHealthRemindReadingComplete() {
                }

                @Override public void onHealthRemindReport(HealthRemind healthRemind) {
                }

                @Override public void onHealthRemindReportFailed() {
                }
            }, this);
        }
    }

    /**
     * Starts a search started from the phone, and the callback answers only when the device
     * reports it was found. The searching, not-found and unsupported events give the caller no
     * answer at all.
     */
    @Override
    public void findDevice(BleCallback<Object> callback) {
        VPOperateManager.getInstance().startFindDeviceByPhone(this, new IFindDevicelistener() {
            @Override public void findedDevice() {
                if (callback != null) {
                    callback.success(null);
                }
            }

            @Override public void findingDevice() {

            }

            @Override public void unFindDevice() {

            }

            @Override public void unSupportFindDeviceByPhone() {

            }
        });
    }

    /**
     * Opens or closes camera mode on the device. On open, either DEVICE_OPEN_SUCCESS or
     * OPEN_SUCCESS answers success and OPEN_FALI fails with "not support". Each later
     * TAKEPHOTO_CAN status delivered to this listener calls onTakePhoto.
     */
    @Override
    public void setTakePhotoControl(boolean isOpen, BleCallback<Object> callback) {
        if (isOpen) {
            VPOperateManager.getInstance().startCamera(this, status -> {
                Logger.d(TAG, "startCamera, status = " + status.toString());
                if (status == ECameraStatus.DEVICE_OPEN_SUCCESS) {
                    if (callback != null) {
                        callback.success(null);
                    }
                } else if (status == ECameraStatus.OPEN_SUCCESS) {
                    if (callback != null) {
                        callback.success(null);
                    }
                } else if (status == ECameraStatus.OPEN_FALI) {
                    if (callback != null) {
                        callback.fail(-1, "not support");
                    }
                } else if (status == ECameraStatus.TAKEPHOTO_CAN) {
                    // This forwards the same status that the camera listener registered in
                    // initListener also forwards to the function listener.
                    if (mFunctionListener != null) {
                        mFunctionListener.onTakePhoto();
                    }
                }
            });
        } else {
            // Closing answers success on CLOSE_SUCCESS and fails on CLOSE_FAIL. Any other status
            // is only logged.
            VPOperateManager.getInstance().stopCamera(this, status -> {
                Logger.d(TAG, "stopCamera, status = " + status.toString());
                if (status == ECameraStatus.CLOSE_SUCCESS) {
                    if (callback != null) {
                        callback.success(null);
                    }
                } else if (status == ECameraStatus.CLOSE_FAIL) {
                    if (callback != null) {
                        callback.fail(-1, "close fail");
                    }
                }
            });
        }
    }

    /**
     * Sends a drink-water HealthRemind that covers startHour:startMin to endHour:endMin at the
     * given interval. As with the sedentary remind, only the setting success or failure event
     * answers the callback.
     */
    @Override
    public void setDrinkWaterReminder(boolean open, int startHour, int startMin, int endHour, int endMin, int interval,
                                      BleCallback<Object> callback) {
        HealthRemind healthRemind =  new HealthRemind(HealthRemindType.DRINK_WATER, new TimeData(startHour, startMin),
                                                    new TimeData(endHour, endMin), interval, open);
        VPOperateManager.getInstance().settingHealthRemind(healthRemind, new IHealthRemindListener() {
            @Override public void onHealthRemindSettingFailed(HealthRemindType healthRemindType) {
                if (callback != null) {
                    callback.fail(-1, "");
                }
            }

            @Override public void onHealthRemindRead(HealthRemind healthRemind) {

            }

            @Override public void onHealthRemindReadFailed() {

            }

            @Override public void onHealthRemindReadingComplete() {

            }

            @Override public void onHealthRemindReport(HealthRemind healthRemind) {

            }

            @Override public void onHealthRemindReportFailed() {

            }

            @Override public void onHealthRemindSettingSuccess(HealthRemind healthRemind) {
                if (callback != null) {
                    callback.success(null);
                }
            }

            @Override
            public void functionNotSupport() {

            }
        }, this);
    }

    /**
     * Converts the city and the forecast array into one SDK WeatherData through VeepCommonUtils. A
     * status-success or content-success reply answers success and then pushes a weather status
     * setting. Any other status fails with 6017.
     */
    @Override
    public void setWeather(String city, WeatherInfo[] weatherInfoArray,  BleCallback<Object> callback) {
        WeatherData mWeatherData = VeepCommonUtils.convertToWeatherInfo(city, weatherInfoArray);
        VPOperateManager.getInstance().settingWeatherData(this, mWeatherData, data -> {
            // The callback is optional, and the unit push runs whether or not one is given.
            EWeatherOprateStatus operateStatus = data.getOprate();
            if (operateStatus == EWeatherOprateStatus.SETTING_STATUS_SUCCESS
                    || operateStatus == EWeatherOprateStatus.SETTING_CONTENT_SUCCESS) {
                if (callback != null) {
                    callback.success(null);
                }
                // Reads the stored unit preference through mContext, so init must have run. True
                // selects Celsius and false selects Fahrenheit for the status setting.
                boolean isC = SpUtil.getCelsius(mContext);
                WeatherStatusSetting setting = new WeatherStatusSetting();
                // The status setting always switches weather display on, whatever it was before,
                // each time a forecast is accepted.
                setting.setOpen(true);
                setting.seteWeather(isC ? EWeatherType.C : EWeatherType.F);
                // The unit push uses empty listeners, so its outcome never reaches the caller,
                // whose callback has already answered.
                VPOperateManager.getInstance().settingWeatherStatusInfo(status -> {}, setting,
                        data1 -> {});
            } else {
                if (callback != null) {
                    callback.fail(6017, "set failed");
                }
            }
        });
    }

    @Override
    public void setWeatherErrorInfo(int errorCode, BleCallback<Object> callback) {
        if (callback != null) {
            callback.success(null);
        }
    }

    @Override
    public void setHighHeartRateReminder(boolean open, int heartRate, BleCallback<Object> callback) {
        if (callback != null) {
            callback.success(null);
        }
    }

    @Override
    public void readHeartRateMeasureConfig(BleCallback<Object> callback) {
        if (callback != null) {
            callback.success(null);
        }
    }

    @Override
    public void setHeartRateAutoMeasureConfig(boolean open, int interval, BleCallback<Object> callback) {
        if (callback != null) {
            callback.success(null);
        }
    }

    @Override
    public void setBloodPressureAutoMeasureConfig(boolean isOpen, int interval, BleCallback<Object> callback) {
        if (callback != null) {
            callback.success(null);
        }
    }

    /**
     * normalMeasure true selects the public detect model and false the private one. Each data
     * event from the device answers success with a new BpTest, so one measurement can call the
     * callback many times.
     */
    @Override
    public void startBloodPressureMeasure(boolean normalMeasure, BleCallback<Object> callback) {
        VPOperateManager.getInstance().startDetectBP(this, data -> {
            if (callback != null) {
                callback.success(new BpTest(data));
            }
        }, normalMeasure ? EBPDetectModel.DETECT_MODEL_PUBLIC : EBPDetectModel.DETECT_MODEL_PRIVATE);
    }

    /**
     * Pass the same normalMeasure as the start call so the stop uses the same detect model.
     * Success is answered as soon as the stop is issued.
     */
    @Override
    public void stopBloodPressureMeasure(boolean normalMeasure, BleCallback<Object> callback) {
        VPOperateManager.getInstance().stopDetectBP(this,
                normalMeasure ? EBPDetectModel.DETECT_MODEL_PUBLIC : EBPDetectModel.DETECT_MODEL_PRIVATE);
        if (callback != null) {
            callback.success(null);
        }
    }

    @Override
    public void setSpO2AutoMeasureConfig(boolean isOpen, int interval, BleCallback<Object> callback) {
        if (callback != null) {
            callback.success(null);
        }
    }

    @Override
    public void checkSpO2MeasureEnable(BleCallback<Object> callback) {
        if (callback != null) {
            callback.success(3);
        }
    }

    /**
     * Each SpO2 data event answers success with a fresh CSSpO2MeasureValue wrapping the raw SDK
     * data. The caller keeps getting results until stopSpO2Measure.
     */
    @Override
    public void startSpO2Measure(BleCallback<Object> callback) {
        VPOperateManager.getInstance().startDetectSPO2H(this,
                spo2hData -> {
                    if (callback != null) {
                        CSSpO2MeasureValue result = new CSSpO2MeasureValue();
                        result.spo2hData = spo2hData;
                        callback.success(result);
                    }
                });
    }

    /**
     * The stop's own data events are ignored, and success is answered right after the command is
     * issued.
     */
    @Override
    public void stopSpO2Measure(BleCallback<Object> callback) {
        VPOperateManager.getInstance().stopDetectSPO2H(this, data -> {});
        if (callback != null) {
            callback.success(null);
        }
    }

    /**
     * Changes only the blood-glucose detection switch of the cached custom setting. It fails with
     * 6019 when DeviceDataManager has no cached setting, which also keeps the copy constructor
     * below from receiving null.
     */
    @Override
    public void setBloodSugarAutoMeasureConfig(boolean open, int interval, BleCallback<Object> callback) {
        if (DeviceDataManager.getInstance().getCustomSettingData() == null) {
            if (callback != null) {
                callback.fail(6019, "device not support health remind");
            }
            return;
        }
        SwitchSetting innerSetting = DeviceDataManager.getInstance().getCustomSettingData();
        // Works on a copy, so the cached setting stays as it was until storeOnSuccess sees the
        // device accept the change.
        SwitchSetting updateSetting = new SwitchSetting(innerSetting);
        updateSetting.setBloodGlucoseDetection(open ? EFunctionStatus.SUPPORT_OPEN
                : EFunctionStatus.SUPPORT_CLOSE);
        // VeepBridge converts the whole switch set, so every other switch is sent to the device
        // again with its cached value.
        CustomSetting setting = VeepBridge.convertToCustomSetting(updateSetting);
        // Only SETTING_SUCCESS updates the cache. Any other status fails with 6019.
        VPOperateManager.getInstance().changeCustomSetting(this, VeepSettingsManager.storeOnSuccess(updateSetting, callback), setting);
    }

    /**
     * Returns at once for a null callback without starting a measurement, because every event
     * needs the callback. Progress events feed onMeasureCountdown out of 100, and progress 100
     * also builds the final BloodSugarBean.
     */
    @Override
    public void startBloodSugarMeasure(CSMeasureCallback<Object> callback) {
        if (callback == null) return;
        // Only logs the risk-assessment capability; the measurement below runs the same way in
        // either case.
        Logger.i(TAG, "supportBloodGlucoseRiskAssessment = "+
                VpSpGetUtil.getVpSpVariInstance(mContext).isSupportBloodGlucoseRiskAssessment());
        VPOperateManager.getInstance().startBloodGlucoseDetect(this, new IBloodGlucoseChangeListener() {
            @Override public void onBGMultipleAdjustingReadFailed() { }

            @Override
            public void onBGMultipleAdjustingReadSuccess(boolean b, MealInfo mealInfo, MealInfo mealInfo1,
                                                         MealInfo mealInfo2) { }

            @Override public void onBGMultipleAdjustingSettingFailed() { }

            @Override public void onBGMultipleAdjustingSettingSuccess() { }

            @Override public void onBloodGlucoseAdjustingReadFailed() { }

            @Override public void onBloodGlucoseAdjustingReadSuccess(boolean b, float v) { }

            @Override public void onBloodGlucoseAdjustingSettingFailed() { }

            @Override public void onBloodGlucoseAdjustingSettingSuccess(boolean b, float v) { }

            // Example: progress 40 calls onMeasureCountdown(40, 100) and nothing else. Progress
            // 100 calls onMeasureCountdown(100, 100) and then onMeasureCompleted. The risk-level
            // argument is not read.
            @Override public void onBloodGlucoseDetect(int i, float v,
                                                       EBloodGlucoseRiskLevel eBloodGlucoseRiskLevel) {
                Logger.i(TAG, "onBloodGlucoseDetect, progress = "+i+", value = "+v);
                callback.onMeasureCountdown(i, 100);
                if (i == 100) {
                    BloodSugarBean sugarBean = new BloodSugarBean();
                    long time = System.currentTimeMillis();
                    // Both timestamps are taken on the phone when progress reaches 100. The date
                    // comes from DateUtil.getZeroTime of that moment, and the time field keeps the
                    // full millisecond value.
                    sugarBean.setDate(DateUtil.getZeroTime(time));
                    // The device value passes through FloatUtil.parser1Round before it is stored
                    // in the bean.
                    sugarBean.setGluValue(FloatUtil.parser1Round(v));
                    sugarBean.setTime(time);
                    sugarBean.setUploaded(0);
                    callback.onMeasureCompleted(sugarBean);
                }
            }

            @Override public void onBloodGlucoseStopDetect() { }

            // Every detect error, whatever its status, ends with onMeasureFailed. The status is
            // only logged.
            @Override public void onDetectError(int i, EBloodGlucoseStatus status) {
                Logger.i(TAG, "onDetectError = "+status);
                callback.onMeasureFailed();
            }
        });
    }

    /**
     * Answers success only when the device reports that detection stopped. The listener given to
     * this stop call ignores all other glucose events.
     */
    @Override
    public void stopBloodSugarMeasure(BleCallback<Object> callback) {
        VPOperateManager.getInstance().stopBloodGlucoseDetect(this, new IBloodGlucoseChangeListener() {
            @Override public void onBGMultipleAdjustingReadFailed() {

            }

            @Override public void onBGMultipleAdjustingReadSuccess(boolean b, MealInfo mealInfo, MealInfo mealInfo1,
                                                                   MealInfo mealInfo2) {

            }

            @Override public void onBGMultipleAdjustingSettingFailed() {

            }

            @Override public void onBGMultipleAdjustingSettingSuccess() {

            }

            @Override public void onBloodGlucoseAdjustingReadFailed() {

            }

            @Override public void onBloodGlucoseAdjustingReadSuccess(boolean b, float v) {

            }

            @Override public void onBloodGlucoseAdjustingSettingFailed() {

            }

            @Override public void onBloodGlucoseAdjustingSettingSuccess(boolean b, float v) {

            }

            @Override public void onBloodGlucoseDetect(int i, float v,
                                                        EBloodGlucoseRiskLevel eBloodGlucoseRiskLevel) {

            }

            @Override public void onBloodGlucoseStopDetect() {
                if (callback != null) {
                    callback.success(null);
                }
            }

            @Override public void onDetectError(int i, EBloodGlucoseStatus eBloodGlucoseStatus) {

            }
        });
    }

    /**
     * Each heart-rate data event answers success with a new HeartRate, so results keep arriving
     * until stopHeartRateMeasure.
     */
    @Override
    public void startHeartRateMeasure(BleCallback<Object> callback) {
        VPOperateManager.getInstance().startDetectHeart(this, data -> {
            if (callback != null) {
                callback.success(new HeartRate(data));
            }
        });
    }

    /**
     * The SDK stop takes no listener, so success here only means the command was issued.
     */
    @Override
    public void stopHeartRateMeasure(BleCallback<Object> callback) {
        VPOperateManager.getInstance().stopDetectHeart(this);
        if (callback != null) {
            callback.success(null);
        }
    }

    @Override
    public void checkTemperatureMeasureEnable(BleCallback<Object> bleCallback) {
        if (bleCallback != null) {
            bleCallback.success(null);
        }
    }

    /**
     * Each temperature event answers the callback once. Device state 8 fails with "low power",
     * state 9 fails with "device error", and any other state succeeds with the current reading and
     * progress.
     */
    @Override
    public void startTemperatureMeasure(BleCallback<Object> callback) {
        VPOperateManager.getInstance().startDetectTempture(this, new ITemptureDetectDataListener() {
            @Override
            public void onDataChange(TemptureDetectData data) {
                Logger.i(TAG, "onTemperatureDataChange = " + data.toString());
                if (callback != null) {
                    if (data.getDeviceState() == 8) {
                        callback.fail(-1, "low power");
                    } else if (data.getDeviceState() == 9) {
                        callback.fail(-1, "device error");
                    } else {
                        TemperatureData temperatureData = new TemperatureData();
                        temperatureData.setTemperature(data.getTempture());
                        temperatureData.setProgress(data.getProgress());
                        // completed is true only at progress 100. For example, progress 60 gives a
                        // reading with completed false, and the caller is called again as progress
                        // rises.
                        temperatureData.setCompleted(data.getProgress() == 100);
                        callback.success(temperatureData);
                    }
                }
            }
        });
    }

    @Override
    public void stopTemperatureMeasure(BleCallback<Object> callback) {
        VPOperateManager.getInstance().stopDetectTempture(this, new ITemptureDetectDataListener() {
            @Override
            public void onDataChange(TemptureDetectData data) {
                Logger.i(TAG, "stopTemperatureMeasure, data = "+data.toString());
            }
        });
    }

    /**
     * Can answer twice. It answers at once with the alarm list the SDK already holds, and again
     * with the fresh read from the device if that read returns data. The first answer is
     * READ_SUCCESS for a null list or one under 20 entries, and ALARM_FULL at 20 or more.
     */
    @Override
    public void readAlarm(int alarmType, BleCallback<Object> callback) {
        boolean isSupportTextAlarm = VpSpGetUtil.getVpSpVariInstance(mContext).isSupportTextAlarm();
        List<Alarm2Setting> alarm2List = VPOperateManager.getInstance().getAlarm2List();
        AlarmData2 readSuccess;
        // Example: 19 held alarms give READ_SUCCESS and 20 give ALARM_FULL. A null list also gives
        // READ_SUCCESS and is passed on as null.
        if (alarm2List == null || alarm2List.size() < 20) {
            readSuccess = new AlarmData2(EMultiAlarmOprate.READ_SUCCESS, alarm2List);
        } else {
            readSuccess = new AlarmData2(EMultiAlarmOprate.ALARM_FULL, alarm2List);
        }
        if (callback != null) {
            callback.success(new Alarm(readSuccess));
        }
        // Devices that report text-alarm support are read through readTextAlarm, and others
        // through readAlarm2. A null reply on either path gives no second answer.
        if (isSupportTextAlarm) {
            VPOperateManager.getInstance().readTextAlarm(this, data -> {
                if (data != null) {
                    if (callback != null) {
                        callback.success(new Alarm(data));
                    }
                }
            });
        } else {
            VPOperateManager.getInstance().readAlarm2(this, data -> {
                if (data != null) {
                    if (callback != null) {
                        callback.success(new Alarm(data));
                    }
                }
            });
        }
    }

    /**
     * Picks text alarms or plain alarms from the stored capability. Both paths copy the same seven
     * fields from the config, and only the text path also carries the label as content. The
     * callback answers only when the device reply is not null.
     */
    @Override
    public void addAlarm(int alarmType, AlarmConfig config, BleCallback<Object> callback) {
        if (VpSpGetUtil.getVpSpVariInstance(mContext).isSupportTextAlarm()) {
            // Filled field by field. The Alarm2Setting path below passes the same values to its
            // constructor in the order id, hour, minute, repeat status, scene, unrepeat date,
            // open.
            TextAlarm2Setting textAlarm2Setting = new TextAlarm2Setting();
            textAlarm2Setting.alarmId = config.getAlarmId();
            textAlarm2Setting.alarmHour = config.getAlarmHour();
            textAlarm2Setting.alarmMinute = config.getAlarmMinute();
            textAlarm2Setting.repeatStatus = config.getRepeatStatus();
            textAlarm2Setting.scene = config.getScene();
            textAlarm2Setting.unRepeatDate = config.getUnRepeatDate();
            textAlarm2Setting.isOpen = config.isOpen();
            textAlarm2Setting.setContent(config.getLabel());
            Logger.i(TAG, "addTextAlarm, textAlarm2Setting = " + textAlarm2Setting.toString());
            VPOperateManager.getInstance().addTextAlarm(this, new ITextAlarmDataListener() {
                @Override
                public void onAlarmDataChangeListListener(TextAlarmData textAlarmData) {
                    Logger.i(TAG, "addTextAlarm rsp, textAlarmData = " + textAlarmData);
                    if (callback != null && textAlarmData != null) {
                        callback.success(new Alarm(textAlarmData));
                    }
                }
            }, textAlarm2Setting);
        } else {
            Alarm2Setting alarm2Setting = new Alarm2Setting(config.getAlarmId(),
                    config.getAlarmHour(),
                    config.getAlarmMinute(),
                    config.getRepeatStatus(),
                    config.getScene(),
                    config.getUnRepeatDate(),
                    config.isOpen());
            Logger.i(TAG, "addAlarm2, alarm2Setting = " + alarm2Setting.toString());
            VPOperateManager.getInstance().addAlarm2(this, data -> {
                Logger.i(TAG, "addAlarm2 rsp, alarmData2 = " + data);

                if (callback != null && data != null) {
                    callback.success(new Alarm(data));
                }
            }, alarm2Setting);
        }
    }

    /**
     * Uses the same capability switch and field copying as addAlarm but sends a modify. The answer
     * wraps the device's reply, not the config that was sent.
     */
    @Override
    public void modifyAlarm(int alarmType, AlarmConfig config, BleCallback<Object> callback) {
        if (VpSpGetUtil.getVpSpVariInstance(mContext).isSupportTextAlarm()) {
            TextAlarm2Setting textAlarm2Setting = new TextAlarm2Setting();
            textAlarm2Setting.alarmId = config.getAlarmId();
            textAlarm2Setting.alarmHour = config.getAlarmHour();
            textAlarm2Setting.alarmMinute = config.getAlarmMinute();
            textAlarm2Setting.repeatStatus = config.getRepeatStatus();
            textAlarm2Setting.scene = config.getScene();
            textAlarm2Setting.unRepeatDate = config.getUnRepeatDate();
            textAlarm2Setting.isOpen = config.isOpen();
            textAlarm2Setting.setContent(config.getLabel());
            VPOperateManager.getInstance().modifyTextAlarm(this, data -> {
                if (callback != null && data != null) {
                    callback.success(new Alarm(data));
                }
            }, textAlarm2Setting);
        } else {
            Alarm2Setting alarm2Setting = new Alarm2Setting(config.getAlarmId(),
                    config.getAlarmHour(),
                    config.getAlarmMinute(),
                    config.getRepeatStatus(),
                    config.getScene(),
                    config.getUnRepeatDate(),
                    config.isOpen());
            VPOperateManager.getInstance().modifyAlarm2(this, data -> {
                if (callback != null && data != null) {
                    callback.success(new Alarm(data));
                }
            }, alarm2Setting);
        }
    }

    /**
     * Builds the full setting exactly as add and modify do, with the label included on the text
     * path, and sends it as a delete. The answer wraps the device's reply when it is not null.
     */
    @Override
    public void deleteAlarm(int alarmType, AlarmConfig config, BleCallback<Object> callback) {
        if (VpSpGetUtil.getVpSpVariInstance(mContext).isSupportTextAlarm()) {
            TextAlarm2Setting textAlarm2Setting = new TextAlarm2Setting();
            textAlarm2Setting.alarmId = config.getAlarmId();
            textAlarm2Setting.alarmHour = config.getAlarmHour();
            textAlarm2Setting.alarmMinute = config.getAlarmMinute();
            textAlarm2Setting.repeatStatus = config.getRepeatStatus();
            textAlarm2Setting.scene = config.getScene();
            textAlarm2Setting.unRepeatDate = config.getUnRepeatDate();
            textAlarm2Setting.isOpen = config.isOpen();
            textAlarm2Setting.setContent(config.getLabel());
            VPOperateManager.getInstance().deleteTextAlarm(this, data -> {
                if (callback != null && data != null) {
                    callback.success(new Alarm(data));
                }
            }, textAlarm2Setting);
        } else {
            Alarm2Setting alarm2Setting = new Alarm2Setting(config.getAlarmId(),
                    config.getAlarmHour(),
                    config.getAlarmMinute(),
                    config.getRepeatStatus(),
                    config.getScene(),
                    config.getUnRepeatDate(),
                    config.isOpen());
            VPOperateManager.getInstance().deleteAlarm2(this, data -> {
                if (callback != null && data != null) {
                    callback.success(new Alarm(data));
                }
            }, alarm2Setting);
        }
    }

    @Override
    public void setPrivateUricAcid(boolean isOpen, int uricAcid, BleCallback<Object> callback) {
        if (callback != null) {
            callback.success(null);
        }
    }

    @Override
    public void setPrivateBloodFat(boolean isOpen, float bloodFat, BleCallback<Object> callback) {
        if (callback != null) {
            callback.success(null);
        }
    }

    @Override
    public void setUricAcidContinuousMonitoring(boolean isOpen, BleCallback<Object> callback) {
        if (callback != null) {
            callback.success(null);
        }
    }

    @Override
    public void setBloodFatContinuousMonitoring(boolean isOpen, BleCallback<Object> callback) {
        if (callback != null) {
            callback.success(null);
        }
    }

    /**
     * Wraps the device's screen-style reply in a HomeStyle. A null reply leaves the callback
     * unanswered.
     */
    @Override
    public void readHomeStyle(BleCallback<Object> callback) {
        VPOperateManager.getInstance().readScreenStyle(this, data -> {
            if (callback != null && data != null) {
                callback.success(new HomeStyle(data));
            }
        });
    }

    /**
     * Each HomeStyle is built from the reply's status and screen index, so the answer holds what
     * the device reports rather than the requested style.
     */
    @Override
    public void setHomeStyle(int style, BleCallback<Object> callback) {
        VPOperateManager.getInstance().settingScreenStyle(this, data -> {
            if (callback != null && data != null) {
                HomeStyle homeStyle = new HomeStyle();
                homeStyle.setOptStatus(data.getStatus());
                homeStyle.setStyle(data.getScreenIndex());
                callback.success(homeStyle);
            }
        }, style);
        VPOperateManager.getInstance().settingScreenStyle(this, data -> {
            if (callback != null && data != null) {
                HomeStyle homeStyle = new HomeStyle();
                homeStyle.setOptStatus(data.getStatus());
                homeStyle.setStyle(data.getScreenIndex());
                callback.success(homeStyle);
            }
        }, style, EUIFromType.SERVER);
    }

    /**
     * Works like the two-argument form, but the caller chooses the UI source type sent with the
     * style.
     */
    public void setHomeStyle(int style, EUIFromType fromType, BleCallback<Object> callback) {
        VPOperateManager.getInstance().settingScreenStyle(this, data -> {
            if (callback != null && data != null) {
                HomeStyle homeStyle = new HomeStyle();
                homeStyle.setOptStatus(data.getStatus());
                homeStyle.setStyle(data.getScreenIndex());
                callback.success(homeStyle);
            }
        }, style, fromType);
    }

    /**
     * Packs the track into MusicData and answers success before the send, so the answer does not
     * depend on the device. Play status is 1 when playing and 2 otherwise. The volume sent is
     * volumePercent multiplied by 10, so 7 becomes 70.
     */
    @Override
    public void setMusicInfo(CSMusicInfo info, BleCallback<Object> callback) {
        Logger.i(TAG, "setMusicInfo"+info.toString());
        MusicData visualMusicData = null;
        // info.detail goes into both the first and the third MusicData argument, with the title
        // between them.
        visualMusicData = new MusicData(info.detail, info.title, info.detail,
                info.playStatus ? 1 : 2, info.volumePercent * 10);
        if (callback != null) {
            callback.success(null);
        }
        // The control-state listener given here ignores every event. Forwarding to
        // ControlPhoneListener happens only in the listener registered in initListener.
        VPOperateManager.getInstance().settingMusicData(this, visualMusicData, new IDeviceControlPhoneModelState() {
            @Override public void inPttModel() {

            }

            @Override public void outPttModel() {

            }

            @Override public void knocknotify(int i) {

            }

            @Override public void previousMusic() {

            }

            @Override public void nextMusic() {

            }

            @Override public void pauseAndPlayMusic() {

            }

            @Override public void pauseMusic() {

            }

            @Override public void playMusic() {

            }

            @Override public void voiceUp() {

            }

            @Override public void voiceDown() {

            }

            @Override public void oprateMusicSuccess() {

            }

            @Override public void oprateMusicFail() {

            }

            @Override public void appAnswerCall() {

            }

            @Override public void rejectPhone() {

            }

            @Override public void cliencePhone() {

            }

            @Override public void sos() {

            }

            @Override public void inMultiEcgModel() {

            }

            @Override public void outMultiEcgModel() {

            }
        });
    }

    /**
     * Returns at once for a null callback. Progress feeds onMeasureCountdown out of 100. A success
     * converts the value with the phone's current time through EntityBridge.convertPressure, and
     * any failed state ends with onMeasureFailed after logging it.
     */
    @Override
    public void startPressureMeasure(CSMeasureCallback<Object> callback) {
        if (callback == null) return;
        VPOperateManager.getInstance().startDetectPressure(this, new IPressureDetectListener() {
            @Override public void onDetectFailed(PressureDetectState pressureDetectState) {
                Logger.i(TAG, "onDetectFailed = "+pressureDetectState);
                callback.onMeasureFailed();
            }

            @Override public void onDetecting(int progress) {
                callback.onMeasureCountdown(progress, 100);
            }

            // A stop event gives no callback, so a caller that stops the measurement gets neither
            // completion nor failure from this listener.
            @Override public void onDetectStop() {
            }

            @Override public void onDetectSuccess(int value) {
                PressureEntity entity = EntityBridge.convertPressure(value, System.currentTimeMillis());
                callback.onMeasureCompleted(entity);
            }
        });
    }

    /**
     * Success only means the stop was issued, since the SDK call takes no listener.
     */
    @Override
    public void stopPressureMeasure(BleCallback<Object> callback) {
        VPOperateManager.getInstance().stopDetectPressure(this);
        if (callback != null) {
            callback.success(null);
        }
    }

    @Override
    public void setPressureAutoMeasure(boolean isOpen, BleCallback<Object> callback) {
        if (callback != null) {
            callback.success(null);
        }
    }

    /**
     * Follows the same pattern as setBloodSugarAutoMeasureConfig. It copies the cached custom
     * setting, changes only auto temperature detection, and stores the copy once the device
     * accepts it. With no cached setting, or when the device refuses, it fails with 6019.
     */
    @Override
    public void setTemperatureSetting(CSTemperatureSettingInfo info, BleCallback<Object> callback) {
        if (DeviceDataManager.getInstance().getCustomSettingData() == null) {
            if (callback != null) {
                callback.fail(6019, "device not support health remind");
            }
            return;
        }
        SwitchSetting innerSetting = DeviceDataManager.getInstance().getCustomSettingData();
        SwitchSetting updateSetting = new SwitchSetting(innerSetting);
        // info.enable true maps to SUPPORT_OPEN and false to SUPPORT_CLOSE. All other switches in
        // the copy keep their cached values and are sent again with it.
        updateSetting.setAutoTemperatureDetect(info.enable ? EFunctionStatus.SUPPORT_OPEN
                                                   : EFunctionStatus.SUPPORT_CLOSE);
        CustomSetting setting = VeepBridge.convertToCustomSetting(updateSetting);
        VPOperateManager.getInstance().changeCustomSetting(this, VeepSettingsManager.storeOnSuccess(updateSetting, callback), setting);
    }

    @Override
    public void readTemperatureSetting(BleCallback<Object> callback) {
        if (callback != null) {
            callback.success(null);
        }
    }

    @Override
    public void readBloodPressure2Control(BleCallback<Object> callback) {
        if (callback != null) {
            callback.success(null);
        }
    }

    @Override
    public void readSpO2Continuous(BleCallback<Object> callback) {
        if (callback != null) {
            callback.success(null);
        }
    }

    @Override
    public void setHypoxiaSwitch(boolean isOpen, BleCallback<Object> callback) {
        if (callback != null) {
            callback.success(null);
        }
    }

    @Override
    public void setSleepAllSwitch(boolean isOpen, BleCallback<Object> callback) {
        if (callback != null) {
            callback.success(null);
        }
    }

    /**
     * The callback always answers success with a WearDetect whose open flag echoes the request.
     * The device's result goes into optStatus instead.
     */
    @Override
    public void setWearDetect(boolean isOpen, BleCallback<Object> callback) {
        CheckWearSetting checkWearSetting = new CheckWearSetting();
        checkWearSetting.setOpen(isOpen);
        VPOperateManager.getInstance().setttingCheckWear(this, data -> {
            if (callback != null) {
                WearDetect wearDetect = new WearDetect();
                wearDetect.setOpen(isOpen);
                // OPEN_SUCCESS and CLOSE_SUCCESS both count as success, whichever was asked for.
                // Every other state becomes SETTING_FAIL.
                if (data.getCheckWearState() == ECheckWear.OPEN_SUCCESS || data.getCheckWearState() == ECheckWear.CLOSE_SUCCESS) {
                    wearDetect.setOptStatus(OptStatus.SETTING_SUCCESS);
                } else {
                    wearDetect.setOptStatus(OptStatus.SETTING_FAIL);
                }
                callback.success(wearDetect);
            }
        }, checkWearSetting);
    }

    /**
     * Converts each countdown event to TimerData. countByApp is the inverse of the device's
     * count-by-watch flag, timerSeconds takes the watch-side seconds and countSeconds the app-side
     * seconds. Both support flags are set true on every reply.
     */
    @Override
    public void readTimer(BleCallback<Object> callback) {
        VPOperateManager.getInstance().readCountDown(this, new ICountDownListener() {
            @Override
            public void OnCountDownDataChange(CountDownData data) {
                if (callback != null) {
                    TimerData timerData = new TimerData();
                    timerData.setOperateSuccess(data.isOprateSuccess());
                    timerData.setStatus(data.getStatus());
                    timerData.setOpen(data.isOpenWatchUI());
                    timerData.setCountByApp(!data.isCountDownByWatch());
                    timerData.setTimerSeconds(data.getCountDownSecondWatch());
                    timerData.setCountSeconds(data.getCountDownSecondApp());
                    timerData.setSupportAutoCount(true);
                    timerData.setSupportNormalCount(true);
                    callback.success(timerData);
                }
            }
        });
    }

    /**
     * Sends the timer length, the switch and the count-by-app flag. It then answers with TimerData
     * rebuilt from the device's reply in the same way as readTimer, so the caller sees the
     * device's values.
     */
    @Override
    public void setTimer(TimerData timerData, BleCallback<Object> callback) {
        CountDownSetting countDownSetting = new CountDownSetting(timerData.getTimerSeconds(),
                timerData.isOpen(), timerData.isCountByApp());
        VPOperateManager.getInstance().settingCountDown(this, countDownSetting, new ICountDownListener() {
            @Override
            public void OnCountDownDataChange(CountDownData data) {
                if (callback != null) {
                    // This local shadows the timerData parameter. The answer is a new object, and
                    // the request object is left unchanged.
                    TimerData timerData = new TimerData();
                    timerData.setOperateSuccess(data.isOprateSuccess());
                    timerData.setStatus(data.getStatus());
                    timerData.setOpen(data.isOpenWatchUI());
                    timerData.setCountByApp(!data.isCountDownByWatch());
                    timerData.setTimerSeconds(data.getCountDownSecondWatch());
                    timerData.setCountSeconds(data.getCountDownSecondApp());
                    timerData.setSupportAutoCount(true);
                    timerData.setSupportNormalCount(true);
                    callback.success(timerData);
                }
            }
        });
    }

    /**
     * Each reply from the device answers success with a PrivateBpSetting built from that reply.
     */
    @Override
    public void readPrivateBp(BleCallback<Object> callback) {
       VPOperateManager.getInstance().readDetectBP(this, data -> {
           if (callback != null) {
               callback.success(new PrivateBpSetting(data));
           }
       });
    }

    /**
     * Copies private mode, high and low values, and the adjust flag into the SDK BpSetting. The
     * answer is built from the device's reply, not from the request.
     */
    @Override
    public void setPrivateBp(PrivateBpSetting bp, BleCallback<Object> callback) {
        BpSetting bpSetting = new BpSetting(bp.isPrivateMode(), bp.getHigh(), bp.getLow());
        bpSetting.setAngioAdjuste(bp.isAdjust());
        VPOperateManager.getInstance().settingDetectBP(this, data -> {
            if (callback != null) {
                callback.success(new PrivateBpSetting(data));
            }
        }, bpSetting);
    }

    @Override
    public void setSportInfo(int type, int i, int sportTime, int calory, BleCallback<Object> callback) {
        if (callback != null) {
            callback.success(null);
        }
    }

    /**
     * Passes the device's list of auto-measure entries straight to the callback. The read's fail
     * and success events are ignored, so a failed read gives no answer.
     */
    public void readAutoMeasureConfig(BleCallback<Object> callback) {
        VPOperateManager.getInstance().readAutoMeasureSettingData(this, new IAutoMeasureSettingDataListener() {
            @Override public void onSettingDataChange(List<AutoMeasureData> list) {
                callback.success(list);
            }

            @Override public void onSettingDataChangeFail() {

            }

            @Override public void onSettingDataChangeSuccess() {

            }
        });
    }

    /**
     * Converts the config with toAutoMeasureData and logs the result. Only the setting success and
     * failure events answer the callback; the list event is ignored.
     */
    public void setAutoMeasureConfig(CSAutoMeasureConfigInfo configInfo, BleCallback<Object> callback) {
        AutoMeasureData autoMeasureData = configInfo.toAutoMeasureData();
        Logger.i(TAG, "measureData:" + autoMeasureData);
        VPOperateManager.getInstance().setAutoMeasureSettingData(this, autoMeasureData, new IAutoMeasureSettingDataListener() {
            @Override public void onSettingDataChange(List<AutoMeasureData> list) {

            }

            @Override public void onSettingDataChangeFail() {
                if (callback != null) callback.fail(-1, "failed");
            }

            @Override public void onSettingDataChangeSuccess() {
                if (callback != null) callback.success(null);
            }
        });
    }


    /**
     * Replaces the device address book in three steps: read all contacts, delete them, then add
     * the new list. A null or empty list only deletes the device's contacts and then returns
     * success. A failed read, and the other read events, leave the callback unanswered.
     */
    public void setAddressBookList(List<Contract> list, JWCallback callback) {
        // 先读取，再进行删除联系人操作
        VPOperateManager.getInstance().readContact(-1, new IContactOptListener() {
            @Override
            public void onContactOptSuccess(EContactOpt optType, int opAddress) {

            }

            @Override
            public void onContactReadSuccess(List<Contact> contactList) {
                // 尝试删除所有.
                VPOperateManager.getInstance().deleteContactList(contactList, new IContactOptListener() {
                    @Override public void onContactOptSuccess(EContactOpt eContactOpt, int opAddress) {
                        // This runs only after the delete succeeds, so the new list is added only
                        // once the old contacts are gone. A null or empty list stops here with
                        // success.
                        if (list == null || list.isEmpty()) {
                            if (callback != null) {
                                callback.onSuccess();
                            }
                            return;
                        }
                        // Each new contact gets its position in the list as its first argument,
                        // counting from 0, with both trailing flags false. For example, the third
                        // entry becomes Contact(2, name, phone, false, false).
                        List<Contact> addL = new ArrayList<Contact>();
                        for (int i = 0; i < list.size(); i++) {
                            Contract c = list.get(i);
                            Contact contact = new Contact(i, c.getName(), c.getPhone(), false, false);
                            addL.add(contact);
                        }
                        VPOperateManager.getInstance().addContactList(addL, new IContactOptListener() {
                            @Override public void onContactOptSuccess(EContactOpt eContactOpt, int opAddress) {
                                // 添加联系人设置成功
                                if (callback != null) {
                                    callback.onSuccess();
                                }
                            }

                            @Override
                            public void onContactReadSuccess(List<Contact> list) {

                            }

                            @Override
                            public void onContactReadFailed() {

                            }

                            @Override
                            public void onContactOptFailed(EContactOpt eContactOpt) {
                                // By this point the old contacts have already been deleted, so a
                                // failed add leaves the device without them.
                                if (callback != null) {
                                    callback.onError(-1, "setAddressBook failed");
                                }
                            }

                            @Override
                            public void onContactReadASSameCRC() {

                            }
                        }, VeepFunctionManager.this);
                    }

                    @Override
                    public void onContactReadSuccess(List<Contact> list) {

                    }

                    @Override
                    public void onContactReadFailed() {

                    }

                    // A failed delete reports the same code and text as a failed add, so the
                    // callback cannot tell the two apart.
                    @Override public void onContactOptFailed(EContactOpt eContactOpt) {
                        if (callback != null) {
                            callback.onError(-1, "setAddressBook failed");
                        }
                    }

                    @Override
                    public void onContactReadASSameCRC() {

                    }
                }, VeepFunctionManager.this);
            }

            @Override public void onContactReadFailed() {

            }

            @Override public void onContactOptFailed(EContactOpt eContactOpt) {

            }

            @Override
            public void onContactReadASSameCRC() {

            }
        }, this);
    }

    /**
     * SDK writes that take this as their response report here, and the code is ignored, so none of
     * those writes can fail through this path.
     */
    @Override
    public void onResponse(int code) {

    }

    @Override
    public void onDisconnect() {

    }

    /**
     * Registers the camera, find-phone and phone-control listeners with the SDK. Each reads
     * mFunctionListener or controlPhoneListener when an event arrives. Listeners set after init
     * still receive events, and events that arrive while a field is null are dropped.
     */
    private void initListener() {
        // 设置拍照监听
        VPOperateManager.getInstance().setCameraListener(new ICameraDataListener() {
            @Override
            public void OnCameraDataChange(ECameraStatus status) {
                Logger.d(TAG, "CameraDataChange" + status.toString());
                // Only TAKEPHOTO_CAN is forwarded; other camera statuses are logged and go no
                // further.
                if (status == ECameraStatus.TAKEPHOTO_CAN) {
                    if (mFunctionListener != null) {
                        mFunctionListener.onTakePhoto();
                    }
                }
            }
        });
        // 设置查找手机监听
        VPOperateManager.getInstance().settingFindPhoneListener(new IFindPhonelistener() {
            // Always reports true to onFindPhone. The deviceFindingCYPhone event below is ignored.
            @Override public void findPhone() {
                if (mFunctionListener != null) {
                    mFunctionListener.onFindPhone(true);
                }
            }

            @Override public void deviceFindingCYPhone() {

            }
        });

        // Forwards device media and call commands to controlPhoneListener. Pause-and-play, pause
        // and play all map to onPlayPauseMusic, so the phone side decides which way to toggle.
        // Knock, music-result, answer-call, ECG and PTT events are only logged or ignored.
        VPOperateManager.getInstance().settingDeviceControlPhone(new IDeviceControlPhoneModelState() {
            @Override
            public void knocknotify(int knockNotify) {
                Logger.d(TAG, "knocknotify, i = " + knockNotify);
            }

            @Override
            public void nextMusic() {
                Logger.d(TAG, "nextMusic");
                if (controlPhoneListener != null) {
                    controlPhoneListener.onNextMusic();
                }
            }

            @Override
            public void previousMusic() {
                Logger.d(TAG, "previousMusic");
                if (controlPhoneListener != null) {
                    controlPhoneListener.onPreMusic();
                }
            }

            @Override
            public void pauseAndPlayMusic() {
                Logger.d(TAG, "pauseAndPlayMusic");
                if (controlPhoneListener != null) {
                    controlPhoneListener.onPlayPauseMusic();
                }
            }

            @Override
            public void pauseMusic() {
                Logger.d(TAG, "pauseMusic");
                if (controlPhoneListener != null) {
                    controlPhoneListener.onPlayPauseMusic();
                }
            }

            @Override
            public void playMusic() {
                Logger.d(TAG, "playMusic");
                if (controlPhoneListener != null) {
                    controlPhoneListener.onPlayPauseMusic();
                }
            }

            @Override
            public void voiceUp() {
                Logger.d(TAG, "voiceUp");
                if (controlPhoneListener != null) {
                    controlPhoneListener.onVolumeUp();
                }
            }

            @Override
            public void voiceDown() {
                Logger.d(TAG, "voiceDown");
                if (controlPhoneListener != null) {
                    controlPhoneListener.onVolumeDown();
                }
            }

            @Override public void oprateMusicSuccess() {
                Logger.d(TAG, "oprateMusicSuccess");
            }

            @Override public void oprateMusicFail() {
                Logger.d(TAG, "oprateMusicFail");
            }

            @Override public void appAnswerCall() {

            }

            // Reject, silence and SOS each map to their own ControlPhoneListener method, with no
            // logging before the call.
            @Override
            public void rejectPhone() {
                if (controlPhoneListener != null) {
                    controlPhoneListener.onReject();
                }
            }

            @Override
            public void cliencePhone() {
                if (controlPhoneListener != null) {
                    controlPhoneListener.onSilence();
                }
            }

            @Override
            public void sos() {
                if (controlPhoneListener != null) {
                    controlPhoneListener.onSos();
                }
            }

            @Override
            public void inMultiEcgModel() {

            }

            @Override
            public void outMultiEcgModel() {

            }

            @Override
            public void inPttModel() {

            }

            @Override
            public void outPttModel() {

            }
        });
    }

    /**
     * Read on every device command from the listener in initListener. It stays null until
     * setControllerListener is called, and commands that arrive before then are dropped.
     */
    private ControlPhoneListener controlPhoneListener;
}
