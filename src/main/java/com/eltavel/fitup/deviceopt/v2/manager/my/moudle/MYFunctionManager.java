/*
 * Translates the app's device-function requests into calls on the CRPBleConnection held by the
 * base manager from MYSDKManager, and turns events from the device back into app callbacks. Most
 * setters send one command and then report success at once without waiting for the device. With no
 * connection, a method either reports success with null or returns without calling back. Reads
 * answer later, through lambdas or through callback fields that the handlers built in initListener
 * consume. Alarms are cached in alarmConfigList, which only readAlarm fills, so add, modify and
 * delete do nothing before a read. init must run before registerListener, or null listeners are
 * attached.
 */
package com.eltavel.fitup.deviceopt.v2.manager.my.moudle;

import android.content.Context;

import com.caltenex.ble.conn.CRPBleConnection;
import com.caltenex.ble.conn.bean.CRPAlarmInfo;
import com.caltenex.ble.conn.bean.CRPContactInfo;
import com.caltenex.ble.conn.bean.CRPDrinkWaterPeriodInfo;
import com.caltenex.ble.conn.bean.CRPFutureWeatherInfo;
import com.caltenex.ble.conn.bean.CRPMessageInfo;
import com.caltenex.ble.conn.bean.CRPPeriodTimeInfo;
import com.caltenex.ble.conn.bean.CRPPhysiologcalPeriodInfo;
import com.caltenex.ble.conn.bean.CRPTodayWeatherInfo;
import com.caltenex.ble.conn.callback.CRPAlarmCallback;
import com.caltenex.ble.conn.callback.CRPDevicePeriodTimeCallback;
import com.caltenex.ble.conn.callback.CRPDeviceQuickViewCallback;
import com.caltenex.ble.conn.listener.CRPCameraOperationListener;
import com.caltenex.ble.conn.listener.CRPFindPhoneListener;
import com.caltenex.ble.conn.listener.CRPMovementStateListener;
import com.caltenex.ble.conn.listener.CRPPhoneOperationListener;
import com.eltavel.fitup.device.model.ClockComparator;
import com.eltavel.fitup.deviceopt.listener.ControlPhoneListener;
import com.eltavel.fitup.deviceopt.model.Alarm;
import com.eltavel.fitup.deviceopt.model.AlarmConfig;
import com.eltavel.fitup.deviceopt.model.BpTest;
import com.eltavel.fitup.deviceopt.model.Disturb;
import com.eltavel.fitup.deviceopt.model.HomeStyle;
import com.eltavel.fitup.deviceopt.model.HrDetect;
import com.eltavel.fitup.deviceopt.model.LongSeat;
import com.eltavel.fitup.deviceopt.model.NightTurn;
import com.eltavel.fitup.deviceopt.model.OptStatus;
import com.eltavel.fitup.deviceopt.model.PrivateBpSetting;
import com.eltavel.fitup.deviceopt.model.SendMessage;
import com.eltavel.fitup.deviceopt.model.TimerData;
import com.eltavel.fitup.deviceopt.v2.entity.CSMeasureCallback;
import com.eltavel.fitup.deviceopt.v2.entity.CSMusicInfo;
import com.eltavel.fitup.deviceopt.v2.entity.CSTemperatureSettingInfo;
import com.eltavel.fitup.deviceopt.v2.manager.my.MYSDKManager;
import com.eltavel.fitup.deviceopt.v2.manager.my.utils.MYBridge;
import com.eltavel.fitup.deviceopt.v2.manager.my.utils.MYCommonUtils;
import com.eltavel.fitup.deviceopt.v2.moudle.function.CSFunctionListener;
import com.eltavel.fitup.deviceopt.v2.moudle.function.CSFunctionManager;
import com.eltavel.fitup.deviceopt.v2.moudle.function.CSFunctionProtocol;
import com.eltavel.fitup.deviceopt.v2.utils.CSCallbackKeyConstants;
import com.eltavel.fitup.deviceopt.v2.utils.CSCommonUtils;
import com.eltavel.fitup.network.WeatherInfo;
import com.eltavel.fitup.setup.model.Contract;
import com.eltavel.fitup.setup.model.PhysiologicalCycleConfig;
import com.eltavel.fitup.utils.CommonConfigSPUtils;
import com.eltavel.fitup.utils.Logger;
import com.evmero.protocol.model.enums.EBPDetectStatus;
import com.evmero.protocol.model.enums.EMultiAlarmOprate;
import com.evmero.protocol.model.enums.EScreenStyle;
import com.renrilin.ukprotocollibary.v2.JWCallback;
import com.renrilin.ukprotocollibary.v2.JWValueCallback;
import com.renrilin.ukprotocollibary.v2.common.BleCallback;
import com.renrilin.ukprotocollibary.v2.common.executor.JWArchTaskExecutor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * One shared instance is reached through getInstance, so the alarm cache, the pending read
 * callbacks and the device listeners are the same for every caller.
 */
public class MYFunctionManager implements CSFunctionProtocol {

    private static final String TAG = "MYFunctionManager";
    private Context mContext;
    //闹钟最大数
    private static final int ALARM_MAX_SIZE = 8;
    /**
     * Local copy of the device alarms. It is null until readAlarm's callback first fills it, and
     * add, modify and delete edit it in place and hand it back to the caller.
     */
    private List<AlarmConfig> alarmConfigList;
    /**
     * Pending callback for readNightTurn. deviceQuickViewCallback answers it once and clears it,
     * and any later quick-view report goes to mFunctionListener instead.
     */
    private BleCallback<Object> nightTurnCallback;
    /**
     * Pending callback for readDisturb. devicePeriodTimeCallback answers it but does not clear it,
     * so later type-1 period reports also reach this same callback.
     */
    private BleCallback<Object> disturbCallback;
    /**
     * Receives device-initiated events (find phone, camera, night turn, sport state) from the
     * listeners built in initListener. Each handler checks it for null at event time.
     */
    private CSFunctionListener mFunctionListener;

    /**
     * Holder idiom: the JVM initialises MYFunctionManagerHolder on the first call, so the instance
     * is created lazily and only once, even with concurrent callers.
     */
    public static MYFunctionManager getInstance() {
        return MYFunctionManagerHolder.functionManager;
    }

    // 初始化设置
    public void init(Context context) {
        mContext = context;
        // initListener only builds listeners whose field is still null, so calling init again
        // keeps the existing listener objects.
        initListener();
    }

    /**
     * Looked up on each call, so every method works with whatever connection the SDK manager holds
     * at that moment.
     */
    private MYBaseManager getBaseManager() {
        return MYSDKManager.getBaseManager();
    }

    private MYSDKManager getSDKManager() {
        return MYSDKManager.getInstance();
    }

    /**
     * Needs init first, because before initListener runs these four fields are null and null would
     * be attached. The quick-view and period-time callbacks are not attached here; they are passed
     * with each query instead.
     */
    public void registerListener(CRPBleConnection bleConnection) {

        bleConnection.setFindPhoneListener(findPhoneListener);

        bleConnection.setCameraOperationListener(cameraOperationListener);

        bleConnection.setPhoneOperationListener(phoneOperationListener);

        bleConnection.setMovementStateListener(movementStateListener);
    }

    @Override
    public void setFunctionListener(CSFunctionListener listener) {
        mFunctionListener = listener;
    }

    @Override
    public void setControllerListener(ControlPhoneListener listener) {
        // Receives the music, call and volume actions decoded in phoneOperationListener. While it
        // is null, those device actions are only logged.
        controlPhoneListener = listener;
    }

    @Override
    public void sendMessage(SendMessage sendMessage,
                            BleCallback<Object> bleCallback) {
        // With no connection the message is dropped and success(null) is still reported. Most
        // setters below repeat this pattern.
        if (getBaseManager().getBleConnection() == null) {
            if (bleCallback != null) {
                bleCallback.success(null);
            }
            return;
        }
        CRPMessageInfo messageInfo = new CRPMessageInfo();
        // MYBridge maps the app's notification type to the device's type. The hs flag is always
        // false here.
        messageInfo.setType(MYBridge.convertNotifyType(sendMessage.getType()));
        messageInfo.setHs(false);
        messageInfo.setMessage(sendMessage.getContent());
        // The version code falls back to 0 when no device info has been read yet.
        messageInfo.setVersionCode(getBaseManager().getCurDeviceInfo() == null ? 0 : getBaseManager().getCurDeviceInfo().deviceVersionCode);
        getBaseManager().getBleConnection().sendMessage(messageInfo);
        if (bleCallback != null) {
            bleCallback.success(null);
        }
    }

    @Override
    public void removeMessage(SendMessage sendMessage,
                              BleCallback<Object> bleCallback) {
        // 手环不需要
        if (bleCallback != null) {
            bleCallback.success(null);
        }
    }

    @Override
    public void setNightTurn(NightTurn nightTurn, BleCallback<Object> bleCallback) {
        if (getBaseManager().getBleConnection() == null) {
            if (bleCallback != null) {
                bleCallback.success(null);
            }
            return;
        }
        // Only the flag from isNightTureWirsteStatusOpen is sent to the device.
        getBaseManager().getBleConnection().sendQuickView(nightTurn.isNightTureWirsteStatusOpen());
        if (bleCallback != null) {
            bleCallback.success(null);
        }
    }

    public void readNightTurn(BleCallback<Object> bleCallback) {
        if (getBaseManager().getBleConnection() == null) {
            if (bleCallback != null) {
                bleCallback.success(null);
            }
            return;
        }
        // The callback is stored before the query so the answer can find it. A second read issued
        // before the answer overwrites the first callback, and the first caller then gets nothing.
        nightTurnCallback = bleCallback;
        getBaseManager().getBleConnection().queryQuickView(deviceQuickViewCallback);
    }

    @Override
    public void setDisturb(Disturb disturb, BleCallback<Object> bleCallback) {
        if (getBaseManager().getBleConnection() == null) {
            if (bleCallback != null) {
                bleCallback.success(null);
            }
            return;
        }
        CRPPeriodTimeInfo periodTimeInfo = new CRPPeriodTimeInfo();
        // Do-not-disturb is all or nothing here. When open, the window is the whole day, 00:00 to
        // 23:59. When closed, the period object is sent with the times it was created with.
        if (disturb.isOpen()) {
            periodTimeInfo.setStartHour(0);
            periodTimeInfo.setStartMinute(0);
            periodTimeInfo.setEndHour(23);
            periodTimeInfo.setEndMinute(59);
        }
        getBaseManager().getBleConnection().sendDoNotDistrubTime(periodTimeInfo);
        if (bleCallback != null) {
            bleCallback.success(null);
        }
    }

    public void readDisturb(BleCallback<Object> bleCallback) {
        if (getBaseManager().getBleConnection() == null) {
            if (bleCallback != null) {
                bleCallback.success(null);
            }
            return;
        }
        // The field is set before the query for the same reason as in readNightTurn.
        // devicePeriodTimeCallback turns the returned period back into on or off.
        disturbCallback = bleCallback;
        getBaseManager().getBleConnection().queryDoNotDistrubTime(devicePeriodTimeCallback);
    }

    @Override
    public void setLongSeat(LongSeat longSeat, BleCallback<Object> bleCallback) {
        if (getBaseManager().getBleConnection() == null) {
            if (bleCallback != null) {
                bleCallback.success(null);
            }
            return;
        }
        // Only the isOpen state of LongSeat is sent to the device.
        getBaseManager().getBleConnection().sendSedentaryReminder(longSeat.isOpen());
        if (bleCallback != null) {
            bleCallback.success(null);
        }
    }

    @Override
    public void findDevice(BleCallback<Object> bleCallback) {
        if (getBaseManager().getBleConnection() == null) {
            if (bleCallback != null) {
                bleCallback.success(null);
            }
            return;
        }
        getBaseManager().getBleConnection().findDevice();
        if (bleCallback != null) {
            bleCallback.success(null);
        }
    }

    @Override
    public void setTakePhotoControl(boolean enable, BleCallback<Object> bleCallback) {
        if (getBaseManager().getBleConnection() == null) {
            if (bleCallback != null) {
                bleCallback.success(null);
            }
            return;
        }
        // Enabling opens the device camera view. Shutter presses and the exit then come back
        // through cameraOperationListener.
        if (enable) {
            getBaseManager().getBleConnection().enterCameraView();
        } else {
            getBaseManager().getBleConnection().exitCameraView();
        }
        if (bleCallback != null) {
            bleCallback.success(null);
        }
    }

    @Override
    public void setDrinkWaterReminder(boolean enable, int startHour, int startMin, int endHour, int endMin, int frequency, BleCallback<Object> bleCallback) {
        if (getBaseManager().getBleConnection() == null) {
            if (bleCallback != null) {
                bleCallback.success(null);
            }
            return;
        }
        CRPDrinkWaterPeriodInfo periodInfo = new CRPDrinkWaterPeriodInfo();
        periodInfo.setEnable(enable);
        periodInfo.setStartHour(startHour);
        periodInfo.setStartMinute(startMin);
        // frequency becomes the period, and the count is fixed at 10000 on every call.
        periodInfo.setCount(10000);
        periodInfo.setPeriod(frequency);
        getBaseManager().getBleConnection().sendDrinkWaterReminder(periodInfo);
        if (bleCallback != null) {
            bleCallback.success(null);
        }
    }

    @Override
    public void setWeather(String cityName, WeatherInfo[] weatherInfos, BleCallback<Object> bleCallback) {
        if (getBaseManager().getBleConnection() == null) {
            if (bleCallback != null) {
                bleCallback.success(null);
            }
            return;
        }
        CRPTodayWeatherInfo todayWeatherInfo = new CRPTodayWeatherInfo();
        todayWeatherInfo.setCity(cityName);
        // Lunar and festival text are set to a single space rather than left unset.
        todayWeatherInfo.setLunar(" ");
        todayWeatherInfo.setFestival(" ");

        List<CRPFutureWeatherInfo.FutureBean> futures = new ArrayList<>();
        // One try wraps the whole loop. A bad temperature string or a null array stops parsing at
        // that point, nothing is sent to the device and the caller is told of the failure.
        try {
            for (int i = 0; i < weatherInfos.length; i++) {
                WeatherInfo weatherInfo = weatherInfos[i];
                int weatherId = MYCommonUtils.parseWeather2MY(weatherInfo.getIconDay());
                // The cast truncates toward zero, so "23.7" gives 23 and "-3.5" gives -3. A
                // non-numeric or null string throws, and the catch below handles it.
                int highT = (int) Float.parseFloat(weatherInfo.getTempMax());
                int lowT = (int) Float.parseFloat(weatherInfo.getTempMin());
                // Only the first entry also fills today's record, with its icon and a current
                // temperature derived from its high and low. Every entry, including the first,
                // also goes into the forecast list.
                if (i == 0) {
                    int curT = CSCommonUtils.calculateCurTemperature(highT, lowT);
                    todayWeatherInfo.setWeatherId(weatherId);
                    todayWeatherInfo.setTemp(curT);
                }
                CRPFutureWeatherInfo.FutureBean futureBean = new CRPFutureWeatherInfo.FutureBean();
                futureBean.setWeatherId(weatherId);
                futureBean.setHighTemperature(highT);
                futureBean.setLowTemperature(lowT);
                futures.add(futureBean);
            }

        } catch (Exception e) {
            Logger.i(TAG, "setWeather parse error: " + e);
            if (bleCallback != null) {
                // This is the only fail call in this class; it passes code 6017 with a text
                // message.
                bleCallback.fail(6017, "weather info parse error");
            }
            return;
        }

        CRPFutureWeatherInfo futureWeatherInfo = new CRPFutureWeatherInfo();
        futureWeatherInfo.setFuture(futures);
        // Today's weather is sent before the forecast, and both go out only when the parsing above
        // succeeded.
        getBaseManager().getBleConnection().sendTodayWeather(todayWeatherInfo);
        getBaseManager().getBleConnection().sendFutureWeather(futureWeatherInfo);
        if (bleCallback != null) {
            bleCallback.success(null);
        }
    }

    @Override
    public void setWeatherErrorInfo(int errorCode, BleCallback<Object> bleCallback) {
        // 手环不需要
        if (bleCallback != null) {
            bleCallback.success(null);
        }
    }

    @Override
    public void setHighHeartRateReminder(boolean enable, int value, BleCallback<Object> bleCallback) {
        if (getBaseManager().getBleConnection() == null) {
            if (bleCallback != null) {
                bleCallback.success(null);
            }
            return;
        }
        // The cast keeps the low 8 bits, so thresholds above 127 are passed as negative bytes; for
        // example, 150 becomes -106.
        getBaseManager().getBleConnection().setMaxHeartRate((byte) value, enable);
        if (bleCallback != null) {
            bleCallback.success(null);
        }
    }

    @Override
    public void readHeartRateMeasureConfig(BleCallback<Object> bleCallback) {
        if (getBaseManager().getBleConnection() == null) {
            if (bleCallback != null) {
                bleCallback.success(null);
            }
            return;
        }
        // The device returns one int, and any value above 0 counts as enabled. The reported
        // interval is always 5, whatever the device holds.
        getBaseManager().getBleConnection().queryTimingMeasureHeartRate(i -> {
            Logger.i(TAG, "readHeartRateMeasureConfig: " + i);
            if (bleCallback != null) {
                HrDetect hrDetect = new HrDetect();
                hrDetect.setOpen(i > 0);
                hrDetect.setInterval(5);
                bleCallback.success(hrDetect);
            }
        });
    }

    @Override
    public void setHeartRateAutoMeasureConfig(boolean enable, int interval, BleCallback<Object> bleCallback) {
        if (getBaseManager().getBleConnection() == null) {
            if (bleCallback != null) {
                bleCallback.success(null);
            }
            return;
        }
        if (enable) {
            // interval is passed through unchanged; disabling takes no argument.
            getBaseManager().getBleConnection().enableTimingMeasureHeartRate(interval);
        } else {
            getBaseManager().getBleConnection().disableTimingMeasureHeartRate();
        }
        if (bleCallback != null) {
            bleCallback.success(null);
        }
    }

    @Override
    public void setBloodPressureAutoMeasureConfig(boolean enable, int interval, BleCallback<Object> bleCallback) {
        // A missing connection returns here without calling bleCallback, as several methods below
        // also do. interval is not sent; only continuous measurement is switched on or off.
        if (getBaseManager().getBleConnection() == null) {
            return;
        }
        if (enable) {
            getBaseManager().getBleConnection().enableContinueBloodPressure();
        } else {
            getBaseManager().getBleConnection().disableContinueBloodPressure();
        }
        if (bleCallback != null) {
            bleCallback.success(null);
        }
    }

    @Override
    public void startBloodPressureMeasure(boolean isNormalModel, BleCallback<Object> bleCallback) {
        if (getBaseManager().getBleConnection() == null) {
            return;
        }

        if (bleCallback != null) {
            // The callback is kept in the SDK manager's shared map under this key, so
            // stopBloodPressureMeasure can drop it and the timer ticks below can find it.
            getSDKManager().getCallbackMap().put(CSCallbackKeyConstants.KEY_START_BLOOD_PRESSURE_MEASURE, bleCallback);
        }
        getBaseManager().getBleConnection().startMeasureBloodPressure();
        // Each timer tick reports a BpTest with normal status, whose progress is the timer value.
        // The callback is looked up again on every tick, so once stop removes it, ticks are no
        // longer forwarded. Timer errors are ignored.
        CSFunctionManager.getInstance().startTimer(35, 3, new JWValueCallback<Integer>() {
            @Override
            public void onSuccess(Integer progress) {
                BpTest testBpData = new BpTest();
                testBpData.setStatus(EBPDetectStatus.STATE_BP_NORMAL);
                testBpData.setProgress(progress);
                BleCallback<Object> callback = getSDKManager().getCallbackMap().get(CSCallbackKeyConstants.KEY_START_BLOOD_PRESSURE_MEASURE);
                if (callback != null) {
                    callback.success(testBpData);
                }
            }

            @Override
            public void onError(int errorCode, String errorDes) {

            }
        });
    }

    @Override
    public void stopBloodPressureMeasure(boolean isNormalModel, BleCallback<Object> bleCallback) {
        if (getBaseManager().getBleConnection() == null) {
            return;
        }
        // Removing the key first means any later progress ticks from the start timer find no
        // callback.
        getSDKManager().getCallbackMap().remove(CSCallbackKeyConstants.KEY_START_BLOOD_PRESSURE_MEASURE);
        getBaseManager().getBleConnection().stopMeasureBloodPressure();
        if (bleCallback != null) {
            bleCallback.success(null);
        }
    }

    @Override
    public void setSpO2AutoMeasureConfig(boolean enable, int interval, BleCallback<Object> bleCallback) {
        if (getBaseManager().getBleConnection() == null) {
            return;
        }
        // Enabling turns on both timed measurement at the given interval and continuous
        // measurement; disabling turns both off.
        if (enable) {
            getBaseManager().getBleConnection().enableTimingMeasureBloodOxygen(interval);
            getBaseManager().getBleConnection().enableContinueBloodOxygen();
        } else {
            getBaseManager().getBleConnection().disableTimingMeasureBloodOxygen();
            getBaseManager().getBleConnection().disableContinueBloodOxygen();
        }
        if (bleCallback != null) {
            bleCallback.success(null);
        }
    }

    @Override
    public void checkSpO2MeasureEnable(BleCallback<Object> bleCallback) {
        // Reports the constant 3 without asking the device.
        if (bleCallback != null) {
            bleCallback.success(3);
        }
    }

    @Override
    public void startSpO2Measure(BleCallback<Object> bleCallback) {
        if (getBaseManager().getBleConnection() == null) {
            return;
        }
        if (bleCallback != null) {
            // Only the callback is stored here, and this method reports no success of its own, so
            // any result reaches the caller only through the stored callback.
            getSDKManager().getCallbackMap().put(CSCallbackKeyConstants.KEY_START_SPO2_MEASURE, bleCallback);
        }
        getBaseManager().getBleConnection().startMeasureBloodOxygen();
    }

    @Override
    public void stopSpO2Measure(BleCallback<Object> bleCallback) {
        if (getBaseManager().getBleConnection() == null) {
            return;
        }
        // After this removal, later results for this measurement find no stored callback.
        getSDKManager().getCallbackMap().remove(CSCallbackKeyConstants.KEY_START_SPO2_MEASURE);
        getBaseManager().getBleConnection().stopMeasureBloodOxygen();
        if (bleCallback != null) {
            bleCallback.success(null);
        }
    }

    @Override
    public void setBloodSugarAutoMeasureConfig(boolean enable, int interval, BleCallback<Object> bleCallback) {
        if (bleCallback != null) {
            bleCallback.success(null);
        }
    }

    @Override
    public void startBloodSugarMeasure(CSMeasureCallback<Object> bleCallback) {
        if (bleCallback != null) {
            // No device command is sent; the caller is told at once that the measurement failed.
            bleCallback.onMeasureFailed();
        }
    }

    @Override
    public void stopBloodSugarMeasure(BleCallback<Object> bleCallback) {
        if (bleCallback != null) {
            bleCallback.success(null);
        }
    }

    @Override
    public void startHeartRateMeasure(BleCallback<Object> bleCallback) {
        if (getBaseManager().getBleConnection() == null) {
            return;
        }

        if (bleCallback != null) {
            // Unlike the SpO2 start, the callback is stored for later use and also given
            // success(null) straight away.
            getSDKManager().getCallbackMap().put(CSCallbackKeyConstants.KEY_START_HEART_RATE_MEASURE, bleCallback);
        }

        getBaseManager().getBleConnection().startMeasureOnceHeartRate();
        if (bleCallback != null) {
            bleCallback.success(null);
        }
    }

    @Override
    public void stopHeartRateMeasure(BleCallback<Object> bleCallback) {
        if (getBaseManager().getBleConnection() == null) {
            return;
        }

        getSDKManager().getCallbackMap().remove(CSCallbackKeyConstants.KEY_START_HEART_RATE_MEASURE);
        getBaseManager().getBleConnection().stopMeasureOnceHeartRate();
        if (bleCallback != null) {
            bleCallback.success(null);
        }
    }

    @Override
    public void checkTemperatureMeasureEnable(BleCallback<Object> bleCallback) {
        // 不支持
        if (bleCallback != null) {
            bleCallback.success(null);
        }
    }

    @Override
    public void startTemperatureMeasure(BleCallback<Object> bleCallback) {
        if (bleCallback != null) {
            bleCallback.success(null);
        }
    }

    @Override
    public void stopTemperatureMeasure(BleCallback<Object> bleCallback) {
        if (bleCallback != null) {
            bleCallback.success(null);
        }
    }

    @Override
    public void readAlarm(int alarmType, BleCallback<Object> callback) {
        if (getBaseManager().getBleConnection() == null) {
            return;
        }
        // Both answer paths rebuild the cache from the device list, replacing any local edits. The
        // result is flagged full at ALARM_MAX_SIZE (8) or more alarms.
        getBaseManager().getBleConnection().queryAllNewAlarm(new CRPAlarmCallback() {
            @Override
            public void onAlarmList(List<CRPAlarmInfo> list) {
                alarmConfigList = MYBridge.convertToAlarm(list);
                Alarm alarm = new Alarm();
                if (alarmConfigList.size() >= ALARM_MAX_SIZE) {
                    alarm.setOprate(EMultiAlarmOprate.ALARM_FULL);
                } else {
                    alarm.setOprate(EMultiAlarmOprate.READ_SUCCESS);
                }
                // Only this path sorts with ClockComparator; onNewAlarmList hands the list on in
                // device order.
                alarmConfigList.sort(new ClockComparator());
                alarm.setAlarms(alarmConfigList);
                if (callback != null) {
                    callback.success(alarm);
                }
            }

            @Override
            public void onNewAlarmList(List<CRPAlarmInfo> list) {
                alarmConfigList = MYBridge.convertToAlarm(list);
                Alarm alarm = new Alarm();
                if (alarmConfigList.size() >= ALARM_MAX_SIZE) {
                    alarm.setOprate(EMultiAlarmOprate.ALARM_FULL);
                } else {
                    alarm.setOprate(EMultiAlarmOprate.READ_SUCCESS);
                }
                alarm.setAlarms(alarmConfigList);
                if (callback != null) {
                    callback.success(alarm);
                }
            }
        });
    }


    @Override
    public void addAlarm(int alarmType, AlarmConfig alarm, BleCallback<Object> callback) {
        if (getBaseManager().getBleConnection() == null) {
            return;
        }
        // The cache must already be filled by readAlarm. Before that, the call returns without a
        // callback.
        if (alarmConfigList == null) {
            return;
        }
        // Full means exactly ALARM_MAX_SIZE cached alarms. The caller then gets ALARM_FULL with
        // the unchanged list through success, not fail.
        if (alarmConfigList.size() == ALARM_MAX_SIZE) {
            Alarm data = new Alarm();
            data.setOprate(EMultiAlarmOprate.ALARM_FULL);
            data.setAlarms(alarmConfigList);
            if (callback != null) {
                callback.success(data);
            }
            return;
        }
        int alarmId = 0;

        // 取第一个未被占用的闹钟 id
        for (int i = 0; i < ALARM_MAX_SIZE; i++) {
            boolean alarmIdInUse = false;
            for (AlarmConfig alarmConfig : alarmConfigList) {
                if (i == alarmConfig.getAlarmId()) {
                    alarmIdInUse = true;
                    break;
                }
            }
            if (!alarmIdInUse) {
                alarmId = i;
                break;
            }
        }
        // The id is written into the caller's own AlarmConfig, and that same object goes into the
        // cache. The cache is updated locally and not read back from the device afterwards.
        alarm.setAlarmId(alarmId);
        alarmConfigList.add(alarm);
        alarmConfigList.sort(new ClockComparator());
        CRPAlarmInfo alarmInfo = MYBridge.convertToCRPAlarmInfo(alarm);
        getBaseManager().getBleConnection().sendNewAlarm(alarmInfo);
        Alarm data = new Alarm();
        data.setOprate(EMultiAlarmOprate.SETTING_SUCCESS);
        data.setAlarms(alarmConfigList);
        if (callback != null) {
            callback.success(data);
        }
    }

    @Override
    public void modifyAlarm(int alarmType, AlarmConfig alarm, BleCallback<Object> callback) {
        if (getBaseManager().getBleConnection() == null) {
            return;
        }
        if (alarmConfigList == null) {
            return;
        }
        // Drops the first cached alarm with the same id, then adds the new one. If no id matches,
        // the alarm is simply added, without the ALARM_MAX_SIZE check that addAlarm makes.
        Iterator<AlarmConfig> iterator = alarmConfigList.iterator();
        while (iterator.hasNext()) {
            AlarmConfig next = iterator.next();
            if (next.getAlarmId() == alarm.getAlarmId()) {
                iterator.remove();
                break;
            }
        }
        alarmConfigList.add(alarm);
        alarmConfigList.sort(new ClockComparator());
        CRPAlarmInfo alarmInfo = MYBridge.convertToCRPAlarmInfo(alarm);
        // The same sendNewAlarm command serves both add and modify; the two differ only in how the
        // id is chosen.
        getBaseManager().getBleConnection().sendNewAlarm(alarmInfo);
        Alarm data = new Alarm();
        data.setOprate(EMultiAlarmOprate.SETTING_SUCCESS);
        data.setAlarms(alarmConfigList);
        if (callback != null) {
            callback.success(data);
        }
    }

    @Override
    public void deleteAlarm(int alarmType, AlarmConfig alarm, BleCallback<Object> callback) {
        if (getBaseManager().getBleConnection() == null) {
            return;
        }
        if (alarmConfigList == null) {
            return;
        }
        Iterator<AlarmConfig> iterator = alarmConfigList.iterator();
        while (iterator.hasNext()) {
            AlarmConfig next = iterator.next();
            if (next.getAlarmId() == alarm.getAlarmId()) {
                iterator.remove();
                break;
            }
        }
        alarmConfigList.sort(new ClockComparator());
        // The device delete is sent by id even when no cached alarm matched it.
        getBaseManager().getBleConnection().deleteNewAlarm(alarm.getAlarmId());
        Alarm data = new Alarm();
        data.setOprate(EMultiAlarmOprate.SETTING_SUCCESS);
        data.setAlarms(alarmConfigList);
        if (callback != null) {
            callback.success(data);
        }
    }

    public void setAddressBookList(List<Contract> contracts, JWCallback callback) {
        if (getBaseManager().getBleConnection() == null) {
            if (callback != null) {
                callback.onSuccess();
            }
            return;
        }
        // The device contact list is cleared first, so a null or empty list leaves the device with
        // no contacts.
        getBaseManager().getBleConnection().clearContact();
        if (contracts == null || contracts.isEmpty()) {
            if (callback != null) {
                callback.onSuccess();
            }
            return;
        }

        for (int i = 0; i < contracts.size(); i++) {
            Contract contract = contracts.get(i);
            CRPContactInfo contactInfo = new CRPContactInfo();
            // Ids follow list position from 0, so contacts are renumbered on every upload.
            contactInfo.setId(i);
            contactInfo.setName(contract.getName());
            contactInfo.setNumber(contract.getPhone());
            // Avatar width and height come from the device function info, or 0 when none has been
            // read.
            contactInfo.setWidth(getBaseManager().getFunctionInfo() == null ? 0 : getBaseManager().getFunctionInfo().getContactAvatarWidth());
            contactInfo.setHeight(getBaseManager().getFunctionInfo() == null ? 0 : getBaseManager().getFunctionInfo().getContactAvatarHeight());
            getBaseManager().getBleConnection().sendContact(contactInfo);
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    @Override
    public void setPrivateUricAcid(boolean enable, int value, BleCallback<Object> bleCallback) {
        // 手环不需要
        if (bleCallback != null) {
            bleCallback.success(null);
        }
    }

    @Override
    public void setPrivateBloodFat(boolean enable, float value, BleCallback<Object> bleCallback) {
        // 手环不需要
        if (bleCallback != null) {
            bleCallback.success(null);
        }
    }

    @Override
    public void setUricAcidContinuousMonitoring(boolean enable, BleCallback<Object> bleCallback) {
        if (bleCallback != null) {
            bleCallback.success(null);
        }
    }

    @Override
    public void setBloodFatContinuousMonitoring(boolean enable, BleCallback<Object> bleCallback) {
        if (bleCallback != null) {
            bleCallback.success(null);
        }
    }

    @Override
    public void readHomeStyle(BleCallback<Object> bleCallback) {
        // A null callback skips the query entirely, since the result would go nowhere.
        if (bleCallback == null) return;
        if (getBaseManager().getBleConnection() == null) {
            bleCallback.success(null);
            return;
        }
        getBaseManager().getBleConnection().queryDisplayWatchFace(index -> {
            HomeStyle style = new HomeStyle();
            style.setOptStatus(EScreenStyle.READ_SUCCESS);
            // The device's watch-face index becomes the style. The count is fixed at 8, whatever
            // the device reports.
            style.setStyle(index);
            style.setCount(8);
            bleCallback.success(style);
        });
    }

    @Override
    public void setHomeStyle(int size, BleCallback<Object> bleCallback) {
        if (getBaseManager().getBleConnection() == null) {
            if (bleCallback != null) {
                bleCallback.success(null);
            }
            return;
        }
        // The byte cast keeps the low 8 bits, so indexes above 127 arrive as negative values. The
        // success result echoes the requested index rather than reading it back.
        getBaseManager().getBleConnection().sendDisplayWatchFace((byte) size);
        if (bleCallback != null) {
            HomeStyle style = new HomeStyle();
            style.setOptStatus(EScreenStyle.SETTING_SUCCESS);
            style.setStyle(size);
            bleCallback.success(style);
        }
    }

    @Override
    public void setMusicInfo(CSMusicInfo musicInfo, BleCallback<Object> bleCallback) {
        if (getBaseManager().getBleConnection() == null) {
            return;
        }
        // With the player toggle off, nothing is sent. With it on, the play state goes as 1 or 0
        // and the title follows.
        if (!musicInfo.playerToggle) {
            if (bleCallback != null) {
                bleCallback.success(null);
            }
            return;
        }

        getBaseManager().getBleConnection().setMusicPlayerState(musicInfo.playStatus ? (byte) 1 : (byte) 0);
        getBaseManager().getBleConnection().sendSongTitle(musicInfo.title);

        if (bleCallback != null) {
            bleCallback.success(null);
        }
    }

    @Override
    public void startPressureMeasure(CSMeasureCallback<Object> bleCallback) {
        // Here a missing connection reports onMeasureFailed rather than staying silent.
        if (getBaseManager().getBleConnection() == null) {
            if (bleCallback != null) {
                bleCallback.onMeasureFailed();
            }
            return;
        }
        if (bleCallback != null) {
            // Stored in the measure-callback map, which is separate from the BleCallback map used
            // by the other measurements.
            getSDKManager().getMeasureCallbackMap().put(CSCallbackKeyConstants.KEY_START_PRESSURE_MEASURE, bleCallback);
        }
        getBaseManager().getBleConnection().startMeasureStress();
        // The timer is started from the main-thread executor. Each tick is reported as a countdown
        // out of 100. When progress reaches 100, the measurement stops itself through
        // stopPressureMeasure(null), which also removes the stored callback. Timer errors are
        // ignored.
        JWArchTaskExecutor.getMainThreadExecutor().execute(()->{
            CSFunctionManager.getInstance().startTimer(100, 1, new JWValueCallback<Integer>() {
                @Override
                public void onSuccess(Integer progress) {
                    CSMeasureCallback<Object> callback = getSDKManager().getMeasureCallbackMap().get(CSCallbackKeyConstants.KEY_START_PRESSURE_MEASURE);
                    if (callback != null) {
                        callback.onMeasureCountdown(progress, 100);
                    }
                    if (progress == 100){
                        stopPressureMeasure(null);
                    }
                }

                @Override
                public void onError(int errorCode, String errorDes) {

                }
            });
        });
    }

    @Override
    public void stopPressureMeasure(BleCallback<Object> bleCallback) {
        if (getBaseManager().getBleConnection() == null) {
            if (bleCallback != null) {
                bleCallback.success(null);
            }
            return;
        }
        // The device stop is sent before the callback is removed. Both happen for manual stops and
        // for the automatic stop at progress 100.
        getBaseManager().getBleConnection().stopMeasureStress();

        getSDKManager().getMeasureCallbackMap().remove(CSCallbackKeyConstants.KEY_START_PRESSURE_MEASURE);

        if (bleCallback != null) {
            bleCallback.success(null);
        }
    }

    @Override
    public void setPressureAutoMeasure(boolean enable, BleCallback<Object> bleCallback) {
        if (getBaseManager().getBleConnection() == null) {
            if (bleCallback != null) {
                bleCallback.success(null);
            }
            return;
        }
        if (enable) {
            getBaseManager().getBleConnection().enableTimingStress();
        } else {
            getBaseManager().getBleConnection().disableTimingStress();
        }

        if (bleCallback != null) {
            bleCallback.success(null);
        }
    }

    @Override
    public void setTemperatureSetting(CSTemperatureSettingInfo temperatureSettingInfo, BleCallback<Object> bleCallback) {
        // 手环不需要该功能项
        if (bleCallback != null) {
            bleCallback.success(null);
        }
    }

    @Override
    public void readTemperatureSetting(BleCallback<Object> bleCallback) {
        // 手环不需要该功能项
        if (bleCallback != null) {
            bleCallback.success(null);
        }
    }

    @Override
    public void readBloodPressure2Control(BleCallback<Object> bleCallback) {
        // 手环不需要该功能项
        if (bleCallback != null) {
            bleCallback.success(null);
        }
    }

    @Override
    public void readSpO2Continuous(BleCallback<Object> bleCallback) {
        // 手环不需要该功能项
        if (bleCallback != null) {
            bleCallback.success(null);
        }
    }

    @Override
    public void setHypoxiaSwitch(boolean onOff, BleCallback<Object> bleCallback) {
        if (bleCallback != null) {
            bleCallback.success(null);
        }
    }

    @Override
    public void setSleepAllSwitch(boolean onOff, BleCallback<Object> bleCallback) {
        if (bleCallback != null) {
            bleCallback.success(null);
        }
    }

    @Override
    public void setWearDetect(boolean onOff, BleCallback<Object> bleCallback) {
        if (bleCallback != null) {
            bleCallback.success(null);
        }
    }

    @Override
    public void readTimer(BleCallback<Object> bleCallback) {
        if (bleCallback != null) {
            bleCallback.success(null);
        }
    }

    @Override
    public void setTimer(TimerData timerData, BleCallback<Object> bleCallback) {
        if (bleCallback != null) {
            bleCallback.success(null);
        }
    }

    @Override
    public void readPrivateBp(BleCallback<Object> bleCallback) {
        if (bleCallback != null) {
            bleCallback.success(null);
        }
    }

    @Override
    public void setPrivateBp(PrivateBpSetting bpSetting, BleCallback<Object> bleCallback) {
        if (bleCallback != null) {
            bleCallback.success(null);
        }
    }

    @Override
    public void setSportInfo(int operatorType, int sportType, int operationTime, int startTime, BleCallback<Object> bleCallback) {
        if (getBaseManager().getBleConnection() == null) {
            return;
        }
        // Type 1 starts a session with the mapped sport type. Types 2, 3 and 4 send states -2, -3
        // and -1, which are 0xfe, 0xfd and 0xff as unsigned bytes. Other values send nothing but
        // still report success.
        switch (operatorType) {
            case 1:
                byte mySportType = MYBridge.convertMYSportType(sportType);
                getBaseManager().getBleConnection().startMovement(mySportType);
                break;
            case 2:
                getBaseManager().getBleConnection().setMovementState((byte) -2);
                break;
            case 3:
                getBaseManager().getBleConnection().setMovementState((byte) -3);
                break;
            case 4:
                getBaseManager().getBleConnection().setMovementState((byte) -1);
                break;
            default:

                break;
        }
        if (bleCallback != null) {
            bleCallback.success(null);
        }
    }

    public void setPhysiologicalCycle(PhysiologicalCycleConfig physiologicalCycle, BleCallback<Object> bleCallback) {
        if (getBaseManager().getBleConnection() == null){
            return;
        }
        // PhysiologicalCycleConfig does the conversion itself, so physiologicalCycle must not be
        // null.
        CRPPhysiologcalPeriodInfo periodInfo = physiologicalCycle.convertPeriodInfo();
        getBaseManager().getBleConnection().sendPhysiologcalPeriod(periodInfo);
        if (bleCallback != null) {
            bleCallback.success(null);
        }
    }

    public void readPhysiologicalCycle(BleCallback<Object> bleCallback) {
        if (bleCallback == null){
            return;
        }
        if (getBaseManager().getBleConnection() == null){
            bleCallback.success(null);
            return;
        }
        // The device record goes into a new PhysiologicalCycleConfig through its constructor
        // before reaching the caller.
        getBaseManager().getBleConnection().queryPhysiologcalPeriod(physiologcalPeriodInfo -> {
            PhysiologicalCycleConfig config = new PhysiologicalCycleConfig(physiologcalPeriodInfo);
            bleCallback.success(config);
        });
    }

    @Override
    public void onDisconnect() {

    }

    /**
     * Each listener is built only when its field is null. The handlers read mFunctionListener and
     * controlPhoneListener at event time, so listeners set after init are still used.
     */
    private void initListener() {
        if (findPhoneListener == null) {
            findPhoneListener = new CRPFindPhoneListener() {
                @Override
                public void onFindPhone() {
                    // The start of find-phone maps to onFindPhone(true) and its completion to
                    // onFindPhone(false).
                    if (mFunctionListener != null) {
                        mFunctionListener.onFindPhone(true);
                    }
                }

                @Override
                public void onFindPhoneComplete() {
                    if (mFunctionListener != null) {
                        mFunctionListener.onFindPhone(false);
                    }
                }
            };
        }
        if (cameraOperationListener == null) {
            cameraOperationListener = new CRPCameraOperationListener() {
                @Override
                public void onTakePhoto() {
                    if (mFunctionListener != null) {
                        mFunctionListener.onTakePhoto();
                    }
                }

                @Override
                public void onExitCamera() {
                    if (mFunctionListener != null) {
                        mFunctionListener.onExitTakePhoto();
                    }
                }
            };
        }
        if (phoneOperationListener == null) {
            phoneOperationListener = new CRPPhoneOperationListener() {

                @Override
                public void onOperationChange(int phoneOperationType) {
                    Logger.i(TAG, "onOperationChange, type = " + phoneOperationType);
                    if (controlPhoneListener == null) {
                        return;
                    }
                    // Codes 0, 6 and 7 all toggle play/pause, 1 and 2 step the track, 3 rejects a
                    // call, and 4 and 5 change the volume. Other codes are only logged.
                    switch (phoneOperationType) {
                        case 0:
                        case 6:
                        case 7:
                            controlPhoneListener.onPlayPauseMusic();
                            break;
                        case 1:
                            controlPhoneListener.onPreMusic();
                            break;
                        case 2:
                            controlPhoneListener.onNextMusic();
                            break;
                        case 3:
                            controlPhoneListener.onReject();
                            break;
                        case 4:
                            controlPhoneListener.onVolumeUp();
                            break;
                        case 5:
                            controlPhoneListener.onVolumeDown();
                            break;
                        default:
                            break;
                    }
                }
            };
        }
        if (deviceQuickViewCallback == null) {
            deviceQuickViewCallback = new CRPDeviceQuickViewCallback() {
                @Override
                public void onQuickView(boolean isEnabled) {
                    // Starts from the stored night-turn settings and overwrites only the on/off
                    // flag with the device's answer.
                    NightTurn nightTurn = CommonConfigSPUtils.getTurnLightInfo();
                    nightTurn.setNightTureWirsteStatusOpen(isEnabled);
                    // A pending readNightTurn is answered once and cleared. With none pending, the
                    // report is passed to mFunctionListener as an update.
                    if (nightTurnCallback != null) {
                        nightTurnCallback.success(nightTurn);
                        nightTurnCallback = null;
                    } else if (mFunctionListener != null) {
                        mFunctionListener.onNightTurnUpdate(nightTurn);
                    }
                }
            };
        }
        if (devicePeriodTimeCallback == null) {
            devicePeriodTimeCallback = new CRPDevicePeriodTimeCallback() {
                @Override
                public void onPeriodTime(int type, CRPPeriodTimeInfo periodTimeInfo) {
                    // Only type 1 is handled, and only while mFunctionListener is set, even though
                    // the answer goes to disturbCallback.
                    if (type == 1 && mFunctionListener != null) {
                        Disturb info = new Disturb();
                        // A period of 00:00 to 00:00 counts as off. Any other period counts as on
                        // and is reported as the full day, 00:00 to 23:59, matching what
                        // setDisturb sends. The off case leaves the status unset.
                        if (periodTimeInfo.getStartHour() == 0 && periodTimeInfo.getStartMinute() == 0 && periodTimeInfo.getEndHour() == 0 && periodTimeInfo.getEndMinute() == 0) {
                            info.setOpen(false);
                        } else {
                            info.setOpen(true);
                            info.setStatus(OptStatus.READ_SUCCESS);
                            info.setStartHour(0);
                            info.setStartMinute(0);
                            info.setEndHour(23);
                            info.setEndMinute(59);
                        }
                        if (disturbCallback != null) {
                            disturbCallback.success(info);
                        }
                    }
                }
            };
        }
        if (movementStateListener == null) {
            movementStateListener = new CRPMovementStateListener() {
                @Override
                public void onMeasureState(int state) {
                    Logger.d(TAG, "onMeasureState = " + state);
                    if (mFunctionListener == null) {
                        return;
                    }
                    // Seconds since the epoch, narrowed to int.
                    int timestamp = (int) (System.currentTimeMillis() / 1000);
                    // 0xfd, 0xfe and 0xff become sport states 3, 2 and 4. These are the same bytes
                    // setSportInfo sends as -3, -2 and -1 for types 3, 2 and 4. Other states are
                    // only logged.
                    if (state == 0xfd) {
                        mFunctionListener.onSportStateChanged(3, 0, timestamp);
                    } else if (state == 0xfe) {
                        mFunctionListener.onSportStateChanged(2, 0, timestamp);
                    } else if (state == 0xff) {
                        mFunctionListener.onSportStateChanged(4, 0, timestamp);
                    }
                }

                // Measuring progress, start success and start failure are only logged.
                @Override
                public void onMeasuring(int i) {
                    Logger.d(TAG, "onMeasuring = " + i);
                }

                @Override
                public void onStartSuccess(int i) {
                    Logger.d(TAG, "onStartSuccess = " + i);
                }

                @Override
                public void onStartFailed() {
                    Logger.d(TAG, "onStartFailed");
                }
            };
        }
    }

    /**
     * Set through setControllerListener; phoneOperationListener returns early while it is null.
     */
    private ControlPhoneListener controlPhoneListener;
    //找电话
    private CRPFindPhoneListener findPhoneListener;
    //拍照
    private CRPCameraOperationListener cameraOperationListener;
    //控制电话
    private CRPPhoneOperationListener phoneOperationListener;
    //免打扰
    private CRPDevicePeriodTimeCallback devicePeriodTimeCallback;
    //快捷视图
    private CRPDeviceQuickViewCallback deviceQuickViewCallback;
    //运动状态
    private CRPMovementStateListener movementStateListener;

    private static class MYFunctionManagerHolder {
        private static final MYFunctionManager functionManager = new MYFunctionManager();
    }
}
