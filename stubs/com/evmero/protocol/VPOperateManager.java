// Stand-in for the Veep watch SDK (com.evmero.protocol): the SDK's command facade.
// Commands go to the simulated watch (VeepSimWatch) and every answer comes back on the main thread,
// as from the real SDK. A command sent while no watch is connected is answered with write code -1 and
// nothing else. Measurements report once a second; a sync hands over the records the watch holds.
package com.evmero.protocol;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.evmero.protocol.listener.IHealthRemindListener;
import com.evmero.protocol.listener.base.IABleConnectStatusListener;
import com.evmero.protocol.listener.base.IBleWriteResponse;
import com.evmero.protocol.listener.base.IConnectResponse;
import com.evmero.protocol.listener.base.INotifyResponse;
import com.evmero.protocol.listener.data.IAlarm2DataListListener;
import com.evmero.protocol.listener.data.IAllSetDataListener;
import com.evmero.protocol.listener.data.IAutoMeasureSettingDataListener;
import com.evmero.protocol.listener.data.IBPDetectDataListener;
import com.evmero.protocol.listener.data.IBPSettingDataListener;
import com.evmero.protocol.listener.data.IBatteryDataListener;
import com.evmero.protocol.listener.data.IBloodGlucoseChangeListener;
import com.evmero.protocol.listener.data.IBreathDataListener;
import com.evmero.protocol.listener.data.ICameraDataListener;
import com.evmero.protocol.listener.data.ICheckWearDataListener;
import com.evmero.protocol.listener.data.IContactOptListener;
import com.evmero.protocol.listener.data.ICountDownListener;
import com.evmero.protocol.listener.data.ICustomSettingDataListener;
import com.evmero.protocol.listener.data.IDeviceControlPhoneModelState;
import com.evmero.protocol.listener.data.IDeviceFuctionDataListener;
import com.evmero.protocol.listener.data.IDeviceManualDetectDataListener;
import com.evmero.protocol.listener.data.IECGDetectListener;
import com.evmero.protocol.listener.data.IFatigueDataListener;
import com.evmero.protocol.listener.data.IFindDevicelistener;
import com.evmero.protocol.listener.data.IFindPhonelistener;
import com.evmero.protocol.listener.data.IHRVOriginDataListener;
import com.evmero.protocol.listener.data.IHeartDataListener;
import com.evmero.protocol.listener.data.IHeartWaringDataListener;
import com.evmero.protocol.listener.data.ILanguageDataListener;
import com.evmero.protocol.listener.data.ILongSeatDataListener;
import com.evmero.protocol.listener.data.ILowPowerListener;
import com.evmero.protocol.listener.data.IMtuChangeListener;
import com.evmero.protocol.listener.data.INightTurnWristeDataListener;
import com.evmero.protocol.listener.data.IOriginData3Listener;
import com.evmero.protocol.listener.data.IOriginDataListener;
import com.evmero.protocol.listener.data.IPersonInfoDataListener;
import com.evmero.protocol.listener.data.IPressureDetectListener;
import com.evmero.protocol.listener.data.IPwdDataListener;
import com.evmero.protocol.listener.data.IResponseListener;
import com.evmero.protocol.listener.data.IScreenLightListener;
import com.evmero.protocol.listener.data.IScreenLightTimeListener;
import com.evmero.protocol.listener.data.IScreenStyleListener;
import com.evmero.protocol.listener.data.ISleepDataListener;
import com.evmero.protocol.listener.data.ISocialMsgDataListener;
import com.evmero.protocol.listener.data.ISpo2hDataListener;
import com.evmero.protocol.listener.data.ISpo2hOriginDataListener;
import com.evmero.protocol.listener.data.ISportDataListener;
import com.evmero.protocol.listener.data.ISportModelOriginListener;
import com.evmero.protocol.listener.data.ITemptureDataListener;
import com.evmero.protocol.listener.data.ITemptureDetectDataListener;
import com.evmero.protocol.listener.data.ITextAlarmDataListener;
import com.evmero.protocol.listener.data.IUIBaseInfoListener;
import com.evmero.protocol.listener.data.IWeatherStatusDataListener;
import com.evmero.protocol.listener.data.IWomenDataListener;
import com.evmero.protocol.listener.oad.OnUpdateCheckListener;
import com.evmero.protocol.model.datas.AlarmData2;
import com.evmero.protocol.model.datas.AllSetData;
import com.evmero.protocol.model.datas.AutoMeasureData;
import com.evmero.protocol.model.datas.BatteryData;
import com.evmero.protocol.model.datas.BloodComponentManualData;
import com.evmero.protocol.model.datas.BloodGlucoseManualData;
import com.evmero.protocol.model.datas.BloodOxygenManualData;
import com.evmero.protocol.model.datas.BloodPressureManualData;
import com.evmero.protocol.model.datas.BodyTemperatureManualData;
import com.evmero.protocol.model.datas.BpData;
import com.evmero.protocol.model.datas.BpSettingData;
import com.evmero.protocol.model.datas.BreathData;
import com.evmero.protocol.model.datas.CheckWearData;
import com.evmero.protocol.model.datas.Contact;
import com.evmero.protocol.model.datas.CountDownData;
import com.evmero.protocol.model.datas.EcgDetectInfo;
import com.evmero.protocol.model.datas.EcgDetectResult;
import com.evmero.protocol.model.datas.EcgDetectState;
import com.evmero.protocol.model.datas.EmotionManualData;
import com.evmero.protocol.model.datas.FatigueData;
import com.evmero.protocol.model.datas.FatigueManualData;
import com.evmero.protocol.model.datas.FunctionDeviceSupportData;
import com.evmero.protocol.model.datas.FunctionSocailMsgData;
import com.evmero.protocol.model.datas.HRVOriginData;
import com.evmero.protocol.model.datas.HalfHourBpData;
import com.evmero.protocol.model.datas.HalfHourRateData;
import com.evmero.protocol.model.datas.HalfHourSportData;
import com.evmero.protocol.model.datas.HealthRemind;
import com.evmero.protocol.model.datas.HeartData;
import com.evmero.protocol.model.datas.HeartRateManualData;
import com.evmero.protocol.model.datas.HeartWaringData;
import com.evmero.protocol.model.datas.HrvManualData;
import com.evmero.protocol.model.datas.LanguageData;
import com.evmero.protocol.model.datas.LongSeatData;
import com.evmero.protocol.model.datas.LowPowerData;
import com.evmero.protocol.model.datas.MetoManualData;
import com.evmero.protocol.model.datas.MiniCheckupManualData;
import com.evmero.protocol.model.datas.MusicData;
import com.evmero.protocol.model.datas.NightTurnWristeData;
import com.evmero.protocol.model.datas.OriginData;
import com.evmero.protocol.model.datas.OriginData3;
import com.evmero.protocol.model.datas.OriginHalfHourData;
import com.evmero.protocol.model.datas.PersonInfoData;
import com.evmero.protocol.model.datas.PressureManualData;
import com.evmero.protocol.model.datas.PwdData;
import com.evmero.protocol.model.datas.ScreenLightData;
import com.evmero.protocol.model.datas.ScreenLightTimeData;
import com.evmero.protocol.model.datas.ScreenStyleData;
import com.evmero.protocol.model.datas.SkinConductanceManualData;
import com.evmero.protocol.model.datas.SleepPrecisionData;
import com.evmero.protocol.model.datas.Spo2hData;
import com.evmero.protocol.model.datas.Spo2hOriginData;
import com.evmero.protocol.model.datas.SportData;
import com.evmero.protocol.model.datas.SportModelOriginHeadData;
import com.evmero.protocol.model.datas.SportModelOriginItemData;
import com.evmero.protocol.model.datas.TemptureData;
import com.evmero.protocol.model.datas.TemptureDetectData;
import com.evmero.protocol.model.datas.TextAlarmData;
import com.evmero.protocol.model.datas.TimeData;
import com.evmero.protocol.model.datas.WeatherStatusData;
import com.evmero.protocol.model.datas.WomenData;
import com.evmero.protocol.model.datas.weather.WeatherData;
import com.evmero.protocol.model.enums.DeviceManualDataType;
import com.evmero.protocol.model.enums.EAllSetStatus;
import com.evmero.protocol.model.enums.EAllSetType;
import com.evmero.protocol.model.enums.EAutoMeasureType;
import com.evmero.protocol.model.enums.EBPDetectModel;
import com.evmero.protocol.model.enums.EBPDetectStatus;
import com.evmero.protocol.model.enums.EBPStatus;
import com.evmero.protocol.model.enums.EBloodGlucoseRiskLevel;
import com.evmero.protocol.model.enums.ECameraStatus;
import com.evmero.protocol.model.enums.ECheckWear;
import com.evmero.protocol.model.enums.EContactOpt;
import com.evmero.protocol.model.enums.ECountDownStatus;
import com.evmero.protocol.model.enums.ECpuType;
import com.evmero.protocol.model.enums.ECustomStatus;
import com.evmero.protocol.model.enums.EDeviceStatus;
import com.evmero.protocol.model.enums.EECGResultType;
import com.evmero.protocol.model.enums.EFunctionStatus;
import com.evmero.protocol.model.enums.EHeartStatus;
import com.evmero.protocol.model.enums.EHeartWaringStatus;
import com.evmero.protocol.model.enums.ELanguage;
import com.evmero.protocol.model.enums.ELongSeatStatus;
import com.evmero.protocol.model.enums.EMultiAlarmOprate;
import com.evmero.protocol.model.enums.ENightTurnWristeStatus;
import com.evmero.protocol.model.enums.EOprateStauts;
import com.evmero.protocol.model.enums.EPwdStatus;
import com.evmero.protocol.model.enums.EScreenLight;
import com.evmero.protocol.model.enums.EScreenLightTime;
import com.evmero.protocol.model.enums.EScreenStyle;
import com.evmero.protocol.model.enums.ESex;
import com.evmero.protocol.model.enums.ETimeMode;
import com.evmero.protocol.model.enums.EUIFromType;
import com.evmero.protocol.model.enums.EWeatherOprateStatus;
import com.evmero.protocol.model.enums.EWomenStatus;
import com.evmero.protocol.model.enums.HealthRemindType;
import com.evmero.protocol.model.enums.PressureDetectState;
import com.evmero.protocol.model.settings.Alarm2Setting;
import com.evmero.protocol.model.settings.AllSetSetting;
import com.evmero.protocol.model.settings.BpSetting;
import com.evmero.protocol.model.settings.CheckWearSetting;
import com.evmero.protocol.model.settings.ContentSetting;
import com.evmero.protocol.model.settings.CountDownSetting;
import com.evmero.protocol.model.settings.CustomSetting;
import com.evmero.protocol.model.settings.CustomSettingData;
import com.evmero.protocol.model.settings.DeviceTimeSetting;
import com.evmero.protocol.model.settings.HeartWaringSetting;
import com.evmero.protocol.model.settings.LongSeatSetting;
import com.evmero.protocol.model.settings.NightTurnWristSetting;
import com.evmero.protocol.model.settings.OadSetting;
import com.evmero.protocol.model.settings.ReadOriginSetting;
import com.evmero.protocol.model.settings.ScreenSetting;
import com.evmero.protocol.model.settings.TextAlarm2Setting;
import com.evmero.protocol.model.settings.WeatherStatusSetting;
import com.evmero.protocol.model.settings.WomenSetting;
import com.evmero.protocol.shareprence.VpSpGetUtil;
import com.evmero.protocol.util.SportUtil;
import com.evmero.protocol.util.UiServerHttpUtil;
import com.google.gson.Gson;
import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.inuker.bluetooth.library.jieli.dial.JLWatchFaceManager;
import com.inuker.bluetooth.library.jieli.dial.JLWatchHolder;
import com.inuker.bluetooth.library.jieli.response.RcspAuthResponse;
import com.inuker.bluetooth.library.model.BleGattProfile;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;
import com.jieli.jl_fatfs.model.FatFile;
import com.jieli.jl_rcsp.model.base.BaseError;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class VPOperateManager {
    private static final VPOperateManager INSTANCE = new VPOperateManager();
    /** Write codes of the BLE layer. */
    private static final int CODE_OK = 0;
    private static final int CODE_FAIL = -1;
    /** Connection states reported to IABleConnectStatusListener. */
    private static final int STATUS_CONNECTED = 16;
    private static final int STATUS_DISCONNECTED = 32;
    private static final UUID SERVICE = UUID.fromString("0000f0ff-0000-1000-8000-00805f9b34fb");
    private static final String[] SOCIAL_SUPPORTED = {"phone", "msg", "wechat", "qq", "facebook", "twitter", "whats",
            "line", "instagram", "skype", "gmail", "other"};

    private final Handler main = new Handler(Looper.getMainLooper());
    private final VeepSimWatch watch = VeepSimWatch.get();
    private final Map<String, List<IABleConnectStatusListener>> statusListeners = new LinkedHashMap<>();
    private boolean connected;
    private boolean notifyOpen;
    private BluetoothClient scanClient;
    private ICameraDataListener cameraListener;
    private ICameraDataListener cameraStartListener;
    private boolean cameraOpen;
    private IFindPhonelistener findPhoneListener;
    private IDeviceControlPhoneModelState controlListener;
    /** The alarm list last read from or written to the watch (null before the first read). */
    private List<Alarm2Setting> alarmCache;
    /** The on-demand measurement the watch is running, if any. */
    private Measure running;

    public static VPOperateManager getInstance() {
        return INSTANCE;
    }

    public static VPOperateManager getMangerInstance(Context context) {
        INSTANCE.init(context);
        return INSTANCE;
    }

    public void init(Context context) {
        if (watch.attach(context)) {
            // another app process: the link and everything bound to it are gone
            if (running != null) {
                running.stop();
            }
            connected = false;
            notifyOpen = false;
            cameraOpen = false;
            alarmCache = null;
            statusListeners.clear();
        }
    }

    // ---------------------------------------------------------------------------------------
    // plumbing

    private void post(Runnable r) {
        main.post(r);
    }

    private void later(long delayMs, Runnable r) {
        main.postDelayed(r, delayMs);
    }

    /**
     * Writes a command: when connected the write is acknowledged with 0 and answer runs on the
     * main thread; otherwise the write fails with -1 and there is no answer.
     */
    private void send(IBleWriteResponse response, Runnable answer) {
        final boolean ok = connected;
        post(() -> {
            if (response != null) {
                response.onResponse(ok ? CODE_OK : CODE_FAIL);
            }
            if (ok && connected && answer != null) {
                answer.run();
            }
        });
    }

    private VeepSimWatch.State st() {
        return watch.state();
    }

    private static TimeData timeData(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return new TimeData(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
                c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND));
    }

    private static String date(long dayStart) {
        return timeData(dayStart).getDateForDb();
    }

    private static long now() {
        return System.currentTimeMillis();
    }

    private static int minuteOfDay(long time) {
        return (int) ((time - VeepSimWatch.dayStart(time, 0)) / 60000);
    }

    private static <T> T copy(T value, Class<T> type) {
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(value), type);
    }

    // ---------------------------------------------------------------------------------------
    // scan and connection

    /**
     * BLE search of 10 s; the simulated watch answers it.
     */
    public void startScanDevice(SearchResponse response) {
        if (scanClient == null) {
            scanClient = new BluetoothClient(watch.getContext());
        }
        scanClient.search(new SearchRequest.Builder().searchBluetoothLeDevice(10000, 1).build(), response);
    }

    public void stopScanDevice() {
        if (scanClient != null) {
            scanClient.stopSearch();
        }
    }

    public void registerConnectStatusListener(String mac, IABleConnectStatusListener listener) {
        if (mac == null || listener == null) {
            return;
        }
        List<IABleConnectStatusListener> list = statusListeners.get(mac);
        if (list == null) {
            list = new ArrayList<>();
            statusListeners.put(mac, list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    private void reportStatus(String mac, int status) {
        List<IABleConnectStatusListener> list = statusListeners.get(mac);
        if (list != null) {
            for (IABleConnectStatusListener l : new ArrayList<>(list)) {
                l.onConnectStatusChanged(mac, status);
            }
        }
    }

    /**
     * Connects the watch at mac (code 0), then opens its notifications (state 0). Only the
     * simulated watch is in range; any other address fails with -1.
     */
    public void connectDevice(String mac, IConnectResponse connectResponse, INotifyResponse notifyResponse) {
        final boolean inRange = VeepSimWatch.MAC.equalsIgnoreCase(mac);
        later(300, () -> {
            if (!inRange) {
                if (connectResponse != null) {
                    connectResponse.connectState(CODE_FAIL, null, false);
                }
                return;
            }
            connected = true;
            // The profile here comes from no service discovery and lists only this one service,
            // whereas a profile discovered over a real BLE connection also lists the standard
            // services every LE device exposes, such as Generic Access.
            BleGattProfile profile = new BleGattProfile(Collections.singletonList(SERVICE));
            if (connectResponse != null) {
                connectResponse.connectState(CODE_OK, profile, false);
            }
            reportStatus(VeepSimWatch.MAC, STATUS_CONNECTED);
            later(100, () -> {
                if (!connected) {
                    return;
                }
                notifyOpen = true;
                if (notifyResponse != null) {
                    notifyResponse.notifyState(CODE_OK);
                }
            });
        });
    }

    public void disconnectWatch(IBleWriteResponse response) {
        final boolean was = connected;
        stopRunning();
        connected = false;
        notifyOpen = false;
        cameraOpen = false;
        post(() -> {
            if (response != null) {
                response.onResponse(CODE_OK);
            }
            if (was) {
                reportStatus(VeepSimWatch.MAC, STATUS_DISCONNECTED);
            }
        });
    }

    public void changeMTU(int mtu, IMtuChangeListener listener) {
        // No MTU exchange with the watch takes place: the size granted is the request clamped to
        // 23 through 247. On Android, the MTU a connection ends up with is settled with the peer
        // and can be lower than the one asked for.
        final int granted = Math.max(23, Math.min(mtu, 247));
        send(null, () -> {
            if (listener != null) {
                listener.onChangeMtuLength(granted - 3);
            }
        });
    }

    /**
     * The simulated watch has no JieLi chip: opening the JieLi channel fails with -1.
     */
    public void openJLDataNotify(BleNotifyResponse response) {
        post(() -> {
            if (response != null) {
                response.onResponse(connected && VpSpGetUtil.isJieLiChip() ? CODE_OK : CODE_FAIL);
            }
        });
    }

    public void startJLDeviceAuth(RcspAuthResponse response) {
        post(() -> {
            if (response == null) {
                return;
            }
            response.onRcspAuthStart();
            if (connected && VpSpGetUtil.isJieLiChip()) {
                response.onRcspAuthSuccess();
            } else {
                response.onRcspAuthFailed();
            }
        });
    }

    // ---------------------------------------------------------------------------------------
    // password and identity

    /**
     * Checks pwd against the watch password. On success the watch takes the 12/24 h mode and
     * reports, in this order, the password result, its functions, its notification switches and
     * its switch block; on failure only the password result (CHECK_FAIL).
     */
    public void confirmDevicePwd(IBleWriteResponse response, IPwdDataListener pwdListener,
                                 IDeviceFuctionDataListener functionListener, ISocialMsgDataListener socialListener,
                                 ICustomSettingDataListener customListener, String pwd, boolean is24Hour) {
        send(response, () -> {
            VeepSimWatch.State s = st();
            boolean ok = s.password.equals(pwd);
            if (ok) {
                s.is24Hour = is24Hour;
                s.custom.setIs24Hour(is24Hour);
                watch.save();
                VpSpGetUtil.storeWatchFunctions(watch.getContext());
            }
            PwdData pwdData = new PwdData(ok ? EPwdStatus.CHECK_AND_TIME_SUCCESS : EPwdStatus.CHECK_FAIL,
                    VeepSimWatch.DEVICE_NUMBER, VeepSimWatch.VERSION, VeepSimWatch.VERSION, false, EFunctionStatus.SUPPORT);
            if (pwdListener != null) {
                pwdListener.onPwdDataChange(pwdData);
            }
            if (!ok) {
                return;
            }
            if (functionListener != null) {
                functionListener.onFunctionSupportDataChange(functionData());
            }
            if (socialListener != null) {
                socialListener.onSocialMsgSupportDataChange(socialData());
            }
            if (customListener != null) {
                customListener.OnSettingDataChange(customData(ECustomStatus.READ_SUCCESS));
            }
        });
    }

    /**
     * A new password must be four digits.
     */
    public void modifyDevicePwd(IBleWriteResponse response, IPwdDataListener listener, String pwd) {
        send(response, () -> {
            boolean ok = pwd != null && pwd.matches("\\d{4}");
            if (ok) {
                st().password = pwd;
                watch.save();
            }
            if (listener != null) {
                listener.onPwdDataChange(new PwdData(ok ? EPwdStatus.SETTING_SUCCESS : EPwdStatus.SETTING_FAIL,
                        VeepSimWatch.DEVICE_NUMBER, VeepSimWatch.VERSION, VeepSimWatch.VERSION, false, EFunctionStatus.SUPPORT));
            }
        });
    }

    private FunctionDeviceSupportData functionData() {
        HashSet<String> f = new HashSet<>(Arrays.asList("bp", "longseat", "heartWaring", "camera", "fatigue", "spo2H",
                "spo2HBreathBreak", "women", "alarm2", "newCalcSport", "countDown", "screenLight", "heartDetect", "sportModel",
                "nightTurnSetting", "screenStyleFunction", "beathFunction", "hrvFunction", "screenLightTime", "ecg",
                "precisionSleep", "weatherFunction", "lowPower", "stress"));
        return new FunctionDeviceSupportData(f, VeepSimWatch.WATCH_DAY, 20, 60, 3, 3, 3, 1);
    }

    private FunctionSocailMsgData socialData() {
        FunctionSocailMsgData data = new FunctionSocailMsgData();
        List<String> open = Arrays.asList(st().socialOpen);
        for (String app : SOCIAL_SUPPORTED) {
            setSocial(data, app, open.contains(app) ? EFunctionStatus.SUPPORT_OPEN : EFunctionStatus.SUPPORT_CLOSE);
        }
        return data;
    }

    private static String cap(String s) {
        return Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }

    private static void setSocial(FunctionSocailMsgData data, String app, EFunctionStatus status) {
        try {
            FunctionSocailMsgData.class.getMethod("set" + cap(app), EFunctionStatus.class).invoke(data, status);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static EFunctionStatus getSocial(FunctionSocailMsgData data, String app) {
        try {
            return (EFunctionStatus) FunctionSocailMsgData.class.getMethod("get" + cap(app)).invoke(data);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private CustomSettingData customData(ECustomStatus status) {
        CustomSettingData data = copy(st().custom, CustomSettingData.class);
        data.setStatus(status);
        return data;
    }

    public void syncPersonInfo(IBleWriteResponse response, IPersonInfoDataListener listener, PersonInfoData info) {
        send(response, () -> {
            boolean ok = info != null && info.getHeight() >= 50 && info.getHeight() <= 250 && info.getWeight() > 0;
            if (ok) {
                VeepSimWatch.State s = st();
                s.sex = info.getSex() == null ? s.sex : info.getSex().name();
                s.height = info.getHeight();
                s.weight = info.getWeight();
                s.age = info.getAge();
                s.stepAim = info.getStepAim();
                watch.save();
            }
            if (listener != null) {
                listener.OnPersoninfoDataChange(ok ? EOprateStauts.OPRATE_SUCCESS : EOprateStauts.OPRATE_FAIL);
            }
        });
    }

    /**
     * Sets the watch clock; the listener gets 1 when the time was taken.
     */
    public void settingTime(IBleWriteResponse response, IResponseListener listener, DeviceTimeSetting setting) {
        send(response, () -> {
            boolean ok = setting != null && setting.getMonth() >= 1 && setting.getMonth() <= 12
                    && setting.getDay() >= 1 && setting.getDay() <= 31 && setting.getHour() < 24 && setting.getMinute() < 60;
            if (ok && setting.geteTimeMode() != null) {
                st().is24Hour = setting.geteTimeMode() == ETimeMode.MODE_24;
                st().custom.setIs24Hour(st().is24Hour);
                watch.save();
            }
            if (listener != null) {
                listener.response(ok ? 1 : 0);
            }
        });
    }

    // ---------------------------------------------------------------------------------------
    // settings kept on the watch

    /**
     * Battery loses 2 % an hour from a full charge at 07:00.
     */
    public void readBattery(IBleWriteResponse response, IBatteryDataListener listener) {
        send(response, () -> {
            long now = now();
            int sinceCharge = (minuteOfDay(now) - 7 * 60 + 24 * 60) % (24 * 60);
            int percent = Math.max(15, 100 - sinceCharge / 30);
            st().batteryPercent = percent;
            if (listener != null) {
                listener.onDataChange(new BatteryData(percent / 10, percent, true, 0));
            }
        });
    }

    public void readCustomSetting(IBleWriteResponse response, ICustomSettingDataListener listener) {
        send(response, () -> {
            if (listener != null) {
                listener.OnSettingDataChange(customData(ECustomStatus.READ_SUCCESS));
            }
        });
    }

    /**
     * Takes the switches the watch has (a switch the watch reports as UNSUPPORT stays so) and
     * answers with the new block.
     */
    public void changeCustomSetting(IBleWriteResponse response, ICustomSettingDataListener listener, CustomSetting setting) {
        send(response, () -> {
            if (setting == null) {
                if (listener != null) {
                    listener.OnSettingDataChange(customData(ECustomStatus.FAIL));
                }
                return;
            }
            CustomSettingData c = st().custom;
            c.setIs24Hour(setting.isIs24Hour());
            st().is24Hour = setting.isIs24Hour();
            if (setting.isHaveMetricSystem()) {
                c.setMetricSystem(onOff(setting.isMetric()));
            }
            c.setAutoHeartDetect(onOff(setting.isOpenAutoHeartDetect()));
            c.setAutoBpDetect(onOff(setting.isOpenAutoBpDetect()));
            c.setSportOverRemain(take(c.getSportOverRemain(), setting.getIsOpenSportRemain()));
            c.setVoiceBpHeart(take(c.getVoiceBpHeart(), setting.getIsOpenVoiceBpHeart()));
            c.setFindPhoneUi(take(c.getFindPhoneUi(), setting.getIsOpenFindPhoneUI()));
            c.setLowSpo2hRemain(take(c.getLowSpo2hRemain(), setting.getIsOpenSpo2hLowRemind()));
            c.setSkin(take(c.getSkin(), setting.getIsOpenWearDetectSkin()));
            c.setAutoHrv(take(c.getAutoHrv(), setting.getIsOpenAutoHRV()));
            c.setAutoIncall(take(c.getAutoIncall(), setting.getIsOpenAutoInCall()));
            c.setDisconnectRemind(take(c.getDisconnectRemind(), setting.getIsOpenDisconnectRemind()));
            c.setPpg(take(c.getPpg(), setting.getIsOpenPPG()));
            c.setSOS(take(c.getSOS(), setting.getIsOpenSOS()));
            c.setAutoTemperatureDetect(take(c.getAutoTemperatureDetect(), setting.getIsOpenAutoTemperatureDetect()));
            c.setBloodGlucoseDetection(take(c.getBloodGlucoseDetection(), setting.getIsOpenBloodGlucoseDetect()));
            if (setting.getTemperatureUnit() != null) {
                c.setTemperatureUnit(setting.getTemperatureUnit());
            }
            if (setting.getBloodGlucoseUnit() != null) {
                c.setBloodGlucoseUnit(setting.getBloodGlucoseUnit());
            }
            if (setting.getSkinType() > 0) {
                c.setSkinLevel(setting.getSkinType());
            }
            watch.save();
            if (listener != null) {
                listener.OnSettingDataChange(customData(ECustomStatus.SETTING_SUCCESS));
            }
        });
    }

    private static EFunctionStatus onOff(boolean open) {
        return open ? EFunctionStatus.SUPPORT_OPEN : EFunctionStatus.SUPPORT_CLOSE;
    }

    private static EFunctionStatus take(EFunctionStatus current, EFunctionStatus wanted) {
        if (current == EFunctionStatus.UNSUPPORT || current == null) {
            return current;
        }
        return wanted == EFunctionStatus.SUPPORT_OPEN || wanted == EFunctionStatus.SUPPORT_CLOSE ? wanted : current;
    }

    public void settingDeviceLanguage(IBleWriteResponse response, ILanguageDataListener listener, ELanguage language) {
        send(response, () -> {
            boolean ok = language != null && language != ELanguage.UNKONW;
            if (ok) {
                st().language = language.name();
                watch.save();
            }
            if (listener != null) {
                listener.onLanguageDataChange(new LanguageData(ok ? EOprateStauts.OPRATE_SUCCESS : EOprateStauts.OPRATE_FAIL,
                        ok ? language : ELanguage.valueOf(st().language)));
            }
        });
    }

    public void readScreenLight(IBleWriteResponse response, IScreenLightListener listener) {
        send(response, () -> {
            if (listener != null) {
                listener.onScreenLightDataChange(screenLight(EScreenLight.READ_SUCCESS));
            }
        });
    }

    /**
     * Levels run from SCREEN_LEVEL_MIN to SCREEN_LEVEL_MAX.
     */
    public void settingScreenLight(IBleWriteResponse response, IScreenLightListener listener, ScreenSetting setting) {
        send(response, () -> {
            boolean ok = setting != null && setting.getLevel() >= SCREEN_LEVEL_MIN && setting.getLevel() <= SCREEN_LEVEL_MAX
                    && setting.getOtherLevel() >= SCREEN_LEVEL_MIN && setting.getOtherLevel() <= SCREEN_LEVEL_MAX
                    && setting.getStartHour() < 24 && setting.getEndHour() < 24;
            if (ok) {
                VeepSimWatch.State s = st();
                s.screenStartHour = setting.getStartHour();
                s.screenStartMinute = setting.getStartMinute();
                s.screenEndHour = setting.getEndHour();
                s.screenEndMinute = setting.getEndMinute();
                s.screenLevel = setting.getLevel();
                s.screenOtherLevel = setting.getOtherLevel();
                watch.save();
            }
            if (listener != null) {
                listener.onScreenLightDataChange(screenLight(ok ? EScreenLight.SETTING_SUCCESS : EScreenLight.SETTING_FAIL));
            }
        });
    }

    /** The brightness range the watch offers, its step and the level its automatic mode uses. */
    private static final int SCREEN_LEVEL_MIN = 1;
    private static final int SCREEN_LEVEL_MAX = 5;
    private static final int SCREEN_LEVEL_STEP = 1;
    private static final int SCREEN_LEVEL_AUTO = 3;

    private ScreenLightData screenLight(EScreenLight status) {
        VeepSimWatch.State s = st();
        return new ScreenLightData(status, s.screenStartHour, s.screenStartMinute, s.screenEndHour, s.screenEndMinute,
                s.screenLevel, s.screenOtherLevel, SCREEN_LEVEL_MAX, SCREEN_LEVEL_MIN, SCREEN_LEVEL_STEP, SCREEN_LEVEL_AUTO);
    }

    private static final int SCREEN_ON_MIN = 5;
    private static final int SCREEN_ON_MAX = 20;

    public void readScreenLightTime(IBleWriteResponse response, IScreenLightTimeListener listener) {
        send(response, () -> {
            if (listener != null) {
                listener.onScreenLightTimeDataChange(new ScreenLightTimeData(EScreenLightTime.READ_SUCCESS,
                        st().screenOnSeconds, SCREEN_ON_MIN, SCREEN_ON_MAX));
            }
        });
    }

    /**
     * Screen-on time in seconds, 5 to 20.
     */
    public void setScreenLightTime(IBleWriteResponse response, IScreenLightTimeListener listener, int seconds) {
        send(response, () -> {
            boolean ok = seconds >= SCREEN_ON_MIN && seconds <= SCREEN_ON_MAX;
            if (ok) {
                st().screenOnSeconds = seconds;
                watch.save();
            }
            if (listener != null) {
                listener.onScreenLightTimeDataChange(new ScreenLightTimeData(ok ? EScreenLightTime.SETTING_SUCCESS
                        : EScreenLightTime.SETTING_FAIL, st().screenOnSeconds, SCREEN_ON_MIN, SCREEN_ON_MAX));
            }
        });
    }

    private static final int SCREEN_STYLES = 3;

    public void readScreenStyle(IBleWriteResponse response, IScreenStyleListener listener) {
        send(response, () -> {
            if (listener != null) {
                listener.onScreenStyleDataChange(screenStyle(EScreenStyle.READ_SUCCESS));
            }
        });
    }

    /**
     * Home style 0 to 2 of the built-in faces.
     */
    public void settingScreenStyle(IBleWriteResponse response, IScreenStyleListener listener, int style) {
        settingScreenStyle(response, listener, style, null);
    }

    /**
     * Home style index of the given face source; the market (SERVER) and custom faces need one
     * to have been transferred first.
     */
    public void settingScreenStyle(IBleWriteResponse response, IScreenStyleListener listener, int style, EUIFromType from) {
        send(response, () -> {
            VeepSimWatch.State s = st();
            boolean ok = style >= 0 && style < SCREEN_STYLES;
            if (from == EUIFromType.SERVER && s.serverUiCrc == 0) {
                ok = false;
            }
            if (ok) {
                s.screenStyle = style;
                if (from != null) {
                    s.screenStyleFrom = from.name();
                }
                watch.save();
            }
            if (listener != null) {
                listener.onScreenStyleDataChange(screenStyle(ok ? EScreenStyle.SETTING_SUCCESS : EScreenStyle.SETTING_FAIL));
            }
        });
    }

    private ScreenStyleData screenStyle(EScreenStyle status) {
        VeepSimWatch.State s = st();
        return new ScreenStyleData(status, s.screenStyle, EUIFromType.valueOf(s.screenStyleFrom), new int[]{0, 1, 2});
    }

    /**
     * Only the kinds the watch supports change; SUPPORT_OPEN opens, SUPPORT_CLOSE closes.
     */
    public void settingSocialMsg(IBleWriteResponse response, ISocialMsgDataListener listener, FunctionSocailMsgData data) {
        send(response, () -> {
            if (data != null) {
                List<String> open = new ArrayList<>(Arrays.asList(st().socialOpen));
                for (String app : SOCIAL_SUPPORTED) {
                    EFunctionStatus wanted = getSocial(data, app);
                    if (wanted == EFunctionStatus.SUPPORT_OPEN && !open.contains(app)) {
                        open.add(app);
                    } else if (wanted == EFunctionStatus.SUPPORT_CLOSE) {
                        open.remove(app);
                    }
                }
                st().socialOpen = open.toArray(new String[0]);
                watch.save();
            }
            if (listener != null) {
                listener.onSocialMsgSupportDataChange(socialData());
            }
        });
    }

    /**
     * The watch shows the message when its kind is switched on.
     */
    public void sendSocialMsgContent(IBleWriteResponse response, ContentSetting content) {
        send(response, () -> {
            if (content == null || content.getMsgType() == null) {
                return;
            }
            String app = content.getMsgType().name().toLowerCase(Locale.US);
            if (app.equals("sms")) {
                app = "msg";
            }
            if (Arrays.asList(st().socialOpen).contains(app)) {
                st().lastMessage = content.getTitle() + ": " + content.getContent();
                watch.save();
            }
        });
    }

    /**
     * Hangs up (or silences) a call ringing on the watch.
     */
    public void offhookOrIdlePhone(IBleWriteResponse response) {
        send(response, null);
    }

    public void readLongSeat(IBleWriteResponse response, ILongSeatDataListener listener) {
        send(response, () -> {
            if (listener != null) {
                listener.onLongSeatDataChange(longSeat(ELongSeatStatus.READ_SUCCESS));
            }
        });
    }

    /**
     * Threshold 30 to 240 minutes; the window is the sedentary reminder that settingHealthRemind
     * also writes.
     */
    public void settingLongSeat(IBleWriteResponse response, LongSeatSetting setting, ILongSeatDataListener listener) {
        send(response, () -> {
            boolean ok = setting != null && setting.getThreshold() >= 30 && setting.getThreshold() <= 240
                    && setting.getStartHour() < 24 && setting.getEndHour() < 24;
            boolean open = setting != null && setting.isOpen();
            if (ok) {
                VeepSimWatch.State s = st();
                s.longSeatStartHour = setting.getStartHour();
                s.longSeatStartMinute = setting.getStartMinute();
                s.longSeatEndHour = setting.getEndHour();
                s.longSeatEndMinute = setting.getEndMinute();
                s.longSeatThreshold = setting.getThreshold();
                s.longSeatOpen = open;
                watch.save();
            }
            ELongSeatStatus status = open ? (ok ? ELongSeatStatus.OPEN_SUCCESS : ELongSeatStatus.OPEN_FAIL)
                    : (ok ? ELongSeatStatus.CLOSE_SUCCESS : ELongSeatStatus.CLOSE_FAIL);
            if (listener != null) {
                listener.onLongSeatDataChange(longSeat(status));
            }
        });
    }

    private LongSeatData longSeat(ELongSeatStatus status) {
        VeepSimWatch.State s = st();
        return new LongSeatData(status, s.longSeatStartHour, s.longSeatStartMinute, s.longSeatEndHour, s.longSeatEndMinute,
                s.longSeatThreshold, s.longSeatOpen);
    }

    /**
     * Reads the sedentary and drink-water reminders (or only the one asked for).
     */
    public void readHealthRemind(HealthRemindType type, IHealthRemindListener listener, IBleWriteResponse response) {
        send(response, () -> {
            if (listener == null) {
                return;
            }
            if (type == HealthRemindType.ALL || type == HealthRemindType.SEDENTARY) {
                listener.onHealthRemindRead(healthRemind(HealthRemindType.SEDENTARY));
            }
            if (type == HealthRemindType.ALL || type == HealthRemindType.DRINK_WATER) {
                listener.onHealthRemindRead(healthRemind(HealthRemindType.DRINK_WATER));
            }
            listener.onHealthRemindReadingComplete();
        });
    }

    /**
     * Interval 30 to 240 minutes; the window is start to end.
     */
    public void settingHealthRemind(HealthRemind remind, IHealthRemindListener listener, IBleWriteResponse response) {
        send(response, () -> {
            if (remind == null || remind.getRemindType() == null || remind.getRemindType() == HealthRemindType.ALL) {
                if (listener != null) {
                    listener.functionNotSupport();
                }
                return;
            }
            boolean ok = remind.getInterval() >= 30 && remind.getInterval() <= 240 && remind.getStartTime() != null
                    && remind.getEndTime() != null && remind.getStartTime().hour < 24 && remind.getEndTime().hour < 24;
            if (!ok) {
                if (listener != null) {
                    listener.onHealthRemindSettingFailed(remind.getRemindType());
                }
                return;
            }
            VeepSimWatch.State s = st();
            if (remind.getRemindType() == HealthRemindType.SEDENTARY) {
                s.longSeatStartHour = remind.getStartTime().hour;
                s.longSeatStartMinute = remind.getStartTime().minute;
                s.longSeatEndHour = remind.getEndTime().hour;
                s.longSeatEndMinute = remind.getEndTime().minute;
                s.longSeatThreshold = remind.getInterval();
                s.longSeatOpen = remind.isStatus();
            } else {
                s.drinkStartHour = remind.getStartTime().hour;
                s.drinkStartMinute = remind.getStartTime().minute;
                s.drinkEndHour = remind.getEndTime().hour;
                s.drinkEndMinute = remind.getEndTime().minute;
                s.drinkInterval = remind.getInterval();
                s.drinkOpen = remind.isStatus();
            }
            watch.save();
            if (listener != null) {
                listener.onHealthRemindSettingSuccess(healthRemind(remind.getRemindType()));
            }
        });
    }

    private HealthRemind healthRemind(HealthRemindType type) {
        VeepSimWatch.State s = st();
        if (type == HealthRemindType.SEDENTARY) {
            return new HealthRemind(type, new TimeData(s.longSeatStartHour, s.longSeatStartMinute),
                    new TimeData(s.longSeatEndHour, s.longSeatEndMinute), s.longSeatThreshold, s.longSeatOpen);
        }
        return new HealthRemind(type, new TimeData(s.drinkStartHour, s.drinkStartMinute),
                new TimeData(s.drinkEndHour, s.drinkEndMinute), s.drinkInterval, s.drinkOpen);
    }

    public void readNightTurnWriste(IBleWriteResponse response, INightTurnWristeDataListener listener) {
        send(response, () -> {
            if (listener != null) {
                listener.onNightTurnWristeDataChange(nightTurn(ENightTurnWristeStatus.SUCCESS));
            }
        });
    }

    /**
     * Sensitivity level 1 to 10.
     */
    public void settingNightTurnWriste(IBleWriteResponse response, INightTurnWristeDataListener listener,
                                       NightTurnWristSetting setting) {
        send(response, () -> {
            boolean ok = setting != null && setting.getLevel() >= 1 && setting.getLevel() <= 10
                    && setting.getStartTime() != null && setting.getEndTime() != null;
            if (ok) {
                VeepSimWatch.State s = st();
                s.nightTurnOpen = setting.isOpen();
                s.nightTurnStartHour = setting.getStartTime().hour;
                s.nightTurnStartMinute = setting.getStartTime().minute;
                s.nightTurnEndHour = setting.getEndTime().hour;
                s.nightTurnEndMinute = setting.getEndTime().minute;
                s.nightTurnLevel = setting.getLevel();
                watch.save();
            }
            if (listener != null) {
                listener.onNightTurnWristeDataChange(nightTurn(ok ? ENightTurnWristeStatus.SUCCESS : ENightTurnWristeStatus.FAIL));
            }
        });
    }

    private NightTurnWristeData nightTurn(ENightTurnWristeStatus status) {
        VeepSimWatch.State s = st();
        return new NightTurnWristeData(status, true, s.nightTurnOpen, new TimeData(s.nightTurnStartHour, s.nightTurnStartMinute),
                new TimeData(s.nightTurnEndHour, s.nightTurnEndMinute), s.nightTurnLevel, 5);
    }

    // alarms ----------------------------------------------------------------------------------

    private static final int ALARM_MAX = 20;

    /**
     * The alarms as last read from or written to the watch (empty before the first read).
     */
    public List<Alarm2Setting> getAlarm2List() {
        return alarmCache == null ? new ArrayList<>() : new ArrayList<>(alarmCache);
    }

    public void readAlarm2(IBleWriteResponse response, IAlarm2DataListListener listener) {
        send(response, () -> {
            List<Alarm2Setting> list = new ArrayList<>(st().alarms);
            alarmCache = new ArrayList<>(list);
            if (listener != null) {
                listener.onAlarmDataChangeListListener(new AlarmData2(list.isEmpty() ? EMultiAlarmOprate.READ_SUCCESS_NULL
                        : EMultiAlarmOprate.READ_SUCCESS, list));
            }
        });
    }

    /**
     * The watch takes the id given when it is free, otherwise the lowest free one.
     */
    public void addAlarm2(IBleWriteResponse response, IAlarm2DataListListener listener, Alarm2Setting setting) {
        send(response, () -> {
            List<Alarm2Setting> alarms = st().alarms;
            EMultiAlarmOprate result;
            if (alarms.size() >= ALARM_MAX) {
                result = EMultiAlarmOprate.ALARM_FULL;
            } else if (!validAlarm(setting)) {
                result = EMultiAlarmOprate.SETTING_FAIL;
            } else {
                int id = setting.getAlarmId();
                if (id <= 0 || alarmIndex(alarms, id) >= 0) {
                    id = 1;
                    while (alarmIndex(alarms, id) >= 0) {
                        id++;
                    }
                }
                alarms.add(new Alarm2Setting(id, setting.getAlarmHour(), setting.getAlarmMinute(), setting.getRepeatStatus(),
                        setting.getScene(), setting.getUnRepeatDate(), setting.isOpen()));
                watch.save();
                result = EMultiAlarmOprate.SETTING_SUCCESS;
            }
            answerAlarms(listener, result);
        });
    }

    public void modifyAlarm2(IBleWriteResponse response, IAlarm2DataListListener listener, Alarm2Setting setting) {
        send(response, () -> {
            List<Alarm2Setting> alarms = st().alarms;
            int index = setting == null ? -1 : alarmIndex(alarms, setting.getAlarmId());
            EMultiAlarmOprate result = EMultiAlarmOprate.SETTING_FAIL;
            if (index >= 0 && validAlarm(setting)) {
                alarms.set(index, setting);
                watch.save();
                result = EMultiAlarmOprate.SETTING_SUCCESS;
            }
            answerAlarms(listener, result);
        });
    }

    public void deleteAlarm2(IBleWriteResponse response, IAlarm2DataListListener listener, Alarm2Setting setting) {
        send(response, () -> {
            List<Alarm2Setting> alarms = st().alarms;
            int index = setting == null ? -1 : alarmIndex(alarms, setting.getAlarmId());
            EMultiAlarmOprate result = EMultiAlarmOprate.SETTING_FAIL;
            if (index >= 0) {
                alarms.remove(index);
                watch.save();
                result = EMultiAlarmOprate.SETTING_SUCCESS;
            }
            answerAlarms(listener, result);
        });
    }

    private void answerAlarms(IAlarm2DataListListener listener, EMultiAlarmOprate result) {
        List<Alarm2Setting> list = new ArrayList<>(st().alarms);
        alarmCache = new ArrayList<>(list);
        if (listener != null) {
            listener.onAlarmDataChangeListListener(new AlarmData2(result, list));
        }
    }

    private static boolean validAlarm(Alarm2Setting s) {
        return s != null && s.getAlarmHour() >= 0 && s.getAlarmHour() < 24 && s.getAlarmMinute() >= 0 && s.getAlarmMinute() < 60;
    }

    private static int alarmIndex(List<Alarm2Setting> alarms, int id) {
        for (int i = 0; i < alarms.size(); i++) {
            if (alarms.get(i).getAlarmId() == id) {
                return i;
            }
        }
        return -1;
    }

    public void readTextAlarm(IBleWriteResponse response, ITextAlarmDataListener listener) {
        send(response, () -> answerTextAlarms(listener, st().textAlarms.isEmpty() ? EMultiAlarmOprate.READ_SUCCESS_NULL
                : EMultiAlarmOprate.READ_SUCCESS));
    }

    public void addTextAlarm(IBleWriteResponse response, ITextAlarmDataListener listener, TextAlarm2Setting setting) {
        send(response, () -> {
            List<TextAlarm2Setting> alarms = st().textAlarms;
            EMultiAlarmOprate result;
            if (alarms.size() >= ALARM_MAX) {
                result = EMultiAlarmOprate.ALARM_FULL;
            } else if (setting == null || setting.alarmHour < 0 || setting.alarmHour > 23 || setting.alarmMinute < 0
                    || setting.alarmMinute > 59) {
                result = EMultiAlarmOprate.SETTING_FAIL;
            } else {
                int id = setting.alarmId;
                if (id <= 0 || textAlarmIndex(alarms, id) >= 0) {
                    id = 1;
                    while (textAlarmIndex(alarms, id) >= 0) {
                        id++;
                    }
                }
                TextAlarm2Setting stored = copy(setting, TextAlarm2Setting.class);
                stored.alarmId = id;
                alarms.add(stored);
                watch.save();
                result = EMultiAlarmOprate.SETTING_SUCCESS;
            }
            answerTextAlarms(listener, result);
        });
    }

    public void modifyTextAlarm(IBleWriteResponse response, ITextAlarmDataListener listener, TextAlarm2Setting setting) {
        send(response, () -> {
            List<TextAlarm2Setting> alarms = st().textAlarms;
            int index = setting == null ? -1 : textAlarmIndex(alarms, setting.alarmId);
            if (index >= 0) {
                alarms.set(index, copy(setting, TextAlarm2Setting.class));
                watch.save();
            }
            answerTextAlarms(listener, index >= 0 ? EMultiAlarmOprate.SETTING_SUCCESS : EMultiAlarmOprate.SETTING_FAIL);
        });
    }

    public void deleteTextAlarm(IBleWriteResponse response, ITextAlarmDataListener listener, TextAlarm2Setting setting) {
        send(response, () -> {
            List<TextAlarm2Setting> alarms = st().textAlarms;
            int index = setting == null ? -1 : textAlarmIndex(alarms, setting.alarmId);
            if (index >= 0) {
                alarms.remove(index);
                watch.save();
            }
            answerTextAlarms(listener, index >= 0 ? EMultiAlarmOprate.SETTING_SUCCESS : EMultiAlarmOprate.SETTING_FAIL);
        });
    }

    private void answerTextAlarms(ITextAlarmDataListener listener, EMultiAlarmOprate result) {
        if (listener != null) {
            listener.onAlarmDataChangeListListener(new TextAlarmData(result, new ArrayList<>(st().textAlarms)));
        }
    }

    private static int textAlarmIndex(List<TextAlarm2Setting> alarms, int id) {
        for (int i = 0; i < alarms.size(); i++) {
            if (alarms.get(i).alarmId == id) {
                return i;
            }
        }
        return -1;
    }

    // other settings --------------------------------------------------------------------------

    public void readHeartWarning(IBleWriteResponse response, IHeartWaringDataListener listener) {
        send(response, () -> {
            if (listener != null) {
                listener.onHeartWaringDataChange(heartWarning(EHeartWaringStatus.READ_SUCCESS));
            }
        });
    }

    /**
     * High limit 100 to 200, low limit 30 to 80.
     */
    public void settingHeartWarning(IBleWriteResponse response, IHeartWaringDataListener listener, HeartWaringSetting setting) {
        send(response, () -> {
            boolean ok = setting != null && setting.getHeartHigh() >= 100 && setting.getHeartHigh() <= 200
                    && setting.getHeartLow() >= 30 && setting.getHeartLow() <= 80;
            if (ok) {
                VeepSimWatch.State s = st();
                s.heartWarnOpen = setting.isOpen();
                s.heartWarnHigh = setting.getHeartHigh();
                s.heartWarnLow = setting.getHeartLow();
                watch.save();
            }
            if (listener != null) {
                listener.onHeartWaringDataChange(heartWarning(st().heartWarnOpen ? EHeartWaringStatus.OPEN_SUCCESS
                        : EHeartWaringStatus.CLOSE_SUCCESS));
            }
        });
    }

    private HeartWaringData heartWarning(EHeartWaringStatus status) {
        VeepSimWatch.State s = st();
        return new HeartWaringData(status, s.heartWarnHigh, s.heartWarnLow, s.heartWarnOpen);
    }

    public void readDetectBP(IBleWriteResponse response, IBPSettingDataListener listener) {
        send(response, () -> {
            if (listener != null) {
                listener.onDataChange(bpSetting(EBPStatus.READ_SUCCESS));
            }
        });
    }

    /**
     * Calibration: the blood pressure the wearer measured with a cuff (high 80 to 200, low 40 to
     * 130, high above low). In private mode the watch's readings follow it.
     */
    public void settingDetectBP(IBleWriteResponse response, IBPSettingDataListener listener, BpSetting setting) {
        send(response, () -> {
            if (setting == null) {
                return;
            }
            boolean ok = setting.getHighValue() >= 80 && setting.getHighValue() <= 200 && setting.getLowValue() >= 40
                    && setting.getLowValue() <= 130 && setting.getHighValue() > setting.getLowValue();
            VeepSimWatch.State s = st();
            s.bpPrivate = setting.isOpenPrivateModel();
            s.bpAdjust = setting.isAngioAdjuste();
            if (ok) {
                s.bpHigh = setting.getHighValue();
                s.bpLow = setting.getLowValue();
            }
            watch.save();
            if (listener != null) {
                listener.onDataChange(bpSetting(s.bpPrivate ? EBPStatus.SETTING_PRIVATE_SUCCESS : EBPStatus.SETTING_NORMAL_SUCCESS));
            }
        });
    }

    private BpSettingData bpSetting(EBPStatus status) {
        VeepSimWatch.State s = st();
        return new BpSettingData(status, s.bpHigh, s.bpLow, s.bpPrivate, s.bpAdjust);
    }

    public void readCountDown(IBleWriteResponse response, ICountDownListener listener) {
        send(response, () -> {
            if (listener != null) {
                listener.OnCountDownDataChange(countDown(ECountDownStatus.COUNT_READ, true));
            }
        });
    }

    /**
     * Starts the count-down; the listener hears COUNT_ING now and COUNT_END when it runs out.
     */
    public void settingCountDown(IBleWriteResponse response, CountDownSetting setting, ICountDownListener listener) {
        send(response, () -> {
            boolean ok = setting != null && setting.getCountDownSecond() > 0 && setting.getCountDownSecond() <= 24 * 3600;
            if (ok) {
                VeepSimWatch.State s = st();
                s.countDownSeconds = setting.getCountDownSecond();
                s.countDownWatchUi = setting.isOpenWatchUI();
                s.countDownByApp = setting.isCountByApp();
                watch.save();
            }
            if (listener != null) {
                listener.OnCountDownDataChange(countDown(ECountDownStatus.COUNT_ING, ok));
            }
            if (ok) {
                final int seconds = setting.getCountDownSecond();
                later(seconds * 1000L, () -> {
                    if (connected && listener != null) {
                        listener.OnCountDownDataChange(countDown(ECountDownStatus.COUNT_END, true));
                    }
                });
            }
        });
    }

    private CountDownData countDown(ECountDownStatus status, boolean ok) {
        VeepSimWatch.State s = st();
        return new CountDownData(status, ok, s.countDownSeconds, s.countDownSeconds, s.countDownWatchUi, !s.countDownByApp);
    }

    public void setttingCheckWear(IBleWriteResponse response, ICheckWearDataListener listener, CheckWearSetting setting) {
        send(response, () -> {
            boolean open = setting != null && setting.isOpen();
            st().wearDetect = open;
            watch.save();
            if (listener != null) {
                listener.onCheckWearDataChange(new CheckWearData(open ? ECheckWear.OPEN_SUCCESS : ECheckWear.CLOSE_SUCCESS));
            }
        });
    }

    public void settingWomenState(IBleWriteResponse response, IWomenDataListener listener, WomenSetting setting) {
        send(response, () -> {
            boolean ok = setting != null && setting.getWomenStatus() != null;
            if (ok && setting.getWomenStatus() != EWomenStatus.PREING
                    && (setting.getMenesLength() < 2 || setting.getMenesLength() > 15
                    || setting.getMenesInterval() < 15 || setting.getMenesInterval() > 100)) {
                ok = setting.getWomenStatus() == EWomenStatus.NONE;
            }
            if (ok) {
                VeepSimWatch.State s = st();
                s.womenStatus = setting.getWomenStatus().name();
                s.womenLength = setting.getMenesLength();
                s.womenInterval = setting.getMenesInterval();
                TimeData last = setting.getMenesLasterday() != null ? setting.getMenesLasterday() : setting.getPregnancyLastMenesDay();
                s.womenLastDay = last == null ? null : new int[]{last.year, last.month, last.day};
                watch.save();
            }
            if (listener != null) {
                listener.onWomenDataChange(new WomenData(ok ? EOprateStauts.OPRATE_SUCCESS : EOprateStauts.OPRATE_FAIL, setting));
            }
        });
    }

    public void readSpo2hAutoDetect(IBleWriteResponse response, IAllSetDataListener listener) {
        send(response, () -> {
            if (listener != null) {
                listener.onAllSetDataChangeListener(new AllSetData(EAllSetType.SPO2H_NIGHT_AUTO_DETECT, EAllSetStatus.READ_SUCCESS,
                        st().spo2NightAuto ? 1 : 0));
            }
        });
    }

    /**
     * Night SpO2 monitoring on (isOpen 1) or off.
     */
    public void settingSpo2hAutoDetect(IBleWriteResponse response, IAllSetDataListener listener, AllSetSetting setting) {
        send(response, () -> {
            if (setting == null || setting.getType() != EAllSetType.SPO2H_NIGHT_AUTO_DETECT) {
                if (listener != null) {
                    listener.onAllSetDataChangeListener(new AllSetData(EAllSetType.SPO2H_NIGHT_AUTO_DETECT,
                            EAllSetStatus.SETTING_FAIL, st().spo2NightAuto ? 1 : 0));
                }
                return;
            }
            st().spo2NightAuto = setting.getIsOpen() == 1;
            watch.save();
            if (listener != null) {
                listener.onAllSetDataChangeListener(new AllSetData(setting.getType(), st().spo2NightAuto ? EAllSetStatus.OPEN_SUCCESS
                        : EAllSetStatus.CLOSE_SUCCESS, st().spo2NightAuto ? 1 : 0));
            }
        });
    }

    public void readLowPower(IBleWriteResponse response, ILowPowerListener listener) {
        send(response, () -> {
            if (listener != null) {
                listener.onLowpowerDataDataChange(new LowPowerData(1, st().lowPower ? 1 : 0));
            }
        });
    }

    public void settingLowpower(IBleWriteResponse response, ILowPowerListener listener, boolean open) {
        send(response, () -> {
            st().lowPower = open;
            watch.save();
            if (listener != null) {
                listener.onLowpowerDataDataChange(new LowPowerData(1, open ? 1 : 0));
            }
        });
    }

    private static final EAutoMeasureType[] AUTO_TYPES = {EAutoMeasureType.PULSE_RATE, EAutoMeasureType.BLOOD_PRESSURE,
            EAutoMeasureType.BLOOD_OXYGEN, EAutoMeasureType.STRESS};
    private static final int AUTO_STEP = 10;

    public void readAutoMeasureSettingData(IBleWriteResponse response, IAutoMeasureSettingDataListener listener) {
        send(response, () -> {
            if (listener == null) {
                return;
            }
            List<AutoMeasureData> list = new ArrayList<>();
            VeepSimWatch.State s = st();
            for (int i = 0; i < AUTO_TYPES.length; i++) {
                AutoMeasureData d = new AutoMeasureData();
                d.setProtocolType(1);
                d.setFunType(AUTO_TYPES[i]);
                d.setSwitchOpen(s.autoMeasureOpen[i]);
                d.setStepUnit(AUTO_STEP);
                d.setSupportStartMinute(0);
                d.setSupportEndMinute(0);
                d.setMeasureInterval(s.autoMeasureInterval[i]);
                d.setSlotModify(true);
                d.setIntervalModify(true);
                d.setCurrentStartMinute(s.autoMeasureStart[i]);
                d.setCurrentEndMinute(s.autoMeasureEnd[i]);
                list.add(d);
            }
            listener.onSettingDataChange(list);
        });
    }

    /**
     * Interval and window must be multiples of the step unit (10 min) and the interval 10 to 180.
     */
    public void setAutoMeasureSettingData(IBleWriteResponse response, AutoMeasureData data,
                                          IAutoMeasureSettingDataListener listener) {
        send(response, () -> {
            int index = -1;
            for (int i = 0; data != null && i < AUTO_TYPES.length; i++) {
                if (AUTO_TYPES[i] == data.getFunType()) {
                    index = i;
                }
            }
            boolean ok = index >= 0 && data.getMeasureInterval() >= AUTO_STEP && data.getMeasureInterval() <= 180
                    && data.getMeasureInterval() % AUTO_STEP == 0 && data.getCurrentStartMinute() % AUTO_STEP == 0
                    && data.getCurrentEndMinute() % AUTO_STEP == 0;
            if (ok) {
                VeepSimWatch.State s = st();
                s.autoMeasureOpen[index] = data.isSwitchOpen();
                s.autoMeasureInterval[index] = data.getMeasureInterval();
                s.autoMeasureStart[index] = data.getCurrentStartMinute();
                s.autoMeasureEnd[index] = data.getCurrentEndMinute();
                watch.save();
            }
            if (listener != null) {
                if (ok) {
                    listener.onSettingDataChangeSuccess();
                } else {
                    listener.onSettingDataChangeFail();
                }
            }
        });
    }

    /**
     * The watch takes a forecast with at least one day.
     */
    public void settingWeatherData(IBleWriteResponse response, WeatherData data, IWeatherStatusDataListener listener) {
        send(response, () -> {
            boolean ok = data != null && data.getWeatherEverdayList() != null && !data.getWeatherEverdayList().isEmpty();
            if (ok) {
                st().weatherCity = data.getCityName();
                st().weatherCrc = data.getCrc();
                watch.save();
            }
            if (listener != null) {
                listener.onWeatherDataChange(new WeatherStatusData(ok ? EWeatherOprateStatus.SETTING_CONTENT_SUCCESS
                        : EWeatherOprateStatus.SETTING_FAIL, null));
            }
        });
    }

    public void settingWeatherStatusInfo(IBleWriteResponse response, WeatherStatusSetting setting,
                                         IWeatherStatusDataListener listener) {
        send(response, () -> {
            boolean ok = setting != null && setting.geteWeather() != null;
            if (ok) {
                st().weatherOpen = setting.isOpen();
                st().weatherUnit = setting.geteWeather().name();
                watch.save();
            }
            if (listener != null) {
                listener.onWeatherDataChange(new WeatherStatusData(ok ? EWeatherOprateStatus.SETTING_STATUS_SUCCESS
                        : EWeatherOprateStatus.SETTING_FAIL, setting));
            }
        });
    }

    public void settingMusicData(IBleWriteResponse response, MusicData data, IDeviceControlPhoneModelState listener) {
        send(response, () -> {
            boolean ok = data != null && data.getVolume() >= 0 && data.getVolume() <= 100;
            if (ok) {
                st().musicName = data.getMusicName();
                watch.save();
            }
            if (listener != null) {
                if (ok) {
                    listener.oprateMusicSuccess();
                } else {
                    listener.oprateMusicFail();
                }
            }
        });
    }

    // contacts --------------------------------------------------------------------------------

    private static final int CONTACT_MAX = 20;

    /**
     * index -1 reads the whole address book.
     */
    public void readContact(int index, IContactOptListener listener, IBleWriteResponse response) {
        send(response, () -> {
            if (listener == null) {
                return;
            }
            List<Contact> all = st().contacts;
            if (index < 0) {
                listener.onContactReadSuccess(new ArrayList<>(all));
            } else if (index < all.size()) {
                listener.onContactReadSuccess(new ArrayList<>(Collections.singletonList(all.get(index))));
            } else {
                listener.onContactReadFailed();
            }
        });
    }

    public void addContactList(List<Contact> list, IContactOptListener listener, IBleWriteResponse response) {
        send(response, () -> {
            List<Contact> all = st().contacts;
            if (list == null || all.size() + list.size() > CONTACT_MAX) {
                if (listener != null) {
                    listener.onContactOptFailed(EContactOpt.ADD);
                }
                return;
            }
            for (Contact c : list) {
                all.add(new Contact(all.size(), c.getName(), c.getPhoneNumber(), c.isSettingSOS(), c.isSOS()));
            }
            watch.save();
            if (listener != null) {
                listener.onContactOptSuccess(EContactOpt.ADD, all.size());
            }
        });
    }

    public void deleteContactList(List<Contact> list, IContactOptListener listener, IBleWriteResponse response) {
        send(response, () -> {
            List<Contact> all = st().contacts;
            if (list != null) {
                for (Contact c : list) {
                    for (int i = all.size() - 1; i >= 0; i--) {
                        Contact have = all.get(i);
                        if (have.getContactId() == c.getContactId() && String.valueOf(have.getPhoneNumber()).equals(String.valueOf(c.getPhoneNumber()))) {
                            all.remove(i);
                        }
                    }
                }
                // ids stay the positions in the book
                List<Contact> renumbered = new ArrayList<>();
                for (Contact c : all) {
                    renumbered.add(new Contact(renumbered.size(), c.getName(), c.getPhoneNumber(), c.isSettingSOS(), c.isSOS()));
                }
                st().contacts = renumbered;
                watch.save();
            }
            if (listener != null) {
                listener.onContactOptSuccess(EContactOpt.DELETE, st().contacts.size());
            }
        });
    }

    // phone-side listeners and remote control ---------------------------------------------------

    public void setCameraListener(ICameraDataListener listener) {
        cameraListener = listener;
    }

    public void settingFindPhoneListener(IFindPhonelistener listener) {
        findPhoneListener = listener;
    }

    public void settingDeviceControlPhone(IDeviceControlPhoneModelState listener) {
        controlListener = listener;
    }

    /**
     * Opens the camera mode on the watch; the wearer presses the shutter on the watch 3 s later
     * (TAKEPHOTO_CAN to this listener and to the camera listener).
     */
    public void startCamera(IBleWriteResponse response, ICameraDataListener listener) {
        send(response, () -> {
            cameraOpen = true;
            cameraStartListener = listener;
            if (listener != null) {
                listener.OnCameraDataChange(ECameraStatus.OPEN_SUCCESS);
            }
            later(3000, () -> {
                if (!cameraOpen || !connected) {
                    return;
                }
                if (cameraStartListener != null) {
                    cameraStartListener.OnCameraDataChange(ECameraStatus.TAKEPHOTO_CAN);
                }
                if (cameraListener != null && cameraListener != cameraStartListener) {
                    cameraListener.OnCameraDataChange(ECameraStatus.TAKEPHOTO_CAN);
                }
            });
        });
    }

    public void stopCamera(IBleWriteResponse response, ICameraDataListener listener) {
        send(response, () -> {
            boolean was = cameraOpen;
            cameraOpen = false;
            cameraStartListener = null;
            if (listener != null) {
                listener.OnCameraDataChange(was ? ECameraStatus.CLOSE_SUCCESS : ECameraStatus.CLOSE_FAIL);
            }
        });
    }

    /**
     * The watch rings; the wearer finds it and taps it 2 s later.
     */
    public void startFindDeviceByPhone(IBleWriteResponse response, IFindDevicelistener listener) {
        send(response, () -> {
            if (listener == null) {
                return;
            }
            listener.findingDevice();
            later(2000, () -> {
                if (connected) {
                    listener.findedDevice();
                } else {
                    listener.unFindDevice();
                }
            });
        });
    }

    /**
     * Deletes the records the watch holds (measured and stored); settings stay.
     */
    public void clearDeviceData(IBleWriteResponse response) {
        send(response, () -> {
            st().clearedAt = now();
            st().manual.clear();
            watch.save();
        });
    }

    /**
     * The watch restarts into its firmware-update (OAD) mode and drops the connection.
     */
    public void enterOad(IBleWriteResponse response) {
        send(response, () -> {
            st().oadMode = true;
            watch.save();
            later(500, () -> disconnectWatch(null));
        });
    }

    /**
     * Asks the Veep cloud (the server_veep_url setting) for newer firmware for the watch, downloads
     * and checks it, then finds the watch in OAD mode. Status codes: 12 server unreachable, 14
     * already newest, 15 no file, 16 checksum mismatch.
     */
    public void checkVersionAndFile(OadSetting setting, OnUpdateCheckListener listener) {
        final Context ctx = watch.getContext();
        new Thread(() -> {
            UiServerHttpUtil http = new UiServerHttpUtil();
            UiServerHttpUtil.Firmware fw = http.checkFirmware(setting.getDeviceNumber(), setting.getDeviceVersion());
            if (fw == null) {
                post(() -> listener.onCheckFail(12));
                return;
            }
            if (fw.version == null || compareVersion(fw.version, setting.getDeviceVersion()) <= 0) {
                post(() -> listener.onCheckFail(14));
                return;
            }
            post(() -> listener.onNetVersionInfo(setting.getDeviceNumber(), fw.version, fw.des));
            if (fw.fileUrl == null || ctx == null) {
                post(() -> listener.onCheckFail(15));
                return;
            }
            File dir = new File(ctx.getCacheDir(), "oad");
            dir.mkdirs();
            File file = new File(dir, setting.getDeviceNumber() + "_" + fw.version + ".zip");
            boolean ok = http.download(fw.fileUrl, file.getAbsolutePath(), p -> post(() -> listener.onDownLoadOadFile(p)));
            if (!ok) {
                post(() -> listener.onCheckFail(15));
                return;
            }
            if (fw.md5 != null && !fw.md5.equalsIgnoreCase(UiServerHttpUtil.md5(file))) {
                post(() -> listener.onCheckFail(16));
                return;
            }
            post(() -> {
                listener.onCheckSuccess(file.getAbsolutePath());
                if (!setting.isOadModel() && connected) {
                    enterOad(null);
                }
                later(1500, () -> listener.findOadDevice(VeepSimWatch.OAD_MAC, ECpuType.NORDIC));
            });
        }, "veep-oad-check").start();
    }

    static int compareVersion(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b == null ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parse(x[i]) : 0;
            int q = i < y.length ? parse(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---------------------------------------------------------------------------------------
    // on-demand measurements: one at a time; a second kind started meanwhile gets "busy".

    private abstract class Measure implements Runnable {
        final String kind;
        int tick;
        boolean stopped;

        Measure(String kind) {
            this.kind = kind;
        }

        /** Reports tick n; returns false when the measurement is over. */
        abstract boolean step(int n);

        /** Called once when the measurement is stopped before it ended. */
        void onStop() {
        }

        @Override
        public void run() {
            if (stopped || running != this) {
                return;
            }
            if (!connected) {
                running = null;
                return;
            }
            if (step(tick++)) {
                later(1000, this);
            } else if (running == this) {
                running = null;
            }
        }

        void stop() {
            if (!stopped) {
                stopped = true;
                main.removeCallbacks(this);
                onStop();
            }
            if (running == this) {
                running = null;
            }
        }
    }

    /** Starts m unless another kind is running; returns false (busy) in that case. */
    private boolean begin(Measure m) {
        if (running != null && !running.stopped) {
            if (!running.kind.equals(m.kind)) {
                return false;
            }
            running.stop();
        }
        running = m;
        post(m);
        return true;
    }

    private void stopKind(String... kinds) {
        if (running != null && Arrays.asList(kinds).contains(running.kind)) {
            running.stop();
        }
    }

    private void stopRunning() {
        if (running != null) {
            running.stop();
        }
    }

    private long today() {
        return VeepSimWatch.dayStart(now(), 0);
    }

    /**
     * Reports the heart rate every second (the first second while the sensor settles) until
     * stopDetectHeart, for at most a minute; the last value is kept as a measured record.
     */
    public void startDetectHeart(IBleWriteResponse response, IHeartDataListener listener) {
        send(response, () -> {
            Measure m = new Measure("heart") {
                int last;

                @Override
                boolean step(int n) {
                    if (n == 0) {
                        listener.onDataChange(new HeartData(0, EHeartStatus.STATE_HEART_DETECT));
                        return true;
                    }
                    last = watch.heartRate(today(), minuteOfDay(now())) + (n % 3) - 1;
                    listener.onDataChange(new HeartData(last, EHeartStatus.STATE_HEART_NORMAL));
                    if (n >= 60) {
                        onStop();
                        return false;
                    }
                    return true;
                }

                @Override
                void onStop() {
                    if (last > 0) {
                        watch.addManual(VeepSimWatch.MANUAL_HEART, last, 0);
                        last = 0;
                    }
                }
            };
            if (listener != null && !begin(m)) {
                listener.onDataChange(new HeartData(0, EHeartStatus.STATE_HEART_BUSY));
            }
        });
    }

    public void stopDetectHeart(IBleWriteResponse response) {
        send(response, () -> stopKind("heart"));
    }

    /**
     * Progress 20 % a second; at 100 % the pressures (in private mode close to the calibration the
     * app wrote), kept as a measured record.
     */
    public void startDetectBP(IBleWriteResponse response, IBPDetectDataListener listener, EBPDetectModel model) {
        send(response, () -> {
            Measure m = new Measure("bp") {
                @Override
                boolean step(int n) {
                    int progress = Math.min(100, (n + 1) * 20);
                    if (progress < 100) {
                        listener.onDataChange(new BpData(EBPDetectStatus.STATE_BP_NORMAL, progress, 0, 0, true));
                        return true;
                    }
                    int[] bp = watch.bloodPressure(today(), minuteOfDay(now()));
                    if (model == EBPDetectModel.DETECT_MODEL_PUBLIC && st().bpPrivate) {
                        bp = new int[]{bp[0] - st().bpHigh + 116, bp[1] - st().bpLow + 75};
                    }
                    listener.onDataChange(new BpData(EBPDetectStatus.STATE_BP_NORMAL, 100, bp[0], bp[1], true));
                    watch.addManual(VeepSimWatch.MANUAL_BP, bp[0], bp[1]);
                    return false;
                }
            };
            if (listener != null && !begin(m)) {
                listener.onDataChange(new BpData(EBPDetectStatus.STATE_BP_BUSY, 0, 0, 0, false));
            }
        });
    }

    public void stopDetectBP(IBleWriteResponse response, EBPDetectModel model) {
        send(response, () -> stopKind("bp"));
    }

    /**
     * Three seconds of sensor check (progress), then the SpO2 value every second until
     * stopDetectSPO2H, for at most 30 s; the last value is kept as a measured record.
     */
    public void startDetectSPO2H(IBleWriteResponse response, ISpo2hDataListener listener) {
        send(response, () -> {
            Measure m = new Measure("optical") {
                int last;

                @Override
                boolean step(int n) {
                    Spo2hData d = new Spo2hData();
                    d.setDeviceState(EDeviceStatus.FREE);
                    if (n < 3) {
                        d.setChecking(true);
                        d.setCheckingProgress((n + 1) * 33 + (n == 2 ? 1 : 0));
                    } else {
                        d.setChecking(false);
                        d.setCheckingProgress(100);
                        last = watch.spo2(today(), minuteOfDay(now()));
                        d.setValue(last);
                    }
                    listener.onSpO2HADataChange(d);
                    if (n >= 30) {
                        onStop();
                        return false;
                    }
                    return true;
                }

                @Override
                void onStop() {
                    if (last > 0) {
                        watch.addManual(VeepSimWatch.MANUAL_SPO2, last, 0);
                        last = 0;
                    }
                }
            };
            if (listener != null && !begin(m)) {
                Spo2hData d = new Spo2hData();
                d.setDeviceState(EDeviceStatus.BUSY);
                listener.onSpO2HADataChange(d);
            }
        });
    }

    /**
     * Stops the optical sensor: SpO2 and breathing measurements.
     */
    public void stopDetectSPO2H(IBleWriteResponse response, ISpo2hDataListener listener) {
        send(response, () -> stopKind("optical", "breath"));
    }

    /**
     * Progress 20 % a second, then the breathing rate (per minute).
     */
    public void startDetectBreath(IBleWriteResponse response, IBreathDataListener listener) {
        send(response, () -> {
            Measure m = new Measure("breath") {
                @Override
                boolean step(int n) {
                    int progress = Math.min(100, (n + 1) * 20);
                    if (progress < 100) {
                        listener.onDataChange(new BreathData(EDeviceStatus.FREE, progress, 0));
                        return true;
                    }
                    listener.onDataChange(new BreathData(EDeviceStatus.FREE, 100, watch.breathRate(today(), minuteOfDay(now()))));
                    return false;
                }
            };
            if (listener != null && !begin(m)) {
                listener.onDataChange(new BreathData(EDeviceStatus.BUSY, 0, 0));
            }
        });
    }

    /**
     * Progress 20 % a second, then the fatigue level 1 (rested) to 4.
     */
    public void startDetectFatigue(IBleWriteResponse response, IFatigueDataListener listener) {
        send(response, () -> {
            Measure m = new Measure("fatigue") {
                @Override
                boolean step(int n) {
                    int progress = Math.min(100, (n + 1) * 20);
                    if (progress < 100) {
                        listener.onFatigueDataListener(new FatigueData(EDeviceStatus.FREE, progress, 0));
                        return true;
                    }
                    int level = watch.fatigue(today(), minuteOfDay(now()));
                    listener.onFatigueDataListener(new FatigueData(EDeviceStatus.FREE, 100, level));
                    watch.addManual(VeepSimWatch.MANUAL_FATIGUE, level, 0);
                    return false;
                }
            };
            if (listener != null && !begin(m)) {
                listener.onFatigueDataListener(new FatigueData(EDeviceStatus.BUSY, 0, 0));
            }
        });
    }

    public void stopDetectFatigue(IBleWriteResponse response, IFatigueDataListener listener) {
        send(response, () -> stopKind("fatigue"));
    }

    /**
     * Progress 20 % a second, then the body temperature (Celsius); device state 0 while it runs.
     */
    public void startDetectTempture(IBleWriteResponse response, ITemptureDetectDataListener listener) {
        send(response, () -> {
            Measure m = new Measure("temperature") {
                @Override
                boolean step(int n) {
                    int progress = Math.min(100, (n + 1) * 20);
                    float t = watch.temperature(today(), minuteOfDay(now()));
                    if (progress < 100) {
                        listener.onDataChange(new TemptureDetectData(0, progress, 0f, 0f));
                        return true;
                    }
                    listener.onDataChange(new TemptureDetectData(0, 100, t, t - 3.1f));
                    watch.addManual(VeepSimWatch.MANUAL_TEMPERATURE, Math.round(t * 10), 0);
                    return false;
                }
            };
            if (listener != null && !begin(m)) {
                listener.onDataChange(new TemptureDetectData(9, 0, 0f, 0f));
            }
        });
    }

    public void stopDetectTempture(IBleWriteResponse response, ITemptureDetectDataListener listener) {
        send(response, () -> {
            boolean was = running != null && running.kind.equals("temperature");
            stopKind("temperature");
            if (listener != null && was) {
                listener.onDataChange(new TemptureDetectData(0, 0, 0f, 0f));
            }
        });
    }

    /**
     * Progress 20 % a second, then the stress value (0-100), kept as a measured record.
     */
    public void startDetectPressure(IBleWriteResponse response, IPressureDetectListener listener) {
        send(response, () -> {
            Measure m = new Measure("pressure") {
                @Override
                boolean step(int n) {
                    int progress = Math.min(100, (n + 1) * 20);
                    if (progress < 100) {
                        listener.onDetecting(progress);
                        return true;
                    }
                    int value = watch.stress(today(), minuteOfDay(now()));
                    listener.onDetecting(100);
                    listener.onDetectSuccess(value);
                    watch.addManual(VeepSimWatch.MANUAL_PRESSURE, value, 0);
                    return false;
                }

                @Override
                void onStop() {
                    listener.onDetectStop();
                }
            };
            if (listener != null && !begin(m)) {
                listener.onDetectFailed(PressureDetectState.BUSY);
            }
        });
    }

    public void stopDetectPressure(IBleWriteResponse response) {
        send(response, () -> stopKind("pressure"));
    }

    /**
     * Progress 20 % a second, then the glucose value (mmol/L) with its risk level.
     */
    public void startBloodGlucoseDetect(IBleWriteResponse response, IBloodGlucoseChangeListener listener) {
        send(response, () -> {
            Measure m = new Measure("glucose") {
                @Override
                boolean step(int n) {
                    int progress = Math.min(100, (n + 1) * 20);
                    if (progress < 100) {
                        listener.onBloodGlucoseDetect(progress, 0f, EBloodGlucoseRiskLevel.LOW);
                        return true;
                    }
                    int minute = minuteOfDay(now());
                    float value = (50 + new Random(VeepSimWatch.dayKey(today()) * 1440L + minute).nextInt(12)
                            + (minute > 12 * 60 ? 5 : 0)) / 10f;
                    EBloodGlucoseRiskLevel risk = value < 6.1f ? EBloodGlucoseRiskLevel.LOW
                            : value < 7.0f ? EBloodGlucoseRiskLevel.MIDDLE : EBloodGlucoseRiskLevel.HIGH;
                    listener.onBloodGlucoseDetect(100, value, risk);
                    watch.addManual(VeepSimWatch.MANUAL_GLUCOSE, Math.round(value * 10), 0);
                    return false;
                }
            };
            if (listener != null && !begin(m)) {
                listener.onDetectError(0, com.evmero.protocol.model.enums.EBloodGlucoseStatus.BUSY);
            }
        });
    }

    public void stopBloodGlucoseDetect(IBleWriteResponse response, IBloodGlucoseChangeListener listener) {
        send(response, () -> {
            stopKind("glucose");
            if (listener != null) {
                listener.onBloodGlucoseStopDetect();
            }
        });
    }

    private static final int ECG_RATE = 250;
    private static final int ECG_SECONDS = 30;

    /**
     * 30 s ECG: sampling info, then each second the state (progress, heart rate, QTc, HRV) and
     * one second of samples, then the result.
     */
    public void startDetectECG(BleWriteResponse response, boolean needCurve, IECGDetectListener listener) {
        final boolean ok = connected;
        post(() -> {
            if (response != null) {
                response.onResponse(ok ? CODE_OK : CODE_FAIL);
            }
        });
        if (!ok) {
            return;
        }
        post(() -> {
            final long start = now();
            Measure m = new Measure("ecg") {
                int hr;

                @Override
                boolean step(int n) {
                    if (n == 0) {
                        listener.onEcgDetectInfoChange(new EcgDetectInfo(ECG_RATE, ECG_RATE / 2));
                    }
                    hr = watch.heartRate(today(), minuteOfDay(now()));
                    int progress = Math.min(100, (n + 1) * 100 / ECG_SECONDS);
                    int hrv = n < 5 ? 255 : watch.hrv(today(), minuteOfDay(now()));
                    listener.onEcgDetectStateChange(new EcgDetectState(EDeviceStatus.FREE, 0, progress, hr, 380 + hr / 4, hrv));
                    if (needCurve) {
                        int[] origin = ecgSecond(n, hr);
                        int[] filter = new int[origin.length];
                        for (int i = 0; i < origin.length; i++) {
                            filter[i] = origin[i] - 2048;
                        }
                        listener.onEcgADCChange(origin, filter);
                    }
                    if (progress < 100) {
                        return true;
                    }
                    listener.onEcgDetectResultChange(new EcgDetectResult(timeData(start), EECGResultType.DATA_FORM_HANDLER,
                            ECG_SECONDS, 0, watch.breathRate(today(), minuteOfDay(now()))));
                    return false;
                }
            };
            if (listener != null && !begin(m)) {
                listener.onEcgDetectStateChange(new EcgDetectState(EDeviceStatus.BUSY, 0, 0, 0, 0, 255));
            }
        });
    }

    public void stopDetectECG(BleWriteResponse response, boolean needCurve, IECGDetectListener listener) {
        post(() -> {
            if (response != null) {
                response.onResponse(connected ? CODE_OK : CODE_FAIL);
            }
            stopKind("ecg");
        });
    }

    /**
     * One second of a synthetic lead-I trace around 2048: a P wave, a QRS spike and a T wave per
     * beat at the given heart rate.
     */
    private static int[] ecgSecond(int second, int hr) {
        int[] out = new int[ECG_RATE];
        double beat = 60.0 / Math.max(30, hr);
        for (int i = 0; i < ECG_RATE; i++) {
            double t = second + i / (double) ECG_RATE;
            double phase = (t % beat) / beat;
            double v = 40 * Math.exp(-Math.pow((phase - 0.15) / 0.03, 2))
                    - 60 * Math.exp(-Math.pow((phase - 0.28) / 0.008, 2))
                    + 600 * Math.exp(-Math.pow((phase - 0.3) / 0.01, 2))
                    - 120 * Math.exp(-Math.pow((phase - 0.32) / 0.01, 2))
                    + 120 * Math.exp(-Math.pow((phase - 0.55) / 0.05, 2));
            out[i] = 2048 + (int) Math.round(v);
        }
        return out;
    }

    // ---------------------------------------------------------------------------------------
    // records the watch holds

    /** Today's steps with distance and calories for the wearer's height. */
    public void readSportStep(IBleWriteResponse response, ISportDataListener listener) {
        send(response, () -> {
            int steps = watch.todaySteps();
            int height = st().height;
            if (listener != null) {
                listener.onSportDataChange(new SportData(steps, SportUtil.getDistance1(steps, height),
                        SportUtil.getKcal0(steps, height, true), 1));
            }
        });
    }

    /** The days (offsets from today) a read covers, oldest records first up to watchDay. */
    private List<Long> days(int fromDay, int count) {
        List<Long> out = new ArrayList<>();
        long now = now();
        for (int i = 0; i < Math.max(1, count); i++) {
            int offset = fromDay + i;
            if (offset >= VeepSimWatch.WATCH_DAY) {
                break;
            }
            long start = VeepSimWatch.dayStart(now, offset);
            if (start + 24 * 3600_000L <= watch.recordsFrom()) {
                continue;
            }
            out.add(start);
        }
        return out;
    }

    /** The five-minute slots of a day the watch holds, as start minutes. */
    private List<Integer> slots(long dayStart) {
        List<Integer> out = new ArrayList<>();
        long now = now();
        long from = watch.recordsFrom();
        for (int m = 0; m < 24 * 60; m += 5) {
            long t = dayStart + m * 60000L;
            if (t + 5 * 60000L > now) {
                break;
            }
            if (t >= from) {
                out.add(m);
            }
        }
        return out;
    }

    /**
     * Sleep of the nights ending on the days read, one precise segment per night, keyed by the
     * morning's date. Each minute of the sleep line: 0 light, 1 deep, 2 awake.
     */
    public void readSleepDataFromDay(IBleWriteResponse response, ISleepDataListener listener, int day, int dayCount) {
        send(response, () -> {
            if (listener == null) {
                return;
            }
            List<Long> days = days(day, dayCount);
            long now = now();
            int done = 0;
            for (long d : days) {
                long prev = VeepSimWatch.dayStart(d + 12 * 3600_000L, 1);
                int down = VeepSimWatch.sleepDownMinute(d);
                int up = VeepSimWatch.sleepUpMinute(d);
                long downTime = prev + down * 60000L;
                long upTime = d + up * 60000L;
                done++;
                if (upTime > now || downTime < watch.recordsFrom()) {
                    listener.onSleepProgress(done / (float) days.size());
                    continue;
                }
                int minutes = (int) ((upTime - downTime) / 60000);
                StringBuilder line = new StringBuilder();
                int deep = 0;
                int light = 0;
                int wake = 0;
                Random r = new Random(VeepSimWatch.dayKey(d) * 7L);
                for (int i = 0; i < minutes; i++) {
                    int cycle = i % 90;
                    char c;
                    if (cycle >= 20 && cycle < 45 && i < minutes * 2 / 3) {
                        c = '1';
                        deep++;
                    } else if (cycle == 89 && r.nextInt(4) == 0) {
                        c = '2';
                        wake++;
                    } else {
                        c = '0';
                        light++;
                    }
                    line.append(c);
                }
                int quality = Math.max(1, Math.min(5, deep / 30 + (minutes > 420 ? 1 : 0)));
                String key = date(d);
                SleepPrecisionData data = new SleepPrecisionData(key, timeData(downTime), timeData(upTime), deep + light, deep,
                        light, wake, quality, line.toString(), 0, 0);
                listener.onSleepDataChange(key, data);
                listener.onSleepProgressDetail(key, done);
                listener.onSleepProgress(done / (float) days.size());
            }
            listener.onReadSleepComplete();
        });
    }

    private OriginData origin(long dayStart, int minute, int allPackage, int number, boolean v3) {
        VeepSimWatch.State s = st();
        CustomSettingData c = s.custom;
        int steps = watch.steps5(dayStart, minute);
        boolean autoHr = c.getAutoHeartDetect() == EFunctionStatus.SUPPORT_OPEN;
        boolean autoBp = c.getAutoBpDetect() == EFunctionStatus.SUPPORT_OPEN;
        int hr = autoHr ? watch.heartRate(dayStart, minute) : 0;
        int[] bp = autoBp && minute % 60 == 0 ? watch.bloodPressure(dayStart, minute) : new int[]{0, 0};
        double dis = SportUtil.getDistance1(steps, s.height);
        double kcal = steps * 0.04 * s.height / 170.0;
        String date = date(dayStart);
        TimeData time = timeData(dayStart + minute * 60000L);
        if (!v3) {
            return new OriginData(date, time, allPackage, number, hr, steps / 10, steps, bp[0], bp[1], dis, kcal);
        }
        int[] ppgs = new int[5];
        int[] ecgs = new int[5];
        for (int i = 0; i < 5; i++) {
            ppgs[i] = autoHr ? watch.heartRate(dayStart, minute + i) : 0;
        }
        boolean autoTemp = c.getAutoTemperatureDetect() == EFunctionStatus.SUPPORT_OPEN;
        float temp = autoTemp && minute % 30 == 0 ? watch.temperature(dayStart, minute) : 0f;
        int stress = s.autoMeasureOpen[3] && minute % 60 == 0 ? watch.stress(dayStart, minute) : 0;
        return new OriginData3(date, time, allPackage, number, hr, steps / 10, steps, bp[0], bp[1], dis, kcal, ppgs, ecgs,
                temp, temp == 0f ? 0f : temp - 3.1f, 0f, stress);
    }

    private OriginHalfHourData halfHours(long dayStart, List<Integer> slots) {
        List<HalfHourRateData> rates = new ArrayList<>();
        List<HalfHourSportData> sports = new ArrayList<>();
        List<HalfHourBpData> bps = new ArrayList<>();
        int allStep = 0;
        VeepSimWatch.State s = st();
        for (int m = 0; m < 24 * 60; m += 30) {
            int steps = 0;
            int hrSum = 0;
            int count = 0;
            for (int k = m; k < m + 30; k += 5) {
                if (slots.contains(k)) {
                    steps += watch.steps5(dayStart, k);
                    hrSum += watch.heartRate(dayStart, k);
                    count++;
                }
            }
            if (count == 0) {
                continue;
            }
            TimeData time = timeData(dayStart + m * 60000L);
            allStep += steps;
            rates.add(new HalfHourRateData(time, hrSum / count));
            sports.add(new HalfHourSportData(time, steps / 10, steps, SportUtil.getDistance1(steps, s.height),
                    steps * 0.04 * s.height / 170.0));
            if (s.custom.getAutoBpDetect() == EFunctionStatus.SUPPORT_OPEN) {
                int[] bp = watch.bloodPressure(dayStart, m);
                bps.add(new HalfHourBpData(time, bp[0], bp[1]));
            }
        }
        return new OriginHalfHourData(rates, sports, bps, allStep);
    }

    /**
     * Five-minute records of the days read (today first), starting at package position of the
     * first day, with the half-hour summaries of each day.
     */
    public void readOriginDataFromDay(IBleWriteResponse response, IOriginDataListener listener, int day, int position,
                                      int watchDay) {
        send(response, () -> {
            if (listener == null) {
                return;
            }
            List<Long> days = days(day, watchDay);
            int index = 0;
            for (long d : days) {
                List<Integer> slots = slots(d);
                int first = index == 0 ? Math.max(1, position) : 1;
                for (int i = first - 1; i < slots.size(); i++) {
                    listener.onOringinFiveMinuteDataChange(origin(d, slots.get(i), slots.size(), i + 1, false));
                    listener.onReadOriginProgressDetail(index, date(d), slots.size(), i + 1);
                }
                listener.onOringinHalfHourDataChange(halfHours(d, slots));
                index++;
                listener.onReadOriginProgress(index / (float) days.size());
            }
            listener.onReadOriginComplete();
        });
    }

    /**
     * As above for the newer protocol: per day the five-minute records as one list, the
     * half-hour summaries, and the night's HRV and the day's SpO2 records.
     */
    public void readOriginDataFromDay(IBleWriteResponse response, IOriginData3Listener listener, int day, int position,
                                      int watchDay) {
        send(response, () -> {
            if (listener == null) {
                return;
            }
            List<Long> days = days(day, watchDay);
            int index = 0;
            for (long d : days) {
                List<Integer> slots = slots(d);
                int first = index == 0 ? Math.max(1, position) : 1;
                List<OriginData3> list = new ArrayList<>();
                for (int i = first - 1; i < slots.size(); i++) {
                    list.add((OriginData3) origin(d, slots.get(i), slots.size(), i + 1, true));
                }
                listener.onOriginFiveMinuteListDataChange(list);
                listener.onReadOriginProgressDetail(index, date(d), slots.size(), slots.size());
                listener.onOriginHalfHourDataChange(halfHours(d, slots));
                listener.onOriginHRVOriginListDataChange(hrvRecords(d, slots));
                listener.onOriginSpo2OriginListDataChange(spo2Records(d, slots));
                index++;
                listener.onReadOriginProgress(index / (float) days.size());
            }
            listener.onReadOriginComplete();
        });
    }

    /** HRV every 10 minutes while asleep, with the five heart rates around it. */
    private List<HRVOriginData> hrvRecords(long dayStart, List<Integer> slots) {
        List<HRVOriginData> out = new ArrayList<>();
        if (st().custom.getAutoHrv() != EFunctionStatus.SUPPORT_OPEN) {
            return out;
        }
        for (int m : slots) {
            if (m % 10 == 0 && VeepSimWatch.asleep(dayStart, m)) {
                int[] rate = new int[5];
                for (int i = 0; i < 5; i++) {
                    rate[i] = watch.heartRate(dayStart, m + i);
                }
                out.add(new HRVOriginData(date(dayStart), timeData(dayStart + m * 60000L), watch.hrv(dayStart, m), rate));
            }
        }
        return out;
    }

    /**
     * SpO2 every 10 minutes: all day, or only asleep when night monitoring is the only one on.
     * temp1 carries the apnoea flags (none).
     */
    private List<Spo2hOriginData> spo2Records(long dayStart, List<Integer> slots) {
        List<Spo2hOriginData> out = new ArrayList<>();
        boolean allDay = st().autoMeasureOpen[2];
        boolean night = st().spo2NightAuto;
        for (int m : slots) {
            boolean asleep = VeepSimWatch.asleep(dayStart, m);
            if (m % 10 == 0 && (allDay || (night && asleep))) {
                out.add(new Spo2hOriginData(date(dayStart), timeData(dayStart + m * 60000L), watch.spo2(dayStart, m),
                        watch.heartRate(dayStart, m), 0, 0));
            }
        }
        return out;
    }

    public void readSpo2hOriginBySetting(IBleWriteResponse response, ISpo2hOriginDataListener listener, ReadOriginSetting setting) {
        send(response, () -> {
            if (listener == null) {
                return;
            }
            List<Long> days = days(setting.getDay(), setting.isOnlyReadOneDay() ? 1 : setting.getWatchday());
            int index = 0;
            for (long d : days) {
                List<Integer> slots = slots(d);
                List<Spo2hOriginData> list = spo2Records(d, slots);
                for (int i = 0; i < list.size(); i++) {
                    listener.onSpo2hOriginListener(list.get(i));
                    listener.onReadOriginProgressDetail(index, date(d), list.size(), i + 1);
                }
                index++;
                listener.onReadOriginProgress(index / (float) days.size());
            }
            listener.onReadOriginComplete();
        });
    }

    public void readHRVOriginBySetting(IBleWriteResponse response, IHRVOriginDataListener listener, ReadOriginSetting setting) {
        send(response, () -> {
            if (listener == null) {
                return;
            }
            List<Long> days = days(setting.getDay(), setting.isOnlyReadOneDay() ? 1 : setting.getWatchday());
            int index = 0;
            for (long d : days) {
                List<HRVOriginData> list = hrvRecords(d, slots(d));
                for (int i = 0; i < list.size(); i++) {
                    listener.onHRVOriginListener(list.get(i));
                    listener.onReadOriginProgressDetail(index, date(d), list.size(), i + 1);
                }
                if (!list.isEmpty()) {
                    listener.onDayHrvScore(list.size(), date(d), com.evmero.protocol.util.HrvScoreUtil.getSocre(list));
                }
                index++;
                listener.onReadOriginProgress(index / (float) days.size());
            }
            listener.onReadOriginComplete();
        });
    }

    /** Body temperature every 30 minutes while automatic temperature detection is on. */
    public void readTemptureDataBySetting(IBleWriteResponse response, ITemptureDataListener listener, ReadOriginSetting setting) {
        send(response, () -> {
            if (listener == null) {
                return;
            }
            boolean auto = st().custom.getAutoTemperatureDetect() == EFunctionStatus.SUPPORT_OPEN;
            List<Long> days = days(setting.getDay(), setting.isOnlyReadOneDay() ? 1 : setting.getWatchday());
            int index = 0;
            for (long d : days) {
                List<TemptureData> list = new ArrayList<>();
                if (auto) {
                    for (int m : slots(d)) {
                        if (m % 30 == 0) {
                            float t = watch.temperature(d, m);
                            list.add(new TemptureData(timeData(d + m * 60000L), t, t - 3.1f));
                        }
                    }
                }
                listener.onTemptureDataListDataChange(list);
                index++;
                listener.onReadOriginProgress(index / (float) days.size());
            }
            listener.onReadOriginComplete();
        });
    }

    /**
     * The measurements taken on the watch after timeStamp (seconds; 0 for all), per kind asked.
     */
    public void readDeviceManualData(IBleWriteResponse response, long timeStamp, List<DeviceManualDataType> types,
                                     List<?> extra, IDeviceManualDetectDataListener listener) {
        send(response, () -> {
            if (listener == null) {
                return;
            }
            boolean all = types == null || types.isEmpty() || types.contains(DeviceManualDataType.ALL);
            List<BloodPressureManualData> bp = new ArrayList<>();
            List<HeartRateManualData> hr = new ArrayList<>();
            List<BloodOxygenManualData> spo2 = new ArrayList<>();
            List<BodyTemperatureManualData> temp = new ArrayList<>();
            List<PressureManualData> pressure = new ArrayList<>();
            List<FatigueManualData> fatigue = new ArrayList<>();
            List<BloodGlucoseManualData> glucose = new ArrayList<>();
            for (long[] rec : st().manual) {
                if (rec[0] <= timeStamp) {
                    continue;
                }
                switch ((int) rec[1]) {
                    case VeepSimWatch.MANUAL_BP:
                        bp.add(new BloodPressureManualData(rec[0], (int) rec[2], (int) rec[3]));
                        break;
                    case VeepSimWatch.MANUAL_HEART:
                        hr.add(new HeartRateManualData(rec[0], (int) rec[2]));
                        break;
                    case VeepSimWatch.MANUAL_SPO2:
                        spo2.add(new BloodOxygenManualData(rec[0], (int) rec[2]));
                        break;
                    case VeepSimWatch.MANUAL_TEMPERATURE:
                        temp.add(new BodyTemperatureManualData(rec[0], rec[2] / 10f));
                        break;
                    case VeepSimWatch.MANUAL_PRESSURE:
                        pressure.add(new PressureManualData(rec[0], (int) rec[2]));
                        break;
                    case VeepSimWatch.MANUAL_FATIGUE:
                        fatigue.add(new FatigueManualData(rec[0], (int) rec[2]));
                        break;
                    case VeepSimWatch.MANUAL_GLUCOSE:
                        glucose.add(new BloodGlucoseManualData(rec[0], rec[2] / 10f));
                        break;
                    default:
                        break;
                }
            }
            if (all || types.contains(DeviceManualDataType.BLOOD_PRESSURE)) {
                listener.onBloodPressureDataChange(bp);
            }
            if (all || types.contains(DeviceManualDataType.PRESSURE)) {
                listener.onPressureManualDataChange(pressure);
            }
            if (all) {
                listener.onHeartRateDataChange(hr);
                listener.onBloodOxygenDataChange(spo2);
                listener.onBodyTemperatureDataChange(temp);
                listener.onFatigueManualDataChange(fatigue);
                listener.onBloodGlucoseDataChange(glucose);
                listener.onHrvManualDataChange(new ArrayList<HrvManualData>());
                listener.onMetoManualDataChange(new ArrayList<MetoManualData>());
                listener.onBloodComponentManualDataChange(new ArrayList<BloodComponentManualData>());
                listener.onMiniCheckupManualDataChange(new ArrayList<MiniCheckupManualData>());
                listener.onEmotionManualDataChange(new ArrayList<EmotionManualData>());
                listener.onSkinConductanceManualDataChange(new ArrayList<SkinConductanceManualData>());
            }
            listener.onReadProgress(1f);
            listener.onReadComplete();
        });
    }

    /**
     * The workouts recorded on the watch: one 30-minute run a day at the wearer's usual time.
     */
    public void readSportModelOrigin(IBleWriteResponse response, ISportModelOriginListener listener) {
        send(response, () -> {
            if (listener == null) {
                return;
            }
            List<Long> days = days(0, VeepSimWatch.WATCH_DAY);
            int start = st().workoutStartMinute;
            int index = 0;
            for (long d : days) {
                long startTime = d + start * 60000L;
                long stopTime = startTime + 30 * 60000L;
                index++;
                if (stopTime > now() || startTime < watch.recordsFrom()) {
                    continue;
                }
                List<SportModelOriginItemData> items = new ArrayList<>();
                int steps = 0;
                int distance = 0;
                int cal = 0;
                int hrSum = 0;
                for (int i = 0; i < 30; i++) {
                    int minute = start + i;
                    int stepMin = watch.steps5(d, minute - minute % 5) / 5;
                    int dist = (int) Math.round(SportUtil.getDistance2(stepMin, st().height) * 1000);
                    int kcalMilli = (int) Math.round(stepMin * 0.05 * st().height / 170.0 * 1000);
                    int hr = watch.heartRate(d, minute) + 40;
                    items.add(new SportModelOriginItemData(timeData(startTime + i * 60000L), hr, stepMin, stepMin / 10, dist,
                            kcalMilli));
                    steps += stepMin;
                    distance += dist;
                    cal += kcalMilli;
                    hrSum += hr;
                }
                int pace = distance == 0 ? 0 : (int) (30 * 60 / (distance / 1000.0));
                SportModelOriginHeadData head = new SportModelOriginHeadData(date(d), timeData(startTime), timeData(stopTime),
                        2, 30 * 60, steps, steps / 10, cal / 1000.0, distance / 1000.0, hrSum / 30, 0, 0, pace, 25 * 60,
                        VeepSimWatch.dayKey(d) * 100 + 1);
                listener.onHeadChangeListListener(head);
                listener.onItemChangeListListener(items);
                listener.onReadOriginProgressDetail(index, date(d), days.size(), index);
                listener.onReadOriginProgress(index / (float) days.size());
            }
            listener.onReadOriginComplete();
        });
    }

    // ---------------------------------------------------------------------------------------
    // watch faces

    /**
     * The custom (photo) face or the market face slot of the watch.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void readWatchUiInfo(IBleWriteResponse response, EUIFromType type, IUIBaseInfoListener listener) {
        send(response, () -> {
            if (listener != null) {
                listener.onBaseUiInfo(type == EUIFromType.SERVER ? watch.serverUi() : watch.customUi());
            }
        });
    }

    /**
     * The JieLi dial file system; the simulated watch has no JieLi chip, so listing fails.
     */
    public void listJLWatchList(JLWatchFaceManager.OnWatchDialInfoGetListener listener) {
        post(() -> {
            if (listener == null) {
                return;
            }
            listener.onWatchDialInfoGetStart();
            if (connected && VpSpGetUtil.isJieLiChip()) {
                List<FatFile> server = new ArrayList<>();
                for (String dial : st().jlDials) {
                    server.add(new FatFile("/" + dial, dial, new File(dial).length()));
                }
                listener.onGettingWatchDialInfo();
                listener.onWatchDialInfoGetSuccess(new ArrayList<FatFile>(), server, null);
            } else {
                listener.onWatchDialInfoGetFailed(new BaseError(connected ? 3 : 1, connected ? "not a JieLi device" : "not connected"));
            }
            listener.onWatchDialInfoGetComplete();
        });
    }

    public void setJLWatchDial(String filePath, JLWatchHolder.OnSetJLWatchDialListener listener) {
        post(() -> {
            if (listener == null) {
                return;
            }
            if (!connected || !VpSpGetUtil.isJieLiChip()) {
                listener.onFiled(connected ? 3 : 1, connected ? "not a JieLi device" : "not connected");
                return;
            }
            if (filePath == null || !new File(filePath).isFile()) {
                listener.onFiled(2, "file not found");
                return;
            }
            listener.onStart();
            for (int p = 10; p <= 100; p += 10) {
                listener.onProgress(p);
            }
            st().jlDials.add(filePath);
            watch.save();
            listener.onComplete(filePath);
        });
    }

    public void setJLWatchPhotoDial(String filePath, JLWatchFaceManager.JLTransferPicDialListener listener) {
        post(() -> {
            if (listener == null) {
                return;
            }
            if (!connected || !VpSpGetUtil.isJieLiChip()) {
                listener.onTransferError(connected ? 3 : 1, connected ? "not a JieLi device" : "not connected");
                return;
            }
            if (filePath == null || !new File(filePath).isFile()) {
                listener.onTransferError(2, "file not found");
                return;
            }
            listener.onJLTransferPicDialStart();
            for (int p = 10; p <= 100; p += 10) {
                listener.onTransferPicDialProgress(p);
            }
            listener.onBigBGPFileTransferComplete();
            listener.onScaleBGPFileTransferComplete();
            st().customUiCrc = (int) new File(filePath).length();
            watch.save();
            listener.onTransferComplete();
        });
    }

    /**
     * Whether the simulated watch is connected (used by the other parts of this stand-in).
     */
    public boolean isWatchConnected() {
        return connected;
    }
}
