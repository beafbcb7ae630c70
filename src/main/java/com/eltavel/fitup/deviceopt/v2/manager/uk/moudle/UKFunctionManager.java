/*
 * Adapts the app's CSFunctionProtocol calls to WristbandManager, translating app models into
 * library packets on the way out and library packets back into app models on the way in. Most
 * outgoing commands run on JWArchTaskExecutor's disk-IO executor, so the public methods return at
 * once and report through a BleCallback. Requests that need a device reply first store the
 * caller's callback in the SDK manager's callback map (or measure-callback map) under a fixed key.
 * The single WristbandManagerCallback registered by init then finds that key when the reply
 * arrives and answers it; one-shot replies usually remove the key, while streaming measurements
 * keep it until stop or a device cancel. Alarm lists are mirrored locally so that add, modify and
 * delete can resend or compute alarm ids without reading the device first.
 */
package com.eltavel.fitup.deviceopt.v2.manager.uk.moudle;

import android.content.Context;
import android.text.TextUtils;

import com.eltavel.fitup.deviceopt.listener.ControlPhoneListener;
import com.eltavel.fitup.deviceopt.model.Alarm;
import com.eltavel.fitup.deviceopt.model.AlarmConfig;
import com.eltavel.fitup.deviceopt.model.BpTest;
import com.eltavel.fitup.deviceopt.model.DeviceFunction;
import com.eltavel.fitup.deviceopt.model.Disturb;
import com.eltavel.fitup.deviceopt.model.HeartRate;
import com.eltavel.fitup.deviceopt.model.HomeStyle;
import com.eltavel.fitup.deviceopt.model.HrDetect;
import com.eltavel.fitup.deviceopt.model.LongSeat;
import com.eltavel.fitup.deviceopt.model.NightTurn;
import com.eltavel.fitup.deviceopt.model.PrivateBpSetting;
import com.eltavel.fitup.deviceopt.model.SendMessage;
import com.eltavel.fitup.deviceopt.model.TemperatureData;
import com.eltavel.fitup.deviceopt.model.TimerData;
import com.eltavel.fitup.deviceopt.v2.entity.CSMeasureCallback;
import com.eltavel.fitup.deviceopt.v2.entity.CSMusicInfo;
import com.eltavel.fitup.deviceopt.v2.entity.CSSpO2ContinuousInfo;
import com.eltavel.fitup.deviceopt.v2.entity.CSSpO2MeasureValue;
import com.eltavel.fitup.deviceopt.v2.entity.CSTemperatureSettingInfo;
import com.eltavel.fitup.deviceopt.v2.manager.uk.UKSDKManager;
import com.eltavel.fitup.deviceopt.v2.manager.uk.utils.UKBridge;
import com.eltavel.fitup.deviceopt.v2.manager.uk.utils.UKCommonUtils;
import com.eltavel.fitup.deviceopt.v2.moudle.function.CSFunctionListener;
import com.eltavel.fitup.deviceopt.v2.moudle.function.CSFunctionManager;
import com.eltavel.fitup.deviceopt.v2.moudle.function.CSFunctionProtocol;
import com.eltavel.fitup.deviceopt.v2.utils.CSCallbackKeyConstants;
import com.eltavel.fitup.health.model.BloodSugarBean;
import com.eltavel.fitup.network.WeatherInfo;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.FloatUtil;
import com.eltavel.fitup.utils.Logger;
import com.evmero.protocol.model.datas.Spo2hData;
import com.evmero.protocol.model.datas.TimeData;
import com.evmero.protocol.model.enums.EBPDetectStatus;
import com.evmero.protocol.model.enums.EBPStatus;
import com.evmero.protocol.model.enums.ECountDownStatus;
import com.evmero.protocol.model.enums.EDeviceStatus;
import com.evmero.protocol.model.enums.EFunctionStatus;
import com.evmero.protocol.model.enums.EHeartStatus;
import com.evmero.protocol.model.enums.EMultiAlarmOprate;
import com.evmero.protocol.model.enums.EScreenStyle;
import com.renrilin.ukprotocollibary.WristbandManager;
import com.renrilin.ukprotocollibary.WristbandManagerCallback;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerAlarm2Packet;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerAlarmsPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerBp2ControlPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerBpItemPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerBpPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerDisturbPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerGLUPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerHighHeartRatePacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerHrpItemPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerHrpPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerMusicPlayerPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerPrivateBpPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerReadHealthPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerScreenStylePacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerSitPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerSpo2Packet;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerTemperatureControlPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerTimerPacket;
import com.renrilin.ukprotocollibary.model.enums.NotifyType;
import com.renrilin.ukprotocollibary.model.enums.TimerOpt;
import com.renrilin.ukprotocollibary.v2.JWCallback;
import com.renrilin.ukprotocollibary.v2.JWValueCallback;
import com.renrilin.ukprotocollibary.v2.common.BleCallback;
import com.renrilin.ukprotocollibary.v2.common.executor.JWArchTaskExecutor;
import com.renrilin.ukprotocollibary.v2.entity.JWWeatherInfo;
import com.renrilin.ukprotocollibary.v2.entity.function.JWHealthRiskAssessmentInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide singleton whose alarm lists, listener fields and registered device callback live as
 * long as the class. Replies from the device are routed by callback-map keys rather than per call,
 * so only one pending request per key can be answered at a time.
 */
public class UKFunctionManager implements CSFunctionProtocol {
    private static final String TAG = "UKFunctionManager";
    private CSFunctionListener mFunctionListener;
    private Context mContext;
    /**
     * Local copy of the type-1 alarms. It is created lazily by getAlarmConfigList, changed by add,
     * modify and delete, and replaced wholesale each time the device sends an alarms packet.
     */
    private List<AlarmConfig> alarmConfigList;
    /**
     * Local copy of the type-2 alarms. It is replaced only when a multi-packet onAlarm2 read
     * completes or reports a count of zero, and is otherwise edited by add, modify and delete.
     */
    private List<AlarmConfig> alarmConfigList2;
    /**
     * Accumulates the type-2 alarm packets of one read, one per alarm id; readAlarm(2) empties it
     * before asking the device again, and the final packet builds alarmConfigList2 from it.
     */
    private List<ApplicationLayerAlarm2Packet> alarm2PacketList;
    private ControlPhoneListener controlPhoneListener;

    /**
     * Capacity of each alarm list. addAlarm refuses to add once a list holds exactly this many,
     * and both read handlers report ALARM_FULL once the device returns this many or more.
     */
    private static final int ALARM_MAX_SIZE = 8;

    /**
     * Returns the single instance; the holder class is initialized, and the instance created, on
     * the first call.
     */
    public static UKFunctionManager getInstance() {
        return UKFunctionManagerHolder.functionManager;
    }

    /**
     * Holder idiom: functionManager is built when this nested class is first loaded, which happens
     * only through getInstance.
     */
    private static class UKFunctionManagerHolder {
        private static final UKFunctionManager functionManager = new UKFunctionManager();
    }

    /**
     * Looked up on each call rather than cached, so it always reflects the base manager
     * UKSDKManager currently exposes; used here only to read the device's function info.
     */
    private UKBaseManager getBaseManager() {
        return UKSDKManager.getBaseManager();
    }

    /**
     * The SDK manager owns both callback maps that this class shares with its device-callback
     * handlers: outgoing requests put entries, handlers get and remove them.
     */
    private UKSDKManager getSDKManager() {
        return UKSDKManager.getInstance();
    }

    /**
     * Must run before any reply-based request is made, because only initListener connects device
     * replies to the callback maps; without it, read and measure callbacks are stored but never
     * answered.
     */
    public void init(Context context) {
        mContext = context;
        initListener();
    }

    /**
     * Nothing is reset here, so alarm lists, accumulated type-2 packets and any callbacks still in
     * the maps survive a disconnect until the next read or stop call replaces or removes them.
     */
    @Override
    public void onDisconnect() {

    }

    @Override
    public void setFunctionListener(CSFunctionListener listener) {
        mFunctionListener = listener;
    }

    @Override
    public void setControllerListener(ControlPhoneListener listener) {
        this.controlPhoneListener = listener;
    }

    @Override
    public void sendMessage(SendMessage message, BleCallback<Object> callback) {
        JWArchTaskExecutor.getInstance().executeOnDiskIO(() -> {
            NotifyType notifyType = UKBridge.convertNotifyType(message);
            String title = message.getTitle();
            String content = message.getContent();
            boolean result;
            // Calls carry a single string: the title when it is non-empty, otherwise the content,
            // even if that is empty too.
            if (notifyType == NotifyType.CALL) {
                if (!TextUtils.isEmpty(title)) {
                    result = WristbandManager.getInstance().sendCallNotifyInfo(title);
                } else {
                    result = WristbandManager.getInstance().sendCallNotifyInfo(content);
                }
            } else {
                // Other notifications join both parts with a colon only when both are present; for
                // example title "News" and content "Rain" give "News:Rain", while a lone title or
                // lone content is sent as is, and two empty parts send an empty string.
                StringBuilder builder = new StringBuilder();
                if (!TextUtils.isEmpty(title)) {
                    builder.append(title);
                    if (!TextUtils.isEmpty(content)) {
                        builder.append(":").append(content);
                    }
                } else if (!TextUtils.isEmpty(content)) {
                    builder.append(content);
                }
                String info = builder.toString();
                result = WristbandManager.getInstance().sendOtherNotifyInfo(notifyType,info);
            }

            // The callback is optional; with null, the message is still sent and the result is
            // dropped.
            if (callback != null) {
                if (result) {
                    callback.success(null);
                } else {
                    callback.fail(-1, "send failed");
                }
            }
        });
    }

    /**
     * Answers success immediately on the caller's thread; the device is not contacted.
     */
    @Override
    public void removeMessage(SendMessage message, BleCallback<Object> callback) {
        // It's OK to do nothing.
        if (callback != null) {
            callback.success(null);
        }
    }

    /**
     * Only the open flag of NightTurn is sent. The callback is answered with success once the
     * library call returns, without a device reply being awaited.
     */
    @Override
    public void setNightTurn(NightTurn nightTurn, BleCallback<Object> callback) {
        JWArchTaskExecutor.getInstance().executeOnDiskIO(() -> {
            WristbandManager.getInstance().setTurnOverWrist(nightTurn.isNightTureWirsteStatusOpen());
            if (callback != null) {
                callback.success(null);
            }
        });
    }

    /**
     * Copies the on/off flag and the start and end hour and minute into a disturb packet
     * unchanged; no range check is made here, so values are passed through as the caller set them.
     */
    @Override
    public void setDisturb(Disturb disturb, BleCallback<Object> callback) {
        JWArchTaskExecutor.getInstance().executeOnDiskIO(() -> {
            ApplicationLayerDisturbPacket packet = new ApplicationLayerDisturbPacket();
            packet.setOpen(disturb.isOpen());
            packet.setStartHour(disturb.getStartHour());
            packet.setStartMinute(disturb.getStartMinute());
            packet.setEndHour(disturb.getEndHour());
            packet.setEndMinute(disturb.getEndMinute());
            WristbandManager.getInstance().settingDisturb(packet);
            if (callback != null) {
                callback.success(null);
            }
        });
    }

    /**
     * Builds a sit-reminder packet from the LongSeat settings; only whole hours are sent for the
     * start and stop of the window.
     */
    @Override
    public void setLongSeat(LongSeat longSeat, BleCallback<Object> callback) {
        JWArchTaskExecutor.getInstance().executeOnDiskIO(() -> {
            ApplicationLayerSitPacket packet = new ApplicationLayerSitPacket();
            packet.setmEnable(longSeat.isOpen());
            // Fixed value sent for every request, not taken from LongSeat.
            packet.setmThreshold(2000);
            // The reminder time field is filled from LongSeat's threshold, while the packet's own
            // threshold field gets the fixed value above.
            packet.setmNotifyTime(longSeat.getThreshold());
            packet.setmStartNotifyTime(longSeat.getStartHour());
            packet.setmStopNotifyTime(longSeat.getEndHour());
            // All eight bits of the day-flags byte are set, so the weekday selection is not taken
            // from LongSeat.
            packet.setmDayFlags((byte) 0xff);
            WristbandManager.getInstance().setLongSit(packet);
            if (callback != null) {
                callback.success(null);
            }
        });
    }

    /**
     * Always sends true; this class has no matching call that turns the alert off.
     */
    @Override
    public void findDevice(BleCallback<Object> callback) {
        JWArchTaskExecutor.getInstance().executeOnDiskIO(() -> {
            WristbandManager.getInstance().enableImmediateAlert(true);
            if (callback != null) {
                callback.success(null);
            }
        });
    }

    @Override
    public void setTakePhotoControl(boolean isOpen, BleCallback<Object> callback) {
        JWArchTaskExecutor.getInstance().executeOnDiskIO(() -> {
            // Forwards the open flag unchanged; success is reported after the library call
            // returns.
            WristbandManager.getInstance().sendCameraControlCommand(isOpen);
            if (callback != null) {
                callback.success(null);
            }
        });
    }

    @Override
    public void setDrinkWaterReminder(boolean isOpen, int startHour, int startMin, int endHour, int endMin, int interval, BleCallback<Object> callback) {
        JWArchTaskExecutor.getInstance().executeOnDiskIO(() -> {
            // Passes all six values straight to the library without validation or reordering.
            WristbandManager.getInstance().setDrinkWaterReminder(isOpen, startHour, startMin, endHour, endMin, interval);
            if (callback != null) {
                callback.success(null);
            }
        });
    }

    @Override
    public void setWeather(String city, WeatherInfo[] weatherInfos, BleCallback<Object> callback) {
        // Conversion runs on the caller's thread, so a failure inside it surfaces to the caller
        // rather than inside the executor task.
        JWWeatherInfo info = UKCommonUtils.convertToWeatherInfo(city, weatherInfos);
        // Unlike most setters here, this one waits for the library's own JWCallback and forwards
        // its success or its error code and message to the caller.
        JWArchTaskExecutor.getInstance().executeOnDiskIO(() -> WristbandManager.getInstance().setWeather(info, new JWCallback() {
            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.success(null);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (callback != null) {
                    callback.fail(code, msg);
                }

            }
        }));
    }

    @Override
    public void setWeatherErrorInfo(int errorCode, BleCallback<Object> callback) {
        // Nothing to do for this method.
        if (callback != null) {
            callback.success(null);
        }
    }

    /**
     * Sends the switch and threshold in one packet; the threshold is written even when isOpen is
     * false.
     */
    @Override
    public void setHighHeartRateReminder(boolean isOpen, int threshold, BleCallback<Object> callback) {
        JWArchTaskExecutor.getInstance().executeOnDiskIO(() -> {
            ApplicationLayerHighHeartRatePacket packet = new ApplicationLayerHighHeartRatePacket();
            packet.setOpen(isOpen);
            packet.setHighHeartRate(threshold);
            WristbandManager.getInstance().setHighHeartRateSwitch(packet);
            if (callback != null) {
                callback.success(null);
            }
        });
    }

    /**
     * Register-then-request pattern: the callback is stored before the request is queued, so the
     * onHrpContinueParamRsp handler can find it when the reply arrives; that handler answers with
     * an HrDetect and removes the key. With a null callback the request is still sent and the
     * reply is ignored.
     */
    @Override
    public void readHeartRateMeasureConfig(BleCallback<Object> callback) {
        if (callback != null) {
            getSDKManager().getCallbackMap().put(CSCallbackKeyConstants.KEY_READ_HEART_RATE_MEASURE_CONFIG, callback);
        }
        JWArchTaskExecutor.getInstance().executeOnDiskIO(() ->
                WristbandManager.getInstance().sendContinueHrpParamRequest());
    }

    /**
     * Forwards switch and interval unchanged and reports success without waiting for a device
     * reply.
     */
    @Override
    public void setHeartRateAutoMeasureConfig(boolean isOpen, int interval, BleCallback<Object> callback) {
        JWArchTaskExecutor.getInstance().executeOnDiskIO(() -> {
            WristbandManager.getInstance().setContinueHrp(isOpen, interval);
            if (callback != null) {
                callback.success(null);
            }
        });
    }

    /**
     * Picks the command by device capability read from the base manager's function info at the
     * time the task runs.
     */
    @Override
    public void setBloodPressureAutoMeasureConfig(boolean isOpen, int interval, BleCallback<Object> callback) {
        JWArchTaskExecutor.getInstance().executeOnDiskIO(() -> {
            DeviceFunction deviceFunction = getBaseManager().getFunctionInfo();
            // Without function info nothing is sent, yet the caller is still told success.
            if (deviceFunction == null) {
                if (callback != null) {
                    callback.success(null);
                }
                return;
            }

            // Devices reporting SUPPORT for getRtkBp3 receive both the switch and the interval.
            if (deviceFunction.getRtkBp3() == EFunctionStatus.SUPPORT) {
                WristbandManager.getInstance().setBp3Continuous(isOpen, interval);
            } else {
                // Other devices get a packet that carries only the open flag, so the interval
                // argument is not sent on this path.
                ApplicationLayerBp2ControlPacket packet = new ApplicationLayerBp2ControlPacket();
                packet.setOpen(isOpen);
                WristbandManager.getInstance().setBp2Control(packet);
            }

            if (callback != null) {
                callback.success(null);
            }
        });
    }

    /**
     * Starts a single blood-pressure reading and a progress timer. The callback is stored under
     * the start key so that progress ticks, results from onBpDataReceiveIndication and cancels
     * from onDeviceCancelSingleBpRead all reach it; normalMode is not used.
     */
    @Override
    public void startBloodPressureMeasure(boolean normalMode, BleCallback<Object> callback) {
        if (callback != null) {
            getSDKManager().getCallbackMap().put(CSCallbackKeyConstants.KEY_START_BLOOD_PRESSURE_MEASURE, callback);
        }

        // Call CSFunctionManager start timer to notify percent.
        JWArchTaskExecutor.getInstance().executeOnDiskIO(() -> {
            WristbandManager.getInstance().readBpValue();
            // The timer is started on the main-thread executor after the read command has been
            // issued from the disk-IO thread.
            JWArchTaskExecutor.getMainThreadExecutor().execute(() -> {
                // Each tick delivers a BpTest with STATE_BP_NORMAL and the timer's progress value;
                // the meaning of the two numeric arguments lies in CSFunctionManager.startTimer.
                CSFunctionManager.getInstance().startTimer(30, 3, new JWValueCallback<Integer>() {
                    @Override
                    public void onSuccess(Integer value) {
                        BpTest bpTest = new BpTest();
                        bpTest.setStatus(EBPDetectStatus.STATE_BP_NORMAL);
                        bpTest.setProgress(value);
                        // The callback is looked up again on every tick instead of captured, so
                        // once stop or a result removes the key, further ticks are silently
                        // dropped.
                        BleCallback<Object> callback = getSDKManager().getCallbackMap().get(CSCallbackKeyConstants.KEY_START_BLOOD_PRESSURE_MEASURE);
                        if (callback != null) {
                            callback.success(bpTest);
                        }
                    }

                    @Override
                    public void onError(int code, String desc) {
                        // Nothing to do for this method.
                    }
                });
            });
        });
    }

    /**
     * Removes the key first, so any reading or tick that arrives after this call finds no callback
     * and is discarded.
     */
    @Override
    public void stopBloodPressureMeasure(boolean normalMode, BleCallback<Object> callback) {
        getSDKManager().getCallbackMap().remove(CSCallbackKeyConstants.KEY_START_BLOOD_PRESSURE_MEASURE);
        JWArchTaskExecutor.getInstance().executeOnDiskIO(() -> {
            WristbandManager.getInstance().stopReadBpValue();

            // 停止计时发送百分比
            JWArchTaskExecutor.getInstance().executeOnDiskIO(() ->
                    CSFunctionManager.getInstance().stopTimer());
            // Success is reported after stopReadBpValue returns but may come before the separately
            // queued stopTimer task has run.
            if (callback != null) {
                callback.success(null);
            }
        });
    }

    @Override
    public void setSpO2AutoMeasureConfig(boolean isOpen, int interval, BleCallback<Object> callback) {
        JWArchTaskExecutor.getInstance().executeOnDiskIO(() -> {
            // Sends switch and interval directly; no reply is awaited.
            WristbandManager.getInstance().setSpo2Continuous(isOpen, interval);
            if (callback != null) {
                callback.success(null);
            }
        });
    }

    /**
     * Stores the callback for onSpo2MeasureStatus, which answers it with the raw integer status
     * and removes the key.
     */
    @Override
    public void checkSpO2MeasureEnable(BleCallback<Object> callback) {
        if (callback != null) {
            getSDKManager().getCallbackMap().put(CSCallbackKeyConstants.KEY_CHECK_SPO2_MEASURE_ENABLE, callback);
        }
        JWArchTaskExecutor.getInstance().executeOnDiskIO(() -> WristbandManager.getInstance().checkSpo2Status());
    }

    /**
     * The start key stays registered across all incoming SpO2 packets; it is removed only by
     * stopSpO2Measure, so each packet from onSpo2DataReceive reaches the same callback.
     */
    @Override
    public void startSpO2Measure(BleCallback<Object> callback) {
        if (callback != null) {
            getSDKManager().getCallbackMap().put(CSCallbackKeyConstants.KEY_START_SPO2_MEASURE, callback);
        }
        JWArchTaskExecutor.getInstance().executeOnDiskIO(() -> WristbandManager.getInstance().setSpo2Status(true));
    }

    @Override
    public void stopSpO2Measure(BleCallback<Object> callback) {
        // Unregistering before the stop command means packets still in flight are ignored by
        // onSpo2DataReceive.
        getSDKManager().getCallbackMap().remove(CSCallbackKeyConstants.KEY_START_SPO2_MEASURE);
        JWArchTaskExecutor.getInstance().executeOnDiskIO(() -> {
            WristbandManager.getInstance().setSpo2Status(false);
            if (callback != null) {
                callback.success(null);
            }
        });
    }

    @Override
    public void setBloodSugarAutoMeasureConfig(boolean isOpen, int interval, BleCallback<Object> callback) {
        JWArchTaskExecutor.getInstance().executeOnDiskIO(() -> {
            // Forwards switch and interval unchanged.
            WristbandManager.getInstance().setGluContinuous(isOpen, interval);
            if (callback != null) {
                callback.success(null);
            }
        });
    }

    /**
     * Blood sugar uses the separate measure-callback map and CSMeasureCallback, so progress is
     * reported through onMeasureCountdown rather than success.
     */
    @Override
    public void startBloodSugarMeasure(CSMeasureCallback<Object> callback) {
        if (callback != null) {
            // Stored before the test starts so that onGluDataRes and onGluTestDis can find it.
            getSDKManager().getMeasureCallbackMap().put(CSCallbackKeyConstants.KEY_START_BLOOD_SUGAR_MEASURE, callback);
        }

        JWArchTaskExecutor.getInstance().executeOnDiskIO(() -> {
            WristbandManager.getInstance().startTestGlu(true);
            JWArchTaskExecutor.getMainThreadExecutor().execute(() -> {
                CSFunctionManager.getInstance().startTimer(30, 3, new JWValueCallback<Integer>() {
                    @Override
                    public void onSuccess(Integer progress) {
                        // Re-read on every tick, so ticks after completion, cancel or stop find no
                        // callback; each tick reports the progress against a total of 100.
                        CSMeasureCallback<Object> callback = getSDKManager().getMeasureCallbackMap().get(CSCallbackKeyConstants.KEY_START_BLOOD_SUGAR_MEASURE);
                        if (callback != null) {
                            callback.onMeasureCountdown(progress, 100);
                        }
                    }

                    @Override
                    public void onError(int code, String desc) {
                        // Nothing to do for this method
                    }
                });
            });
        });
    }

    @Override
    public void stopBloodSugarMeasure(BleCallback<Object> callback) {
        // Removing the key first stops both pending countdown ticks and any late glucose result
        // from reaching the caller; the timer itself is not stopped here.
        getSDKManager().getMeasureCallbackMap().remove(CSCallbackKeyConstants.KEY_START_BLOOD_SUGAR_MEASURE);
        JWArchTaskExecutor.getInstance().executeOnDiskIO(() -> {
            // startTestGlu(false) is used as the stop command.
            WristbandManager.getInstance().startTestGlu(false);
            if (callback != null) {
                callback.success(null);
            }
        });
    }

    /**
     * Streaming read: onHrpDataReceiveIndication keeps delivering each value to this callback
     * until stopHeartRateMeasure or onDeviceCancelSingleHrpRead removes the key.
     */
    @Override
    public void startHeartRateMeasure(BleCallback<Object> callback) {
        if (callback != null) {
            getSDKManager().getCallbackMap().put(CSCallbackKeyConstants.KEY_START_HEART_RATE_MEASURE, callback);
        }
        JWArchTaskExecutor.getInstance().executeOnDiskIO(() ->
                WristbandManager.getInstance().readHrpValue());
    }

    @Override
    public void stopHeartRateMeasure(BleCallback<Object> callback) {
        // Removed before the stop command so late heart-rate packets are ignored.
        getSDKManager().getCallbackMap().remove(CSCallbackKeyConstants.KEY_START_HEART_RATE_MEASURE);
        JWArchTaskExecutor.getInstance().executeOnDiskIO(() -> {
            WristbandManager.getInstance().stopReadHrpValue();
            if (callback != null) {
                callback.success(null);
            }
        });
    }

    /**
     * Answered by onTemperatureMeasureStatus with the raw integer status, after which the key is
     * removed.
     */
    @Override
    public void checkTemperatureMeasureEnable(BleCallback<Object> callback) {
        if (callback != null) {
            getSDKManager().getCallbackMap().put(CSCallbackKeyConstants.KEY_CHECK_TEMPERATURE_MEASURE_ENABLE, callback);
        }
        JWArchTaskExecutor.getInstance().executeOnDiskIO(() -> WristbandManager.getInstance().checkTemperatureStatus());
    }

    /**
     * The key remains registered while onTemperatureData streams readings and is removed only by
     * stopTemperatureMeasure.
     */
    @Override
    public void startTemperatureMeasure(BleCallback<Object> callback) {
        if (callback != null) {
            getSDKManager().getCallbackMap().put(CSCallbackKeyConstants.KEY_START_TEMPERATURE_MEASURE, callback);
        }
        JWArchTaskExecutor.getInstance().executeOnDiskIO(() -> WristbandManager.getInstance().setTemperatureStatus(true));
    }

    @Override
    public void stopTemperatureMeasure(BleCallback<Object> callback) {
        // Unregisters first, then turns measuring off on the device.
        getSDKManager().getCallbackMap().remove(CSCallbackKeyConstants.KEY_START_TEMPERATURE_MEASURE);
        JWArchTaskExecutor.getInstance().executeOnDiskIO(() -> {
            WristbandManager.getInstance().setTemperatureStatus(false);
            if (callback != null) {
                callback.success(null);
            }
        });
    }

    /**
     * Type 1 and type 2 select separate device alarm sets. Any other type registers no callback
     * and sends no request, but still clears the second local list, because getAlarmConfigList
     * maps every type other than 1 to it.
     */
    @Override
    public void readAlarm(int type, BleCallback<Object> callback) {
        if (callback != null) {
            if (type == 1) {
                getSDKManager().getCallbackMap().put(CSCallbackKeyConstants.KEY_READ_ALARM, callback);
            } else if (type == 2) {
                getSDKManager().getCallbackMap().put(CSCallbackKeyConstants.KEY_READ_ALARM2, callback);
            }
        }

        // The local list is emptied before the request so the reply handlers rebuild it; until
        // they do, add, modify and delete work on the empty list.
        getAlarmConfigList(type).clear();
        // Type-2 replies arrive one packet per alarm, so the accumulator is emptied here to keep
        // packets from an earlier read out of the new result.
        if (type == 2) {
            if (alarm2PacketList == null) {
                alarm2PacketList = new ArrayList<>();
            } else {
                alarm2PacketList.clear();
            }
        }
        JWArchTaskExecutor.getInstance().executeOnDiskIO(() -> {
            if (type == 1) {
                WristbandManager.getInstance().setClocksSyncRequest();
            } else if (type == 2) {
                WristbandManager.getInstance().requestAlarm2();
            }
        });
    }

    /**
     * Lazily creates the list on first use; type 1 selects the first list and every other value,
     * including 0 or 3, selects the second.
     */
    private List<AlarmConfig> getAlarmConfigList(int type) {
        if (type == 1) {
            if (alarmConfigList == null) {
                alarmConfigList = new ArrayList<>();
            }
            return alarmConfigList;
        } else {
            if (alarmConfigList2 == null) {
                alarmConfigList2 = new ArrayList<>();
            }
            return alarmConfigList2;
        }
    }

    /**
     * Adds an alarm to the local list with the lowest free id and pushes it to the device. The
     * list is changed before the device write is queued, and success is reported once the write
     * call returns.
     */
    @Override
    public void addAlarm(final int type, final AlarmConfig alarmConfig, BleCallback<Object> callback) {
        final List<AlarmConfig> configList = getAlarmConfigList(type);
        // Exactly ALARM_MAX_SIZE entries means full: the caller gets ALARM_FULL with the current
        // list through success, and nothing is sent.
        if (configList.size() == ALARM_MAX_SIZE) {
            Alarm alarm = new Alarm();
            alarm.setOprate(EMultiAlarmOprate.ALARM_FULL);
            alarm.setAlarms(configList);
            if (callback != null) {
                callback.success(alarm);
            }
            return;
        }

        // Searches ids 0 to 7 for the first one no stored alarm uses; for example with ids 0, 1
        // and 3 in the list, 0 and 1 are taken, and 2 is chosen.
        int alarmId = 0;
        for (int i = 0; i < ALARM_MAX_SIZE; i++) {
            boolean isReuse = false;
            for (AlarmConfig cnf : configList) {
                if (i == cnf.getAlarmId()) {
                    isReuse = true;
                    break;
                }
            }
            if (!isReuse) {
                alarmId = i;
                break;
            }
        }
        // The caller's AlarmConfig object is given the id and stored by reference, so later
        // changes to it by the caller also change the local list.
        alarmConfig.setAlarmId(alarmId);
        configList.add(alarmConfig);
        // Snapshot taken before leaving the caller's thread, so the background task sends and
        // reports the list as it was at this moment.
        final List<AlarmConfig> sentList = new ArrayList<>(configList);

        JWArchTaskExecutor.getInstance().executeOnDiskIO(() -> {
            // Type 1 rewrites the device's whole alarm set from the snapshot; type 2 sends only
            // the new alarm, with false as the second argument of the conversion.
            if (type == 1) {
                ApplicationLayerAlarmsPacket convertPacket = UKBridge.convertToApplicationLayerAlarmPacket(sentList);
                WristbandManager.getInstance().setClocks(convertPacket);
            } else if (type == 2) {
                ApplicationLayerAlarm2Packet packet = UKBridge.convertToApplicationLayerAlarm2Packet(alarmConfig,false);
                WristbandManager.getInstance().setAlarm2(packet);
            }
            // Success carries the snapshot, not a device confirmation.
            Alarm alarm1 = new Alarm();
            alarm1.setOprate(EMultiAlarmOprate.SETTING_SUCCESS);
            alarm1.setAlarms(sentList);
            if (callback != null) {
                callback.success(alarm1);
            }
        });
    }

    /**
     * Replaces the stored alarm with the same id, or appends it when no stored alarm has that id,
     * then resends as addAlarm does. The id is taken from the argument and never reassigned here.
     */
    @Override
    public void modifyAlarm(int type, AlarmConfig alarmConfig, BleCallback<Object> callback) {
        final List<AlarmConfig> configList = getAlarmConfigList(type);
        int index = -1;
        int alarmId = alarmConfig.getAlarmId();
        for (int i = 0; i < configList.size(); i++) {
            AlarmConfig obj = configList.get(i);
            if (obj.getAlarmId() == alarmId) {
                index = i;
                break;
            }
        }

        // The replaced alarm moves to the end: with ids in order 0, 1, 2, modifying id 1 leaves
        // the order 0, 2, 1; type-1 devices receive that new order.
        if (index >= 0) {
            configList.remove(index);
            configList.add(alarmConfig);
        } else {
            configList.add(alarmConfig);
        }
        // Copied before the background task so later edits to the local list do not change what is
        // sent or reported.
        final List<AlarmConfig> sentList = new ArrayList<>(configList);

        JWArchTaskExecutor.getInstance().executeOnDiskIO(() -> {
            if (type == 1) {
                ApplicationLayerAlarmsPacket convertPacket = UKBridge.convertToApplicationLayerAlarmPacket(sentList);
                WristbandManager.getInstance().setClocks(convertPacket);
            } else if (type == 2) {
                // Type 2 sends only the changed alarm, converted with false like addAlarm.
                ApplicationLayerAlarm2Packet alarm2Packet = UKBridge.convertToApplicationLayerAlarm2Packet(alarmConfig, false);
                WristbandManager.getInstance().setAlarm2(alarm2Packet);
            }
            Alarm alarm = new Alarm();
            alarm.setOprate(EMultiAlarmOprate.SETTING_SUCCESS);
            alarm.setAlarms(sentList);
            if (callback != null) {
                callback.success(alarm);
            }
        });
    }

    /**
     * Removes the first stored alarm with the matching id and resends. An unknown id leaves the
     * list unchanged, but the resend and the success reply still happen.
     */
    @Override
    public void deleteAlarm(int type, AlarmConfig alarmConfig, BleCallback<Object> callback) {
        final List<AlarmConfig> configList = getAlarmConfigList(type);
        int index = -1;
        int alarmId = alarmConfig.getAlarmId();
        for (int i = 0; i < configList.size(); i++) {
            AlarmConfig obj = configList.get(i);
            if (obj.getAlarmId() == alarmId) {
                index = i;
                break;
            }
        }

        // Only the first match is removed; at most one entry per id exists when ids come from
        // addAlarm.
        if (index >= 0) {
            configList.remove(index);
        }
        // Taken after the removal so type-1 devices receive the list without the deleted alarm.
        final List<AlarmConfig> sentList = new ArrayList<>(configList);

        JWArchTaskExecutor.getInstance().executeOnDiskIO(() -> {
            if (type == 1) {
                ApplicationLayerAlarmsPacket convertPacket = UKBridge.convertToApplicationLayerAlarmPacket(sentList);
                WristbandManager.getInstance().setClocks(convertPacket);
            } else if (type == 2) {
                // For type 2 the deleted alarm itself is sent, with true as the conversion's
                // second argument where add and modify pass false.
                ApplicationLayerAlarm2Packet alarm2Packet = UKBridge.convertToApplicationLayerAlarm2Packet(alarmConfig, true);
                WristbandManager.getInstance().setAlarm2(alarm2Packet);
            }
            Alarm alarm = new Alarm();
            alarm.setOprate(EMultiAlarmOprate.SETTING_SUCCESS);
            alarm.setAlarms(sentList);
            if (callback != null) {
                callback.success(alarm);
            }
        });
    }

    @Override
    public void setPrivateUricAcid(boolean isPrivateMode, int uricAcid, BleCallback<Object> callback) {
        JWArchTaskExecutor.getInstance().executeOnDiskIO(() -> {
            // Sends the private-mode flag and uric acid value unchanged; success is reported after
            // the call returns.
            WristbandManager.getInstance().setPrivateUricAcid(isPrivateMode, uricAcid);
            if (callback != null) {
                callback.success(null);
            }
        });
    }

    @Override
    public void setPrivateBloodFat(boolean isPrivateMode, float bloodFat, BleCallback<Object> callback) {
        JWArchTaskExecutor.getInstance().executeOnDiskIO(() -> {
            // Sends the private-mode flag and blood fat value unchanged; success is reported after
            // the call returns.
            WristbandManager.getInstance().setPrivateBloodFat(isPrivateMode, bloodFat);
            if (callback != null) {
                callback.success(null);
            }
        });
    }

    @Override
    public void setUricAcidContinuousMonitoring(boolean isOpen, BleCallback<Object> callback) {
        JWArchTaskExecutor.getInstance().executeOnDiskIO(() -> {
            // Forwards the switch only; there is no interval for this setting.
            WristbandManager.getInstance().setUricAcidContinuousMonitoring(isOpen);
            if (callback != null) {
                callback.success(null);
            }
        });
    }

    @Override
    public void setBloodFatContinuousMonitoring(boolean isOpen, BleCallback<Object> callback) {
        JWArchTaskExecutor.getInstance().executeOnDiskIO(() -> {
            // Forwards the switch only; there is no interval for this setting.
            WristbandManager.getInstance().setBloodFatContinuousMonitoring(isOpen);
            if (callback != null) {
                callback.success(null);
            }
        });
    }

    /**
     * Answered by onHomePager with the current style index and total count, after which the key is
     * removed.
     */
    @Override
    public void readHomeStyle(BleCallback<Object> callback) {
        if (callback != null) {
            getSDKManager().getCallbackMap().put(CSCallbackKeyConstants.KEY_READ_HOME_STYLE, callback);
        }
        JWArchTaskExecutor.getInstance().executeOnDiskIO(() -> WristbandManager.getInstance().requestHomePager());
    }

    /**
     * Reports the library's boolean result inside a HomeStyle; the callback always gets success,
     * with the outcome carried in the status field.
     */
    @Override
    public void setHomeStyle(int style, BleCallback<Object> callback) {
        JWArchTaskExecutor.getInstance().executeOnDiskIO(() -> {
            boolean result = WristbandManager.getInstance().settingHomePager(style);
            if (callback != null) {
                HomeStyle homeStyle = new HomeStyle();
                // true maps to SETTING_SUCCESS and false to SETTING_FAIL; the requested style is
                // echoed back either way.
                homeStyle.setOptStatus(result ? EScreenStyle.SETTING_SUCCESS : EScreenStyle.SETTING_FAIL);
                homeStyle.setStyle(style);
                callback.success(homeStyle);
            }
        });
    }

    /**
     * Copies the toggle, play status and volume percent from CSMusicInfo into one packet without
     * conversion.
     */
    @Override
    public void setMusicInfo(CSMusicInfo info, BleCallback<Object> callback) {
        JWArchTaskExecutor.getInstance().executeOnDiskIO(() -> {
            ApplicationLayerMusicPlayerPacket packet = new ApplicationLayerMusicPlayerPacket();
            packet.setPlayerToggle(info.playerToggle);
            packet.setPlayStatus(info.playStatus);
            packet.setVolumePercent(info.volumePercent);
            WristbandManager.getInstance().setMusicStatus(packet);

            if (callback != null) {
                callback.success(null);
            }
        });
    }

    /**
     * Pressure measuring is not started here: the caller is told onMeasureFailed at once on its
     * own thread.
     */
    @Override
    public void startPressureMeasure(CSMeasureCallback<Object> callback) {
        if (callback != null) {
            callback.onMeasureFailed();
        }
    }

    /**
     * Matches startPressureMeasure by answering success at once without contacting the device.
     */
    @Override
    public void stopPressureMeasure(BleCallback<Object> callback) {
        if (callback != null) {
            callback.success(null);
        }
    }

    @Override
    public void setPressureAutoMeasure(boolean isOpen, BleCallback<Object> callback) {
        JWArchTaskExecutor.getInstance().executeOnDiskIO(() -> {
            // Unlike the single measurement, the continuous-monitoring switch is sent to the
            // device.
            WristbandManager.getInstance().setPressureContinuousMonitoring(isOpen);
            if (callback != null) {
                callback.success(null);
            }
        });
    }

    /**
     * Copies show, adjust and unit flags into one packet; isCelsius selects the unit.
     */
    @Override
    public void setTemperatureSetting(CSTemperatureSettingInfo info, BleCallback<Object> callback) {
        JWArchTaskExecutor.getInstance().executeOnDiskIO(() -> {
            ApplicationLayerTemperatureControlPacket packet = new ApplicationLayerTemperatureControlPacket();
            packet.setShow(info.enable);
            packet.setAdjust(info.adjust);
            packet.setCelsiusUnit(info.isCelsius);
            WristbandManager.getInstance().setTemperatureControl(packet);

            if (callback != null) {
                callback.success(null);
            }
        });
    }

    /**
     * Answered by onTemperatureMeasureSetting, which converts the packet back into a
     * CSTemperatureSettingInfo and removes the key.
     */
    @Override
    public void readTemperatureSetting(BleCallback<Object> callback) {
        if (callback != null) {
            getSDKManager().getCallbackMap().put(CSCallbackKeyConstants.KEY_READ_TEMPERATURE_SETTING, callback);
        }
        JWArchTaskExecutor.getInstance().executeOnDiskIO(() -> WristbandManager.getInstance().requestTemperatureSetting());
    }

    /**
     * Answered by onBp2Control with a Boolean open state; a null packet is reported as false.
     */
    @Override
    public void readBloodPressure2Control(BleCallback<Object> callback) {
        if (callback != null) {
            getSDKManager().getCallbackMap().put(CSCallbackKeyConstants.KEY_READ_BLOOD_PRESSURE_2_CONTROL, callback);
        }
        JWArchTaskExecutor.getInstance().executeOnDiskIO(() -> WristbandManager.getInstance().setBpControlRequest());
    }

    /**
     * Answered by the requestSpo2Continuous handler with a CSSpO2ContinuousInfo holding the switch
     * and interval.
     */
    @Override
    public void readSpO2Continuous(BleCallback<Object> callback) {
        if (callback != null) {
            getSDKManager().getCallbackMap().put(CSCallbackKeyConstants.KEY_READ_SPO2_CONTINUOUS, callback);
        }
        JWArchTaskExecutor.getInstance().executeOnDiskIO(() -> WristbandManager.getInstance().requestSpo2Continuous());
    }

    @Override
    public void setHypoxiaSwitch(final boolean isOpen, BleCallback<Object> callback) {
        JWArchTaskExecutor.getInstance().executeOnDiskIO(() -> {
            // Forwards the switch only and reports success after the library call returns.
            WristbandManager.getInstance().setHypoxiaSwitch(isOpen);
            if (callback != null) {
                callback.success(null);
            }
        });
    }

    @Override
    public void setSleepAllSwitch(boolean isOpen, BleCallback<Object> callback) {
        JWArchTaskExecutor.getInstance().executeOnDiskIO(() -> {
            // Forwards the switch only and reports success after the library call returns.
            WristbandManager.getInstance().setSleepAllSwitch(isOpen);
            if (callback != null) {
                callback.success(null);
            }
        });
    }

    /**
     * Nothing is sent to the device for this setting; success is returned at once on the caller's
     * thread.
     */
    @Override
    public void setWearDetect(boolean isOpen, BleCallback<Object> callback) {
        if (callback != null) {
            callback.success(null);
        }
    }

    /**
     * Public but outside the protocol interface; the raw JWHealthRiskAssessmentInfo is handed to
     * the callback by onReadHealthRiskAssessmentRsp without conversion.
     */
    public void readHealthRiskAssessment(BleCallback<Object> callback) {
        if (callback != null) {
            getSDKManager().getCallbackMap().put(CSCallbackKeyConstants.KEY_READ_HEALTH_RISK_ASSESSMENT, callback);
        }
        JWArchTaskExecutor.getInstance().executeOnDiskIO(() -> WristbandManager.getInstance().readHealthRiskAssessment());
    }

    public void setUricAcidRiskAssessment(boolean isOpen, BleCallback<Object> callback) {
        JWArchTaskExecutor.getInstance().executeOnDiskIO(() -> {
            // Forwards the switch; no reply is awaited.
            WristbandManager.getInstance().setUricAcidRiskAssessment(isOpen);
            if (callback != null) {
                callback.success(null);
            }
        });
    }

    public void setBloodFatRiskAssessment(boolean isOpen, BleCallback<Object> callback) {
        JWArchTaskExecutor.getInstance().executeOnDiskIO(() -> {
            // Forwards the switch; no reply is awaited.
            WristbandManager.getInstance().setBloodFatRiskAssessment(isOpen);
            if (callback != null) {
                callback.success(null);
            }
        });
    }

    public void setBloodSugarRiskAssessment(boolean isOpen, BleCallback<Object> callback) {
        JWArchTaskExecutor.getInstance().executeOnDiskIO(() -> {
            // Forwards the switch; no reply is awaited.
            WristbandManager.getInstance().setBloodSugarRiskAssessment(isOpen);
            if (callback != null) {
                callback.success(null);
            }
        });
    }

    /**
     * The reply handler passes the library's ApplicationLayerReadHealthPacket itself to the
     * callback, so callers receive a library type, not an app model.
     */
    public void readHealth(BleCallback<Object> callback) {
        if (callback != null) {
            getSDKManager().getCallbackMap().put(CSCallbackKeyConstants.KEY_READ_HEALTH, callback);
        }
        JWArchTaskExecutor.getInstance().executeOnDiskIO(() -> WristbandManager.getInstance().readHealth());
    }

    /**
     * Answered by onTimerInfo, which translates the timer operation into an ECountDownStatus.
     */
    @Override
    public void readTimer(BleCallback<Object> callback) {
        if (callback != null) {
            getSDKManager().getCallbackMap().put(CSCallbackKeyConstants.KEY_READ_TIMER, callback);
        }
        JWArchTaskExecutor.getInstance().executeOnDiskIO(() -> WristbandManager.getInstance().readTimerInfo());
    }

    /**
     * Runs on the executor's IO-thread executor rather than through executeOnDiskIO like the other
     * setters.
     */
    @Override
    public void setTimer(TimerData timerData, BleCallback<Object> callback) {
        JWArchTaskExecutor.getIOThreadExecutor().execute(() -> {
            ApplicationLayerTimerPacket packet = new ApplicationLayerTimerPacket();
            packet.setShow(timerData.isOpen());
            packet.setSeconds(timerData.getTimerSeconds());
            // A countdown driven by the app is sent as SETTING, otherwise the device is told
            // BEGIN.
            if (timerData.isCountByApp()) {
                packet.setOpt(TimerOpt.SETTING);
            } else {
                packet.setOpt(TimerOpt.BEGIN);  // 开始定时器
            }
            // The library's result is written into the caller's own TimerData, and that same
            // object is returned through success.
            boolean mResult = WristbandManager.getInstance().setTimerInfo(packet);
            timerData.setOperateSuccess(mResult);
            if (callback != null) {
                callback.success(timerData);
            }
        });
    }

    /**
     * Runs synchronously on the caller's thread and reads the packet before checking the callback,
     * so the device read happens even when callback is null.
     */
    @Override
    public void readPrivateBp(BleCallback<Object> callback) {
        ApplicationLayerPrivateBpPacket privateBpPacket = WristbandManager.getInstance().readPrivateBp();
        if (callback != null) {
            // Adjust and progress are fixed at false and 0; only mode, high and low values come
            // from the device, and the status is always READ_SUCCESS.
            PrivateBpSetting setting = new PrivateBpSetting();
            setting.setAdjust(false);
            setting.setProgress(0);
            setting.setPrivateMode(privateBpPacket.isOpen());
            setting.setHigh(privateBpPacket.getHighValue());
            setting.setLow(privateBpPacket.getLowValue());
            setting.setStatus(EBPStatus.READ_SUCCESS);
            callback.success(setting);
        }
    }

    /**
     * The packet is built on the caller's thread and written on the disk-IO executor, while the
     * reply is sent immediately without waiting for that write.
     */
    @Override
    public void setPrivateBp(PrivateBpSetting setting, BleCallback<Object> callback) {
        ApplicationLayerPrivateBpPacket packet = new ApplicationLayerPrivateBpPacket();
        packet.setOpen(setting.isPrivateMode());
        packet.setHighValue(setting.getHigh());
        packet.setLowValue(setting.getLow());
        JWArchTaskExecutor.getInstance().executeOnDiskIO(() -> WristbandManager.getInstance().setPrivateBp(packet));

        // Status reflects the requested mode, not a device answer: private mode gives
        // SETTING_PRIVATE_SUCCESS, otherwise SETTING_NORMAL_SUCCESS, set on the caller's own
        // object.
        if (callback != null) {
            if (setting.isPrivateMode()) {
                setting.setStatus(EBPStatus.SETTING_PRIVATE_SUCCESS);
            } else {
                setting.setStatus(EBPStatus.SETTING_NORMAL_SUCCESS);
            }
            callback.success(setting);
        }
    }

    /**
     * Answered by onSportRateStatus only for statuses 2 and 3; any other status leaves this
     * callback registered.
     */
    public void checkSportRateStatus(BleCallback<Object> callback) {
        if (callback != null) {
            getSDKManager().getCallbackMap().put(CSCallbackKeyConstants.KEY_CHECK_SPORT_RATE_STATUS, callback);
        }
        JWArchTaskExecutor.getInstance().executeOnDiskIO(() -> WristbandManager.getInstance().checkAppSportRateDetect());
    }

    @Override
    public void setSportInfo(int operatorType, int sportType, int operationTime, int startTime, BleCallback<Object> callback) {
        // Nothing to do for this method now.
        if (callback != null) {
            callback.success(null);
        }
    }

    /**
     * Registers one handler object for every device event this class reacts to. Most handlers
     * first call super, then look up a callback-map key; when none is registered, the event is
     * dropped.
     */
    private void initListener() {
        WristbandManager.getInstance().registerCallback(new WristbandManagerCallback() {
            // A non-zero switch value is reported as true and zero as false.
            @Override
            public void onFindPhone(int switchOpen) {
                super.onFindPhone(switchOpen);
                if (mFunctionListener != null) {
                    mFunctionListener.onFindPhone(switchOpen != 0);
                }
            }

            // The form without an argument is always treated as a request to start finding the
            // phone.
            @Override
            public void onFindPhone() {
                super.onFindPhone();
                if (mFunctionListener != null) {
                    mFunctionListener.onFindPhone(true);
                }
            }

            @Override
            public void onTakePhotoRsp() {
                super.onTakePhotoRsp();
                if (mFunctionListener != null) {
                    mFunctionListener.onTakePhoto();
                }
            }

            // One-shot reply to readHeartRateMeasureConfig: answered with an HrDetect, then the
            // key is removed.
            @Override
            public void onHrpContinueParamRsp(boolean enableState, int interval) {
                super.onHrpContinueParamRsp(enableState, interval);
                BleCallback<Object> callback = getSDKManager().getCallbackMap().get(CSCallbackKeyConstants.KEY_READ_HEART_RATE_MEASURE_CONFIG);
                if (callback != null) {
                    HrDetect hrDetect = new HrDetect();
                    hrDetect.setOpen(enableState);
                    hrDetect.setInterval(interval);
                    callback.success(hrDetect);
                    getSDKManager().getCallbackMap().remove(CSCallbackKeyConstants.KEY_READ_HEART_RATE_MEASURE_CONFIG);
                }
            }

            // Delivers a finished blood-pressure reading. The timer is stopped only when a caller
            // is waiting, so readings that arrive with no registered callback leave any running
            // timer alone.
            @Override
            public void onBpDataReceiveIndication(ApplicationLayerBpPacket packet) {
                super.onBpDataReceiveIndication(packet);
                Logger.d(TAG, "onBpDataReceiveIndication, packet = " + packet);
                BleCallback<Object> callback = getSDKManager().getCallbackMap().get(CSCallbackKeyConstants.KEY_START_BLOOD_PRESSURE_MEASURE);
                if (callback == null) {
                    return;
                }

                // Stopped before the data check, so even an empty packet ends the progress ticks
                // while the callback stays registered.
                CSFunctionManager.getInstance().stopTimer();
                // Each item becomes its own BpTest with progress 100, the date from the packet and
                // the minutes from the item.
                if (packet != null && packet.getBpItems() != null && !packet.getBpItems().isEmpty()) {
                    for(ApplicationLayerBpItemPacket itemPacket: packet.getBpItems()) {
                        BpTest bpTest = new BpTest();
                        bpTest.setStatus(EBPDetectStatus.STATE_BP_NORMAL);
                        bpTest.setProgress(100);
                        bpTest.setHighBp(itemPacket.getmHighValue());
                        bpTest.setLowBp(itemPacket.getmLowValue());
                        bpTest.setYear(packet.getYear());
                        bpTest.setMonth(packet.getMonth());
                        bpTest.setDay(packet.getDay());
                        bpTest.setMinutes(itemPacket.getmMinutes());
                        callback.success(bpTest);
                        // The key is removed inside the loop, but the local callback variable
                        // keeps every item of the packet going to the same caller; later packets
                        // find no key.
                        getSDKManager().getCallbackMap().remove(CSCallbackKeyConstants.KEY_START_BLOOD_PRESSURE_MEASURE);
                    }
                }
            }

            // Serves two waiters. A pending capability check gets the raw status and is removed,
            // while an active measurement gets a BUSY result when the status is 0.
            @Override
            public void onSpo2MeasureStatus(int enable) {
                super.onSpo2MeasureStatus(enable);
                BleCallback<Object> callback = getSDKManager().getCallbackMap().get(CSCallbackKeyConstants.KEY_CHECK_SPO2_MEASURE_ENABLE);
                if (callback != null) {
                    callback.success(enable);
                    getSDKManager().getCallbackMap().remove(CSCallbackKeyConstants.KEY_CHECK_SPO2_MEASURE_ENABLE);
                }

                // The measurement callback is not removed on BUSY, so later data or status packets
                // can still reach it until stopSpO2Measure.
                BleCallback<Object> measureCallback = getSDKManager().getCallbackMap().get(CSCallbackKeyConstants.KEY_START_SPO2_MEASURE);
                if (measureCallback != null && enable == 0) {
                    // Means device is busy now.
                    CSSpO2MeasureValue measureValue = new CSSpO2MeasureValue();
                    Spo2hData spo2hData = new Spo2hData();
                    spo2hData.setDeviceState(EDeviceStatus.BUSY);
                    measureValue.spo2hData = spo2hData;
                    measureCallback.success(measureValue);
                }
            }

            // Every SpO2 packet is delivered while the start key is registered; the key is not
            // removed here, which makes this a stream.
            @Override
            public void onSpo2DataReceive(final ApplicationLayerSpo2Packet packet) {
                super.onSpo2DataReceive(packet);
                BleCallback<Object> callback = getSDKManager().getCallbackMap().get(CSCallbackKeyConstants.KEY_START_SPO2_MEASURE);
                if (callback != null && packet != null) {
                    CSSpO2MeasureValue measureValue = new CSSpO2MeasureValue();
                    Spo2hData spo2hData = new Spo2hData();
                    spo2hData.setDeviceState(EDeviceStatus.FREE);
                    spo2hData.setChecking(false);
                    // The current value is stored three ways: in Spo2hData, in the value field,
                    // and inside the raw packet attached to the result.
                    spo2hData.setValue(packet.getmCurValue());
                    measureValue.spo2hData = spo2hData;
                    measureValue.spo2Packet = packet;
                    measureValue.value = packet.getmCurValue();
                    callback.success(measureValue);
                }
            }

            // Each heart-rate item is reported as a separate HeartRate with STATE_HEART_NORMAL;
            // the key stays registered so later packets keep flowing.
            @Override
            public void onHrpDataReceiveIndication(ApplicationLayerHrpPacket packet) {
                super.onHrpDataReceiveIndication(packet);
                BleCallback<Object> callback = getSDKManager().getCallbackMap().get(CSCallbackKeyConstants.KEY_START_HEART_RATE_MEASURE);
                if (callback != null && packet != null && packet.getHrpItems() != null && !packet.getHrpItems().isEmpty()) {
                    List<ApplicationLayerHrpItemPacket> itemPacketList = packet.getHrpItems();
                    for (int i = 0; i < itemPacketList.size(); i++) {
                        ApplicationLayerHrpItemPacket itemPacket = itemPacketList.get(i);
                        HeartRate heartRate = new HeartRate();
                        heartRate.setStatus(EHeartStatus.STATE_HEART_NORMAL);
                        heartRate.setRateValue(itemPacket.getValue());
                        callback.success(heartRate);
                    }
                }
            }

            // A device-side cancel is reported as a HeartRate with STATE_HEART_DETECT and no
            // value, after which the stream is unregistered.
            @Override
            public void onDeviceCancelSingleHrpRead() {
                super.onDeviceCancelSingleHrpRead();
                BleCallback<Object> callback = getSDKManager().getCallbackMap().get(CSCallbackKeyConstants.KEY_START_HEART_RATE_MEASURE);
                if (callback == null) {
                    return;
                }

                HeartRate heartRate = new HeartRate();
                heartRate.setStatus(EHeartStatus.STATE_HEART_DETECT);
                callback.success(heartRate);
                getSDKManager().getCallbackMap().remove(CSCallbackKeyConstants.KEY_START_HEART_RATE_MEASURE);
            }

            // A device-side cancel reaches the caller as a BpTest with isCancel set and other
            // fields left at their defaults; the key is then removed.
            @Override
            public void onDeviceCancelSingleBpRead() {
                super.onDeviceCancelSingleBpRead();
                BleCallback<Object> callback = getSDKManager().getCallbackMap().get(CSCallbackKeyConstants.KEY_START_BLOOD_PRESSURE_MEASURE);
                if (callback == null) {
                    return;
                }

                BpTest bpTest = new BpTest();
                bpTest.isCancel = true;
                callback.success(bpTest);
                getSDKManager().getCallbackMap().remove(CSCallbackKeyConstants.KEY_START_BLOOD_PRESSURE_MEASURE);
            }

            // Type-1 alarms arrive as one packet with the whole set, which is converted and
            // answered in a single step.
            @Override
            public void onAlarmsDataReceive(ApplicationLayerAlarmsPacket alarmPacket) {
                super.onAlarmsDataReceive(alarmPacket);
                // The first list is refreshed on every packet, even when no type-1 read callback
                // is pending.
                alarmConfigList = UKBridge.convertToAlarmConfig(alarmPacket);
                BleCallback<Object> callback = getSDKManager().getCallbackMap().get(CSCallbackKeyConstants.KEY_READ_ALARM);
                if (callback == null) {
                    return;
                }
                Alarm alarm = new Alarm();
                // Reaching ALARM_MAX_SIZE or more reports ALARM_FULL instead of READ_SUCCESS, but
                // the alarms are returned either way.
                if (alarmConfigList.size() >= ALARM_MAX_SIZE) {
                    alarm.setOprate(EMultiAlarmOprate.ALARM_FULL);
                } else {
                    alarm.setOprate(EMultiAlarmOprate.READ_SUCCESS);
                }
                // The reply holds the same list object stored in alarmConfigList, so later add,
                // modify and delete calls change the list the caller received.
                alarm.setAlarms(alarmConfigList);
                callback.success(alarm);
                getSDKManager().getCallbackMap().remove(CSCallbackKeyConstants.KEY_READ_ALARM);
            }

            // Type-2 alarms arrive one packet per alarm; each packet carries the total count and
            // its own position, and the list is built only once the final position arrives.
            @Override
            public void onAlarm2(ApplicationLayerAlarm2Packet alarmPacket) {
                super.onAlarm2(alarmPacket);
                Logger.i(TAG, "onAlarm2, alarm = " + alarmPacket);
                if (alarm2PacketList == null) {
                    alarm2PacketList = new ArrayList<>();
                }

                // Keep only one packet per alarm id.
                boolean exists = false;
                // With duplicates, the first packet for an id is kept and later ones for that id
                // are ignored until readAlarm(2) clears the accumulator.
                for (ApplicationLayerAlarm2Packet item : alarm2PacketList) {
                    if (item.getmId() == alarmPacket.getmId()) {
                        exists = true;
                        break;
                    }
                }
                if (!exists) {
                    alarm2PacketList.add(alarmPacket);
                }

                // The read callback is not removed in this handler, so it stays registered and may
                // be answered again by later type-2 packets.
                BleCallback<Object> callback = getSDKManager().getCallbackMap().get(CSCallbackKeyConstants.KEY_READ_ALARM2);
                // A count of zero means no type-2 alarms: an empty list is reported and stored,
                // whatever the accumulator holds.
                if (alarmPacket.getCount() == 0) {
                    List<AlarmConfig> configList = new ArrayList<>();
                    Alarm alarm = new Alarm();
                    alarm.setOprate(EMultiAlarmOprate.READ_SUCCESS);
                    alarm.setAlarms(configList);
                    alarmConfigList2 = configList;
                    if (callback != null) {
                        callback.success(alarm);
                    }
                } else {
                    // Only the packet whose current index equals its count triggers the build; for
                    // example with count 3, the packet at index 3 builds configs from all packets
                    // gathered so far.
                    if (alarmPacket.getCurIndex() == alarmPacket.getCount()) {
                        List<AlarmConfig> configList = new ArrayList<>();
                        if (alarm2PacketList != null && !alarm2PacketList.isEmpty()) {
                            for(int i = 0; i < alarm2PacketList.size(); i++) {
                                ApplicationLayerAlarm2Packet packet = alarm2PacketList.get(i);
                                AlarmConfig config = new AlarmConfig();
                                config.setOpen(packet.isEnable());
                                config.setAlarmId(packet.getmId());
                                config.setAlarmHour(packet.getmHour());
                                config.setAlarmMinute(packet.getmMinute());
                                byte dayFlags = packet.getmDayFlags();
                                // Zero day flags mark a one-off alarm: repeat status is all zeros
                                // and the date comes from the packet.
                                if (dayFlags == 0) {
                                    config.setRepeatStatus("0000000");
                                    int year = packet.getmYear();
                                    int month = packet.getmMonth();
                                    int day = packet.getmDay();
                                    StringBuilder builder = new StringBuilder();
                                    // The year is written as received, while month and day are
                                    // padded to two digits: month 3 and day 7 become "03" and
                                    // "07".
                                    builder.append(year).append("-");
                                    if (month > 9) {
                                        builder.append(month).append("-");
                                    } else {
                                        builder.append("0").append(month).append("-");
                                    }

                                    if (day > 9) {
                                        builder.append(day);
                                    } else {
                                        builder.append("0").append(day);
                                    }
                                    config.setUnRepeatDate(builder.toString());
                                } else {
                                    // Repeating alarms get the placeholder date and a repeat
                                    // string parsed from the day flags by UKBridge.
                                    config.setUnRepeatDate("0000-00-00");
                                    config.setRepeatStatus(UKBridge.parseRepeat(dayFlags));
                                }

                                config.setOpen(packet.isEnable());
                                config.setLabel(packet.getContent());
                                config.setSupportClose(true);
                                configList.add(config);
                            }
                        }

                        // Uses the same full rule as type-1 reads: ALARM_MAX_SIZE or more entries
                        // reports ALARM_FULL.
                        Alarm alarm = new Alarm();
                        if (configList.size() >= ALARM_MAX_SIZE) {
                            alarm.setOprate(EMultiAlarmOprate.ALARM_FULL);
                        } else {
                            alarm.setOprate(EMultiAlarmOprate.READ_SUCCESS);
                        }
                        alarm.setAlarms(configList);
                        // The built list replaces the local type-2 list, so later add, modify and
                        // delete calls work on what the device reported.
                        alarmConfigList2 = configList;
                        if (callback != null) {
                            callback.success(alarm);
                        }
                    }
                }
            }

            // Style is the packet's current index and count its total; the key is removed after
            // one answer.
            @Override
            public void onHomePager(ApplicationLayerScreenStylePacket packet) {
                super.onHomePager(packet);
                BleCallback<Object> callback = getSDKManager().getCallbackMap().get(CSCallbackKeyConstants.KEY_READ_HOME_STYLE);
                if (callback == null) {
                    return;
                }

                HomeStyle homeStyle = new HomeStyle();
                homeStyle.setOptStatus(EScreenStyle.READ_SUCCESS);
                homeStyle.setStyle(packet.getCurIndex());
                homeStyle.setCount(packet.getTotal());
                callback.success(homeStyle);
                getSDKManager().getCallbackMap().remove(CSCallbackKeyConstants.KEY_READ_HOME_STYLE);
            }

            // Answers with a Boolean: false for a null packet, otherwise the packet's open flag.
            @Override
            public void onBp2Control(ApplicationLayerBp2ControlPacket packet) {
                super.onBp2Control(packet);
                BleCallback<Object> callback = getSDKManager().getCallbackMap().get(CSCallbackKeyConstants.KEY_READ_BLOOD_PRESSURE_2_CONTROL);
                if (callback == null) {
                    return;
                }

                callback.success(packet != null && packet.isOpen());
                getSDKManager().getCallbackMap().remove(CSCallbackKeyConstants.KEY_READ_BLOOD_PRESSURE_2_CONTROL);
            }

            // Reply to readSpO2Continuous, wrapped into a CSSpO2ContinuousInfo and removed after
            // one answer.
            @Override
            public void requestSpo2Continuous(boolean enable, int interval) {
                super.requestSpo2Continuous(enable, interval);
                BleCallback<Object> callback = getSDKManager().getCallbackMap().get(CSCallbackKeyConstants.KEY_READ_SPO2_CONTINUOUS);
                if (callback == null) {
                    return;
                }

                callback.success(new CSSpO2ContinuousInfo(enable, interval));
                getSDKManager().getCallbackMap().remove(CSCallbackKeyConstants.KEY_READ_SPO2_CONTINUOUS);
            }

            // A null packet leaves the callback registered, so only a later non-null reply answers
            // and removes it.
            @Override
            public void onTemperatureMeasureSetting(ApplicationLayerTemperatureControlPacket packet) {
                super.onTemperatureMeasureSetting(packet);
                BleCallback<Object> callback = getSDKManager().getCallbackMap().get(CSCallbackKeyConstants.KEY_READ_TEMPERATURE_SETTING);
                if (callback != null && packet != null) {
                    CSTemperatureSettingInfo info = new CSTemperatureSettingInfo();
                    info.enable = packet.isShow();
                    info.adjust = packet.isAdjust();
                    info.isCelsius = packet.isCelsiusUnit();
                    callback.success(info);
                    getSDKManager().getCallbackMap().remove(CSCallbackKeyConstants.KEY_READ_TEMPERATURE_SETTING);
                }
            }

            // Passes the packet through unchanged and removes the key; a null packet leaves the
            // callback waiting.
            @Override
            public void onReadHealthDataPacket(ApplicationLayerReadHealthPacket readHealthPacket) {
                super.onReadHealthDataPacket(readHealthPacket);
                BleCallback<Object> callback = getSDKManager().getCallbackMap().get(CSCallbackKeyConstants.KEY_READ_HEALTH);
                if (callback != null && readHealthPacket != null) {
                    callback.success(readHealthPacket);
                    getSDKManager().getCallbackMap().remove(CSCallbackKeyConstants.KEY_READ_HEALTH);
                }
            }

            // Translates the device's timer packet into TimerData; only a non-null packet answers
            // and removes the key.
            @Override
            public void onTimerInfo(ApplicationLayerTimerPacket timerPacket) {
                super.onTimerInfo(timerPacket);
                BleCallback<Object> callback = getSDKManager().getCallbackMap().get(CSCallbackKeyConstants.KEY_READ_TIMER);
                if (callback != null && timerPacket != null) {
                    TimerData timerData = new TimerData();
                    timerData.setOperateSuccess(true);
                    // SETTING means the app counts, and is reported as COUNT_READ; BEGIN and END
                    // are device-driven counts. Any other operation leaves the status unset.
                    if (timerPacket.getOpt() == TimerOpt.SETTING) {
                        timerData.setStatus(ECountDownStatus.COUNT_READ);
                        timerData.setCountByApp(true);
                    } else if (timerPacket.getOpt() == TimerOpt.BEGIN) {
                        timerData.setStatus(ECountDownStatus.COUNT_ING);
                        timerData.setCountByApp(false);
                    } else if (timerPacket.getOpt() == TimerOpt.END) {
                        timerData.setStatus(ECountDownStatus.COUNT_END);
                        timerData.setCountByApp(false);
                    }
                    // Both the timer length and the count are filled from the same seconds field,
                    // and auto count is reported as unsupported.
                    timerData.setOpen(timerPacket.isShow());
                    timerData.setTimerSeconds(timerPacket.getSeconds());
                    timerData.setCountSeconds(timerPacket.getSeconds());
                    timerData.setSupportAutoCount(false);
                    timerData.setSupportAutoCount(false);
                    callback.success(timerData);
                    getSDKManager().getCallbackMap().remove(CSCallbackKeyConstants.KEY_READ_TIMER);
                }
            }

            // Call and music controls from the device are forwarded to controlPhoneListener and
            // dropped when it is null.
            @Override
            public void onAcceptCall() {
                super.onAcceptCall();
                if (controlPhoneListener != null) {
                    controlPhoneListener.onAccept();
                }
            }

            @Override
            public void onEndCall() {
                super.onEndCall();
                if (controlPhoneListener != null) {
                    controlPhoneListener.onReject();
                }
            }

            // Toggle, play and pause from the device all map to the same onPlayPauseMusic call.
            @Override
            public void onMusicToggle() {
                super.onMusicToggle();
                if (controlPhoneListener != null) {
                    controlPhoneListener.onPlayPauseMusic();
                }
            }

            @Override
            public void onMusicPlay() {
                super.onMusicPlay();
                if (controlPhoneListener != null) {
                    controlPhoneListener.onPlayPauseMusic();
                }
            }

            @Override
            public void onMusicPause() {
                super.onMusicPause();
                if (controlPhoneListener != null) {
                    controlPhoneListener.onPlayPauseMusic();
                }
            }

            // Track and volume buttons are passed on one-to-one to the listener.
            @Override
            public void onMusicNext() {
                super.onMusicNext();
                if (controlPhoneListener != null) {
                    controlPhoneListener.onNextMusic();
                }
            }

            @Override
            public void onMusicPre() {
                super.onMusicPre();
                if (controlPhoneListener != null) {
                    controlPhoneListener.onPreMusic();
                }
            }

            @Override
            public void onMusicVolumeUp() {
                super.onMusicVolumeUp();
                if (controlPhoneListener != null) {
                    controlPhoneListener.onVolumeUp();
                }
            }

            @Override
            public void onMusicVolumeDown() {
                super.onMusicVolumeDown();
                if (controlPhoneListener != null) {
                    controlPhoneListener.onVolumeDown();
                }
            }

            // Only statuses 2 and 3 are treated as answers: 3 is reported as true and 2 as false.
            // Other statuses are ignored and the callback stays registered for a later answer.
            @Override
            public void onSportRateStatus(int status) {
                super.onSportRateStatus(status);
                if (status == 2 || status == 3) {
                    BleCallback<Object> callback = getSDKManager().getCallbackMap().get(CSCallbackKeyConstants.KEY_CHECK_SPORT_RATE_STATUS);
                    if (callback == null) {
                        return;
                    }

                    callback.success(status == 3);
                    getSDKManager().getCallbackMap().remove(CSCallbackKeyConstants.KEY_CHECK_SPORT_RATE_STATUS);
                }
            }

            // The library's info object is handed over unchanged, then the key is removed.
            @Override
            public void onReadHealthRiskAssessmentRsp(JWHealthRiskAssessmentInfo healthRiskAssessmentInfo) {
                super.onReadHealthRiskAssessmentRsp(healthRiskAssessmentInfo);
                BleCallback<Object> callback = getSDKManager().getCallbackMap().get(CSCallbackKeyConstants.KEY_READ_HEALTH_RISK_ASSESSMENT);
                if (callback == null) {
                    return;
                }

                callback.success(healthRiskAssessmentInfo);
                getSDKManager().getCallbackMap().remove(CSCallbackKeyConstants.KEY_READ_HEALTH_RISK_ASSESSMENT);
            }

            // Reply to checkTemperatureMeasureEnable, passed on as the raw integer status.
            @Override
            public void onTemperatureMeasureStatus(int status) {
                super.onTemperatureMeasureStatus(status);
                BleCallback<Object> callback = getSDKManager().getCallbackMap().get(CSCallbackKeyConstants.KEY_CHECK_TEMPERATURE_MEASURE_ENABLE);
                if (callback != null) {
                    callback.success(status);
                    getSDKManager().getCallbackMap().remove(CSCallbackKeyConstants.KEY_CHECK_TEMPERATURE_MEASURE_ENABLE);
                }
            }

            // Temperature readings arrive in an ApplicationLayerHrpPacket. Each item becomes a
            // TemperatureData with its wear and adjust flags, and the key stays registered for
            // further packets.
            @Override
            public void onTemperatureData(ApplicationLayerHrpPacket packet) {
                super.onTemperatureData(packet);
                BleCallback<Object> callback = getSDKManager().getCallbackMap().get(CSCallbackKeyConstants.KEY_START_TEMPERATURE_MEASURE);
                if (callback == null) {
                    return;
                }

                // The packet and its item list are used without null checks, unlike the heart-rate
                // handler.
                List<ApplicationLayerHrpItemPacket> itemPacketList = packet.getHrpItems();
                for(int i = 0; i < itemPacketList.size(); i++) {
                    ApplicationLayerHrpItemPacket itemPacket = itemPacketList.get(i);
                    TemperatureData temperatureData = new TemperatureData();
                    temperatureData.setTemperature(itemPacket.getTemperature());
                    temperatureData.setWearStatus(itemPacket.isWearStatus());
                    temperatureData.setAdjustStatus(itemPacket.isAdjustStatus());
                    callback.success(temperatureData);
                }
            }

            // A device-side cancel of the glucose test ends the countdown and tells the caller
            // onMeasureCanceled after the key is gone.
            @Override
            public void onGluTestDis() {
                super.onGluTestDis();
                // Cancellation stops the progress timer and removes key 130.
                CSMeasureCallback<Object> callback = getSDKManager().getMeasureCallbackMap().get(CSCallbackKeyConstants.KEY_START_BLOOD_SUGAR_MEASURE);
                if (callback != null) {
                    CSFunctionManager.getInstance().stopTimer();
                    getSDKManager().getMeasureCallbackMap().remove(CSCallbackKeyConstants.KEY_START_BLOOD_SUGAR_MEASURE);
                    callback.onMeasureCanceled();
                }
            }

            // Converts the device's glucose packet into a BloodSugarBean and completes the
            // measurement.
            @Override
            public void onGluDataRes(ApplicationLayerGLUPacket gluPacket) {
                super.onGluDataRes(gluPacket);
                CSMeasureCallback<Object> callback = getSDKManager().getMeasureCallbackMap().get(CSCallbackKeyConstants.KEY_START_BLOOD_SUGAR_MEASURE);
                if (callback == null) {
                    return;
                }

                Logger.d(TAG, "gluData = " + gluPacket.toString());

                BloodSugarBean bean = new BloodSugarBean();
                // The device sends a two-digit year offset, so 2000 is added; month and day are
                // padded to two digits by TimeData.getTwoStr.
                int year = gluPacket.getmYear() + 2000;
                int month = gluPacket.getmMonth();
                int day = gluPacket.getmDay();
                String dateStr = year + "-" + TimeData.getTwoStr(month) + "-" + TimeData.getTwoStr(day);

                // The time arrives as minutes since midnight: 615 minutes become hour 10 and
                // minute 15, giving "10:15".
                int totalMinutes = gluPacket.getmMinutes();
                int hour = totalMinutes / 60;
                int minute = totalMinutes % 60;
                String timeStr = dateStr + " " + TimeData.getTwoStr(hour) + ":" + TimeData.getTwoStr(minute);

                // The raw value is in tenths: 56 becomes 5.6, then rounded to one decimal by
                // FloatUtil.parser1Round.
                float result = gluPacket.getmGluValue() / 10f;

                bean.setDate(DateUtil.getDate(dateStr));
                bean.setGluValue(FloatUtil.parser1Round(result));
                bean.setTime(DateUtil.getTime(timeStr));
                // New results are marked as not uploaded yet.
                bean.setUploaded(0);

                // Progress is forced to 100 before completion. The countdown timer is stopped
                // here, and key 130 is removed.
                CSFunctionManager.getInstance().stopTimer();
                getSDKManager().getMeasureCallbackMap().remove(CSCallbackKeyConstants.KEY_START_BLOOD_SUGAR_MEASURE);
                // The key is removed before the two calls, so a countdown tick that fires while
                // they run finds no callback and cannot follow the completion.
                callback.onMeasureCountdown(100, 100);
                callback.onMeasureCompleted(bean);
            }
        });
    }
}
