/*
 * Gives the app one entry point for watch settings, measurements and device-driven events across
 * four vendor protocol managers. Most public methods look up the manager for the current device
 * type, log the request, and forward the call with the caller's callback wrapped in a BleCallback.
 * Value reads go through a small adapter that casts the untyped vendor result to the caller's
 * type. When no device is current, each method returns before doing anything, and no callback
 * fires. In the other direction, one forwarding listener is given to all four vendor managers at
 * construction and fans device events out to registered listeners on the main executor; a single
 * CountDownTimer field is shared by startTimer, stopTimer and the two stop-measure methods that
 * cancel it.
 */
package com.eltavel.fitup.deviceopt.v2.moudle.function;

import android.os.CountDownTimer;

import com.quataza.protocol.api.component.workout.WorkoutRealTimeDataNotify;
import com.eltavel.fitup.deviceopt.listener.ControlPhoneListener;
import com.eltavel.fitup.deviceopt.model.Alarm;
import com.eltavel.fitup.deviceopt.model.AlarmConfig;
import com.eltavel.fitup.deviceopt.model.BpTest;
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
import com.eltavel.fitup.deviceopt.model.WearDetect;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.deviceopt.v2.entity.CSAutoMeasureConfigInfo;
import com.eltavel.fitup.deviceopt.v2.entity.CSDeviceInfo;
import com.eltavel.fitup.deviceopt.v2.entity.CSMeasureCallback;
import com.eltavel.fitup.deviceopt.v2.entity.CSMusicInfo;
import com.eltavel.fitup.deviceopt.v2.entity.CSSpO2ContinuousInfo;
import com.eltavel.fitup.deviceopt.v2.entity.CSSpO2MeasureValue;
import com.eltavel.fitup.deviceopt.v2.entity.CSTemperatureSettingInfo;
import com.eltavel.fitup.deviceopt.v2.manager.my.MYSDKManager;
import com.eltavel.fitup.deviceopt.v2.manager.qc.QCSDKManager;
import com.eltavel.fitup.deviceopt.v2.manager.uk.UKSDKManager;
import com.eltavel.fitup.deviceopt.v2.manager.veep.VeepSDKManager;
import com.eltavel.fitup.health.db.v2.entity.PressureEntity;
import com.eltavel.fitup.health.model.BloodSugarBean;
import com.eltavel.fitup.network.WeatherInfo;
import com.eltavel.fitup.setup.model.PhysiologicalCycleConfig;
import com.eltavel.fitup.utils.Logger;
import com.evmero.protocol.model.datas.AutoMeasureData;
import com.evmero.protocol.model.enums.EUIFromType;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerReadHealthPacket;
import com.renrilin.ukprotocollibary.v2.JWCallback;
import com.renrilin.ukprotocollibary.v2.JWMeasureCallback;
import com.renrilin.ukprotocollibary.v2.JWValueCallback;
import com.renrilin.ukprotocollibary.v2.common.BleCallback;
import com.renrilin.ukprotocollibary.v2.common.executor.JWArchTaskExecutor;
import com.renrilin.ukprotocollibary.v2.entity.function.JWHealthRiskAssessmentInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 功能设置管理器
 */

public class CSFunctionManager {

    /**
     * Log tag passed to every Logger.i call in this class.
     */
    private static final String TAG = "CSFunctionManager";

    /**
     * Registered listeners that receive events fanned out by the forwarder built in initListener.
     * ArrayList is not synchronized; in the shown code it is changed and iterated only inside
     * tasks handed to JWArchTaskExecutor's main-thread entry points (the add and remove posts and
     * each dispatch loop).
     */
    private final List<CSFunctionListener> mFunctionListenerList = new ArrayList<>();

    /**
     * The single forwarder created in initListener and handed to every vendor manager; it lives as
     * long as the singleton.
     */
    private CSFunctionListener mFunctionListener;

    public static CSFunctionManager getInstance() {
        // The holder class is initialised by the JVM only on the first call here, so the instance
        // and its listener registration are created lazily and once, under class-initialisation
        // locking.
        return CSFunctionManagerHolder.functionManager;
    }

    private CSFunctionManager() {
        // Registration happens in the constructor, so each vendor manager already holds the
        // forwarder before any caller can get the instance. Events raised before any
        // addFunctionListener task has run reach an empty list and are dropped.
        initListener();
    }

    /**
     * 获取功能设置工具角色
     */
    private CSFunctionProtocol getSDKManager() {
        // Resolved fresh on every call, so after a reconnect to a device of another type the next
        // request goes to the matching vendor. Most public methods call this twice: once for the
        // null check and once to dispatch.
        CSDeviceInfo curDeviceInfo = CSSDKManager.getInstance().getCurDeviceInfo();
        // A missing device and a device with no type are treated the same. Both yield null, which
        // every caller in this class takes as "do nothing".
        if (curDeviceInfo == null || curDeviceInfo.getDeviceType() == null) {
            return null;
        }
        // Example: a QC device routes to QCSDKManager. Any type other than VEP, MY and QC falls to
        // the default branch and uses UKSDKManager.
        switch (curDeviceInfo.getDeviceType()) {
            case VEP:
                return VeepSDKManager.getFunctionManager();
            case MY:
                return MYSDKManager.getFunctionManager();
            case QC:
                return QCSDKManager.getFunctionManager();
            default:
                return UKSDKManager.getFunctionManager();
        }
    }

    /**
     * 收到断开通知
     */
    public void onDisconnect() {
        // Only the manager of the current device is told about the disconnect; this method sends
        // nothing to the other three vendor managers.
        if (getSDKManager() == null) {
            return;
        }
        getSDKManager().onDisconnect();
    }

    /**
     * 添加功能相关监听器
     */
    public void addFunctionListener(CSFunctionListener listener) {
        // Null listeners are ignored rather than stored, so the dispatch loops in initListener
        // never meet a null entry.
        if (listener == null) {
            return;
        }
        // The add is deferred to a posted task, so the listener is not yet registered when this
        // method returns. The contains check runs inside the task, so adding the same listener
        // twice still leaves one entry.
        JWArchTaskExecutor.getInstance().postToMainThread(() -> {
            if (!mFunctionListenerList.contains(listener)) {
                mFunctionListenerList.add(listener);
            }
        });
    }

    /**
     * 移除功能相关监听器
     */
    public void removeFunctionListener(CSFunctionListener listener) {
        if (listener == null) {
            return;
        }
        // Removal is deferred the same way. ArrayList.remove drops only the first equal entry,
        // which is enough because addFunctionListener never stores a duplicate.
        JWArchTaskExecutor.getInstance().postToMainThread(() -> mFunctionListenerList.remove(listener));
    }

    /**
     * 设置设备主动控制手机状态监听器的回调接口
     */
    public void setControllerListener(ControlPhoneListener listener) {
        //设置uk手机控制监听
        UKSDKManager.getFunctionManager().setControllerListener(listener);
        //设置my手机控制监听
        MYSDKManager.getFunctionManager().setControllerListener(listener);
        //设置veepoo监听
        VeepSDKManager.getFunctionManager().setControllerListener(listener);
        //设置qc监听
        QCSDKManager.getFunctionManager().setControllerListener(listener);
    }

    /**
     * 消息提醒
     */
    public void sendMessage(SendMessage msg, JWCallback callback) {
        // The device check comes before the argument check, so with no current device a null msg
        // is dropped silently instead of reaching onError.
        if (getSDKManager() == null) {
            return;
        }
        if (msg == null) {
            if (callback != null) {
                // A null message is rejected locally with error code 6017, and nothing is sent to
                // the device; setWeather reports its empty-input case with the same code.
                callback.onError(6017, "msg = null");
            }
            return;
        }
        Logger.i(TAG, "sendMessage, message = " + msg);
        // Like every forwarding method here, this wraps the caller's JWCallback in an anonymous
        // BleCallback subclass with an empty body. The callback itself is not null-checked at this
        // layer.
        getSDKManager().sendMessage(msg, new BleCallback<Object>(callback) {
        });
    }

    /**
     * 删除消息提醒
     */
    public void removeMessage(SendMessage msg, JWCallback callback) {
        // Unlike sendMessage, msg is not checked here; a null message is logged and passed
        // straight to the vendor manager.
        if (getSDKManager() == null) {
            return;
        }
        Logger.i(TAG, "removeMessage, message = " + msg);
        getSDKManager().removeMessage(msg, new BleCallback<Object>(callback) {
        });
    }

    /**
     * 设置夜间转身提醒开关
     */
    public void setNightTurn(NightTurn nightTurn, JWCallback callback) {
        // Goes to the manager of the current device, while readNightTurn below reads through
        // MYSDKManager only.
        if (getSDKManager() == null) {
            return;
        }
        Logger.i(TAG, "setNightTurn, nightTurn = " + nightTurn);
        getSDKManager().setNightTurn(nightTurn, new BleCallback<Object>(callback) {
        });
    }

    /**
     * 读取夜间转身提醒开关
     */
    public void readNightTurn(JWValueCallback<NightTurn> callback) {
        // The device check only gates the call. The read itself always goes to MYSDKManager,
        // whatever type the current device has.
        if (getSDKManager() == null) {
            return;
        }
        Logger.i(TAG, "readNightTurn");
        // Adapter from the vendor's untyped result to the typed caller callback. Null passes on as
        // null, anything else is cast to NightTurn, and a value of another type throws
        // ClassCastException inside onSuccess. Both branches skip the caller when it passed null.
        JWValueCallback<Object> bleCallback = new JWValueCallback<Object>() {
            @Override
            public void onSuccess(Object value) {
                if (callback != null) {
                    callback.onSuccess(value == null ? null : (NightTurn) value);
                }
            }

            @Override
            public void onError(int errorCode, String errorInfo) {
                if (callback != null) {
                    callback.onError(errorCode, errorInfo);
                }
            }
        };
        // The adapter is wrapped once more in a BleCallback, so reads hand the vendor the same
        // callback type as the write methods.
        MYSDKManager.getFunctionManager().readNightTurn(new BleCallback<Object>(bleCallback) {
        });
    }

    /**
     * 设置勿扰模式
     */
    public void setDisturb(Disturb disturb, JWCallback callback) {
        // Forwards the Disturb object unchecked to the current vendor; the matching read below,
        // like readNightTurn, is fixed to MYSDKManager.
        if (getSDKManager() == null) {
            return;
        }
        Logger.i(TAG, "setDisturb, disturb = " + disturb);
        getSDKManager().setDisturb(disturb, new BleCallback<Object>(callback) {
        });
    }

    /**
     * 读取勿扰模式
     */
    public void readDisturb(JWValueCallback<Disturb> callback) {
        // As with readNightTurn, a current device of any type is enough to pass this check, and
        // the read is always sent through MYSDKManager.
        if (getSDKManager() == null) {
            return;
        }
        Logger.i(TAG, "readDisturb");
        JWValueCallback<Object> bleCallback = new JWValueCallback<Object>() {
            @Override
            public void onSuccess(Object value) {
                if (callback != null) {
                    callback.onSuccess(value == null ? null : (Disturb) value);
                }
            }

            @Override
            public void onError(int errorCode, String errorInfo) {
                if (callback != null) {
                    callback.onError(errorCode, errorInfo);
                }
            }
        };
        MYSDKManager.getFunctionManager().readDisturb(new BleCallback<Object>(bleCallback) {
        });
    }

    /**
     * 设置久坐提醒
     */
    public void setLongSeat(LongSeat longSeat, JWCallback callback) {
        // longSeat is neither null-checked nor validated; it is logged through its toString and
        // forwarded to the current vendor manager.
        if (getSDKManager() == null) {
            return;
        }
        Logger.i(TAG, "setLongSeat, longSeat = " + longSeat);
        getSDKManager().setLongSeat(longSeat, new BleCallback<Object>(callback) {
        });
    }

    /**
     * 查找设备
     */
    public void findDevice(JWCallback callback) {
        // Takes no arguments; the wrapped callback is the only way the caller learns whether the
        // device acknowledged the request.
        if (getSDKManager() == null) {
            return;
        }
        Logger.i(TAG, "findDevice");
        getSDKManager().findDevice(new BleCallback<Object>(callback) {
        });
    }

    /**
     * 设置拍照控制开关
     */
    public void setTakePhotoControl(boolean enable, JWCallback callback) {
        // The boolean is passed through as is; device-side camera events come back separately
        // through onTakePhoto and onExitTakePhoto on the forwarder.
        if (getSDKManager() == null) {
            return;
        }
        Logger.i(TAG, "setTakePhotoControl, enable = " + enable);
        getSDKManager().setTakePhotoControl(enable, new BleCallback<Object>(callback) {
        });
    }

    /**
     * 设置喝水提醒
     * 添加喝水提醒，开关，起始小时，起始分钟，结束小时，结束分钟，间隔分钟
     */
    public void setDrinkWaterReminder(boolean enable, int startHour, int startMinutes, int endHour, int endMinutes, int timeInterval, JWCallback callback) {
        // The window and interval are not range-checked here; all six values are logged and
        // forwarded unchanged to the current vendor manager.
        if (getSDKManager() == null) {
            return;
        }
        Logger.i(TAG, "setDrinkWaterReminder, enable = " + enable + ", startHour = " + startHour + ", startMin = " + startMinutes + ", endHour = " + endHour + ", endMin = " + endMinutes + ", interval = " + timeInterval);
        getSDKManager().setDrinkWaterReminder(enable, startHour, startMinutes, endHour, endMinutes, timeInterval, new BleCallback<Object>(callback) {
        });
    }

    /**
     * 同步天气
     */
    public void setWeather(String city, WeatherInfo[] weatherArray, JWCallback callback) {
        if (getSDKManager() == null) {
            return;
        }
        // A null or zero-length forecast array is rejected with error 6017 before anything is
        // sent. city is not checked and may be null.
        if (weatherArray == null || weatherArray.length == 0) {
            if (callback != null) {
                callback.onError(6017, "weather info cannot be null");
            }
            return;
        }
        Logger.i(TAG, "setWeather, city = " + city);
        getSDKManager().setWeather(city, weatherArray, new BleCallback<Object>(callback) {
        });
    }

    /**
     * 同步天气失败通知
     */
    public void setWeatherErrorInfo(int errorCode, JWCallback callback) {
        if (getSDKManager() == null) {
            return;
        }
        // The error code is forwarded unchanged; as with every method here, nothing fires if no
        // device is current.
        Logger.i(TAG, "setWeather, errorCode = " + errorCode);
        getSDKManager().setWeatherErrorInfo(errorCode, new BleCallback<Object>(callback) {
        });
    }

    /**
     * 设置心率预警
     */
    public void setHighHeartRateReminder(boolean enable, int value, JWCallback callback) {
        if (getSDKManager() == null) {
            return;
        }
        // value is forwarded unchanged with the enable flag. The log labels it interval.
        Logger.i(TAG, "setHighHeartRateReminder, enable = " + enable + ", interval = " + value);
        getSDKManager().setHighHeartRateReminder(enable, value, new BleCallback<Object>(callback) {
        });
    }

    /**
     * 读取心率测量配置
     */
    public void readHeartRateMeasureConfig(JWValueCallback<HrDetect> callback) {
        // Unlike the night-turn and disturb reads, this one goes to whichever vendor manager
        // matches the current device.
        if (getSDKManager() == null) {
            return;
        }
        Logger.i(TAG, "readHeartRateMeasureConfig");
        JWValueCallback<Object> bleCallback = new JWValueCallback<Object>() {
            @Override
            public void onSuccess(Object value) {
                if (callback != null) {
                    // A null result reaches the caller as null; any other value must be an
                    // HrDetect or the cast throws.
                    callback.onSuccess(value == null ? null : (HrDetect) value);
                }
            }

            @Override
            public void onError(int errorCode, String errorInfo) {
                if (callback != null) {
                    callback.onError(errorCode, errorInfo);
                }
            }
        };
        getSDKManager().readHeartRateMeasureConfig(new BleCallback<Object>(bleCallback) {
        });
    }

    /**
     * 设置自动测量心率参数
     */
    public void setHeartRateAutoMeasureConfig(boolean enable, int interval, JWCallback callback) {
        // interval is passed on without checks; this class imposes no unit or range on it. The
        // same holds for the blood-pressure, SpO2 and blood-sugar auto-measure setters below.
        if (getSDKManager() == null) {
            return;
        }
        Logger.i(TAG, "setHeartRateAutoMeasureConfig, enable = " + enable + ", interval = " + interval);
        getSDKManager().setHeartRateAutoMeasureConfig(enable, interval, new BleCallback<Object>(callback) {
        });
    }

    /**
     * 设置血压自动测量使能参数
     */
    public void setBloodPressureAutoMeasureConfig(boolean enable, int interval, JWCallback callback) {
        if (getSDKManager() == null) {
            return;
        }
        Logger.i(TAG, "setBloodPressureAutoMeasureConfig, enable = " + enable + ", interval = " + interval);
        getSDKManager().setBloodPressureAutoMeasureConfig(enable, interval, new BleCallback<Object>(callback) {
        });
    }

    /**
     * 开始血压测量
     */
    public void startBloodPressureMeasure(boolean isMode, JWMeasureCallback<BpTest> callback) {
        // Measurement results arrive later through the adapter below, not when this method
        // returns.
        if (getSDKManager() == null) {
            return;
        }
        Logger.i(TAG, "startBloodPressureMeasure, isNormalMode = " + isMode);
        JWValueCallback<Object> bleCallback = new JWValueCallback<Object>() {
            @Override
            public void onSuccess(Object value) {
                // A null result is dropped without notifying the caller, so only non-null results
                // or onError reach it.
                if (value == null) {
                    return;
                }
                BpTest bpTest = (BpTest) value;
                if (callback != null) {
                    // Cancellation comes back through the success path with isCancel set. It is
                    // turned into onCancel here, so callers see only finished readings in
                    // onSuccess.
                    if (bpTest.isCancel) {
                        callback.onCancel();
                    } else {
                        callback.onSuccess(bpTest);
                    }
                }
            }

            @Override
            public void onError(int errorCode, String errorInfo) {
                if (callback != null) {
                    callback.onError(errorCode, errorInfo);
                }
            }
        };
        getSDKManager().startBloodPressureMeasure(isMode, new BleCallback<Object>(bleCallback) {
        });
    }

    /**
     * 停止血压测量
     */
    public void stopBloodPressureMeasure(boolean isMode, JWCallback callback) {
        if (getSDKManager() == null) {
            return;
        }
        Logger.i(TAG, "stopBloodPressureMeasure, isNormalMode = " + isMode);
        // The shared progress countdown is cancelled before the stop command is sent, so
        // startTimer's callback stops ticking even if the stop fails. Because the device check
        // returns first, the timer keeps running when no device is current.
        stopTimer();
        getSDKManager().stopBloodPressureMeasure(isMode, new BleCallback<Object>(callback) {
        });
    }

    /**
     * 设置定时测量 spo2（血氧）
     */
    public void setSpO2AutoMeasureConfig(boolean enable, int interval, JWCallback callback) {
        if (getSDKManager() == null) {
            return;
        }
        Logger.i(TAG, "setSpO2AutoMeasureConfig, enable = " + enable + ", interval = " + interval);
        getSDKManager().setSpO2AutoMeasureConfig(enable, interval, new BleCallback<Object>(callback) {
        });
    }

    /**
     * 查询是否支持测量 spo2（血氧）
     */
    public void checkSpO2MeasureEnable(JWValueCallback<Integer> callback) {
        // Answers with an Integer rather than a Boolean; what each value means is defined by the
        // vendor manager that produces it.
        if (getSDKManager() == null) {
            return;
        }
        Logger.i(TAG, "checkSpO2MeasureEnable");
        JWValueCallback<Object> bleCallback = new JWValueCallback<Object>() {
            @Override
            public void onSuccess(Object value) {
                if (callback != null) {
                    // Cast straight to Integer with no null branch. Casting null is allowed in
                    // Java, so a null result reaches the caller as null.
                    callback.onSuccess((Integer) value);
                }
            }

            @Override
            public void onError(int errorCode, String errorInfo) {
                if (callback != null) {
                    callback.onError(errorCode, errorInfo);
                }
            }
        };
        getSDKManager().checkSpO2MeasureEnable(new BleCallback<Object>(bleCallback) {
        });
    }

    /**
     * 开始spO2测量
     */
    public void startSpO2Measure(JWValueCallback<CSSpO2MeasureValue> callback) {
        if (getSDKManager() == null) {
            return;
        }
        Logger.i(TAG, "startSpO2Measure");
        JWValueCallback<Object> bleCallback = new JWValueCallback<Object>() {
            @Override
            public void onSuccess(Object value) {
                // Each result the vendor reports is passed on, so the caller can get onSuccess
                // more than once if the vendor reports more than once.
                if (callback != null) {
                    callback.onSuccess(value == null ? null : (CSSpO2MeasureValue) value);
                }
            }

            @Override
            public void onError(int errorCode, String errorInfo) {
                if (callback != null) {
                    callback.onError(errorCode, errorInfo);
                }
            }
        };
        getSDKManager().startSpO2Measure(new BleCallback<Object>(bleCallback) {
        });
    }

    /**
     * 停止spO2测量
     */
    public void stopSpO2Measure(JWCallback callback) {
        // Does not touch the shared countdown timer, unlike the blood-pressure and pressure stop
        // methods.
        if (getSDKManager() == null) {
            return;
        }
        Logger.i(TAG, "stopSpO2Measure");
        getSDKManager().stopSpO2Measure(new BleCallback<Object>(callback) {
        });
    }

    /**
     * 设置血糖自动测量配置
     */
    public void setBloodSugarAutoMeasureConfig(boolean enable, int interval, JWCallback callback) {
        if (getSDKManager() == null) {
            return;
        }
        Logger.i(TAG, "setBloodSugarAutoMeasureConfig, enable = " + enable + ", interval = " + interval);
        getSDKManager().setBloodSugarAutoMeasureConfig(enable, interval, new BleCallback<Object>(callback) {
        });
    }

    /**
     * 开始血糖测量
     */
    public void startBloodSugarMeasure(CSMeasureCallback<BloodSugarBean> callback) {
        if (getSDKManager() == null) {
            return;
        }
        // A null callback ends the call here, because every measurement event below calls it
        // without a null check.
        if (callback == null) {
            return;
        }
        Logger.i(TAG, "startBloodSugarMeasure");
        getSDKManager().startBloodSugarMeasure(new CSMeasureCallback<Object>() {

            @Override
            public void onMeasureCompleted(Object value) {
                // Completed results that are not a BloodSugarBean, null included, are dropped, so
                // the caller hears nothing for them.
                if (value instanceof BloodSugarBean) {
                    callback.onMeasureCompleted((BloodSugarBean) value);
                }
            }

            @Override
            public void onMeasureCanceled() {
                // These events run on whatever thread the vendor manager calls them from;
                // startPressureMeasure moves its terminal events to the main executor instead.
                callback.onMeasureCanceled();
            }

            @Override
            public void onMeasureFailed() {
                callback.onMeasureFailed();
            }

            @Override
            public void onMeasureCountdown(int progress, int time) {
                callback.onMeasureCountdown(progress, time);
            }
        });
    }

    /**
     * 停止血糖测量
     */
    public void stopBloodSugarMeasure(JWCallback callback) {
        if (getSDKManager() == null) {
            return;
        }
        Logger.i(TAG, "stopBloodSugarMeasure");
        // Leaves the shared countdown running; only stopBloodPressureMeasure and
        // stopPressureMeasure call stopTimer.
        getSDKManager().stopBloodSugarMeasure(new BleCallback<Object>(callback) {
        });
    }

    /**
     * 开启心率测量
     */
    public void startHeartRateMeasure(JWValueCallback<HeartRate> callback) {
        if (getSDKManager() == null) {
            return;
        }
        Logger.i(TAG, "startHeartRateMeasure");
        JWValueCallback<Object> bleCallback = new JWValueCallback<Object>() {
            @Override
            public void onSuccess(Object value) {
                if (callback != null) {
                    callback.onSuccess(value == null ? null : (HeartRate) value);
                }
            }

            @Override
            public void onError(int errorCode, String errorInfo) {
                if (callback != null) {
                    callback.onError(errorCode, errorInfo);
                }
            }
        };
        // Unlike startBloodPressureMeasure, null results are passed on to the caller as null
        // instead of being dropped.
        getSDKManager().startHeartRateMeasure(new BleCallback<Object>(bleCallback) {
        });
    }

    /**
     * 关闭心率测量
     */
    public void stopHeartRateMeasure(JWCallback callback) {
        if (getSDKManager() == null) {
            return;
        }
        Logger.i(TAG, "stopHeartRateMeasure");
        // Sends only the stop command; any callback given to startHeartRateMeasure is not called
        // from here.
        getSDKManager().stopHeartRateMeasure(new BleCallback<Object>(callback) {
        });
    }

    /**
     * 查询是否支持测量temper（体温）
     */
    public void checkTemperatureMeasureEnable(JWValueCallback<Integer> callback) {
        if (getSDKManager() == null) {
            return;
        }
        Logger.i(TAG, "checkTemperatureMeasureEnable");
        JWValueCallback<Object> bleCallback = new JWValueCallback<Object>() {
            @Override
            public void onSuccess(Object value) {
                if (callback != null) {
                    // Same shape as the SpO2 capability check: the result is cast to Integer and
                    // null passes through unchanged.
                    callback.onSuccess((Integer) value);
                }
            }

            @Override
            public void onError(int errorCode, String errorInfo) {
                if (callback != null) {
                    callback.onError(errorCode, errorInfo);
                }
            }
        };
        getSDKManager().checkTemperatureMeasureEnable(new BleCallback<Object>(bleCallback) {
        });
    }

    /**
     * 开始体温测量
     */
    public void startTemperatureMeasure(JWValueCallback<TemperatureData> callback) {
        if (getSDKManager() == null) {
            return;
        }
        Logger.i(TAG, "startTemperatureMeasure");
        JWValueCallback<Object> bleCallback = new JWValueCallback<Object>() {
            @Override
            public void onSuccess(Object value) {
                if (callback != null) {
                    // Results are cast to TemperatureData; null passes on as null.
                    callback.onSuccess(value == null ? null : (TemperatureData) value);
                }
            }

            @Override
            public void onError(int errorCode, String errorInfo) {
                if (callback != null) {
                    callback.onError(errorCode, errorInfo);
                }
            }
        };
        getSDKManager().startTemperatureMeasure(new BleCallback<Object>(bleCallback) {
        });
    }

    /**
     * 停止体温测量
     */
    public void stopTemperatureMeasure(JWCallback callback) {
        if (getSDKManager() == null) {
            return;
        }
        Logger.i(TAG, "stopTemperatureMeasure");
        // Like the other measurement stops except blood pressure and pressure, this leaves the
        // countdown timer alone.
        getSDKManager().stopTemperatureMeasure(new BleCallback<Object>(callback) {
        });
    }

    /**
     * 读取闹钟
     */
    public void readAlarm(int alarmCount, JWValueCallback<Alarm> callback) {
        if (getSDKManager() == null) {
            return;
        }
        // alarmCount is passed through unchanged to the vendor manager. The four alarm methods
        // share one adapter shape, where the reply is cast to Alarm and null passes on as null.
        Logger.i(TAG, "readAlarm");
        JWValueCallback<Object> bleCallback = new JWValueCallback<Object>() {
            @Override
            public void onSuccess(Object value) {
                if (callback != null) {
                    callback.onSuccess(value == null ? null : (Alarm) value);
                }
            }

            @Override
            public void onError(int errorCode, String errorInfo) {
                if (callback != null) {
                    callback.onError(errorCode, errorInfo);
                }
            }
        };
        getSDKManager().readAlarm(alarmCount, new BleCallback<Object>(bleCallback) {
        });
    }

    /**
     * 添加闹钟
     */
    public void addAlarm(int alarmCount, AlarmConfig alarmConfig, JWValueCallback<Alarm> callback) {
        // addAlarm, modifyAlarm and deleteAlarm all answer with an Alarm value rather than a plain
        // acknowledgement. alarmConfig is forwarded without a null check.
        if (getSDKManager() == null) {
            return;
        }
        Logger.i(TAG, "addAlarm");
        JWValueCallback<Object> bleCallback = new JWValueCallback<Object>() {
            @Override
            public void onSuccess(Object value) {
                if (callback != null) {
                    callback.onSuccess(value == null ? null : (Alarm) value);
                }
            }

            @Override
            public void onError(int errorCode, String errorInfo) {
                if (callback != null) {
                    callback.onError(errorCode, errorInfo);
                }
            }
        };
        getSDKManager().addAlarm(alarmCount, alarmConfig, new BleCallback<Object>(bleCallback) {
        });
    }

    /**
     * 修改闹钟
     */
    public void modifyAlarm(int alarmCount, AlarmConfig alarmConfig, JWValueCallback<Alarm> callback) {
        if (getSDKManager() == null) {
            return;
        }
        Logger.i(TAG, "modifyAlarm");
        JWValueCallback<Object> bleCallback = new JWValueCallback<Object>() {
            @Override
            public void onSuccess(Object value) {
                if (callback != null) {
                    callback.onSuccess(value == null ? null : (Alarm) value);
                }
            }

            @Override
            public void onError(int errorCode, String errorInfo) {
                if (callback != null) {
                    callback.onError(errorCode, errorInfo);
                }
            }
        };
        getSDKManager().modifyAlarm(alarmCount, alarmConfig, new BleCallback<Object>(bleCallback) {
        });
    }

    /**
     * 删除闹钟
     */
    public void deleteAlarm(int alarmCount, AlarmConfig alarmConfig, JWValueCallback<Alarm> callback) {
        if (getSDKManager() == null) {
            return;
        }
        Logger.i(TAG, "deleteAlarm");
        JWValueCallback<Object> bleCallback = new JWValueCallback<Object>() {
            @Override
            public void onSuccess(Object value) {
                if (callback != null) {
                    callback.onSuccess(value == null ? null : (Alarm) value);
                }
            }

            @Override
            public void onError(int errorCode, String errorInfo) {
                if (callback != null) {
                    callback.onError(errorCode, errorInfo);
                }
            }
        };
        getSDKManager().deleteAlarm(alarmCount, alarmConfig, new BleCallback<Object>(bleCallback) {
        });
    }

    /**
     * 设置私有尿酸测量使能
     */
    public void setPrivateUricAcid(boolean enable, int countNeedV2, JWCallback callback) {
        if (getSDKManager() == null) {
            return;
        }
        // countNeedV2 is an int here and a float in setPrivateBloodFat; both are forwarded
        // unchanged with the enable flag.
        Logger.i(TAG, "setPrivateUricAcid, enable = " + enable + ", value = " + countNeedV2);
        getSDKManager().setPrivateUricAcid(enable, countNeedV2, new BleCallback<Object>(callback) {
        });
    }

    /**
     * 设置私有血脂测量使能
     */
    public void setPrivateBloodFat(boolean enable, float countNeedV2, JWCallback callback) {
        if (getSDKManager() == null) {
            return;
        }
        Logger.i(TAG, "setPrivateBloodFat, enable = " + enable + ", value = " + countNeedV2);
        getSDKManager().setPrivateBloodFat(enable, countNeedV2, new BleCallback<Object>(callback) {
        });
    }

    /**
     * 设置尿酸连续监测
     */
    public void setUricAcidContinuousMonitoring(boolean enable, JWCallback callback) {
        if (getSDKManager() == null) {
            return;
        }
        // Only a boolean is sent; the uric-acid and blood-fat monitoring setters go to the current
        // vendor, while the matching risk-assessment setters further down are fixed to
        // UKSDKManager.
        Logger.i(TAG, "setUricAcidContinuousMonitoring, enable = " + enable);
        getSDKManager().setUricAcidContinuousMonitoring(enable, new BleCallback<Object>(callback) {
        });
    }

    /**
     * 设置血脂连续监测
     */
    public void setBloodFatContinuousMonitoring(boolean enable, JWCallback callback) {
        if (getSDKManager() == null) {
            return;
        }
        Logger.i(TAG, "setBloodFatContinuousMonitoring, enable = " + enable);
        getSDKManager().setBloodFatContinuousMonitoring(enable, new BleCallback<Object>(callback) {
        });
    }

    /**
     * 开始压力测量
     */
    public void startPressureMeasure(CSMeasureCallback<PressureEntity> callback) {
        if (getSDKManager() == null) {
            return;
        }
        // A null callback ends the call here, because every event below calls it without a check.
        if (callback == null) {
            return;
        }
        Logger.i(TAG, "startPressureMeasure");
        getSDKManager().startPressureMeasure(new CSMeasureCallback<Object>() {

            @Override
            public void onMeasureCompleted(Object value) {
                // Completion, cancellation and failure are moved onto the main-thread executor
                // before the caller sees them. The instanceof check runs inside the task and drops
                // any result that is not a PressureEntity, null included.
                JWArchTaskExecutor.getMainThreadExecutor().execute(() -> {
                    if (value instanceof PressureEntity) {
                        callback.onMeasureCompleted((PressureEntity) value);
                    }
                });
            }

            @Override
            public void onMeasureCanceled() {
                JWArchTaskExecutor.getMainThreadExecutor().execute(callback::onMeasureCanceled);
            }

            @Override
            public void onMeasureFailed() {
                JWArchTaskExecutor.getMainThreadExecutor().execute(callback::onMeasureFailed);
            }

            @Override
            public void onMeasureCountdown(int progress, int time) {
                // Countdown ticks skip the hop and run on the vendor's calling thread, so they can
                // arrive on a different thread than the other three events.
                callback.onMeasureCountdown(progress, time);
            }
        });
    }

    /**
     * 停止压力测量
     */
    public void stopPressureMeasure(JWCallback callback) {
        if (getSDKManager() == null) {
            return;
        }
        Logger.i(TAG, "stopPressureMeasure");
        // Cancels the shared countdown before the stop command is sent, as
        // stopBloodPressureMeasure does.
        stopTimer();
        getSDKManager().stopPressureMeasure(new BleCallback<Object>(callback) {
        });
    }

    /**
     * 设置压力自动测量
     * true：打开自动测量</br>
     * false：关闭自动测量</br>
     */
    public void setPressureAutoMeasure(boolean enable, JWCallback callback) {
        if (getSDKManager() == null) {
            return;
        }
        Logger.i(TAG, "setPressureAutoMeasure, enable = " + enable);
        // Takes only an on/off flag; no interval is passed, unlike the other auto-measure setters.
        getSDKManager().setPressureAutoMeasure(enable, new BleCallback<Object>(callback) {
        });
    }

    /**
     * 设置低血氧提醒开关
     * true：开启
     * false：关闭
     */
    public void setLowSpO2Reminder(boolean enable, JWCallback callback) {
        // The check only requires that some device is current. The command always goes through
        // QCSDKManager, whatever the device type.
        if (getSDKManager() == null) {
            return;
        }
        Logger.i(TAG, "setLowSpO2Reminder, enable = " + enable);
        QCSDKManager.getFunctionManager().setLowSpO2Reminder(enable, new BleCallback<Object>(callback) {
        });
    }

    /**
     * 设置低心率提醒总开关
     * true：开启
     * false：关闭
     */
    public void setLowHeartRateReminder(boolean enable, JWCallback callback) {
        // Same routing as setLowSpO2Reminder: gated on any current device, always sent through
        // QCSDKManager.
        if (getSDKManager() == null) {
            return;
        }
        Logger.i(TAG, "setLowHeartRateReminder, enable = " + enable);
        QCSDKManager.getFunctionManager().setLowHeartRateReminder(enable, new BleCallback<Object>(callback) {
        });
    }

    /**
     * 设置体温功能参数
     */
    public void setTemperatureSetting(CSTemperatureSettingInfo info, JWCallback callback) {
        if (getSDKManager() == null) {
            return;
        }
        // info is dereferenced for the log line, so a null info throws NullPointerException here
        // before anything is sent.
        Logger.i(TAG, "setTemperatureSetting, enable = " + info.enable + ", adjust = " + info.adjust + ", isCelsius = " + info.isCelsius);
        getSDKManager().setTemperatureSetting(info, new BleCallback<Object>(callback) {
        });
    }

    /**
     * 读取体温功能配置
     */
    public void readTemperatureSetting(JWValueCallback<CSTemperatureSettingInfo> callback) {
        if (getSDKManager() == null) {
            return;
        }
        Logger.i(TAG, "readTemperatureSetting");
        JWValueCallback<Object> bleCallback = new JWValueCallback<Object>() {
            @Override
            public void onSuccess(Object value) {
                if (callback != null) {
                    // The returned settings object is cast to the same CSTemperatureSettingInfo
                    // type that setTemperatureSetting sends.
                    callback.onSuccess(value == null ? null : (CSTemperatureSettingInfo) value);
                }
            }

            @Override
            public void onError(int errorCode, String errorInfo) {
                if (callback != null) {
                    callback.onError(errorCode, errorInfo);
                }
            }
        };
        getSDKManager().readTemperatureSetting(new BleCallback<Object>(bleCallback) {
        });
    }

    /**
     * 读取血压2代总开关
     */
    public void readBloodPressure2Control(JWValueCallback<Boolean> callback) {
        if (getSDKManager() == null) {
            return;
        }
        Logger.i(TAG, "readBloodPressure2Control");
        JWValueCallback<Object> bleCallback = new JWValueCallback<Object>() {
            @Override
            public void onSuccess(Object value) {
                if (callback != null) {
                    // Null maps to false rather than null, so the caller always receives a
                    // non-null Boolean. A non-Boolean value throws ClassCastException on the cast.
                    callback.onSuccess(value == null ? false : (boolean) value);
                }
            }

            @Override
            public void onError(int errorCode, String errorInfo) {
                if (callback != null) {
                    callback.onError(errorCode, errorInfo);
                }
            }
        };
        getSDKManager().readBloodPressure2Control(new BleCallback<Object>(bleCallback) {
        });
    }

    /**
     * 读取血氧测量频率配置
     */
    public void readSpO2Continuous(JWValueCallback<CSSpO2ContinuousInfo> callback) {
        if (getSDKManager() == null) {
            return;
        }
        Logger.i(TAG, "readSpO2Continuous");
        JWValueCallback<Object> bleCallback = new JWValueCallback<Object>() {
            @Override
            public void onSuccess(Object value) {
                if (callback != null) {
                    // Null passes on as null; otherwise the vendor result must be a
                    // CSSpO2ContinuousInfo.
                    callback.onSuccess(value == null ? null : (CSSpO2ContinuousInfo) value);
                }
            }

            @Override
            public void onError(int errorCode, String errorInfo) {
                if (callback != null) {
                    callback.onError(errorCode, errorInfo);
                }
            }
        };
        getSDKManager().readSpO2Continuous(new BleCallback<Object>(bleCallback) {
        });
    }

    /**
     * 设置低氧监测总开关
     * true：开启
     * false：关闭
     */
    public void setHypoxiaSwitch(boolean enable, JWCallback callback) {
        if (getSDKManager() == null) {
            return;
        }
        Logger.i(TAG, "setHypoxiaSwitch, enable = " + enable);
        // A plain switch; the flag is forwarded unchanged to the current vendor manager.
        getSDKManager().setHypoxiaSwitch(enable, new BleCallback<Object>(callback) {
        });
    }

    /**
     * 设置睡眠总开关</br>
     * true：开启
     * false：关闭
     */
    public void setSleepAllSwitch(boolean enable, JWCallback callback) {
        if (getSDKManager() == null) {
            return;
        }
        Logger.i(TAG, "setSleepAllSwitch, enable = " + enable);
        // Same pass-through as setHypoxiaSwitch.
        getSDKManager().setSleepAllSwitch(enable, new BleCallback<Object>(callback) {
        });
    }

    /**
     * 设置佩戴检测开关
     */
    public void setWearDetect(boolean enable, JWValueCallback<WearDetect> callback) {
        if (getSDKManager() == null) {
            return;
        }
        Logger.i(TAG, "setWearDetect, enable = " + enable);
        JWValueCallback<Object> bleCallback = new JWValueCallback<Object>() {
            @Override
            public void onSuccess(Object value) {
                if (callback != null) {
                    // A write that answers with a value: the vendor's reply is cast to WearDetect
                    // and handed back, and null passes on as null.
                    callback.onSuccess(value == null ? null : (WearDetect) value);
                }
            }

            @Override
            public void onError(int errorCode, String errorInfo) {
                if (callback != null) {
                    callback.onError(errorCode, errorInfo);
                }
            }
        };
        getSDKManager().setWearDetect(enable, new BleCallback<Object>(bleCallback) {
        });
    }

    /**
     * 读取健康功能开关
     */
    public void readHealth(JWValueCallback<ApplicationLayerReadHealthPacket> callback) {
        if (getSDKManager() == null) {
            return;
        }
        Logger.i(TAG, "readHealth");
        JWValueCallback<Object> bleCallback = new JWValueCallback<Object>() {
            @Override
            public void onSuccess(Object value) {
                if (callback != null) {
                    // The caller receives the UK library's own packet type; this class does not
                    // convert it.
                    callback.onSuccess(value == null ? null : (ApplicationLayerReadHealthPacket) value);
                }
            }

            @Override
            public void onError(int errorCode, String errorInfo) {
                if (callback != null) {
                    callback.onError(errorCode, errorInfo);
                }
            }
        };
        // Always read through UKSDKManager, whatever type the current device has.
        UKSDKManager.getFunctionManager().readHealth(new BleCallback<Object>(bleCallback) {
        });
    }

    /**
     * 读取主界面展示样式
     */
    public void readHomeStyle(JWValueCallback<HomeStyle> callback) {
        if (getSDKManager() == null) {
            return;
        }
        Logger.i(TAG, "readHomeStyle");
        JWValueCallback<Object> bleCallback = new JWValueCallback<Object>() {
            @Override
            public void onSuccess(Object value) {
                if (callback != null) {
                    callback.onSuccess(value == null ? null : (HomeStyle) value);
                }
            }

            @Override
            public void onError(int errorCode, String errorInfo) {
                if (callback != null) {
                    callback.onError(errorCode, errorInfo);
                }
            }
        };
        // Reads through the current vendor manager. Both setHomeStyle overloads answer with the
        // same HomeStyle type.
        getSDKManager().readHomeStyle(new BleCallback<Object>(bleCallback) {
        });
    }

    /**
     * 设置定时器参数
     */
    public void setTimer(TimerData timerData, JWValueCallback<TimerData> callback) {
        if (getSDKManager() == null) {
            return;
        }
        // A null timerData ends the call silently without onError, unlike the 6017 error that
        // sendMessage reports for a null message.
        if (timerData == null) {
            return;
        }
        Logger.i(TAG, "setTimer, timerData = " + timerData);
        JWValueCallback<Object> bleCallback = new JWValueCallback<Object>() {
            @Override
            public void onSuccess(Object value) {
                if (callback != null) {
                    callback.onSuccess(value == null ? null : (TimerData) value);
                }
            }

            @Override
            public void onError(int errorCode, String errorInfo) {
                if (callback != null) {
                    callback.onError(errorCode, errorInfo);
                }
            }
        };
        // setTimer and readTimer both answer with TimerData, so the caller can compare what it
        // sent with what the device reports.
        getSDKManager().setTimer(timerData, new BleCallback<Object>(bleCallback) {
        });
    }

    /**
     * 读取定时器配置
     */
    public void readTimer(JWValueCallback<TimerData> callback) {
        if (getSDKManager() == null) {
            return;
        }
        Logger.i(TAG, "readTimer");
        JWValueCallback<Object> bleCallback = new JWValueCallback<Object>() {
            @Override
            public void onSuccess(Object value) {
                if (callback != null) {
                    callback.onSuccess(value == null ? null : (TimerData) value);
                }
            }

            @Override
            public void onError(int errorCode, String errorInfo) {
                if (callback != null) {
                    callback.onError(errorCode, errorInfo);
                }
            }
        };
        getSDKManager().readTimer(new BleCallback<Object>(bleCallback) {
        });
    }

    /**
     * 设置私有化血压
     */
    public void setPrivateBp(PrivateBpSetting setting, JWValueCallback<PrivateBpSetting> callback) {
        if (getSDKManager() == null) {
            return;
        }
        // A null setting returns silently, the same as a null timerData in setTimer.
        if (setting == null) {
            return;
        }
        Logger.i(TAG, "setPrivateBp, setting = " + setting);
        JWValueCallback<Object> bleCallback = new JWValueCallback<Object>() {
            @Override
            public void onSuccess(Object value) {
                if (callback != null) {
                    callback.onSuccess(value == null ? null : (PrivateBpSetting) value);
                }
            }

            @Override
            public void onError(int errorCode, String errorInfo) {
                if (callback != null) {
                    callback.onError(errorCode, errorInfo);
                }
            }
        };
        getSDKManager().setPrivateBp(setting, new BleCallback<Object>(bleCallback) {
        });
    }

    /**
     * 读取血压私有化配置
     */
    public void readPrivateBp(JWValueCallback<PrivateBpSetting> callback) {
        if (getSDKManager() == null) {
            return;
        }
        Logger.i(TAG, "readPrivateBp");
        JWValueCallback<Object> bleCallback = new JWValueCallback<Object>() {
            @Override
            public void onSuccess(Object value) {
                if (callback != null) {
                    callback.onSuccess(value == null ? null : (PrivateBpSetting) value);
                }
            }

            @Override
            public void onError(int errorCode, String errorInfo) {
                if (callback != null) {
                    callback.onError(errorCode, errorInfo);
                }
            }
        };
        // Reads through the current vendor manager with the same adapter shape as the other typed
        // reads.
        getSDKManager().readPrivateBp(new BleCallback<Object>(bleCallback) {
        });
    }

    /**
     * 设置手环主界面样式
     */
    public void setHomeStyle(int style, JWValueCallback<HomeStyle> callback) {
        if (getSDKManager() == null) {
            return;
        }
        Logger.i(TAG, "setHomeStyle");
        JWValueCallback<Object> bleCallback = new JWValueCallback<Object>() {
            @Override
            public void onSuccess(Object value) {
                if (callback != null) {
                    callback.onSuccess(value == null ? null : (HomeStyle) value);
                }
            }

            @Override
            public void onError(int errorCode, String errorInfo) {
                if (callback != null) {
                    callback.onError(errorCode, errorInfo);
                }
            }
        };
        // This overload goes to the manager of the current device.
        getSDKManager().setHomeStyle(style, new BleCallback<Object>(bleCallback) {
        });
    }

    /**
     * 设置手环主界面样式（指定界面来源类型）
     */
    public void setHomeStyle(int style, EUIFromType euiType, JWValueCallback<HomeStyle> callback) {
        if (getSDKManager() == null) {
            return;
        }
        Logger.i(TAG, "setHomeStyle");
        JWValueCallback<Object> bleCallback = new JWValueCallback<Object>() {
            @Override
            public void onSuccess(Object value) {
                if (callback != null) {
                    callback.onSuccess(value == null ? null : (HomeStyle) value);
                }
            }

            @Override
            public void onError(int errorCode, String errorInfo) {
                if (callback != null) {
                    callback.onError(errorCode, errorInfo);
                }
            }
        };
        // This overload always goes through VeepSDKManager, whatever the current device type. The
        // euiType value is passed only on this path.
        VeepSDKManager.getFunctionManager().setHomeStyle(style, euiType, new BleCallback<Object>(bleCallback) {
        });
    }

    /**
     * 设置音乐信息
     */
    public void setMusicInfo(CSMusicInfo info, JWCallback callback) {
        if (getSDKManager() == null) {
            return;
        }
        Logger.i(TAG, "setMusicInfo, musicInfo = " + info);
        // info is logged via its toString and forwarded without a null check.
        getSDKManager().setMusicInfo(info, new BleCallback<Object>(callback) {
        });
    }

    /**
     * 检测运动模式状态
     */
    public void checkSportRateStatus(JWValueCallback<Boolean> callback) {
        if (getSDKManager() == null) {
            return;
        }
        Logger.i(TAG, "checkSportRateStatus");
        JWValueCallback<Object> bleCallback = new JWValueCallback<Object>() {
            @Override
            public void onSuccess(Object value) {
                if (callback != null) {
                    // A null result passes on as a null Boolean, not false as in
                    // readBloodPressure2Control.
                    callback.onSuccess(value == null ? null : (boolean) value);
                }
            }

            @Override
            public void onError(int errorCode, String errorInfo) {
                if (callback != null) {
                    callback.onError(errorCode, errorInfo);
                }
            }
        };
        // Always read through UKSDKManager.
        UKSDKManager.getFunctionManager().checkSportRateStatus(new BleCallback<Object>(bleCallback) {
        });
    }

    /**
     * 设置运动状态
     */
    public void setSportInfo(int operateInfo, int sportInfo, int operationTime, int startTime, JWCallback callback) {
        if (getSDKManager() == null) {
            return;
        }
        Logger.i(TAG, "setSportInfo, operatorType = " + operateInfo + ", workoutType = " + sportInfo + ", operationTime = " + operationTime + ", startTime = " + startTime);
        // The four integers are forwarded unchanged; the log labels them operator type, workout
        // type, operation time and start time. Device-side workout changes come back through
        // onSportStateChanged and onSportDataChanged.
        getSDKManager().setSportInfo(operateInfo, sportInfo, operationTime, startTime, new BleCallback<Object>(callback) {
        });
    }

    /**
     * 设置女性生理周期
     */
    public void setPhysiologicalCycle(PhysiologicalCycleConfig config, JWCallback callback) {
        if (getSDKManager() == null) {
            return;
        }
        // A null config returns silently, before the log line that calls config.toString.
        if (config == null) {
            return;
        }
        Logger.i(TAG, "setPhysiologicalCycle, cycleConfig = " + config.toString());
        // The write and the read below always go through MYSDKManager, whatever type the current
        // device has.
        MYSDKManager.getFunctionManager().setPhysiologicalCycle(config, new BleCallback<Object>(callback) {
        });
    }

    /**
     * 读取女性生理周期
     */
    public void readPhysiologicalCycle(JWValueCallback<PhysiologicalCycleConfig> callback) {
        if (getSDKManager() == null) {
            return;
        }
        Logger.i(TAG, "readPhysiologicalCycle");
        JWValueCallback<Object> bleCallback = new JWValueCallback<Object>() {
            @Override
            public void onSuccess(Object value) {
                if (callback != null) {
                    callback.onSuccess(value == null ? null : (PhysiologicalCycleConfig) value);
                }
            }

            @Override
            public void onError(int errorCode, String errorInfo) {
                if (callback != null) {
                    callback.onError(errorCode, errorInfo);
                }
            }
        };
        MYSDKManager.getFunctionManager().readPhysiologicalCycle(new BleCallback<Object>(bleCallback) {
        });
    }

    /**
     * 读取健康风险测评配置
     * 包括：尿酸，血脂，血糖
     */
    public void readHealthRiskAssessment(JWValueCallback<JWHealthRiskAssessmentInfo> callback) {
        if (getSDKManager() == null) {
            return;
        }
        Logger.i(TAG, "readHealthRiskAssessment");
        JWValueCallback<Object> bleCallback = new JWValueCallback<Object>() {
            @Override
            public void onSuccess(Object value) {
                if (callback != null) {
                    // The result type comes from the UK library, matching the fixed routing below.
                    callback.onSuccess(value == null ? null : (JWHealthRiskAssessmentInfo) value);
                }
            }

            @Override
            public void onError(int errorCode, String errorInfo) {
                if (callback != null) {
                    callback.onError(errorCode, errorInfo);
                }
            }
        };
        // Always read through UKSDKManager. The three risk-assessment setters that follow use the
        // same fixed routing.
        UKSDKManager.getFunctionManager().readHealthRiskAssessment(new BleCallback<Object>(bleCallback) {
        });
    }

    /**
     * 设置尿酸风险测评配置开关
     */
    public void setUricAcidRiskAssessment(boolean enable, JWCallback callback) {
        if (getSDKManager() == null) {
            return;
        }
        Logger.i(TAG, "setUricAcidRiskAssessment, enable = " + enable);
        // Forwards only the flag, and only to UKSDKManager.
        UKSDKManager.getFunctionManager().setUricAcidRiskAssessment(enable, new BleCallback<Object>(callback) {
        });
    }

    /**
     * 设置血脂风险测评配置开关
     */
    public void setBloodFatRiskAssessment(boolean enable, JWCallback callback) {
        if (getSDKManager() == null) {
            return;
        }
        Logger.i(TAG, "setBloodFatRiskAssessment, enable = " + enable);
        UKSDKManager.getFunctionManager().setBloodFatRiskAssessment(enable, new BleCallback<Object>(callback) {
        });
    }

    /**
     * 设置血糖风险测评配置开关
     */
    public void setBloodSugarRiskAssessment(boolean enable, JWCallback callback) {
        if (getSDKManager() == null) {
            return;
        }
        Logger.i(TAG, "setBloodSugarRiskAssessment, enable = " + enable);
        UKSDKManager.getFunctionManager().setBloodSugarRiskAssessment(enable, new BleCallback<Object>(callback) {
        });
    }

    /**
     * 读取自动测量配置信息
     */
    public void readAutoMeasureConfig(JWValueCallback<List<CSAutoMeasureConfigInfo>> callback) {
        if (getSDKManager() == null) {
            return;
        }
        Logger.i(TAG, "readAutoMeasureConfig");
        JWValueCallback<Object> bleCallback = new JWValueCallback<Object>() {
            @Override
            public void onSuccess(Object value) {
                // A null result or an empty list ends here without calling the caller, so a device
                // with no entries produces no callback at all.
                if (value == null) {
                    return;
                }
                // Unchecked cast; the element type is only checked as the loop reads each entry,
                // where a foreign element throws ClassCastException.
                List<AutoMeasureData> dataList = (List<AutoMeasureData>) value;
                if (dataList.isEmpty()) {
                    return;
                }
                List<CSAutoMeasureConfigInfo> infoList = new ArrayList<>();
                // Each raw entry is converted, and entries whose dataType comes out null are
                // skipped. Example: three entries, one of which the constructor leaves with a null
                // dataType, yield a two-item list.
                for (AutoMeasureData data : dataList) {
                    CSAutoMeasureConfigInfo info = new CSAutoMeasureConfigInfo(data);
                    if (info.dataType == null) {
                        continue;
                    }
                    infoList.add(info);
                }
                // If every entry is filtered out, the caller still gets onSuccess with an empty
                // list. An empty input list, by contrast, produces no call.
                if (callback != null) {
                    callback.onSuccess(infoList);
                }
            }

            @Override
            public void onError(int errorCode, String errorInfo) {
                if (callback != null) {
                    callback.onError(errorCode, errorInfo);
                }
            }
        };
        // This read and the write below always go through VeepSDKManager.
        VeepSDKManager.getFunctionManager().readAutoMeasureConfig(new BleCallback<Object>(bleCallback) {
        });
    }

    /**
     * 设置自动测量配置信息
     */
    public void setAutoMeasureConfig(CSAutoMeasureConfigInfo info, JWCallback callback) {
        if (getSDKManager() == null) {
            return;
        }
        Logger.i(TAG, "setAutoMeasureConfig, measureConfigInfo = " + info);
        VeepSDKManager.getFunctionManager().setAutoMeasureConfig(info, new BleCallback<Object>(callback) {
        });
    }

    private void initListener() {
        // The null guard reuses an existing forwarder. The constructor is the only caller shown,
        // so it is created once.
        if (mFunctionListener == null) {
            // Each override queues a main-executor task that loops over mFunctionListenerList, so
            // every registered listener receives each device event on that executor, in
            // registration order.
            mFunctionListener = new CSFunctionListener() {
                @Override
                public void onRequestOTA() {
                    // The base implementation runs first, on the vendor's calling thread, before
                    // the fan-out task is queued.
                    super.onRequestOTA();
                    JWArchTaskExecutor.getMainThreadExecutor().execute(() -> {
                        for (CSFunctionListener classListener : mFunctionListenerList) {
                            classListener.onRequestOTA();
                        }
                    });
                }

                @Override
                public void onRequestWeather() {
                    super.onRequestWeather();
                    JWArchTaskExecutor.getMainThreadExecutor().execute(() -> {
                        for (CSFunctionListener classListener : mFunctionListenerList) {
                            classListener.onRequestWeather();
                        }
                    });
                }

                @Override
                public void onFindPhone(boolean open) {
                    // onFindPhone and onTakePhoto go straight to the fan-out without calling the
                    // base implementation.
                    JWArchTaskExecutor.getMainThreadExecutor().execute(() -> {
                        for (CSFunctionListener classListener : mFunctionListenerList) {
                            classListener.onFindPhone(open);
                        }
                    });
                }

                @Override
                public void onTakePhoto() {
                    JWArchTaskExecutor.getMainThreadExecutor().execute(() -> {
                        for (CSFunctionListener classListener : mFunctionListenerList) {
                            classListener.onTakePhoto();
                        }
                    });
                }

                @Override
                public void onExitTakePhoto() {
                    super.onExitTakePhoto();
                    JWArchTaskExecutor.getMainThreadExecutor().execute(() -> {
                        for (CSFunctionListener classListener : mFunctionListenerList) {
                            classListener.onExitTakePhoto();
                        }
                    });
                }

                @Override
                public void onNightTurnUpdate(NightTurn nightTurn) {
                    super.onNightTurnUpdate(nightTurn);
                    JWArchTaskExecutor.getMainThreadExecutor().execute(() -> {
                        for (CSFunctionListener classListener : mFunctionListenerList) {
                            classListener.onNightTurnUpdate(nightTurn);
                        }
                    });
                }

                @Override
                public void onSportStateChanged(int operatorType, int workoutType, int operationTime) {
                    // The three integers are captured by the task as they were at the time of the
                    // event and passed on unchanged.
                    super.onSportStateChanged(operatorType, workoutType, operationTime);
                    JWArchTaskExecutor.getMainThreadExecutor().execute(() -> {
                        for (CSFunctionListener classListener : mFunctionListenerList) {
                            classListener.onSportStateChanged(operatorType, workoutType, operationTime);
                        }
                    });
                }

                @Override
                public void onSportDataChanged(WorkoutRealTimeDataNotify info) {
                    super.onSportDataChanged(info);
                    JWArchTaskExecutor.getMainThreadExecutor().execute(() -> {
                        for (CSFunctionListener classListener : mFunctionListenerList) {
                            classListener.onSportDataChanged(info);
                        }
                    });
                }
            };
        }
        // The same forwarder goes to all four vendor managers, not only the current one, so events
        // from any vendor reach the same listener list.
        UKSDKManager.getFunctionManager().setFunctionListener(mFunctionListener);
        MYSDKManager.getFunctionManager().setFunctionListener(mFunctionListener);
        VeepSDKManager.getFunctionManager().setFunctionListener(mFunctionListener);
        QCSDKManager.getFunctionManager().setFunctionListener(mFunctionListener);
    }

    // 倒计时 血压和压力的
    private CountDownTimer timer;

    public void startTimer(int time, int type, JWValueCallback<Integer> callback) {
        // Only one countdown exists at a time: a running one is cancelled and replaced, so a
        // second start takes over from the first caller.
        if (timer != null) {
            timer.cancel();
        }
        // time is in seconds. Multiplying by 1000L makes the product a long, so large second
        // counts do not overflow int; ticks are requested every 1000 ms.
        timer = new CountDownTimer(time * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Example with time 30 and type 2: at 28000 ms remaining, currentTime is 28 and
                // smothTime is 2 elapsed seconds.
                int currentTime = (int) (millisUntilFinished / 1000);
                int smothTime = time - currentTime;
                Random r = new Random();
                // Continuing the example, (int)(2 * 2.125) is 4, nextInt(2) adds 0 or 1, and the
                // final +1 gives 5 or 6. The value grows by about type per second plus jitter.
                // type must be positive, because Random.nextInt throws IllegalArgumentException
                // for a bound of zero or less.
                int duration = (int) (smothTime * (type + 0.125f)) + r.nextInt(type) + 1;
                // Clamping keeps every tick report at 99 or below, the same value onFinish sends,
                // so the sequence never passes that ceiling.
                if (duration > 99) {
                    duration = 99;
                }
                if (callback != null) {
                    callback.onSuccess(duration);
                }
            }

            @Override
            public void onFinish() {
                if (callback != null) {
                    // When the countdown runs out without stopTimer, the caller gets a final 99.
                    callback.onSuccess(99);
                }
            }
        }.start();
    }

    public void stopTimer() {
        // Cancels without clearing the field and without calling the callback, so the caller
        // receives no final value. A later startTimer cancels the same instance again, which
        // CountDownTimer permits.
        if (timer != null) {
            timer.cancel();
        }
    }

    private static class CSFunctionManagerHolder {
        /**
         * Kept in a nested class so the instance is built on the first getInstance call, not when
         * CSFunctionManager itself is loaded.
         */
        private final static CSFunctionManager functionManager = new CSFunctionManager();
    }

}
