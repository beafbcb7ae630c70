/*
 * Bridges the app's generic device interface to one watch protocol SDK, whose VPOperateManager
 * singleton carries every command. Scanning, connecting and the password handshake run first. The
 * handshake's results (password state, supported functions, social-message switches, custom
 * settings) fan out to every registered ConnectListener and to one optional back listener. Health
 * sync is a single callback chain: sleep, then either the newer or the older raw-data format
 * chosen by the device's protocol version, then manual-measurement records, then temperature, then
 * a delayed final completion. Most other methods send one setting or query and convert the SDK's
 * result object into the app's own model before calling the listener.
 */
package com.eltavel.fitup.deviceopt;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.inuker.bluetooth.library.model.BleGattProfile;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.device.model.Devices;
import com.eltavel.fitup.device.model.SendAddressBook;
import com.eltavel.fitup.deviceopt.listener.AddressBookToDeviceListener;
import com.eltavel.fitup.deviceopt.listener.AlarmListener;
import com.eltavel.fitup.deviceopt.listener.AudioSwitchBackListener;
import com.eltavel.fitup.deviceopt.listener.BatteryListener;
import com.eltavel.fitup.deviceopt.listener.BpControlListener;
import com.eltavel.fitup.deviceopt.listener.BpSettingListener;
import com.eltavel.fitup.deviceopt.listener.CheckSpo2Listener;
import com.eltavel.fitup.deviceopt.listener.CheckTemperatureListener;
import com.eltavel.fitup.deviceopt.listener.ClearDeviceListener;
import com.eltavel.fitup.deviceopt.listener.ConnectBackListener;
import com.eltavel.fitup.deviceopt.listener.ConnectListener;
import com.eltavel.fitup.deviceopt.listener.ControlPhoneListener;
import com.eltavel.fitup.deviceopt.listener.CusStatusListener;
import com.eltavel.fitup.deviceopt.listener.CustomUiListener;
import com.eltavel.fitup.deviceopt.listener.DefaultPagerConfigListener;
import com.eltavel.fitup.deviceopt.listener.DefaultPagerDataListener;
import com.eltavel.fitup.deviceopt.listener.DeviceDateFormatListener;
import com.eltavel.fitup.deviceopt.listener.DeviceLanguageListener;
import com.eltavel.fitup.deviceopt.listener.DeviceScanListener;
import com.eltavel.fitup.deviceopt.listener.DeviceUserInfoListener;
import com.eltavel.fitup.deviceopt.listener.DfuListener;
import com.eltavel.fitup.deviceopt.listener.DismissCallListener;
import com.eltavel.fitup.deviceopt.listener.DisturbListener;
import com.eltavel.fitup.deviceopt.listener.DrinkWaterListener;
import com.eltavel.fitup.deviceopt.listener.EarAddressListener;
import com.eltavel.fitup.deviceopt.listener.EarStateListener;
import com.eltavel.fitup.deviceopt.listener.EarStatusListener;
import com.eltavel.fitup.deviceopt.listener.EcgTestListener;
import com.eltavel.fitup.deviceopt.listener.FindDeviceListener;
import com.eltavel.fitup.deviceopt.listener.FindPhoneListener;
import com.eltavel.fitup.deviceopt.listener.HealthDataListener;
import com.eltavel.fitup.deviceopt.listener.HeartRateReminderListener;
import com.eltavel.fitup.deviceopt.listener.HighHeartRateSwitchListener;
import com.eltavel.fitup.deviceopt.listener.HomeStyleListener;
import com.eltavel.fitup.deviceopt.listener.HrMeasurementListener;
import com.eltavel.fitup.deviceopt.listener.HypoxiaSwitchListener;
import com.eltavel.fitup.deviceopt.listener.LongSeatListener;
import com.eltavel.fitup.deviceopt.listener.MedicalListener;
import com.eltavel.fitup.deviceopt.listener.MeetingListener;
import com.eltavel.fitup.deviceopt.listener.MusicStatusListener;
import com.eltavel.fitup.deviceopt.listener.NightTurnListener;
import com.eltavel.fitup.deviceopt.listener.OptListener;
import com.eltavel.fitup.deviceopt.listener.PwdListener;
import com.eltavel.fitup.deviceopt.listener.ReadHealthListener;
import com.eltavel.fitup.deviceopt.listener.SOSNumberToDeviceListener;
import com.eltavel.fitup.deviceopt.listener.ScreenLightListener;
import com.eltavel.fitup.deviceopt.listener.ScreenLightTimeListener;
import com.eltavel.fitup.deviceopt.listener.SendMessageListener;
import com.eltavel.fitup.deviceopt.listener.SettingFullSyncListener;
import com.eltavel.fitup.deviceopt.listener.SilenceOtaStatusListener;
import com.eltavel.fitup.deviceopt.listener.SilenceUpgradeListener;
import com.eltavel.fitup.deviceopt.listener.SleepAdjustListener;
import com.eltavel.fitup.deviceopt.listener.SleepAllSwitchListener;
import com.eltavel.fitup.deviceopt.listener.SocialMsgListener;
import com.eltavel.fitup.deviceopt.listener.Spo2ContinuousListener;
import com.eltavel.fitup.deviceopt.listener.SportRateListener;
import com.eltavel.fitup.deviceopt.listener.StartTemperatureMeasureListener;
import com.eltavel.fitup.deviceopt.listener.StopTemperatureMeasureListener;
import com.eltavel.fitup.deviceopt.listener.SwitchSettingListener;
import com.eltavel.fitup.deviceopt.listener.TakePhotoListener;
import com.eltavel.fitup.deviceopt.listener.TemperatureSettingListener;
import com.eltavel.fitup.deviceopt.listener.TestBpListener;
import com.eltavel.fitup.deviceopt.listener.TestBreatheListener;
import com.eltavel.fitup.deviceopt.listener.TestSpo2Listener;
import com.eltavel.fitup.deviceopt.listener.TimerDataListener;
import com.eltavel.fitup.deviceopt.listener.TodaySleepListener;
import com.eltavel.fitup.deviceopt.listener.TodayStepListener;
import com.eltavel.fitup.deviceopt.listener.WearDetectListener;
import com.eltavel.fitup.deviceopt.model.Alarm;
import com.eltavel.fitup.deviceopt.model.AlarmConfig;
import com.eltavel.fitup.deviceopt.model.BleDevice;
import com.eltavel.fitup.deviceopt.model.BpTest;
import com.eltavel.fitup.deviceopt.model.DLanguage;
import com.eltavel.fitup.deviceopt.model.DefaultPagerConfig;
import com.eltavel.fitup.deviceopt.model.DefaultPagerData;
import com.eltavel.fitup.deviceopt.model.DeviceDateFormat;
import com.eltavel.fitup.deviceopt.model.DeviceFunction;
import com.eltavel.fitup.deviceopt.model.DeviceLanguage;
import com.eltavel.fitup.deviceopt.model.DeviceUserInfo;
import com.eltavel.fitup.deviceopt.model.Disturb;
import com.eltavel.fitup.deviceopt.model.DrinkWater;
import com.eltavel.fitup.deviceopt.model.HeartRate;
import com.eltavel.fitup.deviceopt.model.HeartRateReminder;
import com.eltavel.fitup.deviceopt.model.HomeStyle;
import com.eltavel.fitup.deviceopt.model.LongSeat;
import com.eltavel.fitup.deviceopt.model.Medical;
import com.eltavel.fitup.deviceopt.model.Meeting;
import com.eltavel.fitup.deviceopt.model.NightTurn;
import com.eltavel.fitup.deviceopt.model.OptStatus;
import com.eltavel.fitup.deviceopt.model.PrivateBpSetting;
import com.eltavel.fitup.deviceopt.model.PwdInfo;
import com.eltavel.fitup.deviceopt.model.ScreenLight;
import com.eltavel.fitup.deviceopt.model.ScreenLightTime;
import com.eltavel.fitup.deviceopt.model.SendMessage;
import com.eltavel.fitup.deviceopt.model.Sleep;
import com.eltavel.fitup.deviceopt.model.SocialMsg;
import com.eltavel.fitup.deviceopt.model.SwitchSetting;
import com.eltavel.fitup.deviceopt.model.TimerData;
import com.eltavel.fitup.deviceopt.model.TodaySleep;
import com.eltavel.fitup.deviceopt.model.WearDetect;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.deviceopt.v2.entity.CSDeviceInfo;
import com.eltavel.fitup.health.db.v2.entity.PressureEntity;
import com.eltavel.fitup.health.db.v2.utils.EntityBridge;
import com.eltavel.fitup.health.model.BloodSugarBean;
import com.eltavel.fitup.health.model.HomeHrvBean;
import com.eltavel.fitup.health.model.HomeSpo2Bean;
import com.eltavel.fitup.health.model.TemperatureBean;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.FloatUtil;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.utils.PhoneSystemUtil;
import com.eltavel.fitup.utils.SpUtil;
import com.evmero.protocol.VPOperateManager;
import com.evmero.protocol.listener.base.IABleConnectStatusListener;
import com.evmero.protocol.listener.base.IBleWriteResponse;
import com.evmero.protocol.listener.base.IConnectResponse;
import com.evmero.protocol.listener.base.INotifyResponse;
import com.evmero.protocol.listener.data.IAlarm2DataListListener;
import com.evmero.protocol.listener.data.IBPDetectDataListener;
import com.evmero.protocol.listener.data.IBPSettingDataListener;
import com.evmero.protocol.listener.data.IBatteryDataListener;
import com.evmero.protocol.listener.data.IBreathDataListener;
import com.evmero.protocol.listener.data.ICameraDataListener;
import com.evmero.protocol.listener.data.ICheckWearDataListener;
import com.evmero.protocol.listener.data.ICountDownListener;
import com.evmero.protocol.listener.data.ICustomSettingDataListener;
import com.evmero.protocol.listener.data.IDeviceControlPhoneModelState;
import com.evmero.protocol.listener.data.IDeviceFuctionDataListener;
import com.evmero.protocol.listener.data.IDeviceManualDetectDataListener;
import com.evmero.protocol.listener.data.IFindPhonelistener;
import com.evmero.protocol.listener.data.IHRVOriginDataListener;
import com.evmero.protocol.listener.data.IHeartDataListener;
import com.evmero.protocol.listener.data.IHeartWaringDataListener;
import com.evmero.protocol.listener.data.ILanguageDataListener;
import com.evmero.protocol.listener.data.ILongSeatDataListener;
import com.evmero.protocol.listener.data.INightTurnWristeDataListener;
import com.evmero.protocol.listener.data.IOriginData3Listener;
import com.evmero.protocol.listener.data.IOriginDataListener;
import com.evmero.protocol.listener.data.IPersonInfoDataListener;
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
import com.evmero.protocol.listener.data.ITemptureDataListener;
import com.evmero.protocol.listener.data.IWeatherStatusDataListener;
import com.evmero.protocol.model.datas.AlarmData2;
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
import com.evmero.protocol.model.datas.CountDownData;
import com.evmero.protocol.model.datas.DeviceFunctionPackage1;
import com.evmero.protocol.model.datas.DeviceFunctionPackage2;
import com.evmero.protocol.model.datas.DeviceFunctionPackage3;
import com.evmero.protocol.model.datas.DeviceFunctionPackage4;
import com.evmero.protocol.model.datas.DeviceFunctionPackage5;
import com.evmero.protocol.model.datas.EmotionManualData;
import com.evmero.protocol.model.datas.FatigueManualData;
import com.evmero.protocol.model.datas.FunctionDeviceSupportData;
import com.evmero.protocol.model.datas.FunctionSocailMsgData;
import com.evmero.protocol.model.datas.HRVOriginData;
import com.evmero.protocol.model.datas.HalfHourBpData;
import com.evmero.protocol.model.datas.HeartData;
import com.evmero.protocol.model.datas.HeartRateManualData;
import com.evmero.protocol.model.datas.HeartWaringData;
import com.evmero.protocol.model.datas.HrvManualData;
import com.evmero.protocol.model.datas.LanguageData;
import com.evmero.protocol.model.datas.LongSeatData;
import com.evmero.protocol.model.datas.MetoManualData;
import com.evmero.protocol.model.datas.MiniCheckupManualData;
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
import com.evmero.protocol.model.datas.SleepData;
import com.evmero.protocol.model.datas.SleepPrecisionData;
import com.evmero.protocol.model.datas.Spo2hData;
import com.evmero.protocol.model.datas.Spo2hOriginData;
import com.evmero.protocol.model.datas.SportData;
import com.evmero.protocol.model.datas.TemptureData;
import com.evmero.protocol.model.datas.TimeData;
import com.evmero.protocol.model.datas.weather.WeatherData;
import com.evmero.protocol.model.enums.DeviceManualDataType;
import com.evmero.protocol.model.enums.EBPDetectModel;
import com.evmero.protocol.model.enums.ECameraStatus;
import com.evmero.protocol.model.enums.ECheckWear;
import com.evmero.protocol.model.enums.ECustomStatus;
import com.evmero.protocol.model.enums.EFunctionStatus;
import com.evmero.protocol.model.enums.ELanguage;
import com.evmero.protocol.model.enums.EMultiAlarmOprate;
import com.evmero.protocol.model.enums.EOprateStauts;
import com.evmero.protocol.model.enums.ESocailMsg;
import com.evmero.protocol.model.enums.ETimeMode;
import com.evmero.protocol.model.settings.Alarm2Setting;
import com.evmero.protocol.model.settings.BpSetting;
import com.evmero.protocol.model.settings.CheckWearSetting;
import com.evmero.protocol.model.settings.ContentPhoneSetting;
import com.evmero.protocol.model.settings.ContentSetting;
import com.evmero.protocol.model.settings.ContentSmsSetting;
import com.evmero.protocol.model.settings.ContentSocailSetting;
import com.evmero.protocol.model.settings.CountDownSetting;
import com.evmero.protocol.model.settings.CustomSettingData;
import com.evmero.protocol.model.settings.DeviceTimeSetting;
import com.evmero.protocol.model.settings.HeartWaringSetting;
import com.evmero.protocol.model.settings.LongSeatSetting;
import com.evmero.protocol.model.settings.NightTurnWristSetting;
import com.evmero.protocol.model.settings.ReadOriginSetting;
import com.evmero.protocol.model.settings.ScreenSetting;
import com.evmero.protocol.shareprence.VpSpGetUtil;
import com.evmero.protocol.util.HrvScoreUtil;
import com.evmero.protocol.util.VPLogger;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerBp2ControlPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerCustomUiPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerHighHeartRatePacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerMusicPlayerPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerTemperatureControlPacket;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One process-wide manager built on the application context. It passes itself to every SDK call as
 * the IBleWriteResponse, so all write acknowledgements arrive at onResponse at the bottom of the
 * class. The connection state, the password and 24-hour flag from the last handshake, and the
 * partial sleep record are fields shared across all calls.
 */
public class VepOptManager implements IOptManager, IBleWriteResponse {
    /**
     * Volatile so double-checked locking in getInstance never hands out a partly built object to
     * another thread.
     */
    private static volatile VepOptManager instance;
    private final String tag = "VepOptManager";
    private final Context context;
    /**
     * Copy-on-write so callbacks can iterate the listeners while other code adds or removes one,
     * without ConcurrentModificationException; only non-null listeners are ever added.
     */
    private final CopyOnWriteArrayList<ConnectListener> connectListeners;
    /**
     * Single optional receiver that gets the handshake results before the ConnectListeners; there
     * is only ever one at a time.
     */
    private ConnectBackListener backListener;
    /**
     * Built in the constructor, so it is bound to the Looper of the thread that first calls
     * getInstance; password results are re-posted through it.
     */
    private Handler handler;
    /**
     * True between a successful notify or status 16 and the next disconnect; it keeps a status 32
     * from reporting a disconnect when no connection was seen.
     */
    private boolean connected;
    /**
     * Message code used by checkPwd and MyHandler for the password result; it is the only message
     * kind the handler acts on.
     */
    private final int MSG_PWD = 1;
    /**
     * readAlarm reports the cached alarm list as full once it holds this many entries or more.
     */
    private int alarmMaxSize = 20;

    /**
     * Updated by connectDevice and checkPwd; each handshake sends the value stored here with the
     * password request.
     */
    private String pwd = "0000";
    /**
     * Chosen time mode kept from the last connect or checkPwd; syncTime reads it to pick 24-hour
     * or 12-hour mode.
     */
    private boolean is24Model = true;

    /**
     * Holds the earlier part of a precision sleep record split across several callbacks until its
     * last part arrives; syncHealthData clears it before each read.
     */
    private SleepPrecisionData preSleep;

    private VepOptManager(Context context) {
        // Keeps the application context rather than the caller's, so the singleton does not hold
        // an Activity alive.
        this.context = context.getApplicationContext();
        connectListeners = new CopyOnWriteArrayList<>();
        handler = new MyHandler();
    }

    /**
     * Lazily creates the singleton; any context works for later calls because only the first one
     * is used.
     */
    public static VepOptManager getInstance(Context context) {
        if (instance == null) {
            synchronized (VepOptManager.class) {
                if (instance == null) {
                    instance = new VepOptManager(context);
                    // Turns on SDK debug logging once, when the singleton is first created.
                    VPLogger.setDebug(true);
                }
            }
        }
        return instance;
    }

    /**
     * Starts an SDK scan and forwards its four lifecycle events; each found device is converted to
     * a BleDevice of name, signal strength and address.
     */
    public void startScan(final DeviceScanListener listener) {
        VPOperateManager.getMangerInstance(context).startScanDevice(new SearchResponse() {
            @Override
            public void onSearchStarted() {
                if (listener != null) {
                    listener.onScanStart();
                }
            }

            @Override
            public void onDeviceFounded(SearchResult searchResult) {
                // Null results are dropped so the listener only sees real devices.
                if (searchResult != null) {
                    if (listener != null) {
                        BleDevice bleDevice = new BleDevice(searchResult.getName(), searchResult.rssi, searchResult.getAddress());
                        listener.onDeviceFond(bleDevice);
                    }
                }

            }

            @Override
            public void onSearchStopped() {
                if (listener != null) {
                    listener.onScanStop();
                }
            }

            @Override
            public void onSearchCanceled() {
                if (listener != null) {
                    listener.onScanCancel();
                }
            }
        });
    }

    /**
     * Stops the scan started by startScan; the listener gets no extra callback from this call
     * itself.
     */
    public void stopScan() {
        VPOperateManager.getMangerInstance(context).stopScanDevice();
    }

    /**
     * Adds the listener once and then registers a new SDK status watcher for the given address on
     * every call, so calling again for the same address adds another watcher.
     */
    @Override
    public void registerConnectListener(String mac, final ConnectListener listener) {
        if (listener != null) {
            // Duplicate registrations are refused, so one listener never gets each event twice.
            if (!connectListeners.contains(listener)) {
                connectListeners.add(listener);
                Logger.d(tag, "registerConnectListener addListener");
            } else {
                Logger.d(tag, "registerConnectListener contains listener");
            }
        } else {
            Logger.d(tag, "registerConnectListener listener = null");
        }
        Logger.d(tag, "registerConnectStatusListener mac=" + mac);
        // Connection events come from this watcher; the status code decides whether the shared
        // connected flag is set or a disconnect is reported.
        VPOperateManager.getMangerInstance(context).registerConnectStatusListener(mac, new IABleConnectStatusListener() {
            @Override
            public void onConnectStatusChanged(String address, int status) {
                Logger.d(tag, "onConnectStatusChanged i=" + status);
                // 16: connected, 32: disconnected
                if (status == 16) {
                    connected = true;
                } else if (status == 32 && connected) {
                    // The connected guard means repeated status 32 codes after one disconnect
                    // notify the listeners only once, because the flag is cleared after the loop.
                    setConnectStatus(false);
                    for (ConnectListener connectListener : connectListeners) {
                        if (connectListener != null) {
                            connectListener.onDisconnect();
                        }
                    }
                    // Cleared after the listeners run, so a listener that checks state during
                    // onDisconnect still sees the old value.
                    connected = false;
                }
            }
        });
    }

    private void setConnectStatus(boolean connectStatus) {
    }


    /**
     * Treats the Bluetooth adapter going off like a link loss: every listener gets onDisconnect
     * and the connected flag is cleared, with no SDK call.
     */
    public void bluetoothClose() {
        setConnectStatus(false);
        for (ConnectListener connectListener : connectListeners) {
            if (connectListener != null) {
                connectListener.onDisconnect();
            }
        }
        connected = false;
    }

    @Override
    public void removeConnectListener(ConnectListener listener) {
        // A null listener is ignored; removing one that was never added has no effect.
        if (connectListeners != null && listener != null) {
            connectListeners.remove(listener);
        }
    }

    @Override
    public void registerConnectBackListener(ConnectBackListener listener) {
        this.backListener = listener;
    }

    @Override
    public void removeConnectBackListener(ConnectBackListener listener) {
        this.backListener = null;
    }


    /**
     * Set once checkPwd has been started for the current connect, so a repeated notify success
     * does not start a second handshake.
     */
    private boolean flag = false;

    /**
     * Connects in two steps: the connect callback reports only failures, and the notify callback
     * reports success and then starts the password handshake with the given password and time
     * mode.
     */
    @Override
    public void connectDevice(Devices devices, String mac, final String pwd, final boolean is24Mode, final ConnectListener listener) {
        // Reset first so a new connect always gets its own handshake even if an earlier one ran.
        flag = false;
        if (listener != null) {
            if (!connectListeners.contains(listener)) {
                connectListeners.add(listener);
            }
        }
        // Stored before connecting so later calls such as syncTime use the mode of this
        // connection.
        this.pwd = pwd;
        this.is24Model = is24Mode;
        // The password is masked in the log.
        Logger.i(tag, "pwd=****");
        VPOperateManager.getMangerInstance(context).connectDevice(mac, new IConnectResponse() {
            @Override
            public void connectState(int code, BleGattProfile profile, boolean isoadModel) {
                Logger.i(tag, "connect code =" + code);
                // Any non-zero connect code is a failure; every listener gets onConnectFail and
                // the handshake flag is reset so a retry can start it again.
                if (code != 0) {
                    setConnectStatus(false);
                    Logger.i(tag, "connect fail 1");
                    for (ConnectListener connectListener : connectListeners) {
                        if (connectListener != null) {
                            connectListener.onConnectFail();
                        }
                    }
                    flag = false;
                }
            }
        }, new INotifyResponse() {
            @Override
            public void notifyState(int state) {
                Logger.i(tag, "notify code =" + state);
                // State 0 means notifications are enabled; only then is the link marked connected
                // and success announced.
                if (state == 0) {
                    connected = true;
                    setConnectStatus(true);
                    Logger.i(tag, "connect success");
                    for (ConnectListener connectListener : connectListeners) {
                        // No null check is needed because only non-null listeners are ever added
                        // to the list.
                        connectListener.onConnectSuccess();
                    }
                    // Runs the handshake once per connect; the listener argument is null, so
                    // results go only to listeners already registered.
                    if (!flag) {
                        checkPwd(pwd, is24Mode, null);
                        flag = true;
                    }
                } else {
                    // A non-zero notify state counts as a connect failure even after the connect
                    // step succeeded.
                    setConnectStatus(false);
                    Logger.i(tag, "connect fail 2");
                    for (ConnectListener connectListener : connectListeners) {
                        if (connectListener != null) {
                            connectListener.onConnectFail();
                        }
                    }
                    flag = false;
                }
            }
        });
    }

    /**
     * Asks the SDK to drop the link; the disconnect is reported later through the status watcher,
     * not here.
     */
    @Override
    public void disconnect() {
        Logger.i(tag, "disconnect");
        VPOperateManager.getMangerInstance(context).disconnectWatch(this);
    }

    /**
     * Makes the same SDK call as disconnect; no separate unbind request is sent.
     */
    @Override
    public void removeBond() {
        Logger.i(tag, "removeBond");
        VPOperateManager.getMangerInstance(context).disconnectWatch(this);
    }

    /**
     * Synchronized so two handshakes cannot swap the stored password and mode halfway. It sends
     * the password and mode, and the SDK answers through four listeners: password state, supported
     * functions, social-message switches, and custom settings.
     */
    @Override
    public synchronized void checkPwd(final String pwd, boolean is24Mode, final ConnectListener listener) {
        Logger.i(tag, "check pwd pwd=****" + "\tis24Mode=" + is24Mode);
        if (listener != null) {
            if (!connectListeners.contains(listener)) {
                connectListeners.add(listener);
            }
        }
        this.pwd = pwd;
        this.is24Model = is24Mode;
        // The password result is not delivered here but handed to the handler, which later calls
        // the listeners on the handler's thread.
        VPOperateManager.getMangerInstance(context).confirmDevicePwd(this, new IPwdDataListener() {
            @Override
            public void onPwdDataChange(PwdData pwdData) {
                if (pwdData != null) {
                    Logger.i(tag, "pwdData = " + pwdData.toString());
                    Message message = new Message();
                    message.what = MSG_PWD;
                    message.obj = pwdData;
                    // A null result is posted the same way, so listeners get onPwd(null) instead
                    // of nothing.
                    handler.sendMessageDelayed(message, 500);
                } else {
                    Message message = new Message();
                    message.what = MSG_PWD;
                    message.obj = null;
                    handler.sendMessageDelayed(message, 500);
                }
            }
        }, new IDeviceFuctionDataListener() {
            // Wraps the support data in a DeviceFunction for the back listener first and then for
            // each ConnectListener; a null result is forwarded as null to all of them.
            @Override
            public void onFunctionSupportDataChange(FunctionDeviceSupportData functionDeviceSupportData) {
                if (functionDeviceSupportData != null) {
                    Logger.i(tag, "functionDeviceSupportData = " + functionDeviceSupportData.toString());
                    if (connectListeners != null) {
                        if (backListener != null) {
                            // A new DeviceFunction is built for each receiver, so listeners never
                            // share one mutable instance.
                            backListener.onDeviceFunction(new DeviceFunction(functionDeviceSupportData));
                        }
                        for (ConnectListener connectListener : connectListeners) {
                            connectListener.onDeviceFunction(new DeviceFunction(functionDeviceSupportData));
                        }
                    }
                } else {
                    if (connectListeners != null) {
                        if (backListener != null) {
                            backListener.onDeviceFunction(null);
                        }
                        for (ConnectListener connectListener : connectListeners) {
                            connectListener.onDeviceFunction(null);
                        }
                    }
                }
            }

            @Override
            public void onDeviceFunctionPackage1Report(DeviceFunctionPackage1 deviceFunctionPackage1) {

            }

            @Override
            public void onDeviceFunctionPackage2Report(DeviceFunctionPackage2 deviceFunctionPackage2) {

            }

            @Override
            public void onDeviceFunctionPackage3Report(DeviceFunctionPackage3 deviceFunctionPackage3) {

            }

            @Override
            public void onDeviceFunctionPackage4Report(DeviceFunctionPackage4 deviceFunctionPackage4) {

            }

            @Override
            public void onDeviceFunctionPackage5Report(DeviceFunctionPackage5 deviceFunctionPackage5) {

            }
        }, new ISocialMsgDataListener() {
            // Social reminder switches are wrapped in SocialMsg and sent to the back listener and
            // then to every ConnectListener; null is passed on as null.
            @Override
            public void onSocialMsgSupportDataChange(FunctionSocailMsgData functionSocailMsgData) {
                if (functionSocailMsgData != null) {
                    Logger.i(tag, "functionSocailMsgData = " + functionSocailMsgData.toString());
                    if (connectListeners != null) {
                        if (backListener != null) {
                            backListener.onSocial(new SocialMsg(functionSocailMsgData));
                        }
                        for (ConnectListener connectListener : connectListeners) {
                            connectListener.onSocial(new SocialMsg(functionSocailMsgData));
                        }
                    }
                } else {
                    if (connectListeners != null) {
                        if (backListener != null) {
                            backListener.onSocial(null);
                        }
                        for (ConnectListener connectListener : connectListeners) {
                            connectListener.onSocial(null);
                        }
                    }
                }
            }

            // The second social report is handled exactly like the first, so listeners may get
            // onSocial twice in one handshake.
            @Override
            public void onSocialMsgSupportDataChange2(FunctionSocailMsgData functionSocailMsgData) {
                if (functionSocailMsgData != null) {
                    Logger.i(tag, "functionSocailMsgData2 = " + functionSocailMsgData.toString());
                    if (connectListeners != null) {
                        if (backListener != null) {
                            backListener.onSocial(new SocialMsg(functionSocailMsgData));
                        }
                        for (ConnectListener connectListener : connectListeners) {
                            connectListener.onSocial(new SocialMsg(functionSocailMsgData));
                        }
                    }
                } else {
                    if (connectListeners != null) {
                        if (backListener != null) {
                            backListener.onSocial(null);
                        }
                        for (ConnectListener connectListener : connectListeners) {
                            connectListener.onSocial(null);
                        }
                    }
                }
            }
        }, new ICustomSettingDataListener() {
            // Custom settings become a SwitchSetting for the back listener and every
            // ConnectListener; null is passed through unchanged.
            @Override
            public void OnSettingDataChange(CustomSettingData customSettingData) {
                if (customSettingData != null) {
                    Logger.i(tag, "customSettingData = " + customSettingData.toString());
                    if (connectListeners != null) {
                        if (backListener != null) {
                            backListener.onSwitchSetting(new SwitchSetting(customSettingData));
                        }
                        for (ConnectListener connectListener : connectListeners) {
                            connectListener.onSwitchSetting(new SwitchSetting(customSettingData));
                        }
                    }
                } else {
                    if (connectListeners != null) {
                        if (backListener != null) {
                            backListener.onSwitchSetting(null);
                        }
                        for (ConnectListener connectListener : connectListeners) {
                            connectListener.onSwitchSetting(null);
                        }
                    }
                }
            }
        }, pwd, is24Mode);
    }

    /**
     * Sends sex, height, weight, age and target from the given object, then writes the result
     * status back into that same object and returns it to the listener.
     */
    @Override
    public void syncUserInfo(final DeviceUserInfo deviceUserInfo, final DeviceUserInfoListener listener) {
        Logger.i(tag, "syncUserInfo");
        VPOperateManager.getMangerInstance(context).syncPersonInfo(this, new IPersonInfoDataListener() {
            @Override
            public void OnPersoninfoDataChange(EOprateStauts eOprateStauts) {
                if (listener != null) {
                    if (eOprateStauts == EOprateStauts.OPRATE_SUCCESS) {
                        // Only OPRATE_SUCCESS maps to SETTING_SUCCESS; every other SDK status is
                        // reported as SETTING_FAIL.
                        deviceUserInfo.setStatus(OptStatus.SETTING_SUCCESS);
                    } else {
                        deviceUserInfo.setStatus(OptStatus.SETTING_FAIL);
                    }
                    listener.onDeviceUserInfo(deviceUserInfo);
                }
            }
        }, new PersonInfoData(deviceUserInfo.getSex(), deviceUserInfo.getHeight(), deviceUserInfo.getWeight(),
                deviceUserInfo.getAge(), deviceUserInfo.getTarget()));
    }

    /**
     * Starts the whole health sync chain. Synchronized only covers starting it, because every
     * later stage runs in SDK callbacks after this method returns. Stages: sleep, raw data by
     * protocol version, optional SpO2 and HRV, manual records, temperature, then
     * onHealthDataComplete three seconds later.
     */
    @Override
    public synchronized void syncHealthData(final int day, final int position, final int watchDay, boolean readPreSleep, final HealthDataListener listener) {
        Logger.i(tag, "day = " + day + "position = " + position + "watchDay = " + watchDay + "readPreSleep = " + readPreSleep);
        int nextDay = watchDay;
        // With readPreSleep the sleep read ends one day further, e.g. watchDay 2 reads sleep from
        // day up to 3.
        if (readPreSleep) {
            nextDay += 1;
        }
        // Cleared so an unfinished split record from an earlier sync is never joined with this
        // one.
        preSleep = null;
        VPOperateManager.getMangerInstance(context).readSleepDataFromDay(this, new ISleepDataListener() {
            @Override
            public void onSleepDataChange(String s, SleepData sleepData) {
                Logger.d(tag, "onSleepDataChange=" + sleepData.toString());
                if (listener != null) {
                    // Precision records may come in parts: next marks a part with more to follow,
                    // laster marks the last part.
                    if (sleepData instanceof SleepPrecisionData) {
                        Logger.i(tag, sleepData.toString());
                        SleepPrecisionData data = (SleepPrecisionData) sleepData;
                        // A part with more to follow is held back, not delivered; if parts were
                        // already held, the new one becomes the holder and keeps the first part's
                        // sleep-down time.
                        if (data.getNext() == 1) {
                            if (preSleep == null) {
                                preSleep = data;
                            } else {
                                // The held sleep line and the new one are joined with the +
                                // operator, earlier part first, so the holder always covers every
                                // part seen so far.
                                SleepPrecisionData old = preSleep;
                                preSleep = data;
                                preSleep.setSleepDown(old.getSleepDown());
                                preSleep.setSleepLine(old.getSleepLine() + sleepData.getSleepLine());
                            }
                        } else if (data.getLaster() == 1) {
                            // The last part takes the first part's sleep-down time and date and
                            // the combined sleep line before one Sleep is delivered, then the
                            // holder is cleared.
                            if (preSleep != null) {
                                sleepData.setSleepDown(preSleep.getSleepDown());
                                sleepData.setSleepLine(preSleep.getSleepLine() + sleepData.getSleepLine());
                                sleepData.setDate(preSleep.getDate());
                                listener.onSleepDataChange(new Sleep(data));
                                preSleep = null;
                            } else {
                                // A single-part record is delivered as it is and any held part is
                                // dropped.
                                sleepData.setDate(sleepData.getDate());
                                listener.onSleepDataChange(new Sleep(data));
                                preSleep = null;
                            }
                        } else {
                            sleepData.setDate(sleepData.getDate());
                            listener.onSleepDataChange(new Sleep(data));
                            preSleep = null;
                        }
                    } else {
                        // Non-precision records have no parts; each is delivered on its own with
                        // its date rebuilt from the wake-up time.
                        Logger.i(tag, "sleep 2" + sleepData.toString());
                        TimeData end = sleepData.getSleepUp();
                        // The record is dated by its sleep-up day, built as year-month-day with
                        // TimeData.getTwoStr on each part.
                        sleepData.setDate(TimeData.getTwoStr(end.year) + "-" + TimeData.getTwoStr(end.month) + "-" + TimeData.getTwoStr(end.day));
                        listener.onSleepDataChange(new Sleep(sleepData));
                        preSleep = null;
                    }
                }
            }

            @Override
            public void onSleepProgress(float v) {
                Logger.d(tag, "onSleepProgress v=" + v);
            }

            @Override
            public void onSleepProgressDetail(String s, int i) {
                Logger.d(tag, "onSleepProgressDetail s=" + s + "\ti=" + i);
            }

            @Override
            public void onReadSleepComplete() {
                Logger.i(tag, "read sleep complete");
                if (listener != null) listener.onSleepDataComplete();
                // Version stays 1 when no function support data has been stored yet, which sends
                // the sync down the older raw-data path.
                int version = 1;
                DeviceFunction deviceFunction = DeviceDataManager.getInstance().getFunctionDeviceSupportData();
                if (deviceFunction != null) {
                    version = deviceFunction.getProtocolVersion();
                }
                // Versions 3 and 5 use the newer raw-data format, which already holds temperature,
                // glucose, pressure, HRV and SpO2, so no separate SpO2 or HRV reads follow.
                if (version == 3 || version == 5) {
                    //读取原始数据  最新的协议
                    Logger.i(tag, "read origin data 3， version = " + version);
                    final int finalVersion = version;
                    VPOperateManager.getMangerInstance(context).readOriginDataFromDay(VepOptManager.this, new IOriginData3Listener() {
                        @Override
                        public void onOriginFiveMinuteListDataChange(List<OriginData3> list) {
                            Logger.i(tag, "onOriginFiveMinuteListDataChange");
                            if (listener != null) {
                                // Each five-minute record can produce a temperature reading, a
                                // glucose reading and a pressure entry; a zero field means that
                                // value is absent and is skipped.
                                if (list != null && !list.isEmpty()) {
                                    List<PressureEntity> pressureEntityList = new ArrayList<>();
                                    // One Calendar is reused for every timestamp conversion in the
                                    // batch instead of one per record.
                                    Calendar startCalendar = Calendar.getInstance();
                                    for (OriginData3 originData : list) {
                                        Logger.i(tag, "originData = " + originData.toString());
                                        // Temperature is paired with the record's base temperature
                                        // as its origin value and always marked as worn.
                                        if (originData.getTemperature() != 0) {
                                            TemperatureBean temperatureBean = new TemperatureBean();
                                            TimeData timeData = originData.getmTime();
                                            long time = DateUtil.getTimeDateTime(startCalendar, timeData);
                                            String date = timeData.getYear() + "-" + TimeData.getTwoStr(timeData.getMonth()) + "-" + TimeData.getTwoStr(timeData.getDay());
                                            temperatureBean.setTime(time);
                                            temperatureBean.setDate(DateUtil.getDate(date));
                                            temperatureBean.setTemperature(originData.getTemperature());
                                            temperatureBean.setOriginValue(originData.getBaseTemperature());
                                            temperatureBean.setWearStatus(true);
                                            Logger.i(tag, "temperatureBean = " + temperatureBean.toString());
                                            listener.onTemperatureData(temperatureBean);
                                        }
                                        // Glucose is rounded with FloatUtil.parser1Round and
                                        // marked as not uploaded (0).
                                        if (originData.getBloodGlucose() != 0) {
                                            BloodSugarBean bloodSugarBean = new BloodSugarBean();
                                            TimeData timeData = originData.getmTime();
                                            long time = DateUtil.getTimeDateTime(startCalendar, timeData);
                                            String date = timeData.getYear() + "-" + TimeData.getTwoStr(timeData.getMonth()) + "-" + TimeData.getTwoStr(timeData.getDay());
                                            float value = originData.getBloodGlucose();
                                            bloodSugarBean.setDate(DateUtil.getDate(date));
                                            bloodSugarBean.setGluValue(FloatUtil.parser1Round(value));
                                            bloodSugarBean.setTime(time);
                                            bloodSugarBean.setUploaded(0);
                                            Logger.i(tag, "sugarBean = " + bloodSugarBean.toString());
                                            listener.onBloodSugarData(bloodSugarBean);
                                        }
                                        // Pressure entries are collected rather than sent one by
                                        // one, so the listener gets at most one list per batch.
                                        if (originData.getPressure() != 0) {
                                            TimeData data = originData.getmTime();
                                            long time = DateUtil.getTimeDateTime(startCalendar, data);
                                            PressureEntity pressureEntity = EntityBridge.convertPressure(originData.getPressure(), time);
                                            Logger.i(tag, "pressure = " + pressureEntity.toString());
                                            pressureEntityList.add(pressureEntity);
                                        }
                                        // The raw record is passed on in every case, whether or
                                        // not any derived values were found.
                                        listener.onFiveMinuteData(originData);
                                    }
                                    // An empty list is not delivered, so onPressureList never gets
                                    // zero entries from this path.
                                    if (!pressureEntityList.isEmpty()) listener.onPressureList(pressureEntityList);
                                }
                            }
                        }

                        @Override
                        public void onOriginHalfHourDataChange(OriginHalfHourData originHalfHourData) {
                            Logger.i(tag, "onOriginHalfHourDataChange=" + originHalfHourData.toString());
                            if (listener != null) listener.onHalfHourData(originHalfHourData);
                        }

                        @Override
                        public void onOriginHRVOriginListDataChange(List<HRVOriginData> mHrvOriginList) {
                            if (listener != null) {
                                // The HRV index is computed from the whole list: size, date of its
                                // first entry, and the score from HrvScoreUtil; an empty or null
                                // list reports nothing.
                                if (mHrvOriginList != null && mHrvOriginList.size() > 0) {
                                    //计算 hrv 指数
                                    int size = mHrvOriginList.size();
                                    String date = mHrvOriginList.get(0).getDate();
                                    int hrvIndex = HrvScoreUtil.getSocre(mHrvOriginList);
                                    Logger.i(tag, "size = " + size + "date = " + date + "index = " + hrvIndex);
                                    listener.onHrvIndex(size, date, hrvIndex);
                                    listener.onHrvDataList(mHrvOriginList);
                                }
                            }
                        }

                        @Override
                        public void onOriginSpo2OriginListDataChange(List<Spo2hOriginData> spo2hOriginList) {
                            Logger.i(tag, "onOriginSpo2OriginListDataChange， " + GsonUtils.toJson(spo2hOriginList));
                            // SpO2 lists are passed on only when non-empty, in raw form.
                            if (listener != null && spo2hOriginList != null && !spo2hOriginList.isEmpty())
                                listener.onSpo2DataList(spo2hOriginList);
                        }

                        @Override
                        public void onReadOriginProgress(float v) {
                            Logger.i(tag, "onReadOriginProgress");
                        }

                        @Override
                        public void onReadOriginComplete() {
                            Logger.i(tag, "onReadOriginComplete");
                            // With the newer format the next stage is the manual-record read,
                            // using the same day arguments.
                            readDeviceManualData(day, position, watchDay, finalVersion, listener);
                        }

                        @Override
                        public void onReadOriginProgressDetail(int i, String s, int i1, int i2) {

                        }
                    }, day, position, watchDay);
                } else {
                    //读取原始数据  旧的协议
                    Logger.i(tag, "read origin data 1， version = " + version);
                    final int finalVersion1 = version;
                    // Older format: five-minute and half-hour data arrive as single records; SpO2
                    // and HRV, if supported, are read afterwards with their own requests.
                    VPOperateManager.getMangerInstance(context).readOriginDataFromDay(VepOptManager.this, new IOriginDataListener() {
                        @Override
                        public void onReadOriginProgressDetail(int i, String s, int i1, int i2) {
                            Logger.i(tag, "onReadOriginProgressDetail");
                        }

                        @Override
                        public void onReadOriginProgress(float v) {
                            Logger.i(tag, "onReadOriginProgress" + v);
                        }

                        @Override
                        public void onOringinFiveMinuteDataChange(OriginData originData) {
                            Logger.i(tag, "onOringinFiveMinuteDataChange" + originData.toString());
                            if (listener != null) listener.onFiveMinuteData(originData);
                        }

                        @Override
                        public void onOringinHalfHourDataChange(OriginHalfHourData originHalfHourData) {
                            Logger.i(tag, "onOringinHalfHourDataChange" + originHalfHourData.toString());
                            if (listener != null) listener.onHalfHourData(originHalfHourData);
                        }

                        @Override
                        public void onReadOriginComplete() {
                            Logger.i(tag, "read origin data complete");
                            // Reports heart rate and base data as complete before the optional
                            // SpO2 and HRV reads start.
                            onSubDataComplete(finalVersion1, listener);

                            // Without function support data, SpO2 and HRV are skipped because
                            // support cannot be checked.
                            if (deviceFunction == null) {
                                readDeviceManualData(day, position, watchDay, finalVersion1, listener);
                            } else {
                                //读取血氧数据
                                EFunctionStatus spo2 = deviceFunction.getSpo2H();
                                //读取hrv
                                final EFunctionStatus hrv = deviceFunction.getHrvFunction();
                                // One read setting is shared by the SpO2 and HRV reads so both
                                // cover the same day range.
                                final ReadOriginSetting readSetting = new ReadOriginSetting(day, position, false, watchDay);

                                // The order is SpO2, then HRV, then manual records; each step
                                // starts only when the one before it completes.
                                if (spo2 == EFunctionStatus.SUPPORT) {
                                    Logger.i(tag, "read spo2 ");
                                    VPOperateManager.getMangerInstance(context).readSpo2hOriginBySetting(VepOptManager.this, new ISpo2hOriginDataListener() {
                                        @Override
                                        public void onReadOriginProgress(float v) {
                                            Logger.i(tag, "read spo2 onReadOriginProgress");
                                        }

                                        @Override
                                        public void onReadOriginProgressDetail(int i, String s, int i1, int i2) {
                                            Logger.i(tag, "read spo2 onReadOriginProgressDetail");
                                        }

                                        @Override
                                        public void onSpo2hOriginListener(Spo2hOriginData spo2h) {
                                            Logger.i(tag, "spo2h data = " + spo2h.toString());
                                            if (listener != null) {
                                                HomeSpo2Bean bean = new HomeSpo2Bean(spo2h);
                                                // The shown value is adjusted with the apnea flags
                                                // in temp1 before it is delivered.
                                                int value = parseSpo2ValueWithApnea(bean.getOxygenValue(), bean.getTemp1());
                                                bean.setOxygenValue(value);
                                                listener.onSpo2hData(bean);
                                            }
                                        }

                                        @Override
                                        public void onReadOriginComplete() {
                                            Logger.i(tag, "read spo2 data complete");
                                            if (listener != null) listener.onSpo2Complete(true);
                                            // HRV waits until SpO2 completes; without HRV support
                                            // the chain goes straight to the manual read.
                                            if (hrv == EFunctionStatus.SUPPORT) {
                                                Logger.i(tag, "read hrv ");
                                                VPOperateManager.getMangerInstance(context).readHRVOriginBySetting(VepOptManager.this, new IHRVOriginDataListener() {
                                                    @Override
                                                    public void onDayHrvScore(int i, String s, int i1) {
                                                        Logger.i(tag, "i = " + i + "s = " + s + "i1 = " + i1);
                                                        if (listener != null) listener.onHrvIndex(i, s, i1);
                                                    }

                                                    @Override
                                                    public void onReadOriginProgress(float v) {
                                                        Logger.i(tag, "read hrv onReadOriginProgress");
                                                    }

                                                    @Override
                                                    public void onReadOriginProgressDetail(int i, String s, int i1, int i2) {
                                                        Logger.i(tag, "read hrv onReadOriginProgressDetail");
                                                    }

                                                    @Override
                                                    public void onHRVOriginListener(HRVOriginData hrvOriginData) {
                                                        Logger.i(tag, "hrv data = " + hrvOriginData.toString());
                                                        if (listener != null) {
                                                            listener.onHrvData(new HomeHrvBean(hrvOriginData));
                                                        }
                                                    }

                                                    @Override
                                                    public void onReadOriginComplete() {
                                                        Logger.i(tag, "read hrv data complete");
                                                        if (listener != null) {
                                                            listener.onHrvComplete(true);
                                                            // The chain only goes on when a listener exists;
                                                            // with a null listener it stops after HRV.
                                                            readDeviceManualData(day, position, watchDay, finalVersion1, listener);
                                                        }
                                                    }
                                                }, readSetting);
                                            } else {
                                                // No HRV support: continue with manual records once
                                                // SpO2 is done.
                                                readDeviceManualData(day, position, watchDay, finalVersion1, listener);
                                            }
                                        }
                                    }, readSetting);
                                } else {
                                    // No SpO2 support: HRV is read directly if supported,
                                    // otherwise the manual read starts at once.
                                    if (hrv == EFunctionStatus.SUPPORT) {
                                        Logger.i(tag, "read hrv ");
                                        VPOperateManager.getMangerInstance(context).readHRVOriginBySetting(VepOptManager.this, new IHRVOriginDataListener() {
                                            @Override
                                            public void onDayHrvScore(int i, String s, int i1) {
                                                Logger.i(tag, "i = " + i + "s = " + s + "i1 = " + i1);
                                                if (listener != null) listener.onHrvIndex(i, s, i1);
                                            }

                                            @Override
                                            public void onReadOriginProgress(float v) {
                                                Logger.i(tag, "read hrv onReadOriginProgress");
                                            }

                                            @Override
                                            public void onReadOriginProgressDetail(int i, String s, int i1, int i2) {
                                                Logger.i(tag, "read hrv onReadOriginProgressDetail");
                                            }

                                            @Override
                                            public void onHRVOriginListener(HRVOriginData hrvOriginData) {
                                                Logger.i(tag, "hrv data = " + hrvOriginData.toString());
                                                if (listener != null) {
                                                    listener.onHrvData(new HomeHrvBean(hrvOriginData));
                                                }
                                            }

                                            @Override
                                            public void onReadOriginComplete() {
                                                Logger.i(tag, "read hrv data complete");
                                                if (listener != null) {
                                                    listener.onHrvComplete(true);
                                                    readDeviceManualData(day, position, watchDay, finalVersion1, listener);
                                                }
                                            }
                                        }, readSetting);
                                    } else {
                                        // Neither SpO2 nor HRV supported: go straight to manual
                                        // records.
                                        readDeviceManualData(day, position, watchDay, finalVersion1, listener);
                                    }
                                }
                            }
                        }
                    }, day, position, watchDay);
                }
            }
        }, day, nextDay);
    }

    /**
     * Reads manual-measurement records when the SDK reports pump blood pressure support. It passes
     * blood pressure and pressure on to the listener and only logs the other kinds. Both
     * completion and failure continue to the temperature stage, so the sync chain always reaches
     * its end.
     */
    private void readDeviceManualData(final int day, final int position, final int watchDay, final int version, final HealthDataListener listener) {
        boolean isSupportBumpBloodPressure = VpSpGetUtil.getVpSpVariInstance(MyApplication.getInstance())
                .isSupportBumpBp();
        boolean isSupportBodyEmotion = VpSpGetUtil.getVpSpVariInstance(MyApplication.getInstance())
                .isSupportStress();
        Logger.i(tag, "supportBumpBp = " + isSupportBumpBloodPressure + " supportStress = " + isSupportBodyEmotion);

        // Without pump blood pressure support, the manual read is skipped entirely.
        if (!isSupportBumpBloodPressure) {
            readTemperatureDataBySetting(day, position, watchDay, version, listener);
            return;
        }


        CSDeviceInfo csDeviceInfo = CSSDKManager.getInstance().getCurDeviceInfo();
        SPUtils.getInstance("sp_name_veep").
                getInt(csDeviceInfo.deviceMac + "_veep_sp_key_sync_manual_data_time", 0);
        List<DeviceManualDataType> deviceManualDataTypeList = new ArrayList<>();
        // Asks for every manual data kind in one request.
        deviceManualDataTypeList.add(DeviceManualDataType.ALL);

        // The start value 0L and empty list go straight to the SDK; records arrive through the
        // per-kind callbacks below.
        VPOperateManager.getInstance().readDeviceManualData(this,
                0L, deviceManualDataTypeList, new ArrayList<>(),
                new IDeviceManualDetectDataListener() {

                    @Override
                    public void onReadProgress(float progress) {
                    }

                    @Override
                    public void onBloodPressureDataChange(List<BloodPressureManualData> bloodPressureManualDataList) {
                        Logger.i(tag, "onBloodPressureDataChange");
                        // Null or empty batches return early, so the listener never gets an empty
                        // half-hour object.
                        if (bloodPressureManualDataList == null || bloodPressureManualDataList.isEmpty())
                            return;
                        List<HalfHourBpData> bpDataList = new ArrayList<>();
                        OriginHalfHourData hBloodPressureData = new OriginHalfHourData(
                                null,
                                null,
                                bpDataList,
                                0
                        );
                        for (BloodPressureManualData bloodPressureManualData : bloodPressureManualDataList) {
                            Logger.i(tag, "onBloodPressureData, systolic = " + bloodPressureManualData.toString());
                            // Record timestamps are in seconds; multiplying by 1000L in long
                            // arithmetic avoids int overflow, e.g. 1700000000 becomes
                            // 1700000000000 ms before it is split into year to minute.
                            long millisecond = bloodPressureManualData.getTimeStamp() * 1000L;
                            TimeData timeData = new TimeData(
                                    DateUtil.getYear(millisecond),
                                    DateUtil.getMonth(millisecond),
                                    DateUtil.getDay(millisecond),
                                    DateUtil.getHour(millisecond),
                                    DateUtil.getMinute(millisecond)
                            );
                            // Each manual reading becomes a half-hour blood pressure entry of
                            // systolic and diastolic at the record's minute.
                            HalfHourBpData halfHourBpData = new HalfHourBpData(
                                    timeData,
                                    bloodPressureManualData.getSystolic(),
                                    bloodPressureManualData.getDiastolic()
                            );
                            bpDataList.add(halfHourBpData);
                        }
                        // All entries go out as one OriginHalfHourData whose only filled part is
                        // the blood pressure list.
                        if (listener != null) listener.onHalfHourData(hBloodPressureData);
                    }

                    @Override
                    public void onHeartRateDataChange(List<HeartRateManualData> heartRateManualDataList) {
                        Logger.i(tag, "onHeartRateDataChange");
                        if (heartRateManualDataList == null || heartRateManualDataList.isEmpty())
                            return;
                        // Heart-rate manual records are logged only and not forwarded.
                        for (HeartRateManualData data : heartRateManualDataList) {
                            Logger.i(tag, "data = " + data.toString());
                        }
                    }

                    @Override
                    public void onBloodGlucoseDataChange(List<BloodGlucoseManualData> bloodGlucoseManualDataList) {
                        Logger.i(tag, "onBloodGlucoseDataChange");
                        if (bloodGlucoseManualDataList == null || bloodGlucoseManualDataList.isEmpty())
                            return;
                        for (BloodGlucoseManualData data : bloodGlucoseManualDataList) {
                            Logger.i(tag, "data = " + data.toString());
                        }
                    }

                    @Override
                    public void onReadComplete() {
                        Logger.i(tag, "onReadComplete");
                        // Completion hands the same arguments to the temperature stage.
                        readTemperatureDataBySetting(day, position, watchDay, version, listener);
                    }

                    @Override
                    public void onReadFail() {
                        Logger.i(tag, "onReadComplete");
                        // A failed read still moves to the temperature stage, so the overall sync
                        // completes anyway.
                        readTemperatureDataBySetting(day, position, watchDay, version, listener);
                    }

                    @Override
                    public void onPressureManualDataChange(List<PressureManualData> pressureManualDataList) {
                        Logger.i(tag, "onPressureManualDataChange" + pressureManualDataList);
                        if (pressureManualDataList == null || pressureManualDataList.isEmpty())
                            return;
                        // Pressure values are converted with their timestamps turned from seconds
                        // to milliseconds and delivered as one list.
                        List<PressureEntity> pressureEntityList = new ArrayList<>();
                        for (PressureManualData data : pressureManualDataList) {
                            PressureEntity pressureEntity = EntityBridge.convertPressure(data.getPressure(), data.getTimeStamp() * 1000L);
                            pressureEntityList.add(pressureEntity);
                        }
                        listener.onPressureList(pressureEntityList);
                    }

                    @Override
                    public void onBloodOxygenDataChange(List<BloodOxygenManualData> bloodOxygenManualDataList) {
                        Logger.i(tag, "onBloodOxygenDataChange");
                        if (bloodOxygenManualDataList == null || bloodOxygenManualDataList.isEmpty())
                            return;
                        for (BloodOxygenManualData data : bloodOxygenManualDataList) {
                            Logger.i(tag, "data = " + data.toString());
                        }
                    }

                    @Override
                    public void onBodyTemperatureDataChange(List<BodyTemperatureManualData> bodyTemperatureManualDataList) {
                        Logger.i(tag, "onBodyTemperatureDataChange");
                        if (bodyTemperatureManualDataList == null || bodyTemperatureManualDataList.isEmpty())
                            return;
                        for (BodyTemperatureManualData data : bodyTemperatureManualDataList) {
                            Logger.i(tag, "data = " + data.toString());
                        }
                    }

                    @Override
                    public void onMetoManualDataChange(List<MetoManualData> metoManualDataList) {
                        Logger.i(tag, "onMetoManualDataChange");
                        if (metoManualDataList == null || metoManualDataList.isEmpty())
                            return;
                        for (MetoManualData data : metoManualDataList) {
                            Logger.i(tag, "data = " + data.toString());
                        }
                    }

                    @Override
                    public void onHrvManualDataChange(List<HrvManualData> hrvManualDataList) {
                        Logger.i(tag, "onHrvManualDataChange");
                        if (hrvManualDataList == null || hrvManualDataList.isEmpty())
                            return;
                        for (HrvManualData data : hrvManualDataList) {
                            Logger.i(tag, "data = " + data.toString());
                        }
                    }

                    @Override
                    public void onBloodComponentManualDataChange(List<BloodComponentManualData> bloodComponentManualDataList) {
                        Logger.i(tag, "onBloodComponentManualDataChange");
                        if (bloodComponentManualDataList == null || bloodComponentManualDataList.isEmpty())
                            return;
                        for (BloodComponentManualData data : bloodComponentManualDataList) {
                            Logger.i(tag, "data = " + data.toString());
                        }
                    }

                    @Override
                    public void onMiniCheckupManualDataChange(List<MiniCheckupManualData> miniCheckupManualDataList) {
                        Logger.i(tag, "onMiniCheckupManualDataChange");
                        if (miniCheckupManualDataList == null || miniCheckupManualDataList.isEmpty())
                            return;
                        for (MiniCheckupManualData data : miniCheckupManualDataList) {
                            Logger.i(tag, "data = " + data.toString());
                        }
                    }

                    @Override
                    public void onEmotionManualDataChange(List<EmotionManualData> emotionManualDataList) {
                        Logger.i(tag, "onEmotionManualDataChange");
                        if (emotionManualDataList == null || emotionManualDataList.isEmpty())
                            return;
                        for (EmotionManualData data : emotionManualDataList) {
                            Logger.i(tag, "data = " + data.toString());
                        }
                    }

                    @Override
                    public void onFatigueManualDataChange(List<FatigueManualData> fatigueManualDataList) {
                        Logger.i(tag, "onFatigueManualDataChange");
                        if (fatigueManualDataList == null || fatigueManualDataList.isEmpty())
                            return;
                        for (FatigueManualData data : fatigueManualDataList) {
                            Logger.i(tag, "data = " + data.toString());
                        }
                    }

                    @Override
                    public void onSkinConductanceManualDataChange(List<SkinConductanceManualData> skinConductanceManualDataList) {
                        Logger.i(tag, "onSkinConductanceManualDataChange");
                        if (skinConductanceManualDataList == null || skinConductanceManualDataList.isEmpty())
                            return;
                        for (SkinConductanceManualData data : skinConductanceManualDataList) {
                            Logger.i(tag, "data = " + data.toString());
                        }
                    }
                });
    }

    /**
     * Last stage of health sync: reads temperature history if the SDK flags allow it, then reports
     * the remaining completions and schedules onHealthDataComplete three seconds later on both
     * branches.
     */
    private void readTemperatureDataBySetting(final int day, final int position, final int watchDay, final int version, final HealthDataListener listener) {
        boolean supportReadTemperature = VpSpGetUtil.getVpSpVariInstance(MyApplication.getInstance())
                .isSupportReadTempture();
        int temperatureType = VpSpGetUtil.getVpSpVariInstance(MyApplication.getInstance())
                .getTemperatureType();
        Logger.i(tag, "supportReadTemperature = " + supportReadTemperature + " temperatureType = " + temperatureType);
        // Temperature is read only if supported and the temperature type is not 5.
        if (supportReadTemperature && temperatureType != 5) {
            final ReadOriginSetting readSetting = new ReadOriginSetting(day, position, false, watchDay);
            VPOperateManager.getInstance().readTemptureDataBySetting(this, new ITemptureDataListener() {
                @Override
                public void onTemptureDataListDataChange(List<TemptureData> originTemptureList) {
                    if (originTemptureList != null && !originTemptureList.isEmpty()) {
                        Calendar calendar = Calendar.getInstance();
                        for (TemptureData temptureData : originTemptureList) {
                            // Zero readings are skipped as empty slots.
                            if (temptureData.getTempture() == 0) continue;
                            TemperatureBean temperatureBean = new TemperatureBean();
                            TimeData timeData = temptureData.getmTime();
                            long time = DateUtil.getTimeDateTime(calendar, timeData);
                            String date = timeData.getYear() + "-" + TimeData.getTwoStr(timeData.getMonth()) + "-" + TimeData.getTwoStr(timeData.getDay());
                            temperatureBean.setTime(time);
                            temperatureBean.setDate(DateUtil.getDate(date));
                            temperatureBean.setTemperature(temptureData.getTempture());
                            temperatureBean.setOriginValue(temperatureBean.getOriginValue());
                            temperatureBean.setWearStatus(true);
                            Logger.i(tag, "temperatureBean = " + temperatureBean.toString());
                            listener.onTemperatureData(temperatureBean);
                        }
                    }
                }

                @Override
                public void onReadOriginProgress(float v) {

                }

                @Override
                public void onReadOriginProgressDetail(int i, String s, int i1, int i2) {

                }

                @Override
                public void onReadOriginComplete() {

                    // With a null listener nothing is reported and the sync ends without a final
                    // callback.
                    if (listener != null) {
                        onSubDataComplete(version, listener);
                        // Each Timer starts its own thread, so onHealthDataComplete runs on a
                        // background thread, not the main thread.
                        new Timer().schedule(new TimerTask() {
                            @Override
                            public void run() {
                                listener.onHealthDataComplete(true);
                            }
                        }, 3000);
                    }
                }
            }, readSetting);
        } else {
            // Without temperature reading, the same completion steps run at once.
            if (listener != null) {
                onSubDataComplete(version, listener);
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        listener.onHealthDataComplete(true);
                    }
                }, 3000);
            }
        }
    }

    /**
     * Sends the stage completions the chain has not yet reported. The newer format (3 or 5) also
     * marks SpO2 and HRV done, since its raw data already held them. The older format leaves those
     * to its separate SpO2 and HRV reads.
     */
    private void onSubDataComplete(final int finalVersion1, final HealthDataListener listener) {
        if (listener == null) return;
        // Version 3 gives onHrComplete(true, 0), onBaseDataComplete(3, true),
        // onSpo2Complete(true), onHrvComplete(true).
        if (finalVersion1 == 3 || finalVersion1 == 5) {
            listener.onHrComplete(true, 0);
            listener.onBaseDataComplete(finalVersion1, true);
            listener.onSpo2Complete(true);
            listener.onHrvComplete(true);
        } else {
            listener.onHrComplete(true, 0);
            listener.onBaseDataComplete(finalVersion1, true);
        }
        // Temperature completion is always reported as false, whichever branch ran.
        listener.onTemperatureComplete(false);
    }


    /**
     * Reads today's step data and passes the SDK object on unchanged.
     */
    @Override
    public void syncTodayStep(final TodayStepListener listener) {
        VPOperateManager.getMangerInstance(context).readSportStep(this, new ISportDataListener() {
            @Override
            public void onSportDataChange(SportData sportData) {
                if (listener != null) {
                    listener.onTodayStep(sportData);
                }
            }
        });
    }

    /**
     * Every heart-rate sample from the device is wrapped in HeartRate and passed on while
     * measuring lasts.
     */
    @Override
    public void startHrMeasurement(final HrMeasurementListener listener) {
        VPOperateManager.getMangerInstance(context).startDetectHeart(this, new IHeartDataListener() {
            @Override
            public void onDataChange(HeartData heartData) {
                if (listener != null) {
                    listener.onHrMeasurement(new HeartRate(heartData));
                }
            }
        });
    }

    /**
     * The listener is told the stop succeeded right after the command is queued, without waiting
     * for the device.
     */
    @Override
    public void stopHrMeasurement(HrMeasurementListener listener) {
        VPOperateManager.getMangerInstance(context).stopDetectHeart(this);
        if (listener != null) listener.onStopSuccess();
    }

    @Override
    public void readPrivateBp(final BpSettingListener listener) {
        VPOperateManager.getMangerInstance(context).readDetectBP(this, new IBPSettingDataListener() {
            @Override
            public void onDataChange(BpSettingData bpSettingData) {
                if (listener != null) listener.onBpSetting(new PrivateBpSetting(bpSettingData));
            }
        });
    }

    /**
     * Builds the SDK setting from private mode, high and low values plus the adjust flag; the
     * device's answer comes back as a PrivateBpSetting.
     */
    @Override
    public void setPrivateBp(PrivateBpSetting setting, final BpSettingListener listener) {
        BpSetting bpSetting = new BpSetting(setting.isPrivateMode(), setting.getHigh(), setting.getLow());
        bpSetting.setAngioAdjuste(setting.isAdjust());
        VPOperateManager.getMangerInstance(context).settingDetectBP(this, new IBPSettingDataListener() {
            @Override
            public void onDataChange(BpSettingData bpSettingData) {
                if (listener != null) listener.onBpSetting(new PrivateBpSetting(bpSettingData));
            }
        }, bpSetting);
    }

    /**
     * Normal mode maps to the public detect model and anything else to private; stopTestBp must be
     * given the same mode.
     */
    @Override
    public void startTestBp(boolean isNormalMode, final TestBpListener listener) {
        EBPDetectModel eBpModel = isNormalMode ? EBPDetectModel.DETECT_MODEL_PUBLIC : EBPDetectModel.DETECT_MODEL_PRIVATE;
        VPOperateManager.getMangerInstance(context).startDetectBP(this, new IBPDetectDataListener() {
            @Override
            public void onDataChange(BpData bpData) {
                if (listener != null) {
                    listener.onTestBp(new BpTest(bpData));
                }
            }
        }, eBpModel);
    }

    @Override
    public void stopTestBp(boolean isNormalMode, TestBpListener listener) {
        EBPDetectModel eBpModel = isNormalMode ? EBPDetectModel.DETECT_MODEL_PUBLIC : EBPDetectModel.DETECT_MODEL_PRIVATE;
        VPOperateManager.getMangerInstance(context).stopDetectBP(this, eBpModel);
        if (listener != null) {
            listener.onStopSuccess();
        }
    }


    /**
     * Wraps the device's custom settings and cuts their status down to READ_SUCCESS or FAIL. The
     * data object must not be null, since its status is read.
     */
    @Override
    public void readCustomSetting(final SwitchSettingListener listener) {
        VPOperateManager.getMangerInstance(context).readCustomSetting(VepOptManager.this, new ICustomSettingDataListener() {
            @Override
            public void OnSettingDataChange(CustomSettingData customSettingData) {
                if (listener != null) {
                    SwitchSetting setting = new SwitchSetting(customSettingData);
                    // Any status other than READ_SUCCESS is reported as FAIL.
                    if (customSettingData.getStatus() == ECustomStatus.READ_SUCCESS) {
                        setting.setStatus(ECustomStatus.READ_SUCCESS);
                    } else {
                        setting.setStatus(ECustomStatus.FAIL);
                    }
                    listener.onSwitchSetting(setting);
                }
            }
        });
    }

    @Override
    public void setCustomSetting(final SwitchSetting switchSetting, final SwitchSettingListener listener) {
        Logger.i(tag, "is24mode = " + switchSetting.is24Hour());
    }


    /**
     * Maps the app's language enum onto the SDK one and sends it; the result status is written
     * into the caller's object and that same object is returned.
     */
    @Override
    public void setLanguage(final DeviceLanguage deviceLanguage, final DeviceLanguageListener listener) {
        DLanguage currentLanguage = deviceLanguage.getLanguage();
        // English is the fallback for any value the switch does not name; a null language throws,
        // because switching on a null enum throws NullPointerException.
        ELanguage language = ELanguage.ENGLISH;
        switch (currentLanguage) {
            case CHINA:
                language = ELanguage.CHINA;
                break;
            case ENGLISH:
                language = ELanguage.ENGLISH;
                break;
            case JAPAN:
                language = ELanguage.JAPAN;
                break;
            case KOREA:
                language = ELanguage.KOREA;
                break;
            case DEUTSCH:
                language = ELanguage.DEUTSCH;
                break;
            case RUSSIA:
                language = ELanguage.RUSSIA;
                break;
            case ITALIA:
                language = ELanguage.ITALIA;
                break;
            case FRENCH:
                language = ELanguage.FRENCH;
                break;
            case SPANISH:
                language = ELanguage.SPANISH;
                break;
            case TURKISH:
                language = ELanguage.TURKISH;
                break;
            case VIETNAM:
                language = ELanguage.VIETNAM;
                break;
            case PORTUGUESA:
                language = ELanguage.PORTUGUESA;
                break;
            case UNKONW:
                language = ELanguage.UNKONW;
                break;
            case CHINA_TRADITIONAL:
                language = ELanguage.CHINA_TRADITIONAL;
                break;
        }
        // Only OPRATE_SUCCESS counts as success; every other status is reported as SETTING_FAIL.
        VPOperateManager.getMangerInstance(context).settingDeviceLanguage(this, new ILanguageDataListener() {
            @Override
            public void onLanguageDataChange(LanguageData languageData) {
                if (listener != null) {
                    deviceLanguage.setStatus(languageData.getStauts() == EOprateStauts.OPRATE_SUCCESS ? OptStatus.SETTING_SUCCESS : OptStatus.SETTING_FAIL);
                    listener.onLanguage(deviceLanguage);
                }
            }
        }, language);
    }

    /**
     * Only the findPhone event reaches the listener; the other device event is ignored.
     */
    @Override
    public void addFindPhoneListener(final FindPhoneListener listener) {
        VPOperateManager.getMangerInstance(context).settingFindPhoneListener(new IFindPhonelistener() {
            @Override
            public void findPhone() {
                if (listener != null) listener.onFindPhone();
            }

            @Override
            public void deviceFindingCYPhone() {

            }
        });
    }

    /**
     * Passing null to the SDK removes the find-phone callback.
     */
    @Override
    public void removeFindPhoneListener() {
        VPOperateManager.getMangerInstance(context).settingFindPhoneListener(null);
    }

    /**
     * Picks the SDK content type for the message kind: phone and SMS have their own setting
     * classes, every other kind uses the social setting with its matching ESocailMsg value.
     */
    @Override
    public void sendMessage(SendMessage message, SendMessageListener listener) {
        // Stays null when the message type has no case, and is sent as null.
        ContentSetting contentSetting = null;
        switch (message.getType()) {
            case PHONE:
                contentSetting = new ContentPhoneSetting(ESocailMsg.PHONE, message.getTitle(), message.getContent());
                break;
            case SMS:
                contentSetting = new ContentSmsSetting(ESocailMsg.SMS, message.getTitle(), message.getContent());
                break;
            case WECHAT:
                contentSetting = new ContentSocailSetting(ESocailMsg.WECHAT, message.getTitle(), message.getContent());
                break;
            case QQ:
                contentSetting = new ContentSocailSetting(ESocailMsg.QQ, message.getTitle(), message.getContent());
                break;
            case SINA:
                contentSetting = new ContentSocailSetting(ESocailMsg.SINA, message.getTitle(), message.getContent());
                break;
            case FACEBOOK:
                contentSetting = new ContentSocailSetting(ESocailMsg.FACEBOOK, message.getTitle(), message.getContent());
                break;
            case TWITTER:
                contentSetting = new ContentSocailSetting(ESocailMsg.TWITTER, message.getTitle(), message.getContent());
                break;
            case FLICKR:
                contentSetting = new ContentSocailSetting(ESocailMsg.FLICKR, message.getTitle(), message.getContent());
                break;
            case LINKIN:
                contentSetting = new ContentSocailSetting(ESocailMsg.LINKIN, message.getTitle(), message.getContent());
                break;
            case WHATS:
                contentSetting = new ContentSocailSetting(ESocailMsg.WHATS, message.getTitle(), message.getContent());
                break;
            case LINE:
                contentSetting = new ContentSocailSetting(ESocailMsg.LINE, message.getTitle(), message.getContent());
                break;
            case INSTAGRAM:
                contentSetting = new ContentSocailSetting(ESocailMsg.INSTAGRAM, message.getTitle(), message.getContent());
                break;
            case SNAPCHAT:
                contentSetting = new ContentSocailSetting(ESocailMsg.SNAPCHAT, message.getTitle(), message.getContent());
                break;
            case SKYPE:
                contentSetting = new ContentSocailSetting(ESocailMsg.SKYPE, message.getTitle(), message.getContent());
                break;
            case GMAIL:
                contentSetting = new ContentSocailSetting(ESocailMsg.GMAIL, message.getTitle(), message.getContent());
                break;
            case OTHER:
                contentSetting = new ContentSocailSetting(ESocailMsg.OTHER, message.getTitle(), message.getContent());
                break;

        }
        VPOperateManager.getMangerInstance(context).sendSocialMsgContent(this, contentSetting);
        // Success is reported once the content is handed to the SDK, not after the device confirms
        // it.
        if (listener != null) {
            listener.onSendSuccess();
        }
    }

    /**
     * Copies all sixteen reminder switches into the SDK object, sends them, and returns the
     * device's resulting switches to the listener through either report callback.
     */
    @Override
    public void setSocialReminder(SocialMsg msg, final SocialMsgListener listener) {
        FunctionSocailMsgData functionSocailMsgData = new FunctionSocailMsgData();
        functionSocailMsgData.setPhone(msg.getPhone());
        functionSocailMsgData.setMsg(msg.getMsg());
        functionSocailMsgData.setWechat(msg.getWechat());
        functionSocailMsgData.setQq(msg.getQq());
        functionSocailMsgData.setSina(msg.getSina());
        functionSocailMsgData.setFacebook(msg.getFacebook());
        functionSocailMsgData.setTwitter(msg.getTwitter());
        functionSocailMsgData.setFlickr(msg.getFlickr());
        functionSocailMsgData.setLinkin(msg.getLinkin());
        functionSocailMsgData.setWhats(msg.getWhats());
        functionSocailMsgData.setLine(msg.getLine());
        functionSocailMsgData.setInstagram(msg.getInstagram());
        functionSocailMsgData.setSnapchat(msg.getSnapchat());
        functionSocailMsgData.setSkype(msg.getSkype());
        functionSocailMsgData.setGmail(msg.getGmail());
        functionSocailMsgData.setOther(msg.getOther());

        VPOperateManager.getMangerInstance(context).settingSocialMsg(this, new ISocialMsgDataListener() {
            @Override
            public void onSocialMsgSupportDataChange(FunctionSocailMsgData functionSocailMsgData) {
                Logger.i(tag, "functionSocailMsgData1111 = " + functionSocailMsgData.toString());
                if (listener != null) {
                    listener.onSocialMsg(new SocialMsg(functionSocailMsgData));
                }
            }

            @Override
            public void onSocialMsgSupportDataChange2(FunctionSocailMsgData functionSocailMsgData) {
                Logger.i(tag, "functionSocailMsgData2222 = " + functionSocailMsgData.toString());
                if (listener != null) {
                    listener.onSocialMsg(new SocialMsg(functionSocailMsgData));
                }
            }
        }, functionSocailMsgData);
    }

    @Override
    public void dismissCall(DismissCallListener listener) {
        VPOperateManager.getMangerInstance(context).offhookOrIdlePhone(this);
        if (listener != null) listener.onDismissSuccess();
    }

    /**
     * Six device events reach the listener: previous and next track, play/pause, reject call,
     * silence call and SOS; all other control events are ignored.
     */
    @Override
    public void addControlListener(final ControlPhoneListener listener) {
        VPOperateManager.getMangerInstance(context).settingDeviceControlPhone(new IDeviceControlPhoneModelState() {
            @Override
            public void inMultiEcgModel() {

            }

            @Override
            public void outMultiEcgModel() {

            }

            @Override
            public void playMusic() {

            }

            @Override
            public void pauseMusic() {

            }

            @Override
            public void inPttModel() {

            }

            @Override
            public void outPttModel() {

            }

            @Override
            public void previousMusic() {
                if (listener != null) {
                    listener.onPreMusic();
                }
            }

            @Override
            public void nextMusic() {
                if (listener != null) {
                    listener.onNextMusic();
                }
            }

            @Override
            public void oprateMusicFail() {

            }

            @Override
            public void oprateMusicSuccess() {

            }

            @Override
            public void rejectPhone() {
                if (listener != null) {
                    listener.onReject();
                }
            }

            @Override
            public void appAnswerCall() {

            }

            @Override
            public void knocknotify(int i) {

            }

            @Override
            public void cliencePhone() {
                if (listener != null) {
                    listener.onSilence();
                }
            }

            @Override
            public void pauseAndPlayMusic() {
                if (listener != null) {
                    listener.onPlayPauseMusic();
                }
            }

            @Override
            public void sos() {
                if (listener != null) {
                    listener.onSos();
                }
            }

            @Override
            public void voiceUp() {

            }

            @Override
            public void voiceDown() {

            }
        });
    }

    /**
     * Null removes the control callback from the SDK.
     */
    @Override
    public void removeControlListener() {
        VPOperateManager.getMangerInstance(context).settingDeviceControlPhone(null);
    }

    @Override
    public void readLongSeat(final LongSeatListener listener) {
        VPOperateManager.getMangerInstance(context).readLongSeat(this, new ILongSeatDataListener() {
            @Override
            public void onLongSeatDataChange(LongSeatData longSeatData) {
                if (listener != null) {
                    listener.onLongSeat(new LongSeat(longSeatData));
                }
            }
        });
    }

    /**
     * Start and end time, threshold and on/off are sent together; the device's answer becomes a
     * new LongSeat.
     */
    @Override
    public void setLongSeat(LongSeat longSeat, final LongSeatListener listener) {
        LongSeatSetting setting = new LongSeatSetting(longSeat.getStartHour(), longSeat.getStartMinute(), longSeat.getEndHour(),
                longSeat.getEndMinute(), longSeat.getThreshold(), longSeat.isOpen());
        VPOperateManager.getMangerInstance(context).settingLongSeat(this, setting, new ILongSeatDataListener() {
            @Override
            public void onLongSeatDataChange(LongSeatData longSeatData) {
                if (listener != null) listener.onLongSeat(new LongSeat(longSeatData));
            }
        });
    }

    @Override
    public void readNightTurn(final NightTurnListener listener) {
        VPOperateManager.getMangerInstance(context).readNightTurnWriste(this, new INightTurnWristeDataListener() {
            @Override
            public void onNightTurnWristeDataChange(NightTurnWristeData nightTurnWristeData) {
                if (listener != null) listener.onNightTurn(new NightTurn(nightTurnWristeData));
            }
        });
    }

    /**
     * Sends the on/off state, start and end time and level, and passes the device's stored values
     * back.
     */
    @Override
    public void setNightTurn(NightTurn nightTurn, final NightTurnListener listener) {
        NightTurnWristSetting setting = new NightTurnWristSetting(nightTurn.isNightTureWirsteStatusOpen(),
                nightTurn.getStartTime(), nightTurn.getEndTime(), nightTurn.getLevel());
        VPOperateManager.getMangerInstance(context).settingNightTurnWriste(this, new INightTurnWristeDataListener() {
            @Override
            public void onNightTurnWristeDataChange(NightTurnWristeData nightTurnWristeData) {
                if (listener != null) listener.onNightTurn(new NightTurn(nightTurnWristeData));
            }
        }, setting);
    }

    /**
     * Answers twice: first at once from the SDK's cached alarm list, then again when the device
     * replies to readAlarm2.
     */
    @Override
    public void readAlarm(final AlarmListener listener) {
        // 先读取本地缓存 然后再发命令读取
        List<Alarm2Setting> allList = VPOperateManager.getMangerInstance(context).getAlarm2List();
        AlarmData2 data = null;

        // With the limit of 20, a cache of 20 or more entries is reported as ALARM_FULL and 19 as
        // READ_SUCCESS; a null cache counts as not full.
        if (allList != null && allList.size() >= alarmMaxSize) {
            data = new AlarmData2(EMultiAlarmOprate.ALARM_FULL, allList);
        } else {
            data = new AlarmData2(EMultiAlarmOprate.READ_SUCCESS, allList);
        }

        if (listener != null) listener.onAlarm(new Alarm(data));

        // Null replies from the device are ignored, so the listener may get only the cached
        // answer.
        VPOperateManager.getMangerInstance(context).readAlarm2(this, new IAlarm2DataListListener() {
            @Override
            public void onAlarmDataChangeListListener(AlarmData2 alarmData) {
                if (alarmData != null) {
                    if (listener != null) {
                        listener.onAlarm(new Alarm(alarmData));
                    }
                }

            }
        });
    }


    @Override
    public void addAlarm2(AlarmConfig alarmSetting, final AlarmListener listener) {

    }

    @Override
    public void deleteAlarm2(AlarmConfig alarmSetting, final AlarmListener listener) {

    }

    @Override
    public void modifyAlarm2(AlarmConfig alarmSetting, final AlarmListener listener) {

    }

    @Override
    public void readAlarm2(AlarmListener listener) {

    }

    /**
     * Builds the full alarm setting from the config even for a delete, then returns the device's
     * updated alarm list.
     */
    @Override
    public void deleteAlarm(AlarmConfig alarmSetting, final AlarmListener listener) {
        Alarm2Setting setting = new Alarm2Setting(alarmSetting.getAlarmId(),
                alarmSetting.getAlarmHour(), alarmSetting.getAlarmMinute(),
                alarmSetting.getRepeatStatus(), alarmSetting.getScene(), alarmSetting.getUnRepeatDate(), alarmSetting.isOpen());

        VPOperateManager.getMangerInstance(context).deleteAlarm2(this, new IAlarm2DataListListener() {
            @Override
            public void onAlarmDataChangeListListener(AlarmData2 alarmData) {
                if (alarmData != null) {
                    if (listener != null) {
                        listener.onAlarm(new Alarm(alarmData));
                    }
                }

            }
        }, setting);
    }

    /**
     * Same mapping as delete, sent as an add; the listener gets the device's resulting alarm list.
     */
    @Override
    public void addAlarm(AlarmConfig alarmSetting, final AlarmListener listener) {
        Alarm2Setting setting = new Alarm2Setting(alarmSetting.getAlarmId(),
                alarmSetting.getAlarmHour(), alarmSetting.getAlarmMinute(),
                alarmSetting.getRepeatStatus(), alarmSetting.getScene(), alarmSetting.getUnRepeatDate(), alarmSetting.isOpen());
        VPOperateManager.getMangerInstance(context).addAlarm2(this, new IAlarm2DataListListener() {
            @Override
            public void onAlarmDataChangeListListener(AlarmData2 alarmData) {
                if (alarmData != null) {
                    if (listener != null) {
                        listener.onAlarm(new Alarm(alarmData));
                    }
                }

            }
        }, setting);
    }

    /**
     * Same mapping again, sent as a modify; the returned list shows the device's state after the
     * change.
     */
    @Override
    public void modifyAlarm(AlarmConfig alarmSetting, final AlarmListener listener) {
        Alarm2Setting setting = new Alarm2Setting(alarmSetting.getAlarmId(),
                alarmSetting.getAlarmHour(), alarmSetting.getAlarmMinute(),
                alarmSetting.getRepeatStatus(), alarmSetting.getScene(), alarmSetting.getUnRepeatDate(), alarmSetting.isOpen());
        VPOperateManager.getMangerInstance(context).modifyAlarm2(this, new IAlarm2DataListListener() {
            @Override
            public void onAlarmDataChangeListListener(AlarmData2 alarmData) {
                if (alarmData != null) {
                    if (listener != null) {
                        listener.onAlarm(new Alarm(alarmData));
                    }
                }

            }
        }, setting);
    }

    @Override
    public void readScreenLight(final ScreenLightListener listener) {
        VPOperateManager.getMangerInstance(context).readScreenLight(this, new IScreenLightListener() {
            @Override
            public void onScreenLightDataChange(ScreenLightData screenLightData) {
                if (listener != null) {
                    listener.onScreenLight(new ScreenLight(screenLightData));
                }
            }
        });
    }

    /**
     * Start and end times, main level and other level are sent as one setting; the device's stored
     * values come back.
     */
    @Override
    public void setScreenLight(ScreenLight screenLight, final ScreenLightListener listener) {
        ScreenSetting screenSetting = new ScreenSetting(screenLight.getStartHour(), screenLight.getStartMinute(),
                screenLight.getEndHour(), screenLight.getEndMinute(),
                screenLight.getLevel(), screenLight.getOtherLeverl());
        VPOperateManager.getMangerInstance(context).settingScreenLight(this, new IScreenLightListener() {
            @Override
            public void onScreenLightDataChange(ScreenLightData screenLightData) {
                if (listener != null) {
                    listener.onScreenLight(new ScreenLight(screenLightData));
                }
            }
        }, screenSetting);
    }

    /**
     * Opens camera mode on the device: OPEN_SUCCESS means the app may take photos, TAKEPHOTO_CAN
     * is a shutter press; other states are ignored.
     */
    @Override
    public void addTakePhotoListener(final TakePhotoListener listener) {
        VPOperateManager.getMangerInstance(context).startCamera(this, new ICameraDataListener() {
            @Override
            public void OnCameraDataChange(ECameraStatus eCameraStatus) {
                if (eCameraStatus == ECameraStatus.TAKEPHOTO_CAN) {
                    if (listener != null) listener.onTakePhoto();
                } else if (eCameraStatus == ECameraStatus.OPEN_SUCCESS) {
                    if (listener != null) listener.onCanTakePhoto();
                }
            }
        });
    }

    /**
     * Leaves camera mode; the stop result is received but not passed on.
     */
    @Override
    public void removeTakePhotoListener() {
        VPOperateManager.getMangerInstance(context).stopCamera(this, new ICameraDataListener() {
            @Override
            public void OnCameraDataChange(ECameraStatus ecameraStatus) {

            }
        });
    }

    /**
     * Success is reported right after the clear command is queued, without a device answer.
     */
    @Override
    public void clearDevice(ClearDeviceListener listener) {
        VPOperateManager.getMangerInstance(context).clearDeviceData(this);
        if (listener != null) {
            listener.onClearSuccess();
        }
    }


    /**
     * Sends no command; the listener always gets status 3.
     */
    @Override
    public void checkSpo2MeasureStatus(CheckSpo2Listener listener) {
        if (listener != null) {
            listener.onStatus(3);
        }
    }


    /**
     * SpO2 samples are passed on raw for as long as measuring lasts.
     */
    @Override
    public void startTestSpo2(final TestSpo2Listener listener) {
        VPOperateManager.getMangerInstance(context).startDetectSPO2H(this, new ISpo2hDataListener() {
            @Override
            public void onSpO2HADataChange(Spo2hData spo2hOriginData) {
                if (listener != null) listener.onTestSpo2(spo2hOriginData);
            }
        });
    }


    @Override
    public void stopTestSpo2(final TestSpo2Listener listener) {
        VPOperateManager.getMangerInstance(context).stopDetectSPO2H(this, new ISpo2hDataListener() {
            @Override
            public void onSpO2HADataChange(Spo2hData spo2h) {

            }
        });
        if (listener != null) {
            listener.onStopSuccess();
        }
    }


    /**
     * Breathing samples are logged and then passed on raw.
     */
    @Override
    public void startTestBreathe(final TestBreatheListener listener) {
        VPOperateManager.getMangerInstance(context).startDetectBreath(this, new IBreathDataListener() {
            @Override
            public void onDataChange(BreathData breathData) {
                Logger.i(tag, breathData.toString());
                if (listener != null) listener.onTestBreathe(breathData);
            }
        });
    }

    @Override
    public void stopTestBreathe(final TestBreatheListener listener) {
        VPOperateManager.getMangerInstance(context).stopDetectSPO2H(this, new ISpo2hDataListener() {
            @Override
            public void onSpO2HADataChange(Spo2hData spo2h) {

            }
        });
        if (listener != null) listener.onStopSuccess();
    }

    /**
     * Only the battery level is passed on; the first two arguments are always 0 and a null result
     * is dropped.
     */
    @Override
    public void readBattery(final BatteryListener batteryListener) {
        VPOperateManager.getMangerInstance(context).readBattery(this, new IBatteryDataListener() {
            @Override
            public void onDataChange(BatteryData batteryData) {
                if (batteryListener != null) {
                    if (batteryData != null) {
                        batteryListener.onBatteryChange(0, 0, batteryData.getBatteryLevel());
                    }
                }
            }
        });
    }

    @Override
    public void readHomeStyle(final HomeStyleListener listener) {
        VPOperateManager.getMangerInstance(context).readScreenStyle(this, new IScreenStyleListener() {
            @Override
            public void onScreenStyleDataChange(ScreenStyleData screenStyleData) {
                if (listener != null) {
                    Logger.i(tag, "screenStyleData = " + screenStyleData.toString());
                    listener.onHomeStyle(new HomeStyle(screenStyleData));
                }
            }
        });
    }

    /**
     * The reply's status and screen index are copied into a new HomeStyle, so the listener sees
     * the style the device reports, not only the one asked for.
     */
    @Override
    public void setHomeStyle(int index, final HomeStyleListener listener) {
        VPOperateManager.getMangerInstance(context).settingScreenStyle(this, new IScreenStyleListener() {
            @Override
            public void onScreenStyleDataChange(ScreenStyleData screenStyleData) {
                Logger.i(tag, "screenStyleData = " + screenStyleData.toString());
                if (listener != null) {
                    HomeStyle style = new HomeStyle();
                    style.setOptStatus(screenStyleData.getStatus());
                    style.setStyle(screenStyleData.getScreenIndex());
                    listener.onHomeStyle(style);
                }
            }
        }, index);
    }


    /**
     * Runs on the Looper it was built on and sends the delayed password result to the back
     * listener first, then to every ConnectListener.
     */
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_PWD:
                    // The cast also works for a null object, which becomes onPwd(null) for every
                    // receiver.
                    PwdData pwdData = (PwdData) msg.obj;
                    if (connectListeners != null) {
                        if (backListener != null) {
                            if (pwdData != null) {
                                backListener.onPwd(new PwdInfo(pwdData));
                            } else {
                                backListener.onPwd(null);
                            }
                        }

                        for (ConnectListener connectListener : connectListeners) {
                            if (pwdData != null) {
                                connectListener.onPwd(new PwdInfo(pwdData));
                            } else {
                                connectListener.onPwd(null);
                            }
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void setDefaultPager(DefaultPagerConfig defaultPagerConfig, DefaultPagerConfigListener listener) {

    }

    @Override
    public void readDefaultPager(DefaultPagerConfigListener listener) {

    }

    @Override
    public void sendDefaultPager(DefaultPagerData defaultPagerData, DefaultPagerDataListener listener) {

    }

    @Override
    public void startSportRate(SportRateListener listener) {

    }

    @Override
    public void checkSportRateStatus(SportRateListener listener) {

    }

    @Override
    public void stopSportRate(SportRateListener listener) {

    }

    @Override
    public void checkTemperatureStatus(CheckTemperatureListener listener) {

    }

    @Override
    public void setTemperatureUnit(boolean isCelsius, TemperatureSettingListener listener) {

    }

    @Override
    public void readTemperatureSetting(TemperatureSettingListener listener) {

    }

    @Override
    public void setTemperatureSetting(ApplicationLayerTemperatureControlPacket packet,
                                      TemperatureSettingListener listener) {

    }

    @Override
    public void startTemperatureMeasure(StartTemperatureMeasureListener listener) {

    }

    @Override
    public void stopTemperature(StopTemperatureMeasureListener listener) {

    }

    /**
     * Success is reported right after the OTA-mode command is queued.
     */
    @Override
    public void enterDfu(DfuListener listener) {
        VPOperateManager.getMangerInstance(context).enterOad(this);
        if (listener != null) listener.enterDfuSuccess();
    }

    /**
     * The caller's SDK listener is passed straight through, so weather status comes back in SDK
     * form.
     */
    @Override
    public void setWeatherData(WeatherData weatherData, IWeatherStatusDataListener listener) {
        VPOperateManager.getMangerInstance(context).settingWeatherData(this, weatherData, listener);
    }

    /**
     * Sends the phone's current time to the second, in the mode stored at connect time. The
     * listener must not be null, since the response calls it unchecked.
     */
    @Override
    public void syncTime(final OptListener listener) {
        final long current = System.currentTimeMillis();
        int year = DateUtil.getYear(current);
        int month = DateUtil.getMonth(current);
        int day = DateUtil.getDay(current);
        int hours = DateUtil.getHour(current);
        int minute = DateUtil.getMinute(current);
        int second = DateUtil.getSeconds(current);
        DeviceTimeSetting timeSetting = new DeviceTimeSetting(year, month, day, hours, minute, second);
        if (is24Model) {
            timeSetting.seteTimeMode(ETimeMode.MODE_24);
        } else {
            timeSetting.seteTimeMode(ETimeMode.MODE_12);
        }
        VPOperateManager.getMangerInstance(context).settingTime(this, new IResponseListener() {
            @Override
            public void response(int i) {
                // Only response 1 counts as success; every other code calls onFail.
                if (i == 1) {
                    listener.onSuccess();
                } else {
                    listener.onFail();
                }
            }
        }, timeSetting);

    }

    /**
     * Sends the current time with a mode from the saved preference: 1 follows the phone's system
     * setting, 2 forces 24-hour, 3 forces 12-hour, and any other value leaves the setting's
     * default.
     */
    @Override
    public void setTimeUnit(final OptListener listener) {
        final boolean is24Hour = PhoneSystemUtil.is24Hour(context);
        int type = SpUtil.getTimeUnit(context);
        final long current = System.currentTimeMillis();
        int year = DateUtil.getYear(current);
        int month = DateUtil.getMonth(current);
        int day = DateUtil.getDay(current);
        int hours = DateUtil.getHour(current);
        int minute = DateUtil.getMinute(current);
        int second = DateUtil.getSeconds(current);
        DeviceTimeSetting timeSetting = new DeviceTimeSetting(year, month, day, hours, minute, second);
        if (type == 1) {
            if (is24Hour) {
                timeSetting.seteTimeMode(ETimeMode.MODE_24);
            } else {
                timeSetting.seteTimeMode(ETimeMode.MODE_12);
            }
        } else if (type == 2) {
            timeSetting.seteTimeMode(ETimeMode.MODE_24);
        } else if (type == 3) {
            timeSetting.seteTimeMode(ETimeMode.MODE_12);
        }
        VPOperateManager.getMangerInstance(context).settingTime(this, new IResponseListener() {
            @Override
            public void response(int i) {
                if (i == 1) {
                    listener.onSuccess();
                } else {
                    listener.onFail();
                }
            }
        }, timeSetting);
    }

    // Parses the date part of "yyyy-MM-dd ..." without building a setting; always returns null
    private DeviceTimeSetting formatTime(String currTime) {
        String[] parts = currTime.split(" ");
        if (parts.length > 0) {
            String[] dateParts = parts[0].split("-");
            String[] dateParts2 = parts[0].split("-");
            if (dateParts.length > 0) {
                Integer.parseInt(dateParts[0]);
                Integer.parseInt(dateParts[1]);
                Integer.parseInt(dateParts[2]);
            }
            if (dateParts2.length > 0) {
                Integer.parseInt(dateParts2[0]);
                Integer.parseInt(dateParts2[1]);
                Integer.parseInt(dateParts2[2]);
            }
        }
        return null;
    }

    /**
     * Turns the device's countdown state into TimerData: watch seconds become the timer length and
     * app seconds the running count; both support flags are always true.
     */
    @Override
    public void readTimer(final TimerDataListener listener) {
        VPOperateManager.getMangerInstance(context).readCountDown(this, new ICountDownListener() {
            @Override
            public void OnCountDownDataChange(CountDownData countDownData) {
                if (listener != null) {
                    TimerData timerData = new TimerData();
                    timerData.setOperateSuccess(countDownData.isOprateSuccess());
                    timerData.setStatus(countDownData.getStatus());
                    timerData.setOpen(countDownData.isOpenWatchUI());
                    // Counting by the app is the inverse of the device's counting-by-watch flag.
                    timerData.setCountByApp(!countDownData.isCountDownByWatch());
                    timerData.setTimerSeconds(countDownData.getCountDownSecondWatch());
                    timerData.setCountSeconds(countDownData.getCountDownSecondApp());
                    timerData.setSupportAutoCount(true);
                    timerData.setSupportNormalCount(true);
                    listener.onTimerDataChanged(timerData);
                }
            }
        });
    }

    /**
     * Sends length, UI on/off and whether the app counts; the reply is mapped the same way as in
     * readTimer.
     */
    @Override
    public void setTimer(TimerData timerData, final TimerDataListener listener) {
        CountDownSetting setting = new CountDownSetting(timerData.getTimerSeconds(), timerData.isOpen(), timerData.isCountByApp());
        VPOperateManager.getMangerInstance(context).settingCountDown(this, setting, new ICountDownListener() {
            @Override
            public void OnCountDownDataChange(CountDownData countDownData) {
                if (listener != null) {
                    TimerData timerData = new TimerData();
                    timerData.setOperateSuccess(countDownData.isOprateSuccess());
                    timerData.setStatus(countDownData.getStatus());
                    timerData.setOpen(countDownData.isOpenWatchUI());
                    timerData.setCountByApp(!countDownData.isCountDownByWatch());
                    timerData.setTimerSeconds(countDownData.getCountDownSecondWatch());
                    timerData.setCountSeconds(countDownData.getCountDownSecondApp());
                    timerData.setSupportAutoCount(true);
                    timerData.setSupportNormalCount(true);
                    listener.onTimerDataChanged(timerData);
                }
            }
        });
    }

    /**
     * Copies the state and current, maximum and minimum on-screen durations into the app model.
     */
    @Override
    public void readScreenLightTime(final ScreenLightTimeListener listener) {
        VPOperateManager.getMangerInstance(context).readScreenLightTime(this, new IScreenLightTimeListener() {
            @Override
            public void onScreenLightTimeDataChange(ScreenLightTimeData screenLightTimeData) {
                if (listener != null) {
                    ScreenLightTime lightTime = new ScreenLightTime();
                    lightTime.setStatus(screenLightTimeData.getScreenLightState());
                    lightTime.setDuration(screenLightTimeData.getCurrentDuration());
                    lightTime.setMaxDuration(screenLightTimeData.getMaxDuration());
                    lightTime.setMinDuration(screenLightTimeData.getMinDuration());
                    listener.onScreenLightTime(lightTime);
                }
            }
        });
    }

    /**
     * Only the state and current duration are copied back, so the returned object's max and min
     * stay at their defaults.
     */
    @Override
    public void setScreenLightTime(int time, final ScreenLightTimeListener listener) {
        VPOperateManager.getMangerInstance(context).setScreenLightTime(this, new IScreenLightTimeListener() {
            @Override
            public void onScreenLightTimeDataChange(ScreenLightTimeData screenLightTimeData) {
                if (listener != null) {
                    ScreenLightTime lightTime = new ScreenLightTime();
                    lightTime.setStatus(screenLightTimeData.getScreenLightState());
                    lightTime.setDuration(screenLightTimeData.getCurrentDuration());
                    listener.onScreenLightTime(lightTime);
                }
            }
        }, time);
    }

    /**
     * Copies status, on/off and the high and low heart-rate limits from the device into a new
     * reminder.
     */
    @Override
    public void readHeartRateReminder(final HeartRateReminderListener listener) {
        VPOperateManager.getMangerInstance(context).readHeartWarning(this, new IHeartWaringDataListener() {
            @Override
            public void onHeartWaringDataChange(HeartWaringData heartWaringData) {
                if (listener != null) {
                    HeartRateReminder reminder = new HeartRateReminder();
                    reminder.setStatus(heartWaringData.getStatus());
                    reminder.setOpen(heartWaringData.isOpen());
                    reminder.setMaxRate(heartWaringData.getHeartHigh());
                    reminder.setMinRate(heartWaringData.getHeartLow());
                    listener.onHeartRateReminder(reminder);
                }
            }
        });
    }

    /**
     * Sends max, min and on/off, then writes only the reply status into the caller's reminder and
     * returns that same object.
     */
    @Override
    public void setHeartRateReminder(final HeartRateReminder reminder, final HeartRateReminderListener listener) {
        HeartWaringSetting setting = new HeartWaringSetting(reminder.getMaxRate(), reminder.getMinRate(), reminder.isOpen());
        VPOperateManager.getMangerInstance(context).settingHeartWarning(this, new IHeartWaringDataListener() {
            @Override
            public void onHeartWaringDataChange(HeartWaringData heartWaringData) {
                if (listener != null) {
                    reminder.setStatus(heartWaringData.getStatus());
                    listener.onHeartRateReminder(reminder);
                }
            }
        }, setting);
    }

    /**
     * Sends the new password and returns the device's password state; the stored pwd field stays
     * unchanged.
     */
    @Override
    public void resetPwd(String pwd, final PwdListener pwdListener) {
        VPOperateManager.getMangerInstance(context).modifyDevicePwd(this, new IPwdDataListener() {
            @Override
            public void onPwdDataChange(PwdData pwdData) {
                if (pwdListener != null) {
                    PwdInfo pwdInfo = new PwdInfo(pwdData);
                    pwdListener.onPwd(pwdInfo);
                }
            }
        }, pwd);
    }

    /**
     * Open-success and close-success both count as success; the open flag passed back is the
     * requested value, not read from the reply.
     */
    @Override
    public void setWearDetect(final boolean isOpen, final WearDetectListener listener) {
        CheckWearSetting wearSetting = new CheckWearSetting();
        wearSetting.setOpen(isOpen);
        VPOperateManager.getMangerInstance(context).setttingCheckWear(this, new ICheckWearDataListener() {
            @Override
            public void onCheckWearDataChange(CheckWearData checkWearData) {
                if (listener != null) {
                    WearDetect detect = new WearDetect();
                    detect.setOpen(isOpen);
                    if (checkWearData.getCheckWearState() == ECheckWear.OPEN_SUCCESS
                            || checkWearData.getCheckWearState() == ECheckWear.CLOSE_SUCCESS) {
                        detect.setOptStatus(OptStatus.SETTING_SUCCESS);
                    } else {
                        detect.setOptStatus(OptStatus.SETTING_FAIL);
                    }
                    listener.onWearDetect(detect);
                }
            }
        }, wearSetting);
    }


    // Below 95, reports 96 when the apnea flag bits (2-3) equal 1
    private int parseSpo2ValueWithApnea(int spo2Value, int apnea) {
        // For example spo2 90 with apnea 4 gives (4 & 12) >> 2 = 1, so 96 is reported; apnea 8
        // gives 2, so 90 stays; any value of 95 or more is kept as it is.
        if (spo2Value >= 95) return spo2Value;
        return ((apnea & 12) >> 2) == 1 ? 96 : spo2Value;
    }


    //    ---------------------------------------------------------------------------------------------
    //下面是几个无意义的方法
    @Override
    public void setSleepAdjust(TodaySleep sleepData, SleepAdjustListener listener) {

    }

    @Override
    public boolean setHrNotify(boolean isOpen) {
        return false;
    }

    @Override
    public void setMusicStatus(ApplicationLayerMusicPlayerPacket packet, MusicStatusListener listener) {

    }

    @Override
    public void readMeeting(MeetingListener listener) {

    }

    @Override
    public void readSleepAllSwitch(SleepAllSwitchListener listener) {

    }

    @Override
    public boolean readDeviceStatus() {
        return false;
    }

    @Override
    public void readTodaySleep(TodaySleepListener listener) {

    }

    @Override
    public void onResponse(int code) {

    }

    @Override
    public void setDeviceDateFormat(DeviceDateFormat type, DeviceDateFormatListener listener) {

    }

    @Override
    public void readDeviceDateFormat(DeviceDateFormatListener listener) {

    }

    @Override
    public void setMeeting(Meeting meeting, MeetingListener listener) {

    }

    @Override
    public void setDrinkWater(DrinkWater drinkWater, DrinkWaterListener listener) {

    }

    @Override
    public void readDrinkWater(DrinkWaterListener listener) {

    }

    @Override
    public void readDisturb(DisturbListener listener) {

    }

    @Override
    public void setDisturb(Disturb disturb, DisturbListener listener) {

    }

    @Override
    public void setSleepAllSwitch(boolean isOpen, SleepAllSwitchListener listener) {

    }


    @Override
    public void readHealth(ReadHealthListener listener) {

    }

    @Override
    public void readSilenceUpgradeModel(SilenceUpgradeListener listener) {

    }

    @Override
    public void setSilenceUpgradeModel(int modelStatus, SilenceUpgradeListener listener) {

    }

    @Override
    public void readSilenceOtaStatus(SilenceOtaStatusListener listener) {

    }

    @Override
    public void readMedical(MedicalListener listener) {

    }

    @Override
    public void setMedical(Medical medical, MedicalListener listener) {

    }

    @Override
    public void readCusStatus(CusStatusListener listener) {

    }

    @Override
    public void readHighHeartRateSwitch(HighHeartRateSwitchListener listener) {

    }

    @Override
    public void setHighHeartRateSwitch(ApplicationLayerHighHeartRatePacket packet, HighHeartRateSwitchListener listener) {

    }

    @Override
    public void setCustomUi(ApplicationLayerCustomUiPacket packet, CustomUiListener listener) {

    }

    @Override
    public void readCustomUi(CustomUiListener listener) {

    }

    @Override
    public void readBp2Control(BpControlListener listener) {

    }

    @Override
    public void setBp2Control(ApplicationLayerBp2ControlPacket packet, BpControlListener listener) {

    }

    @Override
    public void requestSpo2Continuous(Spo2ContinuousListener listener) {

    }

    @Override
    public void setSpo2Continuous(boolean isOpen, int interval) {

    }

    @Override
    public void findDevice(FindDeviceListener listener) {

    }

    @Override
    public void queryEarStatus(EarStatusListener listener) {

    }

    @Override
    public void getEarAddress(EarAddressListener listener) {

    }

    @Override
    public void getEarPhoneState(EarStateListener listener) {

    }

    @Override
    public void setAudioSwitch(int type) {

    }

    @Override
    public void getAudioSwitch(AudioSwitchBackListener listener) {

    }

    @Override
    public void setFullSync(SettingFullSyncListener listener) {

    }

    @Override
    public void setHypoxiaSwitch(boolean isOpen, HypoxiaSwitchListener listener) {

    }

    @Override
    public void readHypoxiaSwitch(HypoxiaSwitchListener listener) {

    }

    @Override
    public boolean setSOSNumberToDevice(SendAddressBook sendSOSNumber, SOSNumberToDeviceListener listener) {
        return false;
    }


    @Override
    public boolean setDebugNotify(boolean isOpen) {
        return false;
    }

    @Override
    public boolean setEcgTestNotify(boolean isOpen) {
        return false;
    }

    @Override
    public boolean startEcgTest(EcgTestListener listener) {
        return false;
    }

    @Override
    public boolean stopEcgTest(EcgTestListener listener) {
        return false;
    }


    @Override
    public boolean setAddressBookToDevice(SendAddressBook sendContact, AddressBookToDeviceListener listener) {
        return false;
    }
}
