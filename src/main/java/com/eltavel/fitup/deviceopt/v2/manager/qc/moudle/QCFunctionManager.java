/*
 * Connects the app's CSFunctionProtocol calls to a wearable SDK reached through
 * WearExternalManager, and turns notifications from the device back into app callbacks. Most
 * methods that talk to the device first check that the SDK component they need is non-null,
 * usually failing with code 4014 if it is not. They then build the SDK request on the IO executor
 * and map the ProtocolResponse to success or fail on the caller's callback. Alarm and watch-face
 * calls depend on caches that readAlarm and readHomeStyle must fill first. One
 * DeviceNotifyListener, built by init and attached by registerListener, routes notify types to the
 * function, phone-control and measure listeners.
 */
package com.eltavel.fitup.deviceopt.v2.manager.qc.moudle;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.eltavel.fitup.deviceopt.v2.utils.CSCallbackKeyConstants;
import com.quataza.protocol.WearExternalManager;
import com.quataza.protocol.api.component.contact.Contact;
import com.quataza.protocol.api.component.fitness.RemindConfig;
import com.quataza.protocol.api.component.fitness.Stress;
import com.quataza.protocol.api.component.music.MusicInfo;
import com.quataza.protocol.api.component.music.MusicInfoNotify;
import com.quataza.protocol.api.component.notification.Message;
import com.quataza.protocol.api.component.notification.MessageInfo;
import com.quataza.protocol.api.component.watchface.WatchFace;
import com.quataza.protocol.api.component.weather.FutureDayWeather;
import com.quataza.protocol.api.component.weather.FutureHourWeather;
import com.quataza.protocol.api.component.weather.TodayWeather;
import com.quataza.protocol.api.component.workout.DeviceOperatorConfig;
import com.quataza.protocol.api.component.workout.DeviceOperatorNotify;
import com.quataza.protocol.api.component.workout.WorkoutFinishDataNotify;
import com.quataza.protocol.api.component.workout.WorkoutRealTimeDataNotify;
import com.quataza.protocol.api.data.Notify;
import com.quataza.protocol.api.data.NotifyType;
import com.quataza.protocol.api.device.Device;
import com.quataza.protocol.api.device.DeviceNotifyListener;
import com.quataza.protocol.api.interfaces.MultiFileCallback;
import com.quataza.protocol.api.interfaces.ProtocolResponse;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.device.model.ClockComparator;
import com.eltavel.fitup.deviceopt.listener.ControlPhoneListener;
import com.eltavel.fitup.deviceopt.model.Alarm;
import com.eltavel.fitup.deviceopt.model.AlarmConfig;
import com.eltavel.fitup.deviceopt.model.Disturb;
import com.eltavel.fitup.deviceopt.model.HomeStyle;
import com.eltavel.fitup.deviceopt.model.HrDetect;
import com.eltavel.fitup.deviceopt.model.LongSeat;
import com.eltavel.fitup.deviceopt.model.MessageType;
import com.eltavel.fitup.deviceopt.model.NightTurn;
import com.eltavel.fitup.deviceopt.model.PrivateBpSetting;
import com.eltavel.fitup.deviceopt.model.SendMessage;
import com.eltavel.fitup.deviceopt.model.TimerData;
import com.eltavel.fitup.deviceopt.v2.entity.CSMeasureCallback;
import com.eltavel.fitup.deviceopt.v2.entity.CSMusicInfo;
import com.eltavel.fitup.deviceopt.v2.entity.CSTemperatureSettingInfo;
import com.eltavel.fitup.deviceopt.v2.manager.qc.QCSDKManager;
import com.eltavel.fitup.deviceopt.v2.manager.qc.utils.QCBridge;
import com.eltavel.fitup.deviceopt.v2.manager.qc.utils.QCCommonUtils;
import com.eltavel.fitup.deviceopt.v2.moudle.function.CSFunctionListener;
import com.eltavel.fitup.deviceopt.v2.moudle.function.CSFunctionManager;
import com.eltavel.fitup.deviceopt.v2.moudle.function.CSFunctionProtocol;
import com.eltavel.fitup.health.db.v2.utils.EntityBridge;
import com.eltavel.fitup.network.WeatherInfo;
import com.eltavel.fitup.setup.model.Contract;
import com.eltavel.fitup.utils.CommonConfigSPUtils;
import com.eltavel.fitup.utils.FileUtil;
import com.eltavel.fitup.utils.Logger;
import com.evmero.protocol.model.enums.EMultiAlarmOprate;
import com.evmero.protocol.model.enums.EScreenStyle;
import com.renrilin.ukprotocollibary.util.SPWristbandConfigInfo;
import com.renrilin.ukprotocollibary.v2.JWCallback;
import com.renrilin.ukprotocollibary.v2.JWValueCallback;
import com.renrilin.ukprotocollibary.v2.common.BleCallback;
import com.renrilin.ukprotocollibary.v2.common.executor.JWArchTaskExecutor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * One shared instance serves every device-function call. Its alarm and watch-face caches are
 * therefore shared by all callers. Several of its methods answer at once without sending anything
 * to the device.
 */
public class QCFunctionManager implements CSFunctionProtocol {

    private static final String TAG = "QCFunctionManager";
    /**
     * Set by init. Only readHeartRateMeasureConfig reads it, so that method needs init to have run
     * first.
     */
    private Context mContext;
    /**
     * Alarm cache capacity. readAlarm flags ALARM_FULL at this size or above, and addAlarm refuses
     * a new alarm at exactly this size.
     */
    private static final int ALARM_MAX_SIZE = 5;

    /**
     * Built once by initListener and passed to the SDK by registerListener. It stays null until
     * init has run.
     */
    private DeviceNotifyListener deviceNotifyListener;
    /**
     * Receives OTA, weather, find-phone, night-turn and sport events. Every dispatch checks it for
     * null, so events that arrive before setFunctionListener are dropped.
     */
    private CSFunctionListener mFunctionListener;
    /**
     * Receives music control events in onMusicNotify. While it is null, those events are ignored.
     */
    private ControlPhoneListener controlPhoneListener;
    /**
     * Holds the watch faces of type 3 or below from the last readHomeStyle, in device order. A
     * style number used by setHomeStyle is a position in this list, not a device id.
     * readHomeStyle's IO task writes it and setHomeStyle's IO task reads it.
     */
    private final List<WatchFace> innerWatchFaceList = new ArrayList<>();
    /**
     * Replaced by each successful readAlarm and edited in place by addAlarm, modifyAlarm and
     * deleteAlarm. It is null until the first successful read, and those three methods stop early
     * while it is null.
     */
    private List<AlarmConfig> alarmConfigList;

    private QCBaseManager getBaseManager() {
        return QCSDKManager.getBaseManager();
    }

    /**
     * Supplies the shared measure-callback map, which links startPressureMeasure to the later
     * pressure-report notify.
     */
    private QCSDKManager getSDKManager() {
        return QCSDKManager.getInstance();
    }

    /**
     * Holder idiom: the JVM initialises this nested class, and so creates the single instance, on
     * the first getInstance call. Class initialisation is thread-safe, so no locking is needed.
     */
    private static class MYFunctionManagerHolder {
        private static final QCFunctionManager functionManager = new QCFunctionManager();
    }

    public static QCFunctionManager getInstance() {
        return QCFunctionManager.MYFunctionManagerHolder.functionManager;
    }

    /**
     * Must run before registerListener. It stores the context and builds the notify listener that
     * registerListener hands to the SDK.
     */
    public void init(Context context) {
        mContext = context;
        initListener();
    }

    /**
     * Before init runs, deviceNotifyListener is still null, and that null is the value passed to
     * registerDeviceNotifyListener.
     */
    public void registerListener() {
        WearExternalManager.getDeviceService().registerDeviceNotifyListener(deviceNotifyListener);
    }

    @Override
    public void setFunctionListener(CSFunctionListener listener) {
        // Notifications read this field when they are dispatched, so replacing the listener takes
        // effect from the next event.
        mFunctionListener = listener;
    }

    @Override
    public void setControllerListener(ControlPhoneListener controlPhoneListener) {
        this.controlPhoneListener = controlPhoneListener;
    }

    @Override
    public void setDisturb(Disturb disturb, BleCallback<Object> callback) {

    }

    @Override
    public void sendMessage(SendMessage sendMessage, BleCallback<Object> callback) {
        // The component is checked on the caller's thread. A disconnected device therefore fails
        // at once with 4014 instead of queuing IO work.
        if (WearExternalManager.getNotificationComponent() == null) {
            Logger.i(TAG, "getNotificationComponent = null");
            if (callback != null) {
                callback.fail(4014, "device is not connect");
            }
            return;
        }

        // Both the send and the callback run on the IO executor, so the caller gets success or
        // fail off the main thread.
        JWArchTaskExecutor.getIOThreadExecutor().execute(() -> {
            // Phone-type messages are reported as sent and never reach the device.
            if (sendMessage.getType() == MessageType.PHONE) {
                if (callback != null) {
                    callback.success(null);
                }
                return;
            }

            // The timestamp is in whole epoch seconds: 1,234,567 ms becomes 1,234. The message
            // type is mapped through QCBridge.convertNotifyType.
            Message information = new Message(sendMessage.getTitle(), sendMessage.getContent(),
                    QCBridge.convertNotifyType(sendMessage.getType()), 0, 1,
                    (int) (System.currentTimeMillis() / 1000));
            ProtocolResponse<?> protocolResponse = WearExternalManager.getNotificationComponent().sendMessage(information);
            // A null callback is accepted here. The message is still sent and the response is
            // dropped.
            if (callback == null) {
                return;
            }

            if (protocolResponse.isSuccess()) {
                callback.success(null);
            } else {
                callback.fail(protocolResponse.getCode(), protocolResponse.getMsg());
            }
        });
    }

    @Override
    public void removeMessage(SendMessage sendMessage, BleCallback<Object> callback) {
        // Deletes by type only: the MessageInfo is built from the mapped type alone, so title and
        // content play no part. Unlike sendMessage, this method calls the callback without a null
        // check, so callers must supply one.
        if (WearExternalManager.getNotificationComponent() == null) {
            Logger.i(TAG, "getSettingComponent = null");
            callback.fail(4014, "device is not connect");
            return;
        }

        JWArchTaskExecutor.getIOThreadExecutor().execute(() -> {
            MessageInfo info = new MessageInfo(QCBridge.convertNotifyType(sendMessage.getType()));
            ProtocolResponse<?> protocolResponse = WearExternalManager.getNotificationComponent().deleteMessage(info);
            if (protocolResponse.isSuccess()) {
                callback.success(null);
            } else {
                callback.fail(protocolResponse.getCode(), protocolResponse.getMsg());
            }
        });
    }

    @Override
    public void setNightTurn(NightTurn nightTurn, BleCallback<Object> callback) {
        if (WearExternalManager.getSettingComponent() == null) {
            Logger.i(TAG, "getSettingComponent = null");
            callback.fail(4014, "device is not connect");
            return;
        }

        JWArchTaskExecutor.getIOThreadExecutor().execute(() -> {
            // Only the wrist-raise flag of NightTurn is read. It is sent as 1 when open and 0 when
            // closed.
            ProtocolResponse<?> protocolResponse = WearExternalManager.getSettingComponent().setScreenAutoLight(nightTurn.isNightTureWirsteStatusOpen() ? 1 : 0);
            if (protocolResponse.isSuccess()) {
                callback.success(null);
            } else {
                callback.fail(protocolResponse.getCode(), protocolResponse.getMsg());
            }
        });
    }

    @Override
    public void setLongSeat(LongSeat longSeat, BleCallback<Object> callback) {
        if (WearExternalManager.getFitnessComponent() == null) {
            Logger.i(TAG, "getFitnessComponent = null");
            if (callback != null) {
                callback.fail(4014, "device is not connect");
            }
            return;
        }

        JWArchTaskExecutor.getIOThreadExecutor().execute(() -> {
            // Only longSeat.isOpen() is read, and it is sent as 1 or 0. A null callback is
            // allowed, and the request is still sent.
            ProtocolResponse<?> protocolResponse = WearExternalManager.getFitnessComponent().setActivityRemind(longSeat.isOpen() ? 1 : 0);
            if (callback == null) {
                return;
            }

            if (protocolResponse.isSuccess()) {
                callback.success(null);
            } else {
                Logger.i(TAG, "failed code = " + protocolResponse.getCode() +
                        ", msg = " + protocolResponse.getMsg());
                callback.fail(protocolResponse.getCode(), protocolResponse.getMsg());
            }
        });
    }

    @Override
    public void findDevice(BleCallback<Object> callback) {
        if (WearExternalManager.getSettingComponent() == null) {
            Logger.i(TAG, "getSettingComponent = null");
            callback.fail(4014, "device is not connect");
            return;
        }

        JWArchTaskExecutor.getIOThreadExecutor().execute(() -> {
            // Sends the find command with the value 1 and reports the SDK result as it comes back.
            ProtocolResponse<?> protocolResponse = WearExternalManager.getSettingComponent().setFindWearCmd(1);
            if (protocolResponse.isSuccess()) {
                callback.success(null);
            } else {
                Logger.i(TAG, "failed code = " + protocolResponse.getCode() +
                        ", msg = " + protocolResponse.getMsg());
                callback.fail(protocolResponse.getCode(), protocolResponse.getMsg());
            }
        });
    }

    @Override
    public void setWeather(String city, WeatherInfo[] weatherInfos, BleCallback<Object> callback) {
        if (WearExternalManager.getWeatherComponent() == null) {
            Logger.i(TAG, "getWeatherComponent = null");
            callback.fail(4014, "device is not connect");
            return;
        }

        JWArchTaskExecutor.getIOThreadExecutor().execute(() -> {
            // weatherInfos[0] is taken as today's weather, so the array must hold at least one
            // entry.
            TodayWeather todayWeather = QCCommonUtils.convertToTodayWeather(city, weatherInfos[0]);
            ProtocolResponse<?> todayWeatherResponse = WearExternalManager.getWeatherComponent().setTodayWeather(todayWeather);

            // The future-day and future-hour sends ignore their responses. Only today's response
            // decides whether the callback succeeds or fails.
            List<FutureDayWeather> futureWeather = QCCommonUtils.convertToFutureWeather(weatherInfos);
            WearExternalManager.getWeatherComponent().setFutureDayWeather(futureWeather);

            // Hourly data is derived from today's weather plus the future-day list. It is not sent
            // when that derivation produces an empty list.
            List<FutureHourWeather> futureHourWeatherList = QCCommonUtils.convertToFutureHourWeather(todayWeather, futureWeather);
            if (!futureHourWeatherList.isEmpty()) {
                WearExternalManager.getWeatherComponent().setFutureHourWeather(futureHourWeatherList);
            }

            if (todayWeatherResponse.isSuccess()) {
                callback.success(null);
            } else {
                Logger.i(TAG, "failed code = " + todayWeatherResponse.getCode() +
                        ", msg = " + todayWeatherResponse.getMsg());
                callback.fail(todayWeatherResponse.getCode(), todayWeatherResponse.getMsg());
            }
        });
    }

    @Override
    public void setWeatherErrorInfo(int errorInfo, BleCallback<Object> callback) {
        if (WearExternalManager.getWeatherComponent() == null) {
            Logger.i(TAG, "getWeatherComponent = null");
            callback.fail(4014, "device is not connect");
            return;
        }

        JWArchTaskExecutor.getIOThreadExecutor().execute(() -> {
            // The error value goes to the device unchanged.
            ProtocolResponse<?> protocolResponse = WearExternalManager.getWeatherComponent()
                    .setWeatherErrorInfo(errorInfo);
            if (protocolResponse.isSuccess()) {
                callback.success(null);
            } else {
                Logger.i(TAG, "failed code = " + protocolResponse.getCode() +
                        ", msg = " + protocolResponse.getMsg());
                callback.fail(protocolResponse.getCode(), protocolResponse.getMsg());
            }
        });
    }

    @Override
    public void setHighHeartRateReminder(boolean open, int threshold, BleCallback<Object> callback) {
        if (WearExternalManager.getHeartRateComponent() == null) {
            Logger.i(TAG, "getHeartRateComponent = null");
            callback.fail(4014, "device is not connect");
            return;
        }

        JWArchTaskExecutor.getIOThreadExecutor().execute(() -> {
            // RemindConfig pairs an on flag (1 or 0) with the caller's threshold.
            // setLowHeartRateReminder sends the matching low-side setting with a fixed value.
            RemindConfig remindConfig = new RemindConfig(open ? 1 : 0, threshold);
            ProtocolResponse<?> protocolResponse = WearExternalManager.getHeartRateComponent().setHighestRemind(remindConfig);
            if (protocolResponse.isSuccess()) {
                callback.success(null);
            } else {
                Logger.i(TAG, "failed code = " + protocolResponse.getCode() +
                        ", msg = " + protocolResponse.getMsg());
                callback.fail(protocolResponse.getCode(), protocolResponse.getMsg());
            }
        });
    }

    @Override
    public void readHeartRateMeasureConfig(BleCallback<Object> callback) {
        if (callback != null) {
            // Answers from local storage without contacting the device. The open flag comes from
            // SPWristbandConfigInfo, and the interval is always reported as 10.
            HrDetect hrDetect = new HrDetect();
            hrDetect.setOpen(SPWristbandConfigInfo.getContinueHrpControl(mContext));
            hrDetect.setInterval(10);
            callback.success(hrDetect);
        }
    }

    @Override
    public void setHeartRateAutoMeasureConfig(boolean open, int interval, BleCallback<Object> callback) {
        if (WearExternalManager.getHeartRateComponent() == null) {
            Logger.i(TAG, "getHeartRateComponent = null");
            callback.fail(4014, "device is not connect");
            return;
        }

        JWArchTaskExecutor.getIOThreadExecutor().execute(() -> {
            // Sets two switches to the same value: auto heart rate and continuous heart rate. Only
            // the auto response decides the callback; the continuous response is discarded.
            ProtocolResponse<?> protocolResponse = WearExternalManager.getHeartRateComponent()
                    .setAutoHeartRate(open ? 1 : 0);
            WearExternalManager.getHeartRateComponent().setContinuousHeartRate(open ? 1 : 0);
            if (protocolResponse.isSuccess()) {
                callback.success(null);
            } else {
                Logger.i(TAG, "failed code = " + protocolResponse.getCode() +
                        ", msg = " + protocolResponse.getMsg());
                callback.fail(protocolResponse.getCode(), protocolResponse.getMsg());
            }
        });
    }

    @Override
    public void setSpO2AutoMeasureConfig(boolean open, int interval, BleCallback<Object> callback) {
        if (WearExternalManager.getFitnessComponent() == null) {
            Logger.i(TAG, "getFitnessComponent = null");
            callback.fail(4014, "device is not connect");
            return;
        }

        JWArchTaskExecutor.getIOThreadExecutor().execute(() -> {
            // Goes to the fitness component, not the heart-rate one, as continuous blood oxygen on
            // (1) or off (0).
            ProtocolResponse<?> protocolResponse = WearExternalManager.getFitnessComponent().setContinuousBloodOxygen(open ? 1 : 0);
            if (protocolResponse.isSuccess()) {
                callback.success(null);
            } else {
                Logger.i(TAG, "failed code = " + protocolResponse.getCode() +
                        ", msg = " + protocolResponse.getMsg());
                callback.fail(protocolResponse.getCode(), protocolResponse.getMsg());
            }
        });
    }

    /**
     * Not part of CSFunctionProtocol. Unlike setLowSpO2Reminder, it takes its threshold from the
     * caller. Both methods send setBloodOxygenRemind to the fitness component.
     */
    public void setSpO2Reminder(boolean open, int threshold, BleCallback<Object> callback) {
        if (WearExternalManager.getFitnessComponent() == null) {
            Logger.i(TAG, "getFitnessComponent = null");
            if (callback != null) {
                callback.fail(4014, "device is not connect");
            }
            return;
        }

        JWArchTaskExecutor.getIOThreadExecutor().execute(() -> {
            RemindConfig remindConfig = new RemindConfig(open ? 1 : 0, threshold);
            ProtocolResponse<?> protocolResponse = WearExternalManager.getFitnessComponent().setBloodOxygenRemind(remindConfig);
            if (callback == null) {
                return;
            }

            if (protocolResponse.isSuccess()) {
                callback.success(null);
            } else {
                Logger.i(TAG, "failed code = " + protocolResponse.getCode() +
                        ", msg = " + protocolResponse.getMsg());
                callback.fail(protocolResponse.getCode(), protocolResponse.getMsg());
            }
        });
    }

    @Override
    public void checkSpO2MeasureEnable(BleCallback<Object> callback) {
        // Reports the constant 3 as the result without asking the device.
        if (callback != null) {
            callback.success(3);
        }
    }

    @Override
    public void startSpO2Measure(BleCallback<Object> callback) {
        // Succeeds at once and sends no command. startHeartRateMeasure, stopHeartRateMeasure, the
        // temperature check/start/stop methods and stopSpO2Measure behave the same way.
        if (callback != null) {
            callback.success(null);
        }
    }

    @Override
    public void stopSpO2Measure(BleCallback<Object> callback) {
        if (callback != null) {
            callback.success(null);
        }
    }

    @Override
    public void setBloodSugarAutoMeasureConfig(boolean open, int interval, BleCallback<Object> callback) {
        // Succeeds at once. Nothing about the blood-sugar settings is sent to the device.
        if (callback != null) {
            callback.success(null);
        }
    }

    @Override
    public void startBloodSugarMeasure(CSMeasureCallback<Object> callback) {
        // Reports onMeasureFailed at once and sends nothing to the device.
        if (callback != null) {
            callback.onMeasureFailed();
        }
    }

    @Override
    public void stopBloodSugarMeasure(BleCallback<Object> callback) {
        if (callback != null) {
            callback.success(null);
        }
    }

    @Override
    public void startHeartRateMeasure(BleCallback<Object> callback) {
        if (callback != null) {
            callback.success(null);
        }
    }

    @Override
    public void stopHeartRateMeasure(BleCallback<Object> callback) {
        if (callback != null) {
            callback.success(null);
        }
    }

    @Override
    public void setBloodPressureAutoMeasureConfig(boolean open, int interval, BleCallback<Object> callback) {

    }

    @Override
    public void checkTemperatureMeasureEnable(BleCallback<Object> callback) {
        if (callback != null) {
            callback.success(null);
        }
    }

    @Override
    public void startTemperatureMeasure(BleCallback<Object> callback) {
        if (callback != null) {
            callback.success(null);
        }
    }

    @Override
    public void stopTemperatureMeasure(BleCallback<Object> callback) {
        if (callback != null) {
            callback.success(null);
        }
    }

    @Override
    public void readAlarm(int connectType, BleCallback<Object> callback) {
        if (WearExternalManager.getAlarmComponent() == null) {
            Logger.i(TAG, "getAlarmComponent = null");
            callback.fail(4014, "device is not connect");
            return;
        }

        // The read runs on the IO executor. The cache is only replaced when the response succeeds,
        // so a failed read leaves the previous cache as it was.
        JWArchTaskExecutor.getIOThreadExecutor().execute(() -> {
            ProtocolResponse<List<com.quataza.protocol.api.component.alarm.Alarm>> protocolResponse = WearExternalManager
                    .getAlarmComponent().getAlarmList();
            if (protocolResponse.isSuccess()) {
                // The device list replaces the cache as a whole. Later add, modify and delete
                // calls edit this converted list.
                alarmConfigList = QCBridge.convertToAlarm(protocolResponse.getData());
                Alarm alarm = new Alarm();
                // Example: five alarms on the device give ALARM_FULL and four give READ_SUCCESS.
                // The list is attached in both cases.
                if (alarmConfigList.size() >= ALARM_MAX_SIZE) {
                    alarm.setOprate(EMultiAlarmOprate.ALARM_FULL);
                } else {
                    alarm.setOprate(EMultiAlarmOprate.READ_SUCCESS);
                }
                alarm.setAlarms(alarmConfigList);
                callback.success(alarm);
            } else {
                Logger.i(TAG, "failed code = " + protocolResponse.getCode() +
                        ", msg = " + protocolResponse.getMsg());
                callback.fail(protocolResponse.getCode(), protocolResponse.getMsg());
            }
        });
    }

    @Override
    public void addAlarm(int connectType, AlarmConfig alarmConfig, BleCallback<Object> callback) {
        if (WearExternalManager.getAlarmComponent() == null) {
            Logger.i(TAG, "getAlarmComponent = null");
            callback.fail(4014, "device is not connect");
            return;
        }

        // addAlarm needs a successful readAlarm first. Until then the cache is null and the call
        // ends here.
        if (alarmConfigList == null) {
            return;
        }

        // 已达到上限
        if (alarmConfigList.size() == ALARM_MAX_SIZE) {
            // A full cache is reported through success, not fail, with oprate ALARM_FULL and the
            // current list.
            Alarm alarm = new Alarm();
            alarm.setOprate(EMultiAlarmOprate.ALARM_FULL);
            alarm.setAlarms(alarmConfigList);
            callback.success(alarm);
            return;
        }

        // 计算最大 id
        int maxId = 0;
        boolean isExistById = false;

        // One pass does two jobs: it detects whether the incoming id is already in the cache and
        // finds the highest id.
        for (AlarmConfig innerAlarmConfig : alarmConfigList) {
            if (innerAlarmConfig.getAlarmId() == alarmConfig.getAlarmId()) {
                isExistById = true;
            }
            maxId = Math.max(innerAlarmConfig.getAlarmId(), maxId);
        }

        // 已存在此时钟
        if (isExistById) {
            // A matching id is treated as already saved. SETTING_SUCCESS is returned and nothing
            // is sent to the device.
            Alarm alarm = new Alarm();
            alarm.setOprate(EMultiAlarmOprate.SETTING_SUCCESS);
            alarm.setAlarms(alarmConfigList);
            callback.success(alarm);
            return;
        }

        // The caller's id is overwritten with max + 1. For example, cached ids 1, 2 and 4 give 5,
        // and an empty cache gives 1.
        alarmConfig.setAlarmId(maxId + 1);
        alarmConfigList.add(alarmConfig);
        // The cache is changed and sorted on the caller's thread before the send. The next add,
        // modify or delete therefore sees the change even while this send is still running.
        alarmConfigList.sort(new ClockComparator());
        // The IO task works on this copy. Later edits to the cache cannot alter the list being
        // sent or the list reported back.
        List<AlarmConfig> alarmSnapshot = new ArrayList<>(alarmConfigList);

        JWArchTaskExecutor.getIOThreadExecutor().execute(() -> {
            // The whole sorted list is converted and sent in one setAlarmList call, not just the
            // new alarm.
            List<com.quataza.protocol.api.component.alarm.Alarm> alarmList = QCBridge.convertToAlarmList(alarmSnapshot);
            ProtocolResponse<?> protocolResponse = WearExternalManager.getAlarmComponent()
                    .setAlarmList(alarmList);
            if (protocolResponse.isSuccess()) {
                Alarm alarm = new Alarm();
                alarm.setOprate(EMultiAlarmOprate.SETTING_SUCCESS);
                alarm.setAlarms(alarmSnapshot);
                callback.success(alarm);
            } else {
                Logger.i(TAG, "failed code = " + protocolResponse.getCode() +
                        ", msg = " + protocolResponse.getMsg());
                callback.fail(protocolResponse.getCode(), protocolResponse.getMsg());
            }
        });
    }

    @Override
    public void modifyAlarm(int connectType, AlarmConfig alarmConfig, BleCallback<Object> callback) {
        if (WearExternalManager.getAlarmComponent() == null) {
            Logger.i(TAG, "getAlarmComponent = null");
            callback.fail(4014, "device is not connect");
            return;
        }

        if (alarmConfigList == null) {
            return;
        }

        // Modify is remove-then-add. The entry with the same id is dropped, and addAlarm then
        // inserts the config again under a new id.
        int modifyConfigId = alarmConfig.getAlarmId();
        int index = -1;

        // 删除旧时钟
        for (int i = 0; i < alarmConfigList.size(); i++) {
            AlarmConfig innerConfig = alarmConfigList.get(i);
            if (innerConfig.getAlarmId() == modifyConfigId) {
                index = i;
                break;
            }
        }

        // Example: cached ids 1, 2 and 3, modifying id 2, leave 1 and 3, so addAlarm assigns id 4.
        // If no id matches, nothing is removed and the config is added as a new alarm. With five
        // cached alarms and no match, it is refused as full.
        if (index >= 0) {
            alarmConfigList.remove(index);
        }

        // Removing the old entry frees a slot: a cache of five drops to four, so addAlarm accepts
        // the change.
        addAlarm(connectType, alarmConfig, callback);
    }

    @Override
    public void deleteAlarm(int connectType, AlarmConfig alarmConfig, BleCallback<Object> callback) {
        if (WearExternalManager.getAlarmComponent() == null) {
            Logger.i(TAG, "getAlarmComponent = null");
            callback.fail(4014, "device is not connect");
            return;
        }

        if (alarmConfigList == null) {
            return;
        }

        // Only the first alarm with this id is removed. An unknown id leaves the cache unchanged,
        // but that list is still sent, and SETTING_SUCCESS is reported if the device accepts it.
        int modifyConfigId = alarmConfig.getAlarmId();
        int index = -1;

        // 删除旧时钟
        for (int i = 0; i < alarmConfigList.size(); i++) {
            AlarmConfig innerConfig = alarmConfigList.get(i);
            if (innerConfig.getAlarmId() == modifyConfigId) {
                index = i;
                break;
            }
        }

        if (index >= 0) {
            alarmConfigList.remove(index);
        }

        // The list is sorted with ClockComparator, as in addAlarm, then copied for the IO task so
        // later cache edits cannot affect this send.
        alarmConfigList.sort(new ClockComparator());
        List<AlarmConfig> alarmSnapshot = new ArrayList<>(alarmConfigList);

        JWArchTaskExecutor.getIOThreadExecutor().execute(() -> {
            List<com.quataza.protocol.api.component.alarm.Alarm> alarmList = QCBridge.convertToAlarmList(alarmSnapshot);
            ProtocolResponse<?> protocolResponse = WearExternalManager.getAlarmComponent()
                    .setAlarmList(alarmList);
            if (protocolResponse.isSuccess()) {
                Alarm alarm = new Alarm();
                alarm.setOprate(EMultiAlarmOprate.SETTING_SUCCESS);
                alarm.setAlarms(alarmSnapshot);
                callback.success(alarm);
            } else {
                Logger.i(TAG, "failed code = " + protocolResponse.getCode() +
                        ", msg = " + protocolResponse.getMsg());
                callback.fail(protocolResponse.getCode(), protocolResponse.getMsg());
            }
        });
    }

    /**
     * Not part of CSFunctionProtocol, and uses JWCallback instead of BleCallback. The result is
     * moved back to the main thread, unlike the BleCallback methods, which answer on the IO
     * thread.
     */
    public void setAddressBookList(List<Contract> list, JWCallback callback) {
        if (WearExternalManager.getContactComponent() == null) {
            Logger.i(TAG, "getContactComponent = null");
            callback.onError(4014, "device is not connect");
            return;
        }

        JWArchTaskExecutor.getIOThreadExecutor().execute(() -> {
            // The contacts are converted by QCBridge and the full list is sent in one request.
            List<Contact> contacts = QCBridge.convertToContactList(list);
            ProtocolResponse<?> protocolResponse = WearExternalManager.getContactComponent().setContactList(contacts);
            JWArchTaskExecutor.getMainThreadExecutor().execute(() -> {
                if (protocolResponse.isSuccess()) {
                    callback.onSuccess();
                } else {
                    Logger.i(TAG, "failed code = " + protocolResponse.getCode() +
                            ", msg = " + protocolResponse.getMsg());
                    callback.onError(protocolResponse.getCode(), protocolResponse.getMsg());
                }
            });
        });
    }

    @Override
    public void setPrivateUricAcid(boolean open, int interval, BleCallback<Object> callback) {
        // Succeeds at once without sending anything. The other uric-acid and blood-fat setters and
        // monitoring switches that follow do the same.
        if (callback != null) {
            callback.success(null);
        }
    }

    @Override
    public void setPrivateBloodFat(boolean open, float interval, BleCallback<Object> callback) {
        if (callback != null) {
            callback.success(null);
        }
    }

    @Override
    public void setUricAcidContinuousMonitoring(boolean isStart, BleCallback<Object> callback) {
        if (callback != null) {
            callback.success(null);
        }
    }

    @Override
    public void setBloodFatContinuousMonitoring(boolean isStart, BleCallback<Object> callback) {
        if (callback != null) {
            callback.success(null);
        }
    }

    @Override
    public void readHomeStyle(BleCallback<Object> callback) {
        if (WearExternalManager.getWatchFaceComponent() == null) {
            Logger.i(TAG, "getWatchFaceComponent = null");
            callback.fail(4014, "device is not connect");
            return;
        }

        // The cache is emptied on the caller's thread before the read starts. setHomeStyle then
        // fails with 6017 until a successful read fills it again, and it stays empty if this read
        // fails.
        innerWatchFaceList.clear();
        JWArchTaskExecutor.getIOThreadExecutor().execute(() -> {
            ProtocolResponse<List<WatchFace>> protocolResponse = WearExternalManager.getWatchFaceComponent()
                    .getWatchFaceInfo();
            if (protocolResponse.isSuccess()) {
                List<WatchFace> watchFaceList = protocolResponse.getData();
                HomeStyle homeStyle = new HomeStyle();
                homeStyle.setOptStatus(EScreenStyle.READ_SUCCESS);

                // 表盘列表
                if (watchFaceList != null && !watchFaceList.isEmpty()) {

                    // 仅过滤手表表盘，获取当前表盘索引
                    for (int i = 0; i < watchFaceList.size(); i++) {
                        WatchFace watchFace = watchFaceList.get(i);

                        // Types above 3 are skipped, so positions count only the faces kept.
                        // Example: types 2, 5 and 3 keep the first and third faces. The third has
                        // bit 0 set, so style is 1 and count is 2.
                        if (watchFace.getType() <= 3) {
                            // 是否为当前表盘
                            if ((watchFace.getType() & 1) != 0) {
                                // The style is the position the face is about to take, read before
                                // it is added. If several kept faces have bit 0 set, the last one
                                // wins.
                                homeStyle.setStyle(innerWatchFaceList.size());
                            }

                            innerWatchFaceList.add(watchFace);
                        }
                    }

                    // 表盘数量
                    homeStyle.setCount(innerWatchFaceList.size());
                } else { // 默认界面
                    // A null or empty list from the device reports style 0 and count 0 instead of
                    // a failure.
                    homeStyle.setStyle(0);
                    homeStyle.setCount(0);
                }

                // Called on the IO thread after the cache is filled, so a setHomeStyle call made
                // from this callback sees the new list.
                callback.success(homeStyle);
            } else {
                Logger.i(TAG, "failed code = " + protocolResponse.getCode() +
                        ", msg = " + protocolResponse.getMsg());
                callback.fail(protocolResponse.getCode(), protocolResponse.getMsg());
            }
        });
    }

    @Override
    public void setHomeStyle(int style, BleCallback<Object> callback) {
        if (WearExternalManager.getWatchFaceComponent() == null) {
            Logger.i(TAG, "getWatchFaceComponent = null");
            callback.fail(4014, "device is not connect");
            return;
        }

        // The style is a position in the filtered list from readHomeStyle. Any value at or beyond
        // the list size fails with 6017 before any device call.
        if (style >= innerWatchFaceList.size()) {
            Logger.i(TAG, "invalid index");
            callback.fail(6017, "invalid index");
            return;
        }

        JWArchTaskExecutor.getIOThreadExecutor().execute(() -> {
            // The device is addressed by the face's id string, not by its position.
            String watchFaceId = innerWatchFaceList.get(style)
                    .getId();
            ProtocolResponse<?> protocolResponse = WearExternalManager.getWatchFaceComponent()
                    .applyWatchFace(watchFaceId);
            if (protocolResponse.isSuccess()) {
                HomeStyle homeStyle = new HomeStyle();
                homeStyle.setOptStatus(EScreenStyle.SETTING_SUCCESS);
                // The reported style is the requested position. The cache and its order are
                // unchanged, so the same positions stay valid until the next readHomeStyle.
                homeStyle.setStyle(style);
                callback.success(homeStyle);
            } else {
                Logger.i(TAG, "failed code = " + protocolResponse.getCode() +
                        ", msg = " + protocolResponse.getMsg());
                callback.fail(protocolResponse.getCode(), protocolResponse.getMsg());
            }
        });
    }

    @Override
    public void setMusicInfo(CSMusicInfo csMusicInfo, BleCallback<Object> callback) {
        // With the player toggle off, success is reported and nothing is sent. This check runs
        // before the component check, so it succeeds even while the device is disconnected.
        if (!csMusicInfo.playerToggle) {
            if (callback != null) {
                callback.success(null);
            }
            return;
        }

        if (WearExternalManager.getMusicComponent() == null) {
            Logger.i(TAG, "getMusicComponent = null");
            callback.fail(4014, "device is not connect");
            return;
        }

        JWArchTaskExecutor.getIOThreadExecutor().execute(() -> {
            // detail is sent as the music name and title as the singer. Null or empty values
            // become empty strings.
            String musicName = TextUtils.isEmpty(csMusicInfo.detail) ? "" : csMusicInfo.detail;
            String singer = TextUtils.isEmpty(csMusicInfo.title) ? "" : csMusicInfo.title;
            // The play state is sent as 0x03 while playing and 0x02 otherwise. Both volumes pass
            // through unchanged.
            int status = csMusicInfo.playStatus ? 0x03 : 0x02;
            int totalVolume = csMusicInfo.maxVolume;
            int currentVolume = csMusicInfo.curVolume;
            MusicInfo musicInfo = new MusicInfo(musicName, singer, status, totalVolume, currentVolume);

            ProtocolResponse<?> protocolResponse = WearExternalManager.getMusicComponent().setMusicAppPlayInfo(musicInfo);
            if (callback == null) {
                return;
            }

            if (protocolResponse.isSuccess()) {
                callback.success(null);
            } else {
                Logger.i(TAG, "failed code = " + protocolResponse.getCode() +
                        ", msg = " + protocolResponse.getMsg());
                callback.fail(protocolResponse.getCode(), protocolResponse.getMsg());
            }
        });
    }

    @Override
    public void startPressureMeasure(CSMeasureCallback<Object> callback) {
        // When the component is missing, failure goes through onMeasureFailed, since this callback
        // has no error-code path.
        if (WearExternalManager.getFitnessComponent() == null) {
            Logger.i(TAG, "getFitnessComponent = null");
            callback.onMeasureFailed();
            return;
        }

        if (callback != null) {
            // The callback is stored in the shared measure map under KEY_START_PRESSURE_MEASURE.
            // The FITNESS_PRESSURE_REPORTING notify later looks it up there, delivers the result
            // and removes it.
            getSDKManager().getMeasureCallbackMap().put(CSCallbackKeyConstants.KEY_START_PRESSURE_MEASURE, callback);
        }

        JWArchTaskExecutor.getIOThreadExecutor().execute(() -> {
            // Turns realtime stress on (1). The countdown starts only if the device accepts this
            // request.
            ProtocolResponse<?> protocolResponse = WearExternalManager.getFitnessComponent().setRealtimeStress(1);
            if (callback == null) {
                return;
            }

            if (protocolResponse.isSuccess()) {
                JWArchTaskExecutor.getMainThreadExecutor().execute(() -> {
                    // The timer is started from the main thread. Each tick reads the callback from
                    // the map again instead of using the captured one, so after the pressure
                    // report removes it, later ticks send no countdown. Progress is reported
                    // against a total of 100.
                    CSFunctionManager.getInstance().startTimer(50, 3, new JWValueCallback<Integer>() {
                                @Override
                                public void onSuccess(Integer progress) {
                                    CSMeasureCallback<Object> callback = getSDKManager()
                                            .getMeasureCallbackMap().get(CSCallbackKeyConstants.KEY_START_PRESSURE_MEASURE);
                                    if (callback != null) {
                                        callback.onMeasureCountdown(progress, 100);
                                    }

                                    // At progress 50, stopPressureMeasure is called with a null
                                    // callback: realtime stress is switched off and no stop result
                                    // is delivered.
                                    if (progress == 50) {
                                        stopPressureMeasure(null);
                                    }
                                }

                                @Override
                                public void onError(int errorCode, String msg) {

                                }
                            });
                });
            } else {
                Logger.i(TAG, "failed code = " + protocolResponse.getCode() +
                        ", msg = " + protocolResponse.getMsg());
                callback.onMeasureFailed();
            }
        });

    }

    @Override
    public void stopPressureMeasure(BleCallback<Object> callback) {
        if (WearExternalManager.getFitnessComponent() == null) {
            Logger.i(TAG, "getFitnessComponent = null");
            if (callback != null) {
                callback.fail(4014, "device is not connect");
            }
            return;
        }

        JWArchTaskExecutor.getInstance().removeCallbackFromMainThread(null);
        JWArchTaskExecutor.getIOThreadExecutor().execute(() -> {
            // Turns realtime stress off (0). The stored measure callback is not removed here; only
            // the pressure-report notify removes it.
            ProtocolResponse<?> protocolResponse = WearExternalManager.getFitnessComponent().setRealtimeStress(0);
            // The timer in startPressureMeasure calls this method with null, so this check lets
            // that stop run without a callback.
            if (callback == null) {
                return;
            }

            if (protocolResponse.isSuccess()) {
                callback.success(null);
            } else {
                Logger.i(TAG, "failed code = " + protocolResponse.getCode() +
                        ", msg = " + protocolResponse.getMsg());
                callback.fail(protocolResponse.getCode(), protocolResponse.getMsg());
            }
        });
    }

    @Override
    public void setPressureAutoMeasure(boolean open, BleCallback<Object> callback) {
        if (WearExternalManager.getHeartRateComponent() == null) {
            Logger.i(TAG, "getHeartRateComponent = null");
            if (callback != null) {
                callback.fail(4014, "device is not connect");
            }
            return;
        }

        JWArchTaskExecutor.getIOThreadExecutor().execute(() -> {
            // Auto stress is switched through the heart-rate component, not the fitness one, as 1
            // for on and 0 for off.
            ProtocolResponse<?> protocolResponse = WearExternalManager.getHeartRateComponent().setAutoStress(open ? 1 : 0);
            if (callback == null) {
                return;
            }

            if (protocolResponse.isSuccess()) {
                callback.success(null);
            } else {
                Logger.i(TAG, "failed code = " + protocolResponse.getCode() +
                        ", msg = " + protocolResponse.getMsg());
                callback.fail(protocolResponse.getCode(), protocolResponse.getMsg());
            }
        });
    }

    public void setLowSpO2Reminder(boolean isOpen, BleCallback<Object> callback) {
        if (WearExternalManager.getFitnessComponent() == null) {
            Logger.i(TAG, "getFitnessComponent = null");
            if (callback != null) {
                callback.fail(4014, "device is not connect");
            }
            return;
        }

        JWArchTaskExecutor.getIOThreadExecutor().execute(() -> {
            // The threshold is fixed at 90, sent through the same setBloodOxygenRemind call that
            // setSpO2Reminder uses.
            RemindConfig remindConfig = new RemindConfig(isOpen ? 1 : 0, 90);
            ProtocolResponse<?> protocolResponse = WearExternalManager.getFitnessComponent().setBloodOxygenRemind(remindConfig);
            if (callback == null) {
                return;
            }

            if (protocolResponse.isSuccess()) {
                callback.success(null);
            } else {
                Logger.i(TAG, "failed code = " + protocolResponse.getCode() +
                        ", msg = " + protocolResponse.getMsg());
                callback.fail(protocolResponse.getCode(), protocolResponse.getMsg());
            }
        });
    }

    public void setLowHeartRateReminder(boolean isOpen, BleCallback<Object> callback) {
        if (WearExternalManager.getHeartRateComponent() == null) {
            Logger.i(TAG, "getHeartRateComponent = null");
            if (callback != null) {
                callback.fail(4014, "device is not connect");
            }
            return;
        }

        JWArchTaskExecutor.getIOThreadExecutor().execute(() -> {
            // The threshold is fixed at 50 and sent with setLowestRemind, the low-side counterpart
            // of setHighestRemind in setHighHeartRateReminder.
            RemindConfig remindConfig = new RemindConfig(isOpen ? 1 : 0, 50);
            ProtocolResponse<?> protocolResponse = WearExternalManager.getHeartRateComponent().setLowestRemind(remindConfig);
            if (callback == null) {
                return;
            }

            if (protocolResponse.isSuccess()) {
                callback.success(null);
            } else {
                Logger.i(TAG, "failed code = " + protocolResponse.getCode() +
                        ", msg = " + protocolResponse.getMsg());
                callback.fail(protocolResponse.getCode(), protocolResponse.getMsg());
            }
        });
    }

    @Override
    public void setTemperatureSetting(CSTemperatureSettingInfo csTemperatureSettingInfo, BleCallback<Object> callback) {
        // Succeeds at once with null data and sends nothing. The same holds for the temperature
        // read, the blood-pressure and SpO2 reads, the hypoxia, sleep and wear switches, the timer
        // calls and the private BP calls that follow.
        if (callback != null) {
            callback.success(null);
        }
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
    public void setHypoxiaSwitch(boolean open, BleCallback<Object> callback) {
        if (callback != null) {
            callback.success(null);
        }
    }

    @Override
    public void setSleepAllSwitch(boolean open, BleCallback<Object> callback) {
        if (callback != null) {
            callback.success(null);
        }
    }

    @Override
    public void setWearDetect(boolean open, BleCallback<Object> callback) {
        if (callback != null) {
            callback.success(null);
        }
    }

    @Override
    public void readTimer(BleCallback<Object> callback) {
        if (callback != null) {
            callback.success(null);
        }
    }

    @Override
    public void setTimer(TimerData timerData, BleCallback<Object> callback) {
        if (callback != null) {
            callback.success(null);
        }
    }

    @Override
    public void readPrivateBp(BleCallback<Object> callback) {
        if (callback != null) {
            callback.success(null);
        }
    }

    @Override
    public void setPrivateBp(PrivateBpSetting privateBpSetting, BleCallback<Object> callback) {
        if (callback != null) {
            callback.success(null);
        }
    }

    @Override
    public void setSportInfo(int operatorType, int type, int duration, int timestamp, BleCallback<Object> callback) {
        if (WearExternalManager.getWorkoutComponent() == null) {
            Logger.i(TAG, "getWorkoutComponent = null");
            return;
        }

        JWArchTaskExecutor.getIOThreadExecutor().execute(() -> {
            // The app's sport type is mapped by QCBridge.convertQCSportType before sending. The
            // target info is all zeros.
            int sportType = QCBridge.convertQCSportType(type);

            DeviceOperatorConfig deviceOperatorConfig = new DeviceOperatorConfig(operatorType,
                    sportType, duration, timestamp, new DeviceOperatorConfig.TargetInfo(0, 0, 0));
            ProtocolResponse<?> protocolResponse = WearExternalManager.getWorkoutComponent().setDeviceOperator(deviceOperatorConfig);
            // Operator type 1 also turns workout operator reports on, and type 4 turns them off;
            // any other type leaves that switch unchanged. The report switch's own response is
            // ignored; only the operator response decides the callback.
            if (operatorType == 1) {
                WearExternalManager.getWorkoutComponent().setIsOpenWorkoutOperatorReport(1);
            } else if (operatorType == 4) {
                WearExternalManager.getWorkoutComponent().setIsOpenWorkoutOperatorReport(0);
            }

            if (callback == null) {
                return;
            }

            if (protocolResponse.isSuccess()) {
                callback.success(null);
            } else {
                Logger.i(TAG, "failed code = " + protocolResponse.getCode() +
                        ", msg = " + protocolResponse.getMsg());
                callback.fail(protocolResponse.getCode(), protocolResponse.getMsg());
            }
        });
    }

    /**
     * Runs on a LOCATION_EPHEMERIS_REQUEST notify and tells the device whether all three ephemeris
     * files, indexes 1 to 3, are present locally.
     */
    public void checkEphemerisFile() {
        if (WearExternalManager.getLocationComponent() == null) {
            Logger.i(TAG, "getLocationComponent = null");
            return;
        }

        JWArchTaskExecutor.getIOThreadExecutor().execute(() -> {
            File gpsFile = FileUtil.getEphemerisFile(MyApplication.getInstance(), 1);
            File geFile = FileUtil.getEphemerisFile(MyApplication.getInstance(), 2);
            File gaFile = FileUtil.getEphemerisFile(MyApplication.getInstance(), 3);
            // Sends status 4 if any file is null or missing and 3 only when all three exist. For
            // example, files 1 and 2 present with file 3 missing give 4.
            if (gpsFile == null || !gpsFile.exists() || geFile == null || !geFile.exists() ||
                    gaFile == null || !gaFile.exists()) {
                WearExternalManager.getLocationComponent().setEphemerisStatus(4);
            } else {
                WearExternalManager.getLocationComponent().setEphemerisStatus(3);
            }
        });
    }

    /**
     * Uploads the ephemeris files one at a time as a chain. Success on index 1 starts index 2, and
     * success on index 2 starts index 3. Success on any other index ends the chain and reports
     * overall success to the device after 1000 ms.
     */
    public void setEphemerisFile(int index) {
        if (WearExternalManager.getLocationComponent() == null) {
            Logger.i(TAG, "getLocationComponent = null");
            return;
        }

        JWArchTaskExecutor.getIOThreadExecutor().execute(() -> {
            final int targetIndex = index;
            File sourceFile = FileUtil.getEphemerisFile(MyApplication.getInstance(), targetIndex);
            // A missing file ends the chain without a log or a status. Later indexes are not
            // uploaded and uploadEphemerisSuccess is never called.
            if (sourceFile == null || !sourceFile.exists()) {
                return;
            }

            Logger.i(TAG, "fileName = " + sourceFile.getName() + ", length = " + sourceFile.length());
            WearExternalManager.getLocationComponent().uploadEphemeris(sourceFile.getName(), new MultiFileCallback() {
                @Override
                public File onPrepare(String s) {
                    // The same file is returned whatever name the SDK passes in.
                    return sourceFile;
                }

                @Override
                public void onProgress(int i, int i1) {

                }

                @Override
                public void onSuccess() {
                    Logger.i(TAG, "uploadEphemeris onSuccess");
                    if (targetIndex == 1) {
                        // Each next step runs through a fresh setEphemerisFile call, so it repeats
                        // the component check and file lookup on a new IO task.
                        setEphemerisFile(2);
                    } else if (targetIndex == 2) {
                        setEphemerisFile(3);
                    } else {
                        // The final success is posted to the main thread with a 1000 ms delay
                        // instead of being called straight from the upload callback.
                        JWArchTaskExecutor.getInstance().postToMainThread(() -> WearExternalManager.getLocationComponent()
                                .uploadEphemerisSuccess(), 1000);
                    }
                }

                @Override
                public void onFail(int i) {
                    // A failed upload is only logged, which also stops the chain at this index.
                    Logger.i(TAG, "uploadEphemeris onFail, code = " + i);
                }
            });
        });
    }

    private void initListener() {
        // Built only once: calling init again keeps the first listener, the same object
        // registerListener hands to the SDK.
        if (deviceNotifyListener == null) {
            deviceNotifyListener = new DeviceNotifyListener() {
                @Override
                public void onNotify(Device device, Notify<?> notify) {
                    if (notify.getType() == null) {
                        return;
                    }

                    NotifyType type = notify.getType();
                    Logger.i(TAG, "onNotify = " + notify.getType());
                    switch (type) {
                        // Both OTA notify types lead to the same onRequestOTA call.
                        case OTA_REQUEST_DOWNLOAD_ON_MOBILE:
                        case OTA_REQUEST_NEW_VERSION:
                            if (mFunctionListener != null) {
                                mFunctionListener.onRequestOTA();
                            }
                            break;
                        case WEATHER_REQUEST:
                            if (mFunctionListener != null) {
                                mFunctionListener.onRequestWeather();
                            }
                            break;
                        case SETTING_FIND_PHONE:
                            if (mFunctionListener != null) {
                                // Find-phone counts as on when the payload is null or equals 1.
                                // Any other integer means off; for example, data 0 gives false.
                                mFunctionListener.onFindPhone(notify.getData() == null || (Integer) notify.getData() == 1);
                            }
                            break;
                        case SETTING_SCREEN_AUTO_LIGHT:
                            // The auto-light change is saved before the listener is told, so the
                            // stored NightTurn matches what onNightTurnUpdate receives. It is
                            // saved even when no listener is set.
                            NightTurn nightTurn = CommonConfigSPUtils.getTurnLightInfo();
                            nightTurn.setNightTureWirsteStatusOpen(notify.getData() == null
                                    || (Integer) notify.getData() == 1);
                            CommonConfigSPUtils.saveTurnLight(GsonUtils.toJson(nightTurn));
                            if (mFunctionListener != null) {
                                mFunctionListener.onNightTurnUpdate(nightTurn);
                            }
                            break;
                        case SPORT_REAL_TIME_DATA:
                            // A payload of the wrong type is dropped silently. The same check
                            // guards the finish and state-change cases below.
                            if (notify.getData() instanceof WorkoutRealTimeDataNotify) {
                                if (mFunctionListener != null) {
                                    mFunctionListener.onSportDataChanged((WorkoutRealTimeDataNotify) notify.getData());
                                }
                            }
                            break;
                        case SPORT_FINISH_DATA:
                            if (notify.getData() instanceof WorkoutFinishDataNotify) {
                                if (mFunctionListener != null) {
                                    WorkoutFinishDataNotify workoutFinishDataNotify =
                                            (WorkoutFinishDataNotify) notify.getData();
                                    // A finished workout is reported as state 4 with the finish
                                    // record's end time, through the same callback that
                                    // state-change notifies use.
                                    mFunctionListener.onSportStateChanged(4,
                                            workoutFinishDataNotify.getWorkoutType(),
                                            workoutFinishDataNotify.getEndTime());
                                }
                            }
                            break;
                        case SPORT_STATE_CHANGE_NOTIFY:
                            if (notify.getData() instanceof DeviceOperatorNotify) {
                                DeviceOperatorNotify deviceOperatorNotify = (DeviceOperatorNotify) notify.getData();
                                if (mFunctionListener != null) {
                                    mFunctionListener.onSportStateChanged(deviceOperatorNotify.getOperatorType(),
                                            deviceOperatorNotify.getWorkoutType(),
                                            deviceOperatorNotify.getOperationTime());
                                }
                            }
                            break;
                        case FITNESS_PRESSURE_REPORTING:
                            // Ends a measurement started by startPressureMeasure: the stored
                            // callback gets the stress score stamped with the current time.
                            CSMeasureCallback<Object> measureCallback = getSDKManager()
                                    .getMeasureCallbackMap().get(CSCallbackKeyConstants.KEY_START_PRESSURE_MEASURE);
                            if (measureCallback != null && notify.getData() instanceof Stress) {
                                Stress stress = (Stress) notify.getData();
                                measureCallback.onMeasureCompleted(EntityBridge.convertPressure(stress.getScore(),
                                        System.currentTimeMillis()));
                                // Removing the entry means later reports, and any remaining timer
                                // ticks, find no callback and do nothing.
                                getSDKManager().getMeasureCallbackMap().remove(CSCallbackKeyConstants.KEY_START_PRESSURE_MEASURE);
                            }
                            break;
                        case MUSIC_DEVICE_CONTROL:
                            onMusicNotify(notify);
                            break;
                        case MUSIC_APP_STATUS:
                            // Answered with music app status 0, posted to the disk IO executor
                            // instead of running on the thread that delivered the notify.
                            JWArchTaskExecutor.getInstance().executeOnDiskIO(() -> {
                                WearExternalManager.getMusicComponent().setMusicAppStatus(0);
                            });
                            break;
                        case LOCATION_EPHEMERIS_REQUEST:
                            Logger.i(TAG, "checkEphemerisFile");
                            checkEphemerisFile();
                            break;
                        case LOCATION_FILE_MANAGER_REQUIRED:
                            Logger.i(TAG, "uploadEphemeris");
                            // The upload chain starting at index 1 is posted to the main thread
                            // with a 4000 ms delay. setEphemerisFile then moves the actual work to
                            // the IO executor.
                            JWArchTaskExecutor.getInstance().postToMainThread(() -> setEphemerisFile(1), 4000);
                            break;
                        default:
                            break;
                    }
                }
            };
        }
    }

    private void onMusicNotify(Notify<?> notify) {
        // Music controls need a ControlPhoneListener. Without one, or with a payload that is not a
        // MusicInfoNotify, the notify is dropped.
        if (controlPhoneListener == null) {
            return;
        }

        if (notify.getData() instanceof MusicInfoNotify) {
            MusicInfoNotify musicInfoNotify = (MusicInfoNotify) notify.getData();
            switch (musicInfoNotify.getControl()) {
                // 暂停
                case 0x01:
                // Codes 0x01 and 0x02 both map to the single play/pause toggle.
                case 0x02:
                    controlPhoneListener.onPlayPauseMusic();
                    break;
                case 0x03: //上一首
                    controlPhoneListener.onPreMusic();
                    break;
                case 0x04: // 下一首
                    controlPhoneListener.onNextMusic();
                    break;
                case 0x05:
                // Codes 0x05 and 0x06 both pass the reported volume to the listener. Codes outside
                // 0x01 to 0x06 fall through the switch and are ignored.
                case 0x06:
                    controlPhoneListener.onVolumeUpdate(musicInfoNotify.getVolume());
                    break;
            }
        }
    }

    @Override
    public void onDisconnect() {

    }

    @Override
    public void setDrinkWaterReminder(boolean enable, int startHour, int startMin, int endHour, int endMin,
            int interval, BleCallback<Object> callback) {

    }

    @Override
    public void setTakePhotoControl(boolean enable, BleCallback<Object> callback) {

    }

    @Override
    public void startBloodPressureMeasure(boolean isNormalMode, BleCallback<Object> callback) {

    }

    @Override
    public void stopBloodPressureMeasure(boolean isNormalMode, BleCallback<Object> callback) {

    }

}
