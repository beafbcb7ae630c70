package com.eltavel.fitup.deviceopt;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanRecord;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import com.blankj.utilcode.util.GsonUtils;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.common.UserManager;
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
import com.eltavel.fitup.deviceopt.listener.DeviceSyncSwitchListener;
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
import com.eltavel.fitup.deviceopt.listener.FunctionChangeListener;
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
import com.eltavel.fitup.deviceopt.listener.PrivateGluResultListener;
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
import com.eltavel.fitup.deviceopt.listener.TestGluListener;
import com.eltavel.fitup.deviceopt.listener.TestSpo2Listener;
import com.eltavel.fitup.deviceopt.listener.TimerDataListener;
import com.eltavel.fitup.deviceopt.listener.TodaySleepListener;
import com.eltavel.fitup.deviceopt.listener.TodayStepListener;
import com.eltavel.fitup.deviceopt.listener.WearDetectListener;
import com.eltavel.fitup.deviceopt.model.Alarm;
import com.eltavel.fitup.deviceopt.model.AlarmConfig;
import com.eltavel.fitup.deviceopt.model.BleDevice;
import com.eltavel.fitup.deviceopt.model.BpTest;
import com.eltavel.fitup.deviceopt.model.DefaultPagerConfig;
import com.eltavel.fitup.deviceopt.model.DefaultPagerData;
import com.eltavel.fitup.deviceopt.model.DeviceDateFormat;
import com.eltavel.fitup.deviceopt.model.DeviceFunction;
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
import com.eltavel.fitup.deviceopt.model.SleepDurationInfo;
import com.eltavel.fitup.deviceopt.model.SocialMsg;
import com.eltavel.fitup.deviceopt.model.SwitchSetting;
import com.eltavel.fitup.deviceopt.model.TemperatureData;
import com.eltavel.fitup.deviceopt.model.TimerData;
import com.eltavel.fitup.deviceopt.model.TodaySleep;
import com.eltavel.fitup.deviceopt.v2.moudle.data.CSDaoManager;
import com.eltavel.fitup.health.dao.SportStepDao;
import com.eltavel.fitup.health.db.v2.AppDatabase;
import com.eltavel.fitup.health.db.v2.entity.PhysicalExamData;
import com.eltavel.fitup.health.db.v2.entity.PressureEntity;
import com.eltavel.fitup.health.db.v2.utils.EntityBridge;
import com.eltavel.fitup.health.db.v2.utils.HealthDataDBHelper;
import com.eltavel.fitup.health.listener.EcgToDeviceListener;
import com.eltavel.fitup.health.model.BloodSugarBean;
import com.eltavel.fitup.health.model.HomeHrvBean;
import com.eltavel.fitup.health.model.SportStepBean;
import com.eltavel.fitup.health.model.StepCountBean;
import com.eltavel.fitup.health.model.TemperatureBean;
import com.eltavel.fitup.health.model.TodayStepInfoFromServiceBean;
import com.eltavel.fitup.login.dao.UserInfoResultDao;
import com.eltavel.fitup.login.model.UserInfoResultBean;
import com.eltavel.fitup.login.model.VisitInfoResultBean;
import com.eltavel.fitup.sport.model.SportInfoBean;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.FileUtil;
import com.eltavel.fitup.utils.FloatUtil;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.utils.PhoneSystemUtil;
import com.eltavel.fitup.utils.SpUtil;
import com.evmero.protocol.listener.data.IWeatherStatusDataListener;
import com.evmero.protocol.model.datas.HalfHourBpData;
import com.evmero.protocol.model.datas.HalfHourSportData;
import com.evmero.protocol.model.datas.OriginData;
import com.evmero.protocol.model.datas.OriginHalfHourData;
import com.evmero.protocol.model.datas.Spo2hData;
import com.evmero.protocol.model.datas.TimeData;
import com.evmero.protocol.model.datas.weather.WeatherData;
import com.evmero.protocol.model.enums.EBPDetectStatus;
import com.evmero.protocol.model.enums.EBPStatus;
import com.evmero.protocol.model.enums.ECountDownStatus;
import com.evmero.protocol.model.enums.ECustomStatus;
import com.evmero.protocol.model.enums.EDeviceStatus;
import com.evmero.protocol.model.enums.EFunctionStatus;
import com.evmero.protocol.model.enums.EHeartStatus;
import com.evmero.protocol.model.enums.ELongSeatStatus;
import com.evmero.protocol.model.enums.EMultiAlarmOprate;
import com.evmero.protocol.model.enums.ENightTurnWristeStatus;
import com.evmero.protocol.model.enums.EPwdStatus;
import com.evmero.protocol.model.enums.EScreenLight;
import com.evmero.protocol.model.enums.EScreenLightTime;
import com.evmero.protocol.model.enums.EScreenStyle;
import com.evmero.protocol.model.enums.ESex;
import com.evmero.protocol.util.SportUtil;
import com.google.gson.Gson;
import com.renrilin.ukprotocollibary.WristbandManager;
import com.renrilin.ukprotocollibary.WristbandManagerCallback;
import com.renrilin.ukprotocollibary.WristbandScanCallback;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerAddressBookPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerAlarm2Packet;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerAlarmPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerAlarmsPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerBeginPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerBp2ControlPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerBpItemPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerBpListItemPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerBpListPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerBpPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerCustomUiPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerDeviceInfoPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerDeviceStatusPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerDisturbPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerECGPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerEarMacPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerEarStatusPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerEcgBeltToDevicePacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerEcgToDevicePacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerFacSensorPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerFunctionPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerGLUPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerHighHeartRatePacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerHrpItemPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerHrpPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerHrpParamsPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerLogResponsePacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerMedicationReminderListPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerMulBloodFatPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerMulBloodSugarCyclePacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerMulUricAcidPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerMultiSportPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerMusicPlayerPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerNotifyPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerPrivateBpPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerRateItemPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerRateListPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerReadHealthPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerRtkHrvPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerSOSNumberPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerScreenStylePacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerSitPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerSleepAdjustPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerSleepItemPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerSleepPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerSleepTimeAdjustPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerSpo2Packet;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerSportItemPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerSportPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerStepItemPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerStepPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerSwitchPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerSyncSwitchPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerTemperatureControlPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerTimerPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerTodayAdjustPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerTodaySleepPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerTodaySumSportPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerUnitPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerUserPacket;
import com.renrilin.ukprotocollibary.model.db.GlobalGreenDAO;
import com.renrilin.ukprotocollibary.model.enums.DeviceFunctionStatus;
import com.renrilin.ukprotocollibary.model.enums.DeviceLanguage;
import com.renrilin.ukprotocollibary.model.enums.NotifyType;
import com.renrilin.ukprotocollibary.model.enums.TimerOpt;
import com.renrilin.ukprotocollibary.model.hrp.HrpData;
import com.renrilin.ukprotocollibary.model.sleep.filter.SleepFilter;
import com.renrilin.ukprotocollibary.model.sleep.filter.SleepFilterData;
import com.renrilin.ukprotocollibary.model.sport.SportData;
import com.renrilin.ukprotocollibary.util.DataConverter;
import com.renrilin.ukprotocollibary.util.SDKLogger;
import com.renrilin.ukprotocollibary.util.SPWristbandConfigInfo;
import com.renrilin.ukprotocollibary.v2.JWCallback;
import com.renrilin.ukprotocollibary.v2.JWValueCallback;
import com.renrilin.ukprotocollibary.v2.common.JWBridge;
import com.renrilin.ukprotocollibary.v2.common.JWContext;
import com.renrilin.ukprotocollibary.v2.common.executor.JWArchTaskExecutor;
import com.renrilin.ukprotocollibary.v2.entity.JWBloodFatContinuousMonitoringInfo;
import com.renrilin.ukprotocollibary.v2.entity.JWBloodFatInfo;
import com.renrilin.ukprotocollibary.v2.entity.JWBloodSugarCycleInfo;
import com.renrilin.ukprotocollibary.v2.entity.JWBodyFatInfo;
import com.renrilin.ukprotocollibary.v2.entity.JWMedicationReminderInfo;
import com.renrilin.ukprotocollibary.v2.entity.JWPhysicalExamInfo;
import com.renrilin.ukprotocollibary.v2.entity.JWPressureInfo;
import com.renrilin.ukprotocollibary.v2.entity.JWUltravioletInfo;
import com.renrilin.ukprotocollibary.v2.entity.JWUricAcidContinuousMonitoringInfo;
import com.renrilin.ukprotocollibary.v2.entity.JWUricAcidInfo;
import com.renrilin.ukprotocollibary.v2.entity.JWWearingTimeInfo;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the state for one wristband driven through the ukprotocollibary, with one listener field
 * for each kind of request.
 *
 * Adapts the wristband SDK's WristbandManagerCallback events to the app's device-option models and
 * listeners. It is kept as one shared instance (see instance). Each listener field holds one
 * listener at a time, so setting another replaces the old one. connectListeners is the one place
 * that fans an event out to many listeners.
 *
 * Reads data synced from the wristband through GlobalGreenDAO and the buffered packets, converts
 * it to the app's models and reports it through HealthDataListener.
 *
 * Each request saves its listener in a field and runs the device call off the main thread. The
 * outcome comes back through the handler as a numbered message. A newer call replaces the saved
 * listener, so only the latest caller hears the result.
 *
 * Device operations for wristbands driven through the Renrilin protocol library.
 * Each command runs on a background thread and reports its result through the handler.
 *
 * Each operation keeps its listener in a field, runs the blocking WristbandManager call on a new
 * thread, and posts the outcome to handler under a message code. A second call of the same kind
 * replaces the stored listener, so only the latest caller is kept. Calls are not queued against
 * each other.
 *
 * Device operations such as temperature, sleep, blood pressure, alarm and UI settings,
 * each sent to the wristband from a background thread.
 *
 * Wristband operations forwarded to the WristbandManager singleton. Each listener field holds only
 * the listener from the latest call, so a second request of the same kind replaces the first one's
 * listener. Results come back either as handler messages or as callbacks posted to the main
 * thread.
 *
 * Adapts the wristband library to the app's per-operation listeners. Each operation keeps one
 * listener field, and a newer listener for the same operation replaces the older one.
 */
public class UkOptManager implements IOptManager {
    /**
     * An instance field, so each instance holds its own copy of the "UkOptManager" string.
     */
    private String tag = UkOptManager.class.getSimpleName();
    /**
     * Every listener field starts as null until it is set. Notifying one without a null check
     * throws NullPointerException.
     */
    private TestBpListener bpListener;
    private SendMessageListener sendMessageListener;
    private DismissCallListener dismissCallListener;
    private SocialMsgListener socialMsgListener;
    private HealthDataListener healthDataListener;
    private ReadHealthListener readHealthListener;
    /**
     * Start, stop and check keep separate fields of the same type, so all three listeners can be
     * held at once without one overwriting another.
     */
    private SportRateListener startSportRateListener;
    private SportRateListener stopSportRateListener;
    private SportRateListener checkSportRateListener;
    /**
     * Public, unlike the other listeners, so code outside this class can read or replace it
     * directly.
     */
    public Spo2ContinuousListener spo2ContinuousListener;
    /**
     * A java.util.Timer runs its tasks on its own background thread, not the main thread. Once
     * cancelled it throws on any further schedule, so each restart needs a new Timer.
     */
    private Timer checkSportRateTimer;
    private DeviceUserInfoListener infoListener;
    private HrMeasurementListener hrListener;
    private SwitchSettingListener switchSettingListener;
    private TakePhotoListener takePhotoListener;
    private DeviceLanguageListener languageListener;
    /**
     * Set and read keep separate listeners of the same type, so setting one does not replace a
     * pending read. Timer data, SpO2 start and stop, and temperature below follow the same
     * pattern.
     */
    private DisturbListener setDisturbListener;
    private DisturbListener readDisturbListener;
    private LongSeatListener longSeatListener;
    private NightTurnListener nightTurnListener;
    /**
     * Two alarm listeners, each matched by its own config list (alarmConfigs and alarmConfigs2),
     * let both alarm kinds be kept side by side.
     */
    private AlarmListener alarmListener;
    private AlarmListener alarm2Listener;
    private FindDeviceListener findDeviceListener;
    private FindPhoneListener findPhoneListener;
    private ScreenLightListener screenLightListener;
    private FunctionChangeListener functionChangeListener;
    private TimerDataListener setTimerDataListener;
    private TimerDataListener readTimerDataListener;
    private ScreenLightTimeListener screenLightTimeListener;
    private TestSpo2Listener startSpo2Listener;
    private TestSpo2Listener stopSpo2Listener;
    private HomeStyleListener homeStyleListener;
    private TodayStepListener todayStepListener;
    private ConnectBackListener backListener;
    private TestGluListener gluListener;
    private ControlPhoneListener controlPhoneListener;
    private BpControlListener bpControlListener;
    private TodaySleepListener todaySleepListener;
    private CheckSpo2Listener checkSpo2Listener;
    private CheckTemperatureListener checkTemperatureListener;
    private StartTemperatureMeasureListener startTemperatureMeasureListener;
    private StopTemperatureMeasureListener stopTemperatureMeasureListener;
    /**
     * The temperature unit setting has its own field as well, separate from setTemperatureListener
     * even though both share a type.
     */
    private TemperatureSettingListener setTemperatureListener;
    private TemperatureSettingListener readTemperatureListener;
    private MusicStatusListener musicStatusListener;
    private SilenceUpgradeListener silenceUpgradeListener;
    private CustomUiListener customUiListener;
    private TemperatureSettingListener setTemperatureUnitListener;
    private EcgTestListener ecgTestListener;
    private EcgToDeviceListener ecgToDeviceListener;
    private List<AlarmConfig> alarmConfigs;
    private List<AlarmConfig> alarmConfigs2;
    private OptListener exerciseLackListener;
    private OptListener syncTimeListener;
    private AudioSwitchBackListener audioSwitchBackListener;
    private SleepAllSwitchListener sleepAllSwitchListener;
    private HypoxiaSwitchListener hypoxiaSwitchListener;
    private HighHeartRateSwitchListener highHeartRateSwitchListener;
    private DeviceDateFormatListener deviceDateFormatListener;
    private SOSNumberToDeviceListener sosNumberToDeviceListener;
    private CusStatusListener cusStatusListener;
    private EarAddressListener earAddressListener;
    private EarStateListener earStateListener;
    private SettingFullSyncListener syncListener;

    private AddressBookToDeviceListener addressBookToDeviceListener;
    private List<ApplicationLayerAlarm2Packet> alarm2PacketList;
    private ApplicationLayerFunctionPacket mApplicationLayerFunctionPacket;
    private DeviceSyncSwitchListener syncSwitchListener;
    private SilenceOtaStatusListener silenceOtaStatusListener;

    /**
     * Counts, flags and cached readings start at 0, 0.0 or false until first assigned. A 0 read
     * before then cannot be told apart from a real value of 0.
     */
    private int dataCount;

    private boolean connectFlag;
    private List<ApplicationLayerSpo2Packet> spo2Packets;
    private SleepAdjustListener sleepAdjustListener;

    private int alarmMaxSize;

    private JWValueCallback<List<JWMedicationReminderInfo>> getMedicationReminderCallback;

    private ApplicationLayerBeginPacket beginPacket;
    private List<ApplicationLayerBpItemPacket> syncBpDataList;//同步的血压数据

    /**
     * cancel() on an Android CountDownTimer stops any further tick and finish callbacks.
     */
    private CountDownTimer timer;
    private CountDownTimer gluTestTimer;
    private int wearingTimeCount;

    /**
     * Declared volatile so that, under the Java memory model, a thread that reads a non-null
     * reference also sees every field the constructor wrote. Without it another thread could see a
     * partly built instance. Being static, one value is shared across the whole process.
     */
    private static volatile UkOptManager instance;

    private int watchDay;
    private float todayDistance; //今日距离
    private int todayStep;//今日步数
    private float todayCalc;//今日卡路里
    private String pwd; //当前密码
    private int battery = -1; //当前电量
    private int batteryStatus; // 电池充放电状态
    private int batteryValue; // 电池电压
    private int pairState;//设备配对状态
    private int bindState; //设备绑定状态
    private boolean syncEnd;
    private UserInfoResultDao uid;
    private boolean bpTestFlag;//测量血压中
    private Devices devices;

    private boolean isSchedule;
    private boolean is24Model;

    private Context context;
    /**
     * Final fixes only the reference. Entries can still be added and removed, and the list must be
     * assigned in every constructor.
     */
    private final List<ConnectListener> connectListeners;
    private Handler handler;


    private long connectTime;
    private long syncTime;
    /**
     * Assigned once per constructor. Being final, it can never be swapped for another callback
     * afterwards.
     */
    private final WristbandManagerCallback callback;
    private GlobalGreenDAO globalGreenDAO;
    private BatteryListener batteryListener;
    private List<ApplicationLayerBpListItemPacket> bpTotalList;
    private boolean gluTestFlag;

    /**
     * Message codes for the handler. Codes that have no value in this block are assigned in the
     * constructor, and every code must stay unique.
     */
    private final int MSG_CAN_TAKE_PHOTO = 1;
    private final int MSG_SEND_MSG_SUCCESS = 2;
    private final int MSG_SEND_MSG_FAIL = 3;
    private final int MSG_DISMISS_SUCCESS = 4;
    private final int MSG_DISMISS_FAIL = 5;
    private final int MSG_TEST_BP_FAIL = 6;
    private final int MSG_STOP_TEST_BP_SUCCESS = 7;
    private final int MSG_STOP_TEST_BP_FAIL = 8;
    private final int MSG_SETTING_SOCIAL_MESSAGE_SUCCESS = 9;
    private final int MSG_USER_PROFILE = 11;
    private final int MSG_HEALTH_DATA_SUCCESS = 12;
    private final int MSG_HEALTH_DATA_FAIL = 13;
    private final int MSG_TEST_HR_FAIL = 14;
    private final int MSG_STOP_TEST_HR_SUCCESS = 15;
    private final int MSG_STOP_TEST_HR_FAIL = 16;
    private final int MSG_SWITCH_SETTING = 17;
    private final int MSG_DEVICE_LANGUAGE = 18;
    private final int MSG_LONG_SIT = 19;
    private final int MSG_NIGHT_TURN = 20;
    private final int MSG_READ_DISTURB = 21;
    private final int MSG_ALARM = 22;
    private final int MSG_FIND_DEVICE_SUCCESS = 23;
    private final int MSG_FIND_DEVICE_FAIL = 24;
    private final int MSG_LIGHT_DURATION = 25;
    private final int MSG_CHECK_FUNCTION_SUCCESS = 26;
    private final int MSG_CHECK_FUNCTION_FAIL = 27;
    private final int MSG_TEST_BP_SUCCESS = 28;
    private final int MSG_CHECK_NOTIFY_SUCCESS = 29;
    private final int MSG_CHECK_SWITCH_SUCCESS = 31;
    private final int MSG_CHECK_SWITCH_FAIL = 32;
    private final int MSG_CHECK_DEVICE_INFO_FAIL = 36;
    private final int MSG_READ_HOME_PAGER_FAIL = 37;
    private final int MSG_SET_HOME_PAGER_SUCCESS = 38;
    private final int MSG_SET_HOME_PAGER_FAIL = 39;
    private final int MSG_SET_SCREEN_LIGHT = 40;
    private final int MSG_READ_TIMER_FAIL = 41;
    private final int MSG_SET_TIMER = 42;

    private final int MSG_START_SPORT_RATE_SUCCESS = 43;
    private final int MSG_START_SPORT_RATE_FAIL;
    private final int MSG_STOP_SPORT_RATE_SUCCESS;
    private final int MSG_STOP_SPORT_RATE_FAIL;


    private final int MSG_TODAY_STEP;
    private final int MSG_CLASSIC_FAIL;
    private final int MSG_MAC_FAIL;
    private final int MSG_LOGIN;
    private final int MSG_TEST_BP_DELAY;
    private final int MSG_CHECK_SPORT_RATE_FAIL;
    private final int MSG_CHECK_SPORT_RATE_SUCCESS;
    private final int MSG_CHECK_SPORT_RATE_NO_RESPONSE;
    private final int MSG_SET_DISTURB;
    private final int MSG_HEALTH_DATA_FAIL2;
    private final int MSG_SLEEP_FAIL;
    private final int MSG_SLEEP_SUCCESS;
    private final int MSG_SET_SLEEP_ADJUST;
    private final int MSG_SYNC_DATA_NOT_FULL;
    private final int MSG_CHECK_TEMPERATURE_FAIL;
    private final int MSG_CHECK_TEMPERATURE_SUCCESS;
    private final int MSG_CHECK_TEMPERATURE_STATUS;
    private final int MSG_START_TEMPERATURE_FAIL;
    private final int MSG_START_TEMPERATURE_SUCCESS;
    private final int MSG_START_TEMPERATURE_VALUE;
    private final int MSG_STOP_TEMPERATURE_FAIL;
    private final int MSG_STOP_TEMPERATURE_SUCCESS;
    private final int MSG_READ_TEMPERATURE_FAIL;
    private final int MSG_READ_TEMPERATURE_SUCCESS;
    private final int MSG_READ_TEMPERATURE_RSP;
    private final int MSG_SET_TEMPERATURE_FAIL;
    private final int MSG_SET_TEMPERATURE_SUCCESS;
    private final int MSG_SET_TEMPERATURE_UNIT_FAIL;
    private final int MSG_SET_TEMPERATURE_UNIT_SUCCESS;
    private final int MSG_READ_TODAY_SLEEP_SUCCESS;
    private final int MSG_READ_TODAY_SLEEP_FAIL;
    private final int MSG_READ_TODAY_SLEEP_RSP;
    private final int MSG_READ_BP2_CONTROL_FAIL;
    private final int MSG_READ_BP2_CONTROL_SUCCESS;
    private final int MSG_READ_BP2_CONTROL_RSP;
    private final int MSG_MUSIC_PLAY;
    private final int MSG_MUSIC_PAUSE;
    private final int MSG_MUSIC_TOGGLE;
    private final int MSG_MUSIC_PRE;
    private final int MSG_MUSIC_NEXT;
    private final int MSG_MUSIC_UP;
    private final int MSG_MUSIC_DOWN;
    private final int MSG_SILENCE_UPGRADE_FAIL;
    private final int MSG_SILENCE_UPGRADE_SUCCESS;
    private final int MSG_CUSTOM_UI_FAIL;
    private final int MSG_CUSTOM_UI_SUCCESS;
    private final int MSG_MUSIC_STATUS_FAIL;
    private final int MSG_MUSIC_STATUS_SUCCESS;
    private final int MSG_ALARM2;
    private final int MSG_CHECK_SILENCE_STATUS_FAIL;
    private final int MSG_CHECK_SILENCE_STATUS_SUCCESS;
    private final int MSG_SYNC_TIME_SUCCESS;
    private final int MSG_SYNC_TIME_FAIL;
    private final int MSG_EXERCISE_LACK_SUCCESS;
    private final int MSG_EXERCISE_LACK_FAIL;
    private final int MSG_START_TEST_SPO2_SUCCESS;
    private final int MSG_START_TEST_SPO2_FAIL;
    private final int MSG_START_TEST_SPO2_RSP;
    private final int MSG_START_TEST_SPO2_STATUS;
    private final int MSG_STOP_TEST_SPO2_SUCCESS;
    private final int MSG_STOP_TEST_SPO2_FAIL;
    private final int MSG_CHECK_SPO2_SUCCESS;
    private final int MSG_CHECK_SPO2_FAIL;
    private final int MSG_CUS_STATUS_SUCCESS;
    private final int MSG_CUS_STATUS_FAIL;
    private final int MSG_CUS_STATUS_RSP;

    /**
     * The same blank-final rule as the MSG constants above applies here.
     */
    private final int SYNC_TODAY_NEARLY_STEP;
    private final int SEND_HISTORY_INDEX;
    private final int SEND_TODAY_SLEEP;
    private final int SYNC_FULL_DATA;
    private final int SYNC_DATA_END;
    private final int MSG_SPO2_CONTINUOUS_SUCCESS;
    private final int MSG_SPO2_CONTINUOUS_FAIL;
    private final int MSG_SPO2_CONTINUOUS_RSP;
    private final int MSG_READ_HEALTH_RSP;
    private final int MSG_SET_ADDRESS_BOOK_RSP;
    private final int MSG_RTK_HRV_DATA_RSP;
    private final int MSG_AUDIO_SWITCH_RSP;
    private final int MSG_GLU_DATA_RESULT;
    private final int MSG_GLU_TEST_DIS;
    private final int MSG_TEST_GLU_FAIL;
    private final int MSG_TEST_GLU_SUCCESS;

    private final int MSG_STOP_TEST_GLU_SUCCESS;
    private final int MSG_STOP_TEST_GLU_FAIL;
    private final int MSG_SET_PRIVATE_GLU_SUCCESS;
    private final int MSG_SET_PRIVATE_GLU_FAIL;
    private final int MSG_GET_PRIVATE_GLU_FAIL;
    private final int MSG_SET_DATA_REF_SUCCESS;
    private final int MSG_SET_DATA_REF_FAIL;
    private final int MSG_UNIT_RESULT;
    private final int MSG_READ_SLEEP_ALL_SWITCH_FAIL;
    private final int MSG_READ_SLEEP_ALL_SWITCH_SUCCESS;
    private final int MSG_READ_SLEEP_ALL_SWITCH_RSP;
    private final int MSG_READ_HYPOXIA_SWITCH_FAIL;
    private final int MSG_READ_HYPOXIA_SWITCH_SUCCESS;
    private final int MSG_READ_HYPOXIA_SWITCH_RSP;
    private final int MSG_READ_HIGH_HEART_RATE_SWITCH_FAIL;
    private final int MSG_READ_HIGH_HEART_RATE_SWITCH_SUCCESS;
    private final int MSG_READ_HIGH_HEART_RATE_SWITCH_RSP;
    private final int MSG_READ_DATE_FORMAT_FAIL;
    private final int MSG_READ_DATE_FORMAT_SUCCESS;
    private final int MSG_READ_DATE_FORMAT_RSP;
    private final int MSG_SET_SOS_NUMBER_RSP;

    /**
     * The same Timer rules apply as for checkSportRateTimer: tasks run on a background thread, and
     * the Timer cannot be reused after cancel().
     */
    private Timer syncDataTimer;
    private boolean healthDataReceived; //是否收到健康数据的包
    private boolean receiveSportRate;
    /**
     * Each data type has its own counter, and nothing groups them. Clearing this state means
     * resetting every one of them individually.
     */
    private int sportCount;
    private int stepCount;
    private int sleepCount;
    private int rateCount;
    private int spo2Count;
    private int bpCount;
    private int tempCount;
    private boolean receivedBp;
    private int gluCount;
    private boolean receivedGlu;
    private int bloodFatCount;
    private int bloodFatContinuousMonitoringCount;
    private int bloodSugarCycleCount;
    private int uricAcidCount;
    private int uricAcidContinuousMonitoringCount;
    private PrivateGluResultListener gluResultListener;



    /**
     * The constructor is private, so instances come only through the shared-instance accessor
     * backed by the volatile instance field.
     */
    private UkOptManager(Context context) {
        MSG_START_SPORT_RATE_FAIL = 44;
        MSG_STOP_SPORT_RATE_SUCCESS = 45;
        MSG_STOP_SPORT_RATE_FAIL = 46;
        MSG_TODAY_STEP = 47;
        MSG_CLASSIC_FAIL = 48;
        MSG_MAC_FAIL = 49;
        MSG_LOGIN = 50;
        MSG_TEST_BP_DELAY = 51;
        MSG_CHECK_SPORT_RATE_FAIL = 52;
        MSG_CHECK_SPORT_RATE_SUCCESS = 53;
        MSG_CHECK_SPORT_RATE_NO_RESPONSE = 54;
        MSG_SET_DISTURB = 55;
        MSG_HEALTH_DATA_FAIL2 = 56;
        MSG_SLEEP_FAIL = 57;
        MSG_SLEEP_SUCCESS = 58;
        MSG_SET_SLEEP_ADJUST = 59;
        MSG_SYNC_DATA_NOT_FULL = 60;
        MSG_CHECK_TEMPERATURE_FAIL = 61;
        MSG_CHECK_TEMPERATURE_SUCCESS = 62;
        MSG_CHECK_TEMPERATURE_STATUS = 63;
        MSG_START_TEMPERATURE_FAIL = 64;
        MSG_START_TEMPERATURE_SUCCESS = 65;
        MSG_START_TEMPERATURE_VALUE = 66;
        MSG_STOP_TEMPERATURE_FAIL = 67;
        MSG_STOP_TEMPERATURE_SUCCESS = 68;
        MSG_READ_TEMPERATURE_FAIL = 69;
        MSG_READ_TEMPERATURE_SUCCESS = 70;
        MSG_READ_TEMPERATURE_RSP = 71;
        MSG_SET_TEMPERATURE_FAIL = 72;
        MSG_SET_TEMPERATURE_SUCCESS = 73;
        MSG_SET_TEMPERATURE_UNIT_FAIL = 74;
        MSG_SET_TEMPERATURE_UNIT_SUCCESS = 75;
        MSG_READ_TODAY_SLEEP_SUCCESS = 81;
        MSG_READ_TODAY_SLEEP_FAIL = 82;
        MSG_READ_TODAY_SLEEP_RSP = 83;
        MSG_READ_BP2_CONTROL_FAIL = 84;
        MSG_READ_BP2_CONTROL_SUCCESS = 85;
        MSG_READ_BP2_CONTROL_RSP = 86;
        MSG_MUSIC_PLAY = 87;
        MSG_MUSIC_PAUSE = 88;
        MSG_MUSIC_TOGGLE = 89;
        MSG_MUSIC_PRE = 90;
        MSG_MUSIC_NEXT = 91;
        MSG_MUSIC_UP = 92;
        MSG_MUSIC_DOWN = 93;
        MSG_SILENCE_UPGRADE_FAIL = 94;
        MSG_SILENCE_UPGRADE_SUCCESS = 95;
        MSG_CUSTOM_UI_FAIL = 96;
        MSG_CUSTOM_UI_SUCCESS = 97;
        MSG_MUSIC_STATUS_FAIL = 98;
        MSG_MUSIC_STATUS_SUCCESS = 99;
        MSG_ALARM2 = 100;
        MSG_CHECK_SILENCE_STATUS_FAIL = 101;
        MSG_CHECK_SILENCE_STATUS_SUCCESS = 102;
        MSG_SYNC_TIME_SUCCESS = 103;
        MSG_SYNC_TIME_FAIL = 104;
        MSG_EXERCISE_LACK_SUCCESS = 105;
        MSG_EXERCISE_LACK_FAIL = 106;
        MSG_START_TEST_SPO2_SUCCESS = 107;
        MSG_START_TEST_SPO2_FAIL = 108;
        MSG_START_TEST_SPO2_RSP = 109;
        MSG_START_TEST_SPO2_STATUS = 110;
        MSG_STOP_TEST_SPO2_SUCCESS = 111;
        MSG_STOP_TEST_SPO2_FAIL = 112;
        MSG_CHECK_SPO2_SUCCESS = 113;
        MSG_CHECK_SPO2_FAIL = 114;
        MSG_CUS_STATUS_SUCCESS = 115;
        MSG_CUS_STATUS_FAIL = 116;
        MSG_CUS_STATUS_RSP = 117;
        SYNC_TODAY_NEARLY_STEP = 121;
        SEND_HISTORY_INDEX = 122;
        SEND_TODAY_SLEEP = 123;
        SYNC_FULL_DATA = 124;
        SYNC_DATA_END = 125;
        MSG_SPO2_CONTINUOUS_SUCCESS = 126;
        MSG_SPO2_CONTINUOUS_FAIL = 127;
        MSG_SPO2_CONTINUOUS_RSP = 128;
        MSG_READ_HEALTH_RSP = 129;
        MSG_SET_ADDRESS_BOOK_RSP = 130;
        MSG_RTK_HRV_DATA_RSP = 131;
        MSG_AUDIO_SWITCH_RSP = 132;
        MSG_GLU_DATA_RESULT = 133;
        MSG_GLU_TEST_DIS = 134;
        MSG_TEST_GLU_FAIL = 135;
        MSG_TEST_GLU_SUCCESS = 136;
        MSG_STOP_TEST_GLU_SUCCESS = 137;
        MSG_STOP_TEST_GLU_FAIL = 138;
        MSG_SET_PRIVATE_GLU_SUCCESS = 139;
        MSG_SET_PRIVATE_GLU_FAIL = 140;
        MSG_GET_PRIVATE_GLU_FAIL = 141;
        MSG_SET_DATA_REF_SUCCESS = 142;
        MSG_SET_DATA_REF_FAIL = 143;
        MSG_UNIT_RESULT = 146;
        MSG_READ_SLEEP_ALL_SWITCH_FAIL = 147;
        MSG_READ_SLEEP_ALL_SWITCH_SUCCESS = 148;
        MSG_READ_SLEEP_ALL_SWITCH_RSP = 149;
        MSG_READ_HYPOXIA_SWITCH_FAIL = 150;
        MSG_READ_HYPOXIA_SWITCH_SUCCESS = 151;
        MSG_READ_HYPOXIA_SWITCH_RSP = 152;
        MSG_READ_HIGH_HEART_RATE_SWITCH_FAIL = 153;
        MSG_READ_HIGH_HEART_RATE_SWITCH_SUCCESS = 154;
        MSG_READ_HIGH_HEART_RATE_SWITCH_RSP = 155;
        MSG_READ_DATE_FORMAT_FAIL = 156;
        MSG_READ_DATE_FORMAT_SUCCESS = 157;
        MSG_READ_DATE_FORMAT_RSP = 158;
        MSG_SET_SOS_NUMBER_RSP = 159;
        // The MSG_ and SYNC_ codes set above are handler message identifiers. They must stay
        // distinct from each other and from the final constants, because the handler chooses its
        // action by this value.
        batteryStatus = 0;
        batteryValue = 0;
        // Eight alarms is the threshold at which reads report ALARM_FULL.
        alarmMaxSize = 8;
        // -1 means today's totals have not been read yet. onTodayAdjust replaces them.
        todayStep = -1;
        todayCalc = -1;
        todayDistance = -1;
        pwd = "0000";
        // The hour format starts as 24-hour until changed.
        is24Model = true;
        connectTime = 0;
        syncTime = 0;
        // Only the application context is held, so this long-lived instance never keeps an
        // Activity alive.
        this.context = context.getApplicationContext();
        // A copy-on-write list lets listeners be added or removed while a callback is iterating
        // over them. The loops never see a half-changed list.
        connectListeners = new CopyOnWriteArrayList<>();
        handler = new MyHandler();
        // This callback is the single entry point for SDK events. Most handlers call super first
        // and then forward to the matching listener when one is set.
        callback = new WristbandManagerCallback() {

            @Override
            public void onBondDeviceFail() {
                super.onBondDeviceFail();
            }

            @Override
            public void onBondDeviceTimeout() {
                super.onBondDeviceTimeout();
            }

            @Override
            public void onBondDeviceConfirm() {
                super.onBondDeviceConfirm();
            }

            @Override
            public void onEcgToDeviceRsp(ApplicationLayerEcgToDevicePacket packet) {
                super.onEcgToDeviceRsp(packet);

                if (ecgToDeviceListener != null) {
                    ecgToDeviceListener.onEcgToDevice(packet);
                } else {
                    Logger.d(tag, "ecgToDeviceListener = null");
                }
            }

            @Override
            public void onEcgBeltToDeviceRsp(ApplicationLayerEcgBeltToDevicePacket packet) {
                super.onEcgBeltToDeviceRsp(packet);

                if (ecgToDeviceListener != null) {
                    ecgToDeviceListener.onEcgBeltToDevice(packet);
                } else {
                    Logger.d(tag, "ecgToDeviceListener = null");
                }
            }

            @Override
            public void onEcgTestDataPacket(ApplicationLayerECGPacket ecgPacket) {
                super.onEcgTestDataPacket(ecgPacket);
                Logger.d(tag, "ecgPacket=" + ecgPacket.toString());
                if (ecgTestListener != null) {
                    ecgTestListener.onEcgTestData(ecgPacket);
                }
            }

            @Override
            public void onEcgTestData(byte[] datas) {
                super.onEcgTestData(datas);
                if (datas != null) {
                    Logger.d(tag, "onEcgTestData = " + DataConverter.bytes2Hex(datas));
                }
                ArrayList<Integer> ecgList = new ArrayList<Integer>();
                List<Integer> c2List = new ArrayList<Integer>();
                // An ECG frame is accepted only at exactly 100 bytes, which is 25 samples of 4
                // bytes. Any other length, including null, is logged and no listener is called.
                if (datas != null && datas.length == 100) {
                    // Only bytes 2 and 3 of each 4-byte group are read. They form one big-endian
                    // 16-bit sample, and bytes 0 and 1 of each group are skipped.
                    for (int index = 0; index < 25; index++) {
                        if (index == 0) {
                            // The bytes are masked with 255 so that Java's signed bytes combine as
                            // unsigned. Values above Short.MAX_VALUE are then shifted down by
                            // 65536 to restore the sign. Example: 0xFF 0xFE gives 65534, which
                            // becomes -2.
                            int firstValue = ((datas[2] & 255) << 8) | (datas[3] & 255);
                            if ((firstValue > Short.MAX_VALUE)) {
                                firstValue = firstValue - 65536;
                            }
                            c2List.add(firstValue);
                        } else {
                            // Sample index i reads bytes i*4+2 and i*4+3. The last sample reads
                            // bytes 98 and 99, which is why the length must be exactly 100.
                            int value = ((datas[index * 4 + 2] & 255) << 8) | (datas[index * 4 + 3] & 255);
                            if (value > Short.MAX_VALUE) {
                                value = value - 65536;
                            }
                            c2List.add(value);
                        }

                    }

                    // The listener gets the decoded samples in c2List. The first list passed is
                    // the one created above.
                    if (ecgTestListener != null) {
                        ecgTestListener.onEcgTestData(ecgList, c2List);
                    }
                } else {
                    Logger.d(tag, "Ecg数据出错");
                }

            }

            @Override
            public void onEcgTestStatus(int ecgState) {
                super.onEcgTestStatus(ecgState);
                Logger.d(tag, "onEcgTestStatus=" + ecgState);
                if (ecgTestListener != null) {
                    ecgTestListener.onEcgTestStatus(ecgState);
                }
            }

            @Override
            public void onBondReqChipType(int chipType) {
                super.onBondReqChipType(chipType);
                Logger.d(tag, "onChipType = " + chipType);
                if (connectListeners != null) {
                    // backListener is told first, then every registered connect listener.
                    if (backListener != null) {
                        backListener.onChipType(chipType);
                    }
                    for (ConnectListener listener : connectListeners) {
                        listener.onChipType(chipType);
                    }

                }
            }

            @Override
            public void onConnectionStateChange(boolean connectState) {
                super.onConnectionStateChange(connectState);
            }

            @Override
            public void onConnectionSuccess(boolean isFirstLink) {
                super.onConnectionSuccess(isFirstLink);
            }

            @Override
            public void onLoginStateChange(int state) {
                super.onLoginStateChange(state);
                Logger.i(tag, "onLoginStateChange state = " + state);
            }

            @Override
            public void onError(int errorCode) {
                super.onError(errorCode);
            }

            @Override
            public void onStepDataReceiveIndication(ApplicationLayerStepPacket packet) {
                super.onStepDataReceiveIndication(packet);
                Logger.i(tag, "syncDataProgress onStepDataReceiveIndication " + packet.toString());
                // This marks sync activity and calls the check before the null test, so even an
                // empty packet counts as activity.
                healthDataReceived = true;
                scheduleCheckDataSync();
                if (packet != null) {
                    Logger.i(tag, "packet  date = " + packet.getYear() + ":" + packet.getMonth() + ":" + packet.getDay());
                    for (ApplicationLayerStepItemPacket stepItem : packet.getStepsItems()) {
                        Logger.i(tag, "item  = " + stepItem.toString());
                        stepCount ++;
                        dataCount ++;
                    }
                }
            }

            @Override
            public void onSportDataReceiveIndication(final ApplicationLayerSportPacket packet) {
                super.onSportDataReceiveIndication(packet);
                Logger.i(tag, "syncDataProgress onSportDataReceiveIndication " + (packet == null ? "" : packet.toString()));
                healthDataReceived = true;
                scheduleCheckDataSync();
                if (packet != null) {
                    for (ApplicationLayerSportItemPacket sportItem : packet.getSportItems()) {
                        Logger.i(tag, "item = " + sportItem.toString());
                        sportCount ++;
                        dataCount ++;
                    }
                }
                // dearSport runs on the handler 4 seconds later with this packet. The runnable
                // keeps the packet until then.
                if (packet != null) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dearSport(packet);
                        }
                    }, 4 * 1000);
                }
            }

            @Override
            public void onSleepDataReceiveIndication(ApplicationLayerSleepPacket packet) {
                super.onSleepDataReceiveIndication(packet);
                Logger.i(tag, "syncDataProgress onSleepDataReceiveIndication " + packet.toString());
                healthDataReceived = true;
                scheduleCheckDataSync();
                if (packet != null) {
                    Logger.i(tag, "packet  date = " + packet.getYear() + ":" + packet.getMonth() + ":" + packet.getDay());
                    for (ApplicationLayerSleepItemPacket sleepItem : packet.getSleepItems()) {
                        Logger.i(tag, "item  = " + sleepItem.toString());
                        sleepCount ++;
                        dataCount ++;
                    }
                }
            }

            @Override
            public void onHrpDataReceiveIndication(ApplicationLayerHrpPacket packet) {
                super.onHrpDataReceiveIndication(packet);
                Logger.i(tag, "syncDataProgress onHrpDataReceiveIndication" + packet.toString());
                healthDataReceived = true;
                scheduleCheckDataSync();
                if (packet != null) {
                    Logger.i(tag, "packet  date = " + packet.getYear() + ":" + packet.getMonth() + ":" + packet.getDay());

                    // The device sends a year offset by 2000 and minutes since midnight. 605
                    // minutes gives h = 10, m1 = 5.
                    int year = packet.getYear() + 2000;
                    int month = packet.getMonth();
                    int day = packet.getDay();
                    String date = year + "-" + TimeData.getTwoStr(month) + "-" + TimeData.getTwoStr(day);

                    List<ApplicationLayerHrpItemPacket> items = packet.getHrpItems();

                    // Each item is sent to three consumers: the five-minute data listener, the
                    // heart-rate listener as a normal reading, and the sport-rate listener.
                    for(int i = 0; i < items.size(); i++){
                        ApplicationLayerHrpItemPacket hrpItem = items.get(i);
                        Logger.i(tag, "item  = " + hrpItem.toString());
                        rateCount ++;
                        dataCount ++;
                        if (healthDataListener != null){
                            //展示实时数据
                            int m = hrpItem.getMinutes();
                            int h = m / 60;
                            int m1 = m % 60;
                            OriginData itemData = new OriginData();
                            itemData.setDate(date);
                            // Items are numbered from 1 within this packet. AllPackage is the item
                            // count of this packet only.
                            itemData.setAllPackage(items.size());
                            itemData.setPackageNumber(i + 1);
                            itemData.setmTime(new TimeData(year, month, day, h, m1));
                            itemData.setRateValue(hrpItem.getValue());
                            healthDataListener.onFiveMinuteData(itemData);
                        }

                        if(hrListener != null){
                            HeartRate heartRate = new HeartRate();
                            heartRate.setStatus(EHeartStatus.STATE_HEART_NORMAL);
                            heartRate.setRateValue(hrpItem.getValue());
                            hrListener.onHrMeasurement(heartRate);
                        }

                        if(startSportRateListener != null){
                            startSportRateListener.onRateValue(hrpItem);
                        }
                    }
                }
            }

            @Override
            public void onDeviceCancelSingleHrpRead() {
                super.onDeviceCancelSingleHrpRead();
                Logger.i(tag, "onDeviceCancelSingleHrpRead");
                if (hrListener != null) {
                    hrListener.onStopSuccess();
                }
            }

            @Override
            public void onBpDataReceiveIndication(ApplicationLayerBpPacket packet) {
                super.onBpDataReceiveIndication(packet);
                Logger.i(tag, "syncDataProgress onBpDataReceiveIndication = "+packet.toString());
                healthDataReceived = true;
                scheduleCheckDataSync();
                if (packet != null) {
                    // receivedBp is set when any non-null BP packet arrives, whether or not it
                    // holds items.
                    receivedBp = true;
                    if (syncBpDataList == null) {
                        syncBpDataList = new ArrayList<>();
                    }
                    for (ApplicationLayerBpItemPacket bpItem : packet.getBpItems()) {
                        // The date fields are copied from the packet onto each item so that the
                        // item stays dated once it is in syncBpDataList.
                        bpItem.year = packet.getYear();
                        bpItem.month = packet.getMonth();
                        bpItem.day = packet.getDay();
                        Logger.i(tag, "item  = " + bpItem.toString());
                        bpCount ++;
                        dataCount ++;
                        if(bpListener != null){
                            // A result cancels the BP test timer only when a BP listener is set.
                            // Without one, the timer keeps running.
                            if(timer != null){
                                timer.cancel();
                            }
                            BpTest bp = new BpTest();
                            bp.setStatus(EBPDetectStatus.STATE_BP_NORMAL);
                            // A synced item is reported as a finished test with progress 100.
                            bp.setProgress(100);
                            bp.setHighBp(bpItem.getmHighValue());
                            bp.setLowBp(bpItem.getmLowValue());
                            bp.setYear(packet.getYear());
                            bp.setMonth(packet.getMonth());
                            bp.setDay(packet.getDay());
                            bp.setMinutes(bpItem.getmMinutes());

                            bpListener.onTestBp(bp);
                        }
                        syncBpDataList.add(bpItem);
                    }
                }
            }

            @Override
            public void onDeviceCancelSingleBpRead() {
                super.onDeviceCancelSingleBpRead();
                // bpTestFlag is cleared before the listener is called, so the listener sees the
                // test as stopped.
                bpTestFlag = false;
                Logger.i(tag, "onDeviceCancelSingleBpRead");

                if (bpListener != null) {
                    bpListener.onStopSuccess();
                }
            }

            @Override
            public void onAlarmsDataReceive(ApplicationLayerAlarmsPacket packet) {
                super.onAlarmsDataReceive(packet);
                Logger.i(tag, "onAlarmsDataReceive");
                if (alarmListener != null) {
                    List<AlarmConfig> alarms = new ArrayList<>();
                    if (packet != null) {
                        List<ApplicationLayerAlarmPacket> alarmPackets = packet.getAlarms();
                        if (alarmPackets != null && alarmPackets.size() > 0) {
                            for (int i = 0; i < alarmPackets.size(); i++) {
                                ApplicationLayerAlarmPacket alarmPacket = alarmPackets.get(i);
                                AlarmConfig alarmConfig = new AlarmConfig();
                                alarmConfig.setAlarmId(alarmPacket.getId());
                                alarmConfig.setAlarmHour(alarmPacket.getHour());
                                alarmConfig.setAlarmMinute(alarmPacket.getMinute());
                                // A day-flag byte of 0 marks a one-off alarm. Its date comes from
                                // the packet, and the repeat string is all zeros. Any other value
                                // is a repeating alarm, and its date is set to "0000-00-00".
                                byte b = alarmPacket.getDayFlags();

                                if(b == 0){
                                    alarmConfig.setRepeatStatus("0000000");

                                    int year = alarmPacket.getYear();
                                    int month = alarmPacket.getmMonth();
                                    int day = alarmPacket.getDay();
                                    StringBuilder date = new StringBuilder();
                                    // The year in this packet is offset by 2000. Month and day are
                                    // zero-padded, so month 3 day 7 becomes "-03-07".
                                    date.append(year + 2000).append("-");
                                    if(month > 9){
                                        date.append(month).append("-");
                                    }else{
                                        date.append("0").append(month).append("-");
                                    }
                                    if(day > 9){
                                        date.append(day);
                                    }else{
                                        date.append("0").append(day);
                                    }
                                    alarmConfig.setUnRepeatDate(date.toString());
                                }else {
                                    String repeat = parseRepeat(b);
                                    alarmConfig.setRepeatStatus(repeat);
                                    alarmConfig.setUnRepeatDate("0000-00-00");
                                }

                                // Alarms of this kind are always reported as open, with an empty
                                // label, and as not closable. The packet's enable state is not
                                // read.
                                alarmConfig.setOpen(true);
                                alarmConfig.setLabel("");
                                alarmConfig.setSupportClose(false);
                                alarms.add(alarmConfig);
                            }
                        }
                    }
                    Alarm alarm = new Alarm();
                    // The full state is set when the count reaches alarmMaxSize (8 by default),
                    // not only when it exceeds it.
                    if (alarms.size() >= alarmMaxSize) {
                        alarm.setOprate(EMultiAlarmOprate.ALARM_FULL);
                    } else {
                        alarm.setOprate(EMultiAlarmOprate.READ_SUCCESS);
                    }

                    alarm.setAlarms(alarms);
                    // alarmConfigs is replaced only when a listener is set. Without one, the
                    // packet is discarded and the cached list keeps its old contents.
                    alarmConfigs = alarms;
                    alarmListener.onAlarm(alarm);
                }
            }

            @Override
            public void onAlarm2(ApplicationLayerAlarm2Packet packet) {
                super.onAlarm2(packet);
                Logger.i(tag, "onAlarm2");
                // Labelled alarms arrive one packet per call and are collected here. The list is
                // rebuilt and reported only when the final packet arrives.
                if (alarm2PacketList == null) {
                    alarm2PacketList = new ArrayList<>();
                }
                // A packet whose id is already held is not added. The first packet stored for an
                // id is the one kept.
                boolean exist = false;
                if (alarm2PacketList.size() > 0) {
                    for (ApplicationLayerAlarm2Packet alarm2Packet : alarm2PacketList) {
                        if (alarm2Packet.getmId() == packet.getmId()) {
                            exist = true;
                        }
                    }
                }
                // The packet is stored even when no listener is set. It is used once a later
                // packet reaches the final index.
                if (!exist) {
                    alarm2PacketList.add(packet);
                }
                if (alarm2Listener != null) {
                    // A count of 0 means the device holds no labelled alarms. An empty
                    // READ_SUCCESS is reported at once, without looking at the stored packets.
                    if (packet.getCount() == 0) {
                        List<AlarmConfig> alarms = new ArrayList<>();

                        Alarm alarm = new Alarm();
                        alarm.setOprate(EMultiAlarmOprate.READ_SUCCESS);

                        alarm.setAlarms(alarms);
                        alarmConfigs2 = alarms;
                        alarm2Listener.onAlarm(alarm);
                    } else {
                        // The list is reported only when curIndex equals count. Intermediate
                        // packets produce no callback.
                        if (packet.getCurIndex() == packet.getCount()) {

                            List<AlarmConfig> alarms = new ArrayList<>();
                            if (alarm2PacketList != null && alarm2PacketList.size() > 0) {
                                for (int i = 0; i < alarm2PacketList.size(); i++) {
                                    ApplicationLayerAlarm2Packet alarmPacket = alarm2PacketList.get(i);
                                    AlarmConfig alarmConfig = new AlarmConfig();
                                    alarmConfig.setOpen(alarmPacket.isEnable());
                                    alarmConfig.setAlarmId(alarmPacket.getmId());
                                    alarmConfig.setAlarmHour(alarmPacket.getmHour());
                                    alarmConfig.setAlarmMinute(alarmPacket.getmMinute());
                                    byte b = alarmPacket.getmDayFlags();

                                    if (b == 0) {
                                        alarmConfig.setRepeatStatus("0000000");

                                        int year = alarmPacket.getmYear();
                                        int month = alarmPacket.getmMonth();
                                        int day = alarmPacket.getmDay();
                                        StringBuilder date = new StringBuilder();
                                        // Unlike the basic alarm packet, the year here is appended
                                        // as received, without adding 2000.
                                        date.append(year).append("-");
                                        if (month > 9) {
                                            date.append(month).append("-");
                                        } else {
                                            date.append("0").append(month).append("-");
                                        }
                                        if (day > 9) {
                                            date.append(day);
                                        } else {
                                            date.append("0").append(day);
                                        }
                                        alarmConfig.setUnRepeatDate(date.toString());
                                    } else {
                                        String repeat = parseRepeat(b);
                                        alarmConfig.setRepeatStatus(repeat);
                                        alarmConfig.setUnRepeatDate("0000-00-00");
                                    }

                                    alarmConfig.setOpen(alarmPacket.isEnable());
                                    alarmConfig.setLabel(alarmPacket.getContent());
                                    // Labelled alarms keep their enable state and text and are
                                    // marked as closable.
                                    alarmConfig.setSupportClose(true);
                                    alarms.add(alarmConfig);
                                }
                            }

                            Alarm alarm = new Alarm();
                            // This uses the same full rule as the basic alarms: a size at or above
                            // alarmMaxSize is reported as ALARM_FULL.
                            if (alarms.size() >= alarmMaxSize) {
                                alarm.setOprate(EMultiAlarmOprate.ALARM_FULL);
                            } else {
                                alarm.setOprate(EMultiAlarmOprate.READ_SUCCESS);
                            }

                            alarm.setAlarms(alarms);
                            alarmConfigs2 = alarms;
                            alarm2Listener.onAlarm(alarm);

                        }
                    }
                }
            }

            @Override
            public void onMedicationReminderList(ApplicationLayerMedicationReminderListPacket packet) {
                super.onMedicationReminderList(packet);
                // Without a callback set, the packet is ignored.
                if (getMedicationReminderCallback == null) {
                    return;
                }

                List<JWMedicationReminderInfo> medicationReminderInfoList = new ArrayList<>();
                // A null packet or an empty list still calls onSuccess, with an empty list.
                if (packet != null && packet.getAlarms() != null && !packet.getAlarms().isEmpty()) {
                    List<ApplicationLayerAlarmPacket> alarmPackets = packet.getAlarms();
                    for (ApplicationLayerAlarmPacket item : alarmPackets) {
                        medicationReminderInfoList.add(JWBridge.convertToJWMedicationReminderInfo(item));
                    }
                }
                getMedicationReminderCallback.onSuccess(medicationReminderInfoList);
            }

            @Override
            public void onLongSitSettingReceive(ApplicationLayerSitPacket packet) {
                super.onLongSitSettingReceive(packet);
                Logger.i(tag, "onLongSitSettingReceive " + packet.toString());
                if (longSeatListener != null) {

                    LongSeat longSeat = new LongSeat();
                    longSeat.setStatus(ELongSeatStatus.READ_SUCCESS);
                    longSeat.setOpen(packet.getmEnable());
                    // The device reports only hours, so the start and end minutes are always 0 and
                    // minutes are marked unsupported.
                    longSeat.setStartHour(packet.getmStartNotifyTime());
                    longSeat.setStartMinute(0);
                    longSeat.setEndHour(packet.getmStopNotifyTime());
                    longSeat.setEndMinute(0);
                    longSeat.setThreshold(packet.getmNotifyTime());
                    longSeat.setSupportMinute(false);
                    longSeat.setSupportAllTime(true);

                    longSeatListener.onLongSeat(longSeat);
                }
            }

            @Override
            public void onTurnOverWristSettingReceive(boolean open) {
                super.onTurnOverWristSettingReceive(open);
                Logger.i(tag, "onTurnOverWristSettingReceive mode = " + open);
                if (nightTurnListener != null) {
                    NightTurn nightTurn = new NightTurn();
                    nightTurn.setOprateStauts(ENightTurnWristeStatus.SUCCESS);
                    // Custom time setting is always reported as unsupported. Only the open state
                    // comes from the device.
                    nightTurn.setSupportCustomSettingTime(false);
                    nightTurn.setNightTureWirsteStatusOpen(open);
                    nightTurnListener.onNightTurn(nightTurn);
                }

            }

            @Override
            public void onTakePhotoRsp() {
                super.onTakePhotoRsp();
                Logger.i(tag, "onTakePhotoRsp");
                if (takePhotoListener != null) {
                    takePhotoListener.onTakePhoto();
                }
            }

            @Override
            public void onFacSensorDataReceive(ApplicationLayerFacSensorPacket facPacket) {
                super.onFacSensorDataReceive(facPacket);
                Logger.d(tag, "onFacSensorDataReceive");
            }

            @Override
            public void onVersionRead(int appVersion, int patchVersion) {
                super.onVersionRead(appVersion, patchVersion);
                Logger.i(tag, "onVersionRead appVersion = " + appVersion + " patchVersion = " + patchVersion);

            }

            @Override
            public void onNameRead(String deviceName) {
                super.onNameRead(deviceName);
                Logger.i(tag, "onNameRead : " + deviceName);
            }

            @Override
            public void onBatteryRead(int battery) {
                super.onBatteryRead(battery);
                Logger.i(tag, "onBatteryRead value = " + battery);
                // batteryValue keeps the raw reading. battery keeps a 0–9 level, one step per 10
                // percent, with 100 and over capped at 9. Examples: 85 gives 8, 100 gives 9, 5
                // gives 0, and any negative reading gives 0.
                batteryValue = battery;
                if (battery >= 100) {
                    UkOptManager.this.battery = 9;
                } else if (battery >= 90) {
                    UkOptManager.this.battery = 9;
                } else if (battery >= 80) {
                    UkOptManager.this.battery = 8;
                } else if (battery >= 70) {
                    UkOptManager.this.battery = 7;
                } else if (battery >= 60) {
                    UkOptManager.this.battery = 6;
                } else if (battery >= 50) {
                    UkOptManager.this.battery = 5;
                } else if (battery >= 40) {
                    UkOptManager.this.battery = 4;
                } else if (battery >= 30) {
                    UkOptManager.this.battery = 3;
                } else if (battery >= 20) {
                    UkOptManager.this.battery = 2;
                } else if (battery >= 10) {
                    UkOptManager.this.battery = 1;
                } else {
                    UkOptManager.this.battery = 0;
                }
                // The first argument to the listener is always 1. The charge status passed is the
                // last one stored by onChargeStatus, or 0 before any arrives.
                if (batteryListener != null) {
                    batteryListener.onBatteryChange(1, batteryStatus, UkOptManager.this.battery);

                }

                // The shared PwdInfo is updated only if one exists. Before the first onDeviceInfo
                // it may be absent, and the reading then survives only in these fields.
                PwdInfo pwdInfo = DeviceDataManager.getInstance().getPwdData();
                if (pwdInfo != null) {
                    pwdInfo.setDeviceBattery(UkOptManager.this.battery);
                    pwdInfo.setBatteryStatus(batteryStatus);
                    pwdInfo.setBatteryValue(batteryValue);
                }
            }

            @Override
            public void onBatteryChange(int battery) {
                super.onBatteryChange(battery);
                Logger.i(tag, "onBatteryChange value = " + battery);
                batteryValue = battery;
                if (battery >= 100) {
                    UkOptManager.this.battery = 9;
                } else if (battery >= 90) {
                    UkOptManager.this.battery = 9;
                } else if (battery >= 80) {
                    UkOptManager.this.battery = 8;
                } else if (battery >= 70) {
                    UkOptManager.this.battery = 7;
                } else if (battery >= 60) {
                    UkOptManager.this.battery = 6;
                } else if (battery >= 50) {
                    UkOptManager.this.battery = 5;
                } else if (battery >= 40) {
                    UkOptManager.this.battery = 4;
                } else if (battery >= 30) {
                    UkOptManager.this.battery = 3;
                } else if (battery >= 20) {
                    UkOptManager.this.battery = 2;
                } else if (battery >= 10) {
                    UkOptManager.this.battery = 1;
                } else {
                    UkOptManager.this.battery = 0;
                }
                if (batteryListener != null) {
                    batteryListener.onBatteryChange(1, batteryStatus, UkOptManager.this.battery);

                }

                PwdInfo pwdInfo = DeviceDataManager.getInstance().getPwdData();
                if (pwdInfo != null) {
                    pwdInfo.setDeviceBattery(UkOptManager.this.battery);
                    pwdInfo.setBatteryStatus(batteryStatus);
                    pwdInfo.setBatteryValue(batteryValue);
                }
            }

            @Override
            public void onLogCmdStart(long length) {
                super.onLogCmdStart(length);
                Logger.d(tag, "onLogCmdStart " + length);
            }

            @Override
            public void onLogCmdEnd() {
                super.onLogCmdEnd();
                Logger.d(tag, "onLogCmdEnd");
            }

            @Override
            public void onLogCmdRsp(ApplicationLayerLogResponsePacket logPacket) {
                super.onLogCmdRsp(logPacket);
                Logger.d(tag, "onLogCmdRsp");
            }

            @Override
            public void onEndCall() {
                super.onEndCall();
                Logger.i(tag, "onEndCall");
                if (controlPhoneListener != null) {
                    controlPhoneListener.onReject();
                }
            }

            @Override
            public void onAcceptCall() {
                super.onAcceptCall();
                Logger.i(tag, "onAcceptCall");
                if (controlPhoneListener != null) {
                    controlPhoneListener.onAccept();
                }
            }

            @Override
            public void onSportFunction(ApplicationLayerMultiSportPacket packet) {
                super.onSportFunction(packet);
                Logger.i(tag, "onSportFunction");
            }

            @Override
            public void onDeviceFunction(ApplicationLayerFunctionPacket packet) {
                super.onDeviceFunction(packet);
                // The raw function packet is kept for onSyncDataEnd. That method reads the
                // hypoxia, high-HRV, sleep-all and date-format support flags from it.
                mApplicationLayerFunctionPacket = packet;
                Logger.i(tag, "onDeviceFunction-->设备功能列表：" + packet.toString());

                if (connectListeners != null) {

                    DeviceFunctionStatus earPhone = packet.getEarPhone();
                    DeviceFunctionStatus bpDetection = packet.getBpDetection();
                    DeviceFunctionStatus rateDetection = packet.getRate();
                    DeviceFunctionStatus disturb = packet.getDisturb();
                    DeviceFunctionStatus step = packet.getStep();
                    DeviceFunctionStatus sleep = packet.getSleep();
                    DeviceFunctionStatus weRun = packet.getWeRun();
                    DeviceFunctionStatus lightDuration = packet.getLightDuration();
                    DeviceFunctionStatus notifyReminder = packet.getNotifyReminder();
                    DeviceFunctionStatus screenTheme = packet.getScreenTheme();
                    DeviceFunctionStatus turnLight = packet.getTurnLight();
                    DeviceFunctionStatus multiLanguage = packet.getMultiLanguage();
                    DeviceFunctionStatus hourSystem = packet.getHourSystem();
                    DeviceFunctionStatus unitSystem = packet.getUnitSystem();
                    DeviceFunctionStatus ota = packet.getOTA();
                    DeviceFunctionStatus nfc = packet.getNFC();
                    DeviceFunctionStatus multiSport = packet.getMultiSport();
                    DeviceFunctionStatus stepWatch = packet.getStepWatch();
                    DeviceFunctionStatus countDown = packet.getCountDown();
                    DeviceFunctionStatus rateReminder = packet.getRateReminder();
                    DeviceFunctionStatus cameraControl = packet.getCameraControl();
                    DeviceFunctionStatus findPhone = packet.getFindPhone();
                    DeviceFunctionStatus findDevice = packet.getFindDevice();
                    DeviceFunctionStatus lightControl = packet.getLightControl();
                    DeviceFunctionStatus musicControl = packet.getMusicControl();
                    DeviceFunctionStatus volumeControl = packet.getVolumeControl();
                    DeviceFunctionStatus alarm = packet.getAlarm();
                    DeviceFunctionStatus longSedentariness = packet.getLongSitReminder();
                    DeviceFunctionStatus eventReminder = packet.getEventReminder();
                    DeviceFunctionStatus autoLock = packet.getAutoLock();
                    DeviceFunctionStatus appSportRateDetect = packet.getAppSportRateDetect();
                    DeviceFunctionStatus baseSwitch = packet.getBaseSwitch();
                    DeviceFunctionStatus todayAdjust = packet.getTodayAdjust();
                    DeviceFunctionStatus sleepAdjust = packet.getSleepAdjust();
                    DeviceFunctionStatus temperature = packet.getTemperature();

                    DeviceFunctionStatus bp2 = packet.getBp2();
                    DeviceFunctionStatus alarm2 = packet.getAlarm2();
                    DeviceFunctionStatus customUi = packet.getCustomUi();
                    DeviceFunctionStatus downloadUi = packet.getDownloadUi();

                    DeviceFunctionStatus spo2Measure = packet.getSpo2Measure();

                    DeviceFunctionStatus modeUpgrade = packet.getModeUpgrade();
                    DeviceFunctionStatus sleepQuality2 = packet.getSleepQuality2();
                    DeviceFunctionStatus sportRate2 = packet.getSportRate2();
                    DeviceFunctionStatus rateTempPressure = packet.getRateTempPressure();
                    DeviceFunctionStatus spo2Continuous = packet.getSpo2Continuous();
                    DeviceFunctionStatus ecgFunction = packet.getEcgFunction();
                    DeviceFunctionStatus deviceStateSync = packet.getDeviceStateSync();
                    DeviceFunctionStatus addressBook = packet.getAddressBook();
                    DeviceFunctionStatus sosNumber = packet.getSOSNumber();
                    DeviceFunctionStatus temperatureReminder = packet.getTemperatureReminder();
                    DeviceFunctionStatus drinkWaterReminder = packet.getDrinkWaterReminder();
                    DeviceFunctionStatus medicationReminder = packet.getMedicationReminder();
                    DeviceFunctionStatus rtkHrv = packet.getRtkHrv();
                    DeviceFunctionStatus rtkBp3 = packet.getRtkBp3();
                    DeviceFunctionStatus glu = packet.getGLU();
                    DeviceFunctionStatus hypoxia = packet.getHypoxia();
                    DeviceFunctionStatus highHrv = packet.getHighHrv();
                    // 处理私有血压功能
                    DeviceFunctionStatus privateBloodPressure = packet.getPrivateBloodPressure();
                    DeviceFunctionStatus sleepAll = packet.getSleepAll();
                    DeviceFunctionStatus dateFormat = packet.getDateFormat();
                    DeviceFunctionStatus femaleHealth = packet.getFemaleHealth();
                    // 处理设备天气功能
                    DeviceFunctionStatus weather = packet.getWeather();
                    DeviceFunctionStatus wearingTime = packet.getWearingTime();
                    DeviceFunctionStatus uricAcid = packet.getUricAcid();
                    DeviceFunctionStatus bloodFat = packet.getBloodFat();
                    DeviceFunctionStatus bloodSugarCycle = packet.getBloodSugarCycle();
                    DeviceFunctionStatus uricAcidContinuousMonitoring = packet.getUricAcidContinuousMonitoring();
                    DeviceFunctionStatus bloodFatContinuousMonitoring = packet.getBloodFatContinuousMonitoring();
                    DeviceFunctionStatus bodyFat = packet.getBodyFat();
                    DeviceFunctionStatus physicalExam = packet.getPhysicalExam();
                    DeviceFunctionStatus ultraviolet = packet.getUltraviolet();
                    DeviceFunctionStatus hideQTAndHrv = packet.getHideQTAndHrv();
                    DeviceFunctionStatus sleepHelp = packet.getSleepHelp();
                    DeviceFunctionStatus ecgBelt = packet.getEcgBelt();
                    DeviceFunctionStatus hideHealthFunction = packet.getHideHealthFunction();
                    DeviceFunctionStatus pressure = packet.getPressure();


                    // Two mapping styles appear below. "== UN_SUPPORT ? UNSUPPORT : SUPPORT"
                    // treats null, SUPPORT, SUPPORT_OPEN and SUPPORT_CLOSE all as supported. "==
                    // SUPPORT ? SUPPORT : UNSUPPORT" treats everything but plain SUPPORT,
                    // including null, as unsupported. Keep each field's style when editing.
                    DeviceFunction function = new DeviceFunction();
                    // When bp2 is supported, the three blood-pressure flags follow the stored
                    // BP-measure config, not the device's own flags.
                    if (bp2 == DeviceFunctionStatus.SUPPORT) {
                        if (SPWristbandConfigInfo.getBpMeasure(context)) {
                            function.setBp(EFunctionStatus.SUPPORT);
                            function.setBpTest(EFunctionStatus.SUPPORT);
                            function.setPrivateBp(EFunctionStatus.SUPPORT);
                        } else {
                            function.setBp(EFunctionStatus.UNSUPPORT);
                            function.setBpTest(EFunctionStatus.UNSUPPORT);
                            function.setPrivateBp(EFunctionStatus.UNSUPPORT);
                        }
                    } else {
                        // Without bp2, the general BP flag is always unsupported. The BP test flag
                        // follows bpDetection.
                        function.setBp(EFunctionStatus.UNSUPPORT);
                        function.setBpTest(bpDetection == DeviceFunctionStatus.UN_SUPPORT ? EFunctionStatus.UNSUPPORT : EFunctionStatus.SUPPORT);
                        // Private BP needs both rtkBp3 and privateBloodPressure to report plain
                        // SUPPORT.
                        if (rtkBp3 == DeviceFunctionStatus.SUPPORT && privateBloodPressure == DeviceFunctionStatus.SUPPORT) {
                            function.setPrivateBp(EFunctionStatus.SUPPORT);
                        } else {
                            function.setPrivateBp(EFunctionStatus.UNSUPPORT);
                        }
                    }
                    // These flags are fixed regardless of what the device reports.
                    function.setPrivateBpTest(EFunctionStatus.UNSUPPORT);
                    function.setDrink(EFunctionStatus.UNSUPPORT);
                    function.setLongseat(longSedentariness == DeviceFunctionStatus.UN_SUPPORT ? EFunctionStatus.UNSUPPORT : EFunctionStatus.SUPPORT);
                    function.setHeartWaring(rateReminder == DeviceFunctionStatus.UN_SUPPORT ? EFunctionStatus.UNSUPPORT : EFunctionStatus.SUPPORT);
                    function.setWeChatSport(weRun == DeviceFunctionStatus.UN_SUPPORT ? EFunctionStatus.UNSUPPORT : EFunctionStatus.SUPPORT);
                    function.setCamera(cameraControl == DeviceFunctionStatus.UN_SUPPORT ? EFunctionStatus.UNSUPPORT : EFunctionStatus.SUPPORT);
                    function.setFatigue(EFunctionStatus.UNSUPPORT);
                    function.setSpo2H(EFunctionStatus.UNSUPPORT);
                    function.setSpo2HAdjuster(EFunctionStatus.UNSUPPORT);
                    function.setSpo2HBreathBreak(EFunctionStatus.UNSUPPORT);
                    function.setAlarm2(alarm == DeviceFunctionStatus.UN_SUPPORT ? EFunctionStatus.UNSUPPORT : EFunctionStatus.SUPPORT);
                    function.setEventFunction(EFunctionStatus.UNSUPPORT);
                    function.setEventFunction2(EFunctionStatus.UNSUPPORT);
                    function.setNewCalcSport(EFunctionStatus.SUPPORT);
                    function.setCountDown(countDown == DeviceFunctionStatus.UN_SUPPORT ? EFunctionStatus.UNSUPPORT : EFunctionStatus.SUPPORT);
                    function.setAngioAdjuster(EFunctionStatus.UNSUPPORT);
                    function.setScreenLight(lightControl == DeviceFunctionStatus.UN_SUPPORT ? EFunctionStatus.UNSUPPORT : EFunctionStatus.SUPPORT);
                    function.setHeartDetect(rateDetection == DeviceFunctionStatus.UN_SUPPORT ? EFunctionStatus.UNSUPPORT : EFunctionStatus.SUPPORT);
                    function.setSportModel(EFunctionStatus.UNSUPPORT);
                    function.setNightTurnSetting(turnLight == DeviceFunctionStatus.UN_SUPPORT ? EFunctionStatus.UNSUPPORT : EFunctionStatus.SUPPORT);
                    function.setHidFuction(EFunctionStatus.UNSUPPORT);
                    function.setScreenStyleFunction(screenTheme == DeviceFunctionStatus.UN_SUPPORT ? EFunctionStatus.UNSUPPORT : EFunctionStatus.SUPPORT);
                    function.setBeathFunction(EFunctionStatus.UNSUPPORT);
                    function.setScreenLightTime(lightDuration == DeviceFunctionStatus.UN_SUPPORT ? EFunctionStatus.UNSUPPORT : EFunctionStatus.SUPPORT);
                    function.setEcgDetect(ecgFunction == DeviceFunctionStatus.UN_SUPPORT ? EFunctionStatus.UNSUPPORT : EFunctionStatus.SUPPORT);
                    function.setDeviceStateSync(deviceStateSync == DeviceFunctionStatus.UN_SUPPORT ? EFunctionStatus.UNSUPPORT : EFunctionStatus.SUPPORT);
                    function.setPrecisionSleep(EFunctionStatus.UNSUPPORT);
                    function.setPwdFunction(EFunctionStatus.UNSUPPORT);
                    function.setDrinkWaterFunction(EFunctionStatus.UNSUPPORT);
                    function.setMedicineFunction(EFunctionStatus.UNSUPPORT);
                    function.setMeetingFunction(EFunctionStatus.UNSUPPORT);
                    function.setDisturbFunction(disturb == DeviceFunctionStatus.UN_SUPPORT ? EFunctionStatus.UNSUPPORT : EFunctionStatus.SUPPORT);
                    function.setFindDeviceFunction(findDevice == DeviceFunctionStatus.UN_SUPPORT ? EFunctionStatus.UNSUPPORT : EFunctionStatus.SUPPORT);
                    // This weather value is overwritten further down from the device's weather
                    // flag, and the later call decides the result.
                    function.setWeatherFunction(EFunctionStatus.UNSUPPORT);
                    function.setDefaultPagerFunction(EFunctionStatus.UNSUPPORT);
                    function.setCustomHrDetect(EFunctionStatus.SUPPORT);
                    function.setClearData(EFunctionStatus.UNSUPPORT);
                    function.setEarPhone(earPhone == DeviceFunctionStatus.UN_SUPPORT ? EFunctionStatus.UNSUPPORT : EFunctionStatus.SUPPORT);
                    function.setSportRate(appSportRateDetect == DeviceFunctionStatus.UN_SUPPORT ? EFunctionStatus.UNSUPPORT : EFunctionStatus.SUPPORT);
                    function.setBaseSwitch(baseSwitch == DeviceFunctionStatus.UN_SUPPORT ? EFunctionStatus.UNSUPPORT : EFunctionStatus.SUPPORT);
                    function.setTodayAdjust(todayAdjust == DeviceFunctionStatus.UN_SUPPORT ? EFunctionStatus.UNSUPPORT : EFunctionStatus.SUPPORT);
                    function.setSleepAdjust(sleepAdjust == DeviceFunctionStatus.UN_SUPPORT ? EFunctionStatus.UNSUPPORT : EFunctionStatus.SUPPORT);
                    function.setTemperatureMeasure(temperature == DeviceFunctionStatus.UN_SUPPORT ? EFunctionStatus.UNSUPPORT : EFunctionStatus.SUPPORT);
                    function.setRtkBpSetting(bp2 == DeviceFunctionStatus.UN_SUPPORT ? EFunctionStatus.UNSUPPORT : EFunctionStatus.SUPPORT);
                    function.setLabelAlarm(alarm2 == DeviceFunctionStatus.UN_SUPPORT ? EFunctionStatus.UNSUPPORT : EFunctionStatus.SUPPORT);
                    function.setCustomUi(customUi == DeviceFunctionStatus.UN_SUPPORT ? EFunctionStatus.UNSUPPORT : EFunctionStatus.SUPPORT);
                    function.setMusicControl(musicControl == DeviceFunctionStatus.UN_SUPPORT ? EFunctionStatus.UNSUPPORT : EFunctionStatus.SUPPORT);
                    function.setDownloadUi(downloadUi == DeviceFunctionStatus.UN_SUPPORT ? EFunctionStatus.UNSUPPORT : EFunctionStatus.SUPPORT);
                    function.setSpo2Measure(spo2Measure == DeviceFunctionStatus.UN_SUPPORT ? EFunctionStatus.UNSUPPORT : EFunctionStatus.SUPPORT);
                    function.setModeUpgrade(modeUpgrade == DeviceFunctionStatus.UN_SUPPORT ? EFunctionStatus.UNSUPPORT : EFunctionStatus.SUPPORT);
                    function.setSleepQuality2(sleepQuality2 == DeviceFunctionStatus.UN_SUPPORT ? EFunctionStatus.UNSUPPORT : EFunctionStatus.SUPPORT);
                    function.setSpo2Continuous(spo2Continuous == DeviceFunctionStatus.UN_SUPPORT ? EFunctionStatus.UNSUPPORT : EFunctionStatus.SUPPORT);
                    function.setWathcDay(7);
                    function.setContactMsgLength(20);
                    function.setSportmodelday(3);
                    function.setScreenstyle(0);
                    function.setProtocolVersion(1);
                    function.setRtkHrv(rtkHrv == DeviceFunctionStatus.UN_SUPPORT ? EFunctionStatus.UNSUPPORT : EFunctionStatus.SUPPORT);
                    function.setSportRate2(sportRate2 == DeviceFunctionStatus.UN_SUPPORT ? EFunctionStatus.UNSUPPORT : EFunctionStatus.SUPPORT);
                    function.setRateTempPressure(rateTempPressure == DeviceFunctionStatus.SUPPORT ? EFunctionStatus.SUPPORT : EFunctionStatus.UNSUPPORT);
                    function.setAddressBook(addressBook == DeviceFunctionStatus.SUPPORT ? EFunctionStatus.SUPPORT : EFunctionStatus.UNSUPPORT);
                    function.setSOSNumber(sosNumber == DeviceFunctionStatus.SUPPORT ? EFunctionStatus.SUPPORT : EFunctionStatus.UNSUPPORT);
                    function.setTemperatureReminder(temperatureReminder == DeviceFunctionStatus.SUPPORT ? EFunctionStatus.SUPPORT : EFunctionStatus.UNSUPPORT);

                    function.setDrinkWaterReminder(drinkWaterReminder == DeviceFunctionStatus.SUPPORT ? EFunctionStatus.SUPPORT : EFunctionStatus.UNSUPPORT);

                    function.setMedicationReminder(medicationReminder == DeviceFunctionStatus.SUPPORT ? EFunctionStatus.SUPPORT : EFunctionStatus.UNSUPPORT);

                    function.setRtkBp3(rtkBp3 == DeviceFunctionStatus.SUPPORT ? EFunctionStatus.SUPPORT : EFunctionStatus.UNSUPPORT);

                    function.setGlu(glu == DeviceFunctionStatus.SUPPORT ? EFunctionStatus.SUPPORT : EFunctionStatus.UNSUPPORT);
                    function.setHypoxia(hypoxia == DeviceFunctionStatus.SUPPORT ? EFunctionStatus.SUPPORT : EFunctionStatus.UNSUPPORT);
                    function.setHighHrv(highHrv == DeviceFunctionStatus.SUPPORT ? EFunctionStatus.SUPPORT : EFunctionStatus.UNSUPPORT);
                    function.setSleepAll(sleepAll == DeviceFunctionStatus.SUPPORT ? EFunctionStatus.SUPPORT : EFunctionStatus.UNSUPPORT);
                    function.setDateFormat(dateFormat == DeviceFunctionStatus.SUPPORT ? EFunctionStatus.SUPPORT : EFunctionStatus.UNSUPPORT);
                    function.setWomen(femaleHealth == DeviceFunctionStatus.SUPPORT ? EFunctionStatus.SUPPORT : EFunctionStatus.UNSUPPORT);
                    // 设置设备天气功能
                    function.setWeatherFunction(weather == DeviceFunctionStatus.SUPPORT ? EFunctionStatus.SUPPORT : EFunctionStatus.UNSUPPORT);
                    function.setWearingTimeFunction(wearingTime == DeviceFunctionStatus.SUPPORT ? EFunctionStatus.SUPPORT : EFunctionStatus.UNSUPPORT);
                    function.setBodyFat(bodyFat == DeviceFunctionStatus.SUPPORT ? EFunctionStatus.SUPPORT : EFunctionStatus.UNSUPPORT);
                    function.setPhysicalExam(physicalExam == DeviceFunctionStatus.SUPPORT ? EFunctionStatus.SUPPORT : EFunctionStatus.UNSUPPORT);
                    function.setUltraviolet(ultraviolet == DeviceFunctionStatus.SUPPORT ? EFunctionStatus.SUPPORT : EFunctionStatus.UNSUPPORT);
                    // These five features keep their open or closed state. Null or UN_SUPPORT
                    // gives UNSUPPORT, SUPPORT_OPEN gives SUPPORT_OPEN, and any other value, plain
                    // SUPPORT included, gives SUPPORT_CLOSE.
                    if (uricAcid == null || uricAcid == DeviceFunctionStatus.UN_SUPPORT) {
                        function.setUricAcidFunction(EFunctionStatus.UNSUPPORT);
                    } else {
                        function.setUricAcidFunction(uricAcid == DeviceFunctionStatus.SUPPORT_OPEN ? EFunctionStatus.SUPPORT_OPEN : EFunctionStatus.SUPPORT_CLOSE);

                    }
                    if (bloodFat == null || bloodFat == DeviceFunctionStatus.UN_SUPPORT) {
                        function.setBloodFatFunction(EFunctionStatus.UNSUPPORT);
                    } else {
                        function.setBloodFatFunction(bloodFat == DeviceFunctionStatus.SUPPORT_OPEN ? EFunctionStatus.SUPPORT_OPEN : EFunctionStatus.SUPPORT_CLOSE);

                    }
                    if (bloodSugarCycle == null || bloodSugarCycle == DeviceFunctionStatus.UN_SUPPORT) {
                        function.setBloodSugarCycleFunction(EFunctionStatus.UNSUPPORT);
                    } else {
                        function.setBloodSugarCycleFunction(bloodSugarCycle == DeviceFunctionStatus.SUPPORT_OPEN ? EFunctionStatus.SUPPORT_OPEN : EFunctionStatus.SUPPORT_CLOSE);

                    }
                    if (uricAcidContinuousMonitoring == null || uricAcidContinuousMonitoring == DeviceFunctionStatus.UN_SUPPORT) {
                        function.setUricAcidContinuousMonitoring(EFunctionStatus.UNSUPPORT);
                    } else {
                        function.setUricAcidContinuousMonitoring(uricAcidContinuousMonitoring == DeviceFunctionStatus.SUPPORT_OPEN ? EFunctionStatus.SUPPORT_OPEN : EFunctionStatus.SUPPORT_CLOSE);

                    }
                    if (bloodFatContinuousMonitoring == null || bloodFatContinuousMonitoring == DeviceFunctionStatus.UN_SUPPORT) {
                        function.setBloodFatContinuousMonitoring(EFunctionStatus.UNSUPPORT);
                    } else {
                        function.setBloodFatContinuousMonitoring(bloodFatContinuousMonitoring == DeviceFunctionStatus.SUPPORT_OPEN ? EFunctionStatus.SUPPORT_OPEN : EFunctionStatus.SUPPORT_CLOSE);

                    }
                    // These four features are two-state. Any non-null value other than UN_SUPPORT
                    // is reported as SUPPORT.
                    if (hideQTAndHrv == null || hideQTAndHrv == DeviceFunctionStatus.UN_SUPPORT) {
                        function.setHideQTAndHrv(EFunctionStatus.UNSUPPORT);
                    } else {
                        function.setHideQTAndHrv(EFunctionStatus.SUPPORT);
                    }
                    if (sleepHelp == null || sleepHelp == DeviceFunctionStatus.UN_SUPPORT) {
                        function.setSleepHelp(EFunctionStatus.UNSUPPORT);
                    } else {
                        function.setSleepHelp(EFunctionStatus.SUPPORT);
                    }
                    if (ecgBelt == null || ecgBelt == DeviceFunctionStatus.UN_SUPPORT) {
                        function.setEcgBelt(EFunctionStatus.UNSUPPORT);
                    } else {
                        function.setEcgBelt(EFunctionStatus.SUPPORT);
                    }
                    if (hideHealthFunction == null || hideHealthFunction == DeviceFunctionStatus.UN_SUPPORT) {
                        function.setHideHealthFunction(EFunctionStatus.UNSUPPORT);
                    } else {
                        function.setHideHealthFunction(EFunctionStatus.SUPPORT);
                    }
                    if (pressure == null || pressure == DeviceFunctionStatus.UN_SUPPORT) {
                        function.setPressure(EFunctionStatus.UNSUPPORT);
                    } else {
                        function.setPressure(EFunctionStatus.SUPPORT);
                    }

                    // backListener always hears an event before the registered connect listeners,
                    // and the same order is used in every fan-out in this class.
                    if (backListener != null) {
                        backListener.onDeviceFunction(function);
                    }
                    for (ConnectListener listener : connectListeners) {
                        listener.onDeviceFunction(function);
                    }

                    // Listeners first receive a placeholder with every switch set to UNSUPPORT.
                    // Only when baseSwitch is plain SUPPORT does checkSwitch() follow. The
                    // per-switch states are reported through onSwitch.
                    if (baseSwitch == DeviceFunctionStatus.SUPPORT) {
                        SwitchSetting switchSetting = new SwitchSetting();
                        switchSetting.setStatus(ECustomStatus.READ_SUCCESS);
                        switchSetting.setAutoHeartDetect(EFunctionStatus.UNSUPPORT);
                        switchSetting.setAutoBpDetect(EFunctionStatus.UNSUPPORT);
                        switchSetting.setSecondsWatch(EFunctionStatus.UNSUPPORT);
                        switchSetting.setFindPhoneUi(EFunctionStatus.UNSUPPORT);
                        switchSetting.setAutoLock(EFunctionStatus.UNSUPPORT);
                        switchSetting.setDualSlide(EFunctionStatus.UNSUPPORT);
                        switchSetting.setVoiceAssistant(EFunctionStatus.UNSUPPORT);
                        if (backListener != null) {
                            backListener.onSwitchSetting(switchSetting);
                        }
                        for (ConnectListener listener : connectListeners) {
                            listener.onSwitchSetting(switchSetting);
                        }
                        checkSwitch();
                    } else {
                        SwitchSetting switchSetting = new SwitchSetting();
                        switchSetting.setStatus(ECustomStatus.READ_SUCCESS);
                        switchSetting.setAutoHeartDetect(EFunctionStatus.UNSUPPORT);
                        switchSetting.setAutoBpDetect(EFunctionStatus.UNSUPPORT);
                        switchSetting.setSecondsWatch(EFunctionStatus.UNSUPPORT);
                        switchSetting.setFindPhoneUi(EFunctionStatus.UNSUPPORT);
                        switchSetting.setAutoLock(EFunctionStatus.UNSUPPORT);
                        switchSetting.setDualSlide(EFunctionStatus.UNSUPPORT);
                        switchSetting.setVoiceAssistant(EFunctionStatus.UNSUPPORT);
                        if (backListener != null) {
                            backListener.onSwitchSetting(switchSetting);
                        }
                        for (ConnectListener listener : connectListeners) {
                            listener.onSwitchSetting(switchSetting);
                        }
                    }
                }
                Logger.i(tag, "onDeviceFunction end");
            }


            @Override
            public void onSyncSwitch(ApplicationLayerSyncSwitchPacket packet) {
                super.onSyncSwitch(packet);
                if (packet != null && packet.getItemPackets() != null) {

                    for (int i = 0; i < packet.getItemPackets().size(); i++) {
                        Logger.d(tag, "type=" + packet.getItemPackets().get(i).getSwitchType() + "\tvalue=" + packet.getItemPackets().get(i).getSwitchValue());
                        // Only switch type 0x09 is saved locally, as the turn-over-wrist control
                        // flag. A value of 1 is stored as true and every other value as false.
                        if (packet.getItemPackets().get(i).getSwitchType() == 0x09) {
                            SPWristbandConfigInfo.setControlSwitchTurnOverWrist(context, packet.getItemPackets().get(i).getSwitchValue() == 1);
                        }
                    }


                    // The whole item list is stored in DeviceDataManager before the listener is
                    // called, so the listener can read the stored copy.
                    DeviceDataManager.getInstance().setSyncSwitchItemPackets(packet.getItemPackets());
                    if (syncSwitchListener != null) {
                        syncSwitchListener.onSyncSwitch(packet.getItemPackets());
                    }
                }

            }

            @Override
            public void onHour(boolean is24Model) {
                super.onHour(is24Model);
                Logger.i(tag, "onHour");
            }

            @Override
            public void onUnit(boolean isMetricSystem) {
                super.onUnit(isMetricSystem);
                Logger.i(tag, "onUnit");
            }

            @Override
            public void onDisturb(ApplicationLayerDisturbPacket packet) {
                super.onDisturb(packet);
                Logger.d(tag, "onDisturb " + packet.toString());
                // The packet is dereferenced in the log line above before the listener check, so
                // it must be non-null.
                if (readDisturbListener != null) {
                    Disturb disturb = new Disturb();
                    disturb.setOpen(packet.isOpen());
                    disturb.setStartHour(packet.getStartHour());
                    disturb.setStartMinute(packet.getStartMinute());
                    disturb.setEndHour(packet.getEndHour());
                    disturb.setEndMinute(packet.getEndMinute());
                    disturb.setStatus(OptStatus.READ_SUCCESS);
                    readDisturbListener.onDisturb(disturb);
                }
            }

            @Override
            public void onScreenLightDuration(int second) {
                super.onScreenLightDuration(second);
                Logger.i(tag, "onScreenLightDuration");
                if (screenLightTimeListener != null) {
                    ScreenLightTime screenLightTime = new ScreenLightTime();
                    screenLightTime.setStatus(EScreenLightTime.READ_SUCCESS);
                    screenLightTime.setDuration(second);
                    // The reported range is fixed at 3 to 15 around the device's duration.
                    screenLightTime.setMaxDuration(15);
                    screenLightTime.setMinDuration(3);

                    screenLightTimeListener.onScreenLightTime(screenLightTime);
                }
            }

            @Override
            public void onLanguage(DeviceLanguage language) {
                super.onLanguage(language);
                Logger.i(tag, "onLanguage");
            }

            @Override
            public void onEarMac(ApplicationLayerEarMacPacket packet) {
                super.onEarMac(packet);
                String mac = packet.getMacAddress();
                Logger.i(tag, "onEarMac " + mac);
                if (earAddressListener != null) {
                    earAddressListener.onSuccess(mac, packet.getBindState(), packet.getPairState());
                }
            }

            @Override
            public void onEarConnectStatus(int status) {
                super.onEarConnectStatus(status);
                Logger.i(tag, "onEarConnectStatus " + status);
                if (earStateListener != null) {
                    earStateListener.onSuccess(status);
                }
            }

            @Override
            public void onEarStatus(ApplicationLayerEarStatusPacket packet) {
                super.onEarStatus(packet);
                Logger.i(tag, "onEarStatus " + packet.toString());
                // The last bind and pair states are kept in fields. The ear pair status is updated
                // only for the combinations below.
                bindState = packet.getBindState();
                pairState = packet.getPairState();

                // When bound, pair state 3 maps to 2, 0 maps to 4, and 1 or 2 maps to 3. Any other
                // pair state leaves the stored status unchanged.
                if (bindState == 1) {
                    if (pairState == 3) {
                        DeviceDataManager.getInstance().setEarPairStatus(2);
                    } else if (pairState == 0) {
                        DeviceDataManager.getInstance().setEarPairStatus(4);

                    } else if (pairState == 1 || pairState == 2) {
                        DeviceDataManager.getInstance().setEarPairStatus(3);

                    }
                } else {
                    // An unbound earphone always maps to 3, whatever its pair state.
                    DeviceDataManager.getInstance().setEarPairStatus(3);
                }
            }

            @Override
            public void onSyncDataBegin(ApplicationLayerBeginPacket packet) {
                super.onSyncDataBegin(packet);
                // Each sync start replaces beginPacket and empties the BP and SpO2 collections.
                // Packets from an earlier sync are not mixed into this one.
                beginPacket = packet;
                if (packet != null) {
                    Logger.i(tag, "onSyncDataBegin packet = " + packet.toString());
                } else {
                    Logger.i(tag, "onSyncDataBegin");
                }
                syncEnd = false;
                healthDataReceived = true;
                if (syncBpDataList == null) {
                    syncBpDataList = new ArrayList<>();
                } else {
                    syncBpDataList.clear();
                }
                if (bpTotalList == null) {
                    bpTotalList = new ArrayList<>();
                } else {
                    bpTotalList.clear();
                }
                // Creating spo2Packets here is what lets onSpo2DataReceive count packets. Before
                // the first sync begins, SpO2 packets are forwarded but not counted.
                if (spo2Packets == null) {
                    spo2Packets = new ArrayList<>();
                } else {
                    spo2Packets.clear();
                }
                // Like every data callback, this sets healthDataReceived and calls
                // scheduleCheckDataSync(). A new data callback should do both.
                scheduleCheckDataSync();
            }

            @Override
            public void onSyncDataEnd(ApplicationLayerTodaySumSportPacket packet) {
                super.onSyncDataEnd(packet);
                Logger.i(tag, "onSyncDataEnd dataCount = " + dataCount + "\nstepCount = " + stepCount + "\nsleepCount = " + sleepCount + "\nrateCount = " + rateCount + "\ntempCount = " + tempCount + "\nbpCount = " + bpCount + "\nspo2Count = " + spo2Count + "\nsportCount = " + sportCount + "\ngluCount = " + gluCount + "\nwearingTimeCount = " + wearingTimeCount
                + "\nuricAcidCount = " + uricAcidCount + "\nbloodFatCount = " + bloodFatCount + "\nbloodSugarCycleCount = " + bloodSugarCycleCount);

                // syncEnd stays false from onSyncDataBegin until here. healthDataReceived is set
                // in both places as well as in every data callback.
                syncEnd = true;
                healthDataReceived = true;

                // 同步结束后把设备支持的功能及本地开关设置下发给设备
                boolean hypoxiaSupport;
                boolean hypoxiaSwitch;
                boolean highHrvSupport;
                boolean highHrvSwitch;
                int highHrvValue;
                boolean sleepAllSupport;
                boolean allSleepSwitch;
                boolean dateFormatSupport;
                int deviceDateFormat;
                // The device-specific settings are sent only when a function packet was received
                // earlier on this connection. Without one, every flag goes out as false and both
                // values as 0.
                if (mApplicationLayerFunctionPacket != null) {
                    hypoxiaSupport = mApplicationLayerFunctionPacket.getHypoxia() == DeviceFunctionStatus.SUPPORT;
                    hypoxiaSwitch = SpUtil.getHypoxiaSwitch(context);
                    highHrvSupport = mApplicationLayerFunctionPacket.getHighHrv() == DeviceFunctionStatus.SUPPORT;
                    highHrvSwitch = SpUtil.getHighHrvSwitch(context);
                    highHrvValue = SpUtil.getHighHrvValue(context);
                    sleepAllSupport = mApplicationLayerFunctionPacket.getSleepAll() == DeviceFunctionStatus.SUPPORT;
                    allSleepSwitch = SpUtil.getAllSleepSwitch(context);
                    dateFormatSupport = mApplicationLayerFunctionPacket.getDateFormat() == DeviceFunctionStatus.SUPPORT;
                    deviceDateFormat = SpUtil.getDeviceDateFormat(context);
                } else {
                    hypoxiaSupport = false;
                    hypoxiaSwitch = false;
                    highHrvSupport = false;
                    highHrvSwitch = false;
                    highHrvValue = 0;
                    sleepAllSupport = false;
                    allSleepSwitch = false;
                    dateFormatSupport = false;
                    deviceDateFormat = 0;
                }
                // The support flags come from the device's own function report. The switch states
                // and values come from local preferences, so the device is set to match the app
                // after each sync.
                WristbandManager.getInstance(context).setBaseInfoAfterSync(hypoxiaSupport, hypoxiaSwitch, highHrvSupport, highHrvSwitch, highHrvValue, sleepAllSupport, allSleepSwitch, dateFormatSupport, deviceDateFormat);
                // The adjust request is sent after the base info, so it is issued only once a sync
                // has finished.
                WristbandManager.getInstance(context).sendTodayAdjustRequest();
            }

            @Override
            public void onHomePager(ApplicationLayerScreenStylePacket packet) {
                super.onHomePager(packet);
                Logger.i(tag, "onHomePager " + packet.toString());
                if (homeStyleListener != null) {
                    HomeStyle style = new HomeStyle();
                    style.setOptStatus(EScreenStyle.READ_SUCCESS);
                    // The current index is reported as the style and the total as the count.
                    style.setStyle(packet.getCurIndex());
                    style.setCount(packet.getTotal());
                    homeStyleListener.onHomeStyle(style);
                }
            }

            @Override
            public void onChargeStatus(int status) {
                super.onChargeStatus(status);
                Logger.i(tag, "onChargeStatus " + status);

                // The charge status is kept for later battery reports, which pass it to the
                // battery listener and the shared PwdInfo.
                batteryStatus = status;
                if (batteryListener != null) {
                    batteryListener.onBatteryChargeState(status);
                }

                PwdInfo pwdInfo = DeviceDataManager.getInstance().getPwdData();
                if (pwdInfo != null) {
                    pwdInfo.setDeviceBattery(battery);
                    pwdInfo.setBatteryStatus(batteryStatus);
                    pwdInfo.setBatteryValue(batteryValue);
                }

                // Only status 1 is passed to the temperature listener as charging.
                if (status == 1) {
                    if (startTemperatureMeasureListener != null) {
                        startTemperatureMeasureListener.onCharging();
                    }
                }
            }

            @Override
            public void onDeviceInfo(final ApplicationLayerDeviceInfoPacket packet) {
                super.onDeviceInfo(packet);
                Logger.i(tag, "onDeviceInfo " + packet.toString());
                // The PwdInfo is built 200 ms later on the handler. The battery level and value it
                // carries are the ones current when it runs, not when the packet arrived.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (connectListeners != null) {
                            PwdInfo pwdInfo = new PwdInfo();
                            pwdInfo.setmStatus(EPwdStatus.CHECK_AND_TIME_SUCCESS);
                            pwdInfo.setDeviceNumber(packet.getDeviceNumber());
                            pwdInfo.setDeviceVersionNumber(packet.getVersionCode());
                            pwdInfo.setDeviceVersion(packet.getVersionName());
                            // The test version is filled from the version name, and battery type
                            // is fixed at 1.
                            pwdInfo.setDeviceTestVersion(packet.getVersionName());
                            pwdInfo.setBatteryType(1);
                            pwdInfo.setDeviceBattery(battery);
                            pwdInfo.setBatteryValue(batteryValue);
                            pwdInfo.setFontVersionCode(packet.getFontVersionCode());
                            pwdInfo.setFontVersionName(packet.getFontVersionName());
                            pwdInfo.setPlatform(packet.getPlatform());
                            pwdInfo.setDeviceMac(packet.getDeviceMac());

                            if (backListener != null) {
                                backListener.onPwd(pwdInfo);
                            }
                            for (ConnectListener listener : connectListeners) {
                                listener.onPwd(pwdInfo);
                            }
                        }
                        Logger.i(tag, "连接时间 = " + (System.currentTimeMillis() - connectTime));
                    }
                }, 200);

            }

            @Override
            public void onDeviceStatus(ApplicationLayerDeviceStatusPacket packet) {
                super.onDeviceStatus(packet);
                Logger.i(tag, "onDeviceStatus");
                if (packet != null) {
                    // Only SUPPORT_OPEN counts as low power on. Every other value, null included,
                    // stores false.
                    boolean open = packet.getLowPower() == DeviceFunctionStatus.SUPPORT_OPEN;
                    DeviceDataManager.getInstance().setLowPower(open);
                }
            }

            @Override
            public void onScreenLight(int level) {
                super.onScreenLight(level);
                Logger.i(tag, "onScreenLight");
                if (screenLightListener != null) {
                    // The listener always gets the same fixed bounds: levels from 20 to 100 in
                    // steps of 10, with auto at 80. Only the level comes from the device.
                    ScreenLight screenLight = new ScreenLight(22, 0, 7, 0, 2, level);
                    screenLight.setMaxLevel(100);
                    screenLight.setMinLevel(20);
                    screenLight.setAuto(80);
                    screenLight.setStep(10);
                    screenLight.setStatus(EScreenLight.READ_SUCCESS);
                    screenLightListener.onScreenLight(screenLight);
                }
            }

            @Override
            public void onSwitch(ApplicationLayerSwitchPacket packet) {
                super.onSwitch(packet);
                Logger.d(tag, "onSwitch");
                if (connectListeners != null) {
                    // Heart and BP auto-detect are always unsupported here. The other five
                    // switches map SUPPORT_OPEN and SUPPORT_CLOSE through as they are, and any
                    // other value, null included, becomes UNSUPPORT.
                    SwitchSetting switchSetting = new SwitchSetting();
                    switchSetting.setStatus(ECustomStatus.READ_SUCCESS);
                    switchSetting.setAutoHeartDetect(EFunctionStatus.UNSUPPORT);
                    switchSetting.setAutoBpDetect(EFunctionStatus.UNSUPPORT);

                    DeviceFunctionStatus stopWatch = packet.getStopWatch();
                    DeviceFunctionStatus findPhone = packet.getFindPhone();
                    DeviceFunctionStatus autoLock = packet.getAutoLock();
                    DeviceFunctionStatus dualSlide = packet.getDualSlide();
                    DeviceFunctionStatus voiceAssistant = packet.getVoiceAssistant();

                    if (stopWatch == DeviceFunctionStatus.SUPPORT_OPEN) {
                        switchSetting.setSecondsWatch(EFunctionStatus.SUPPORT_OPEN);
                    } else if (stopWatch == DeviceFunctionStatus.SUPPORT_CLOSE) {
                        switchSetting.setSecondsWatch(EFunctionStatus.SUPPORT_CLOSE);
                    } else {
                        switchSetting.setSecondsWatch(EFunctionStatus.UNSUPPORT);
                    }

                    if (findPhone == DeviceFunctionStatus.SUPPORT_OPEN) {
                        switchSetting.setFindPhoneUi(EFunctionStatus.SUPPORT_OPEN);
                    } else if (findPhone == DeviceFunctionStatus.SUPPORT_CLOSE) {
                        switchSetting.setFindPhoneUi(EFunctionStatus.SUPPORT_CLOSE);
                    } else {
                        switchSetting.setFindPhoneUi(EFunctionStatus.UNSUPPORT);
                    }

                    if (autoLock == DeviceFunctionStatus.SUPPORT_OPEN) {
                        switchSetting.setAutoLock(EFunctionStatus.SUPPORT_OPEN);
                    } else if (autoLock == DeviceFunctionStatus.SUPPORT_CLOSE) {
                        switchSetting.setAutoLock(EFunctionStatus.SUPPORT_CLOSE);
                    } else {
                        switchSetting.setAutoLock(EFunctionStatus.UNSUPPORT);
                    }

                    if (dualSlide == DeviceFunctionStatus.SUPPORT_OPEN) {
                        switchSetting.setDualSlide(EFunctionStatus.SUPPORT_OPEN);
                    } else if (dualSlide == DeviceFunctionStatus.SUPPORT_CLOSE) {
                        switchSetting.setDualSlide(EFunctionStatus.SUPPORT_CLOSE);
                    } else {
                        switchSetting.setDualSlide(EFunctionStatus.UNSUPPORT);
                    }

                    if (voiceAssistant == DeviceFunctionStatus.SUPPORT_OPEN) {
                        switchSetting.setVoiceAssistant(EFunctionStatus.SUPPORT_OPEN);
                    } else if (voiceAssistant == DeviceFunctionStatus.SUPPORT_CLOSE) {
                        switchSetting.setVoiceAssistant(EFunctionStatus.SUPPORT_CLOSE);
                    } else {
                        switchSetting.setVoiceAssistant(EFunctionStatus.UNSUPPORT);
                    }

                    if (backListener != null) {
                        backListener.onSwitchSetting(switchSetting);
                    }
                    for (ConnectListener listener : connectListeners) {
                        listener.onSwitchSetting(switchSetting);
                    }
                }
            }

            @Override
            public void onFindPhone() {
                super.onFindPhone();
                if (findPhoneListener != null) {
                    findPhoneListener.onFindPhone();
                }
            }

            @Override
            public void onFindPhone(int status) {
                super.onFindPhone(status);
                if (findPhoneListener != null) {
                    findPhoneListener.onFindPhone(status);
                }
            }

            @Override
            public void onTimerInfo(ApplicationLayerTimerPacket packet) {
                super.onTimerInfo(packet);
                if (readTimerDataListener != null) {
                    TimerData timerData = new TimerData();
                    timerData.setOperateSuccess(true);
                    // An opt value other than SETTING, BEGIN or END leaves the status at
                    // TimerData's default. The operation is still reported as successful.
                    if (packet.getOpt() == TimerOpt.SETTING) {
                        timerData.setStatus(ECountDownStatus.COUNT_READ);
                        timerData.setCountByApp(true);
                    } else if (packet.getOpt() == TimerOpt.BEGIN) {
                        timerData.setStatus(ECountDownStatus.COUNT_ING);
                        timerData.setCountByApp(false);
                    } else if (packet.getOpt() == TimerOpt.END) {
                        timerData.setStatus(ECountDownStatus.COUNT_END);
                        timerData.setCountByApp(false);
                    }
                    timerData.setOpen(packet.isShow());
                    timerData.setTimerSeconds(packet.getSeconds());
                    // The timer and count seconds are both taken from the same packet field.
                    timerData.setCountSeconds(packet.getSeconds());
                    timerData.setSupportAutoCount(false);
                    timerData.setSupportAutoCount(false);

                    readTimerDataListener.onTimerDataChanged(timerData);
                }
            }

            @Override
            public void onSportRateStatus(int status) {
                super.onSportRateStatus(status);
                Logger.d(tag, "onSportRateStatus " + status);

                // Statuses 0 and 1 go to the start listener as stop and start. Statuses 2 and 3 go
                // to the check listener as busy and normal, and set receiveSportRate. Any other
                // status is ignored.
                if (status == 0) {
                    if (startSportRateListener != null) {
                        startSportRateListener.onStop();
                    }
                } else if (status == 1) {
                    if (startSportRateListener != null) {
                        startSportRateListener.onStart();
                    }
                } else if (status == 2) {
                    receiveSportRate = true;
                    if (checkSportRateListener != null) {
                        checkSportRateListener.onBusy();
                    }
                } else if (status == 3) {
                    receiveSportRate = true;
                    if (checkSportRateListener != null) {
                        checkSportRateListener.onNormal();
                    }
                }
            }

            @Override
            public void onRateList(ApplicationLayerRateListPacket packet) {
                super.onRateList(packet);
                Logger.i(tag, "syncDataProgress on Rate List" + packet.toString());
                healthDataReceived = true;
                scheduleCheckDataSync();

                List<ApplicationLayerRateItemPacket> items = packet.getRateList();
                // A null or empty list produces no listener call and adds nothing to the counters.
                if(items != null && items.size() > 0){
                    List<OriginData> dataList = new ArrayList<>();
                    for(int i = 0; i < items.size(); i++){
                        ApplicationLayerRateItemPacket itemPacket = items.get(i);
                        rateCount ++;
                        dataCount ++;
                        int year = itemPacket.getYear() + 2000;
                        int month = itemPacket.getMonth();
                        int day = itemPacket.getDay();
                        // Each item carries its own date. Its minutes since midnight split like
                        // 605 into 10:05.
                        String date = year + "-" + TimeData.getTwoStr(month) + "-" + TimeData.getTwoStr(day);
                        int m = itemPacket.getMinutes();
                        int h = m / 60;
                        int m1 = m % 60;
                        OriginData itemData = new OriginData();
                        itemData.setDate(date);
                        itemData.setAllPackage(items.size());
                        itemData.setPackageNumber(i + 1);
                        itemData.setmTime(new TimeData(year, month, day, h, m1));
                        itemData.setRateValue(itemPacket.getValue());
                        dataList.add(itemData);
                    }
                    // The whole batch goes to the listener in one call, after all items are
                    // converted.
                    if (healthDataListener != null){
                        healthDataListener.onRateDataList(dataList);
                    }
                }
            }


            @Override
            public void onTodayAdjust(ApplicationLayerTodayAdjustPacket packet) {
                super.onTodayAdjust(packet);
                SDKLogger.i(true, "onTodayAdjust", "Find a sport on today adjust" + packet.toString());
                int step = packet.getStepCount();
                int calc = packet.getCaloryCount();
                int distance = packet.getDistanceCount();

                // These fields are overwritten on every adjust packet, replacing the -1 "not read
                // yet" defaults set in the constructor. Calories and distance are kept divided by
                // 1000, so a calc of 85000 is stored as 85.0.
                todayStep = step;
                todayCalc = calc / 1000f;
                todayDistance = distance / 1000f;

                int todayStepCountFromService;
                int todayCalcFromService;
                int todayDistanceFromService;
                TodayStepInfoFromServiceBean todayStepInfoFromServiceBean = SpUtil.getDownloadStepInfo(context);
                todayStepCountFromService = todayStepInfoFromServiceBean == null ? 0 : todayStepInfoFromServiceBean.stepCount;
                todayCalcFromService = todayStepInfoFromServiceBean == null ? 0 : todayStepInfoFromServiceBean.calCount;
                todayDistanceFromService = todayStepInfoFromServiceBean == null ? 0 : todayStepInfoFromServiceBean.distanceCount;

                long todayTimeValue = DateUtil.getDate(DateUtil.getTodayDate());

                SportStepDao stepDao = CSDaoManager.getInstance().getStepDao();
                StepCountBean appStepInfo = stepDao.getStepCountByDate(todayTimeValue, 10000);
                List<SportStepBean> sportStepBeans = stepDao.queryByDate(todayTimeValue);

                Map<Integer, SportStepBean> sparseArray = new HashMap<>();
                if (appStepInfo != null && sportStepBeans.isEmpty()) {
                    Collections.sort(sportStepBeans);
                    //根据是整点还是半点计算坐标，0~96 为有效坐标值
                    SimpleDateFormat hourDateFormat = new SimpleDateFormat("HH");
                    SimpleDateFormat minuteDateFormat = new SimpleDateFormat("mm");
                    for (SportStepBean stepBean : sportStepBeans) {
                        if (stepBean.getTime() <= 0) {
                            continue;
                        }
                        String hour = hourDateFormat.format(new Date(stepBean.getTime()));
                        String minute = minuteDateFormat.format(new Date(stepBean.getTime()));
                        int hourInt = Integer.parseInt(hour);
                        int isHalfPosition = 0;
                        if (TextUtils.equals("30", minute)) {
                            isHalfPosition = 2;
                        }
                        //一个小时 4个间隔坐标,半点 offset +2
                        int pos = hourInt * 4 + isHalfPosition;
                        sparseArray.put(pos, stepBean);
                    }
                }

                Calendar calendar = Calendar.getInstance();
                // The Calendar month is zero-based, hence the +1 before loading today's packets.
                List<SportData> sportDataList = globalGreenDAO.loadSportDataByDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
                if (sportDataList == null || sportDataList.isEmpty()) {
                    SDKLogger.i(true, "onTodayAdjust", "sportDataList == null || sportDataList.isEmpty()");
                } else {
                    int localTotalStepCount = 0;
                    int localTotalStepCalc = 0;
                    int localTotalStepDistance = 0;
                    SportData lastSportData = null;

                    Map<Integer, SportData> offsetSportDataMap = new HashMap<>();
                    for (SportData sportData : sportDataList) {
                        offsetSportDataMap.put(sportData.getOffset(), sportData);
                    }


                    // The local totals are plain sums of every packet loaded for today's calendar
                    // date. No filtering by offset is done.
                    for (SportData sportData : sportDataList) {
                        localTotalStepCount = localTotalStepCount + sportData.getStepCount();
                        localTotalStepCalc = localTotalStepCalc + sportData.getCalory();
                        localTotalStepDistance = localTotalStepDistance + sportData.getDistance();

                        // 取最后一个包的数据
                        if (lastSportData == null) {
                            lastSportData = sportData;
                        } else {
                            // lastSportData ends as the packet with the largest offset. On equal
                            // offsets the first one in list order is kept.
                            if (lastSportData.getOffset() < sportData.getOffset()) {
                                lastSportData = sportData;
                            }
                        }
                    }

                    // These "real" totals are the app's totals for today minus the part downloaded
                    // from the service, leaving only what this phone recorded. With no downloaded
                    // bean all three baselines are 0, so real equals the app total.
                    int realStepCount = appStepInfo.getStepSum() - todayStepCountFromService;
                    float realStepCalc = appStepInfo.getCalcSum() - todayCalcFromService;
                    float realStepDistance = appStepInfo.getDistanceSum() - todayDistanceFromService;

                    SDKLogger.i(true, "onTodayAdjust", "appStepInfo step = " + appStepInfo.getStepSum() + ", todayStepCountFromService = " + todayStepCountFromService + ", localTotalStepCount = " + localTotalStepCount + ", todayStepFromDevice = " + step);

                    // Three cases follow, comparing the app's step sum with the device's step. If
                    // they are equal, the device's total may still need to be pushed up. If the
                    // device is ahead, the local sport packets are corrected. If the app is ahead,
                    // the case is only logged.
                    if (appStepInfo.getStepSum() == step) {
                        // App 和 设备的数据相等
                        if (realStepCount == localTotalStepCount) {
                            SDKLogger.i(true, "onTodayAdjust", "app 数据和 SDK 数据相等");
                        } else if (realStepCount < localTotalStepCount) {
                            // App 端的数据小于 SDK 端，对齐数据给设备
                            todayStep = step + localTotalStepCount - realStepCount;

                            // Calories and distance are clamped at 0 before the /1000 scaling.
                            // Example: device 5000 steps, app 5000, service 1000 gives real 4000;
                            // local packets summing 4300 give todayStep = 5000 + 4300 - 4000 =
                            // 5300.
                            todayCalc = Math.max(calc + localTotalStepCalc - realStepCalc, 0) / 1000f;
                            todayDistance = Math.max(distance + localTotalStepDistance - realStepDistance, 0) / 1000f;
                            SDKLogger.i(true, "onTodayAdjust", "app 数据小于 SDK 数据, 对齐数据给设备 todayStep = " + todayStep + ", todayCalc = " + todayCalc*1000f + ", todayDistance = " + todayDistance*1000f);
                            // Distance and calories are scaled back by 1000 and truncated to long
                            // for the command. So a todayCalc of 85.25 is sent as 85250.
                            WristbandManager.getInstance(context).sendSyncTodayStepCommand(todayStep, (long) (todayDistance * 1000), (long) (todayCalc * 1000));
                        } else {
                            SDKLogger.i(true, "onTodayAdjust", "app 数据 大于 SDK 数据，这个场景是 bug");
                        }
                    } else if (appStepInfo.getStepSum() < step) {
                        // 设备步数 大于 App 步数
                        int mCurStepSum = step - appStepInfo.getStepSum();

                        // This branch applies only when the local packets hold more than the app's
                        // own total (real < local). Otherwise the else branch adds the
                        // device-over-app difference to the last packet.
                        if (realStepCount < localTotalStepCount) {
                            // 基于本地包，更新最后一个包的数据

                            int mCurStepSumFromLocal = localTotalStepCount - realStepCount;

                            // mCurStepSum is device minus app. mCurStepSumFromLocal is local minus
                            // real. When they match, the local packets already account for the
                            // device's extra steps and nothing is written.
                            if (mCurStepSum == mCurStepSumFromLocal) {
                                // 两边差值相等时不做处理
                            } else if (mCurStepSum > mCurStepSumFromLocal) {
                                // A new packet is added only when the device packet's offset is
                                // past the latest local packet. Otherwise the latest packet is
                                // rewritten in place. Example: device 6000, local 4300, latest
                                // offset 40, packet offset 42 gives a new packet at offset 42
                                // holding 6000 - 4300 = 1700 steps.
                                if (lastSportData.getOffset() < packet.getOffset()) {
                                    int newCalc = Math.max((calc - localTotalStepCalc), 0);
                                    int newDistance = Math.max((distance - localTotalStepDistance), 0);

                                    // 新增一个数据包
                                    SportData newSportData = new SportData(null, lastSportData.getYear(), lastSportData.getMonth(), lastSportData.getDay(), packet.getOffset(), 0, step - localTotalStepCount, 0, newCalc, newDistance, new Date(), SPWristbandConfigInfo.getUserId(context));
                                    // The new packet copies its date from lastSportData, takes the
                                    // device packet's offset and is stamped with the current user
                                    // id. Calories and distance are the device totals minus the
                                    // local sums, floored at 0.
                                    globalGreenDAO.saveSportData(newSportData);
                                    SDKLogger.i(true, "onTodayAdjust", "lastSportData.getOffset() < packet.getOffset(), 新增一个包, id = , step = " + lastSportData.getStepCount());
                                } else {
                                    // The gap between the device total and the local sum is folded
                                    // into the latest packet. Example: the latest packet holds
                                    // 200, device 6000, local 4300 gives 200 + 1700 = 1900.
                                    int newStepCount = step - localTotalStepCount + lastSportData.getStepCount();
                                    int newCalory = Math.max((calc - localTotalStepCalc + lastSportData.getCalory()), 0);
                                    int newDistance = Math.max((distance - localTotalStepDistance + lastSportData.getDistance()), 0);


                                    // 更新最新数据包
                                    lastSportData.setStepCount(newStepCount);
                                    // Calories and distance are floored at 0 so that a local sum
                                    // above the device's value never stores a negative.
                                    lastSportData.setCalory(newCalory);
                                    lastSportData.setDistance(newDistance);
                                    globalGreenDAO.saveSportData(lastSportData);
                                    SDKLogger.i(true, "onTodayAdjust", "lastSportData.getOffset() >= packet.getOffset(), 更新最后一个包, id = " + lastSportData.getId() + ", step = " + lastSportData.getStepCount());

                                }
                            } else {
                                // 此时为异常情况
                                SDKLogger.i(true, "onTodayAdjust", "此时为异常情况，SDK 内部记录不应该更多");
                            }

                        } else {
                            // 基于 App 总数，更新最后一个包的数据
                            int localStepTotalCount = lastSportData.getStepCount() + (step - appStepInfo.getStepSum());
                            // This adds the device-over-app difference to the latest packet.
                            // Example: the latest packet holds 200, device 6000, app 5000 gives
                            // 1200 steps. The app's calorie and distance sums are truncated to int
                            // before subtracting.
                            int localStepTotalCalc = Math.max((lastSportData.getCalory() + (calc - (int) (appStepInfo.getCalcSum() * 1000))), 0);
                            int localStepTotalDistance = Math.max((lastSportData.getDistance() + (distance - (int) (appStepInfo.getDistanceSum() * 1000))), 0);

                            lastSportData.setStepCount(localStepTotalCount);
                            lastSportData.setCalory(localStepTotalCalc);
                            lastSportData.setDistance(localStepTotalDistance);
                            globalGreenDAO.saveSportData(lastSportData);
                            SDKLogger.i(true, "onTodayAdjust", "realStepCount > localTotalStepCount, 更新最后一个包, id = " + lastSportData.getId() + ", step = " + lastSportData.getStepCount());
                        }
                    } else {
                        // This covers an app total above the device's. Nothing is written to the
                        // device or the local packets in this case.
                        SDKLogger.i(true, "onTodayAdjust", "app 今天的步数总和 大于 设备步数，这个不可能出现，因为同步前会设置自己的步数给设备，所以只可能出现设备比 app 大或者相等");
                    }



                }
                // This runs after any correction above has been saved, so the local total it reads
                // includes it. SYNC_DATA_END follows 200 ms later on the handler.
                queryLocalTotal();
                // This is the only place in this callback set that posts SYNC_DATA_END. The end of
                // a sync is therefore signalled after the adjust packet, not in onSyncDataEnd.
                handler.sendEmptyMessageDelayed(SYNC_DATA_END, 200);
            }

            @Override
            public void onTemperatureData(ApplicationLayerHrpPacket packet) {
                super.onTemperatureData(packet);
                Logger.i(tag, "syncDataProgress on temperature data" + packet.toString());
                healthDataReceived = true;
                scheduleCheckDataSync();

                Logger.i(tag, "packet  date = " + packet.getYear() + ":" + packet.getMonth() + ":" + packet.getDay());

                int year = packet.getYear() + 2000;
                int month = packet.getMonth();
                int day = packet.getDay();
                String date = year + "-" + TimeData.getTwoStr(month) + "-" + TimeData.getTwoStr(day);

                List<ApplicationLayerHrpItemPacket> items = packet.getHrpItems();

                Random random = new Random();
                for(int i = 0; i < items.size(); i++){
                    ApplicationLayerHrpItemPacket temperatureItem = items.get(i);


                    // The stored value is the reading shifted by a random +0.1 or -0.1 and cut to
                    // one decimal with ROUND_DOWN. Example: 36.57 plus 0.1 gives 36.6, and 36.57
                    // minus 0.1 gives 36.4 after truncation.
                    float temper = temperatureItem.getTemperature();
                    float result = ((random.nextBoolean()) ? 0.1f : -0.1f);
                    BigDecimal bigDecimal = new BigDecimal(temper + result).setScale(1,BigDecimal.ROUND_DOWN);

                    // Every item, animation frames included, is posted as a live value with the
                    // unshifted reading.
                    Message message = new Message();
                    TemperatureData temperatureData = new TemperatureData();
                    temperatureData.setTemperature(temperatureItem.getTemperature());
                    temperatureData.setWearStatus(temperatureItem.isWearStatus());
                    temperatureData.setAdjustStatus(temperatureItem.isAdjustStatus());
                    message.what = MSG_START_TEMPERATURE_VALUE;
                    message.obj = temperatureData;
                    handler.sendMessage(message);
                    //跳过动画状态的数据
                    if(!temperatureItem.isAnimationStatus()){
                        // Only items not in the animation state are stored. Their time is built
                        // from the packet date plus the hour and minute taken from minutes since
                        // midnight.
                        int m = temperatureItem.getMinutes();
                        int h = m / 60;
                        int m1 = m % 60;

                        long time = DateUtil.getTime(date + " " + TimeData.getTwoStr(h) + ":" + TimeData.getTwoStr(m1));
                        TemperatureBean temperatureBean = new TemperatureBean();
                        temperatureBean.setDate(DateUtil.getDate(date));
                        temperatureBean.setTime(time);
                        temperatureBean.setTemperature(bigDecimal.floatValue());
                        temperatureBean.setWearStatus(temperatureItem.isWearStatus());
                        temperatureBean.setAdjustStatus(temperatureItem.isAdjustStatus());
                        temperatureBean.setOriginValue(temperatureItem.getTempOriginValue());
                        // Stored items start as not uploaded (0).
                        temperatureBean.setUploaded(0);
                        //保存数据
                        if (healthDataListener != null){
                            healthDataListener.onTemperatureData(temperatureBean);
                        }
                    }
                }
            }

            @Override
            public void onTemperatureList(ApplicationLayerRateListPacket packet) {
                super.onTemperatureList(packet);
                Logger.i(tag, "syncDataProgress on temperature data list" + packet.toString());
                healthDataReceived = true;
                scheduleCheckDataSync();
                List<ApplicationLayerRateItemPacket> items = packet.getRateList();
                if(items != null && items.size() > 0){
                    List<TemperatureBean> temperatureBeans = new ArrayList<>();
                    Random random = new Random();
                    for(int i = 0; i < items.size(); i++){
                        ApplicationLayerRateItemPacket itemPacket = items.get(i);
                        // Animation-state items are dropped from the list. If every item is
                        // dropped, the listener still gets an empty list.
                        if(!itemPacket.isAnimationStatus()){
                            //保存数据
                            int year = itemPacket.getYear() + 2000;
                            int month = itemPacket.getMonth();
                            int day = itemPacket.getDay();
                            String date = year + "-" + TimeData.getTwoStr(month) + "-" + TimeData.getTwoStr(day);
                            int m = itemPacket.getMinutes();
                            int h = m / 60;
                            int m1 = m % 60;
                            long time = DateUtil.getTime(date + " " + TimeData.getTwoStr(h) + ":" + TimeData.getTwoStr(m1));
                            float temper = itemPacket.getTemperature();
                            // This uses the same random plus or minus 0.1 shift and one-decimal
                            // truncation as onTemperatureData.
                            float result = ((random.nextBoolean()) ? 0.1f : -0.1f);
                            BigDecimal bigDecimal = new BigDecimal(temper + result).setScale(1,BigDecimal.ROUND_DOWN);
                            TemperatureBean temperatureBean = new TemperatureBean();
                            temperatureBean.setDate(DateUtil.getDate(date));
                            temperatureBean.setTime(time);
                            temperatureBean.setTemperature(bigDecimal.floatValue());
                            temperatureBean.setWearStatus(itemPacket.isWearStatus());
                            temperatureBean.setAdjustStatus(itemPacket.isAdjustStatus());
                            temperatureBean.setOriginValue(itemPacket.getTempOriginValue());
                            temperatureBean.setUploaded(0);
                            temperatureBeans.add(temperatureBean);
                        }
                    }
                    if (healthDataListener != null){
                        healthDataListener.onTemperatureList(temperatureBeans);
                    }
                }else{
                    Logger.d(tag, "items = null");
                }
            }

            @Override
            public void onTemperatureMeasureStatus(int status) {
                super.onTemperatureMeasureStatus(status);
                Logger.i(tag, "on temperature measure status " + status);
                // This and the callbacks like it hand their value to the handler instead of acting
                // here. The work then runs on the handler's thread in the order the messages were
                // posted.
                Message message = new Message();
                message.what = MSG_CHECK_TEMPERATURE_STATUS;
                message.obj = status;
                handler.sendMessage(message);
            }

            @Override
            public void onTemperatureMeasureSetting(ApplicationLayerTemperatureControlPacket packet) {
                super.onTemperatureMeasureSetting(packet);
                Logger.i(tag, "on temperature measure setting ");
                Message message = new Message();
                message.what = MSG_READ_TEMPERATURE_RSP;
                message.obj = packet;
                handler.sendMessage(message);
            }

            @Override
            public void onFacCmdTodaySleep(ApplicationLayerTodaySleepPacket packet) {
                super.onFacCmdTodaySleep(packet);
                Logger.i(tag, "onFacCmdTodaySleep = " + packet.toString());
                Message message = new Message();
                message.what = MSG_READ_TODAY_SLEEP_RSP;
                message.obj = packet;
                handler.sendMessage(message);
            }

            @Override
            public void onHeartRateValue(int value) {
                super.onHeartRateValue(value);
            }

            @Override
            public void onDebugDataReceiver(byte[] data) {
                super.onDebugDataReceiver(data);
                Logger.i(tag, "debug data receive");
                // Each debug frame is appended as a timestamped hex line to a file named by
                // today's date plus "debugData.txt", so a new file starts each day.
                FileUtil.appendToFile(context, "\n" + DateUtil.toTime2(DateUtil.getCurTime()) + " " + DataConverter.bytes2Hex(data), DateUtil.getTodayDate() + "debugData.txt");
            }

            @Override
            public void onFacCmdHistoryIndex(byte[] data) {
                super.onFacCmdHistoryIndex(data);
                Logger.i(tag, "onFacCmdHistoryIndex" + DataConverter.bytes2Hex(data));
            }

            @Override
            public void onBpList(ApplicationLayerBpListPacket packet) {
                super.onBpList(packet);
                Logger.i(tag, "syncDataProgress onBpList" + packet.toString());
                healthDataReceived = true;
                scheduleCheckDataSync();
                // Unlike the other callbacks, this counts one per packet, not per item. The count
                // also rises for a null packet.
                dataCount ++;
                bpCount ++;
                if (packet != null) {
                    List<ApplicationLayerBpListItemPacket> bpItemPackets = packet.getBpListItemPackets();
                    if (bpItemPackets != null && bpItemPackets.size() > 0) {
                        if (bpTotalList == null) {
                            bpTotalList = new ArrayList<>();
                        }
                        // List items build up in bpTotalList until the next onSyncDataBegin clears
                        // it.
                        bpTotalList.addAll(bpItemPackets);
                    }
                }
            }

            @Override
            public void onBp2Control(ApplicationLayerBp2ControlPacket packet) {
                super.onBp2Control(packet);
                Message message = new Message();
                message.what = MSG_READ_BP2_CONTROL_RSP;
                message.obj = packet;
                handler.sendMessage(message);
            }

            @Override
            public void onSleepAllSwitch(boolean flag) {
                super.onSleepAllSwitch(flag);
                Message message = new Message();
                message.what = MSG_READ_SLEEP_ALL_SWITCH_RSP;
                message.obj = flag;
                handler.sendMessage(message);
            }

            @Override
            public void onHypoxiaSwitch(boolean flag) {
                super.onHypoxiaSwitch(flag);
                Message message = new Message();
                message.what = MSG_READ_HYPOXIA_SWITCH_RSP;
                message.obj = flag;
                handler.sendMessage(message);
            }

            @Override
            public void onHighHeartRateSwitch(ApplicationLayerHighHeartRatePacket packet) {
                super.onHighHeartRateSwitch(packet);
                Message message = new Message();
                message.what = MSG_READ_HIGH_HEART_RATE_SWITCH_RSP;
                message.obj = packet;
                handler.sendMessage(message);
            }

            @Override
            public void onDeviceDateFormat(int value) {
                super.onDeviceDateFormat(value);
                Message message = new Message();
                message.what = MSG_READ_DATE_FORMAT_RSP;
                // The raw value is wrapped in a DeviceDateFormat before posting.
                message.obj = new DeviceDateFormat(value);
                handler.sendMessage(message);
            }

            @Override
            public void onMusicPlay() {
                super.onMusicPlay();
                handler.sendEmptyMessage(MSG_MUSIC_PLAY);
            }

            @Override
            public void onMusicPause() {
                super.onMusicPause();
                handler.sendEmptyMessage(MSG_MUSIC_PAUSE);
            }

            @Override
            public void onMusicToggle() {
                super.onMusicToggle();
                handler.sendEmptyMessage(MSG_MUSIC_TOGGLE);
            }

            @Override
            public void onMusicPre() {
                super.onMusicPre();
                handler.sendEmptyMessage(MSG_MUSIC_PRE);
            }

            @Override
            public void onMusicNext() {
                super.onMusicNext();
                handler.sendEmptyMessage(MSG_MUSIC_NEXT);
            }

            @Override
            public void onMusicVolumeUp() {
                super.onMusicVolumeUp();
                handler.sendEmptyMessage(MSG_MUSIC_UP);
            }

            @Override
            public void onMusicVolumeDown() {
                super.onMusicVolumeDown();
                handler.sendEmptyMessage(MSG_MUSIC_DOWN);
            }

            @Override
            public void onSilenceUpgradeModel(int modelType) {
                super.onSilenceUpgradeModel(modelType);
                Logger.d(tag, "onSilenceUpgradeModel " + modelType);
                Message message = new Message();
                message.what = MSG_SILENCE_UPGRADE_SUCCESS;
                message.obj = modelType;
                handler.sendMessage(message);
            }

            @Override
            public void onCustomUiSetting(ApplicationLayerCustomUiPacket packet) {
                super.onCustomUiSetting(packet);
                Logger.d(tag, "onCustomUiSetting");
                Message message = new Message();
                message.what = MSG_CUSTOM_UI_SUCCESS;
                message.obj = packet;
                handler.sendMessage(message);
            }

            @Override
            public void onSilenceOtaStatus(final int value) {
                super.onSilenceOtaStatus(value);
                Logger.i(tag, "onSilenceOtaStatus =" + value);
                Message message = new Message();
                message.what = MSG_CHECK_SILENCE_STATUS_SUCCESS;
                message.obj = value;
                handler.sendMessage(message);
            }

            @Override
            public void onSpo2DataReceive(final ApplicationLayerSpo2Packet packet) {
                super.onSpo2DataReceive(packet);
                Logger.i(tag, "syncDataProgress onSpo2DataReceive =" + packet.toString());
                healthDataReceived = true;
                scheduleCheckDataSync();
                // The live SpO2 value is always reported with the device free and not checking,
                // whatever the packet state.
                Spo2hData spo2hOriginData = new Spo2hData();
                spo2hOriginData.setDeviceState(EDeviceStatus.FREE);
                spo2hOriginData.setChecking(false);
                spo2hOriginData.setValue(packet.getmCurValue());
                // Packets are stored and counted only once onSyncDataBegin has created the list.
                if (spo2Packets != null) {
                    spo2Packets.add(packet);
                    spo2Count ++;
                    dataCount ++;
                }
                // The live value goes through the handler first, and the SpO2 listener then gets
                // the raw packet directly.
                Message message = new Message();
                message.what = MSG_START_TEST_SPO2_RSP;
                message.obj = spo2hOriginData;
                handler.sendMessage(message);
                if (startSpo2Listener != null) {
                    startSpo2Listener.onTestSpo2(packet);
                }
            }

            @Override
            public void onSpo2MeasureStatus(int status) {
                super.onSpo2MeasureStatus(status);
                Message message = new Message();
                message.what = MSG_START_TEST_SPO2_STATUS;
                message.obj = status;
                handler.sendMessage(message);
            }

            @Override
            public void onCusStatus(int status) {
                super.onCusStatus(status);
                Logger.d(tag, "onCusStatus " + status);
                Message message = new Message();
                message.what = MSG_CUS_STATUS_RSP;
                message.obj = status;
                handler.sendMessage(message);
            }

            @Override
            public void requestSpo2Continuous(boolean enable, int value) {
                super.requestSpo2Continuous(enable, value);
                Logger.d(tag, "requestSpo2Continuous enable=" + enable + "\tinterval=" + value);
                Message message = new Message();
                message.what = MSG_SPO2_CONTINUOUS_RSP;
                // The enable flag travels in obj and the interval in arg1.
                message.obj = enable;
                message.arg1 = value;
                handler.sendMessage(message);
            }

            @Override
            public void onReadHealthDataPacket(ApplicationLayerReadHealthPacket readHealthPacket) {
                super.onReadHealthDataPacket(readHealthPacket);
                Message message = new Message();
                message.what = MSG_READ_HEALTH_RSP;
                message.obj = readHealthPacket;
                handler.sendMessage(message);
            }

            @Override
            public void onAddressBookToDevice(int result) {
                super.onAddressBookToDevice(result);
                Message message = new Message();
                message.what = MSG_SET_ADDRESS_BOOK_RSP;
                message.obj = result;
                handler.sendMessage(message);
            }

            @Override
            public void onSOSNumberToDevice(int result) {
                super.onSOSNumberToDevice(result);
                Message message = new Message();
                message.what = MSG_SET_SOS_NUMBER_RSP;
                message.obj = result;
                handler.sendMessage(message);
            }

            @Override
            public void onRtkHrvDataRsp(ApplicationLayerRtkHrvPacket packet) {
                super.onRtkHrvDataRsp(packet);
                Logger.i(tag, "syncDataProgress onRtkHrvDataRsp = " + packet.toString());
                healthDataReceived = true;
                scheduleCheckDataSync();
                dataCount ++;
                rateCount ++;
                Message message = new Message();
                message.what = MSG_RTK_HRV_DATA_RSP;
                message.obj = packet;
                handler.sendMessage(message);
            }

            @Override
            public void onAudioSwitchRsp(int result) {
                super.onAudioSwitchRsp(result);
                Message message = new Message();
                message.what = MSG_AUDIO_SWITCH_RSP;
                message.obj = result;
                handler.sendMessage(message);
            }

            @Override
            public void onGluDataRes(ApplicationLayerGLUPacket packet) {
                super.onGluDataRes(packet);
                Logger.i(tag, "syncDataProgress onGluDataRes " + packet.toString());
                healthDataReceived = true;
                scheduleCheckDataSync();
                dataCount ++;
                gluCount ++;
                Message message = new Message();
                message.what = MSG_GLU_DATA_RESULT;
                message.obj = packet;
                handler.sendMessage(message);
            }

            @Override
            public void onGluTestDis() {
                super.onGluTestDis();
                handler.sendEmptyMessage(MSG_GLU_TEST_DIS);
            }

            @Override
            public void onPrivateGlu(int height, int low) {
                super.onPrivateGlu(height, low);
                if (gluResultListener != null) {
                    gluResultListener.onPrivateResult(height, low);
                }
            }

            @Override
            public void onUnitRes(ApplicationLayerUnitPacket packet) {
                super.onUnitRes(packet);
                Message message = new Message();
                message.what = MSG_UNIT_RESULT;
                message.obj = packet;
                handler.sendMessage(message);
            }

            @Override
            public void onWearingTimeDataRes(List<JWWearingTimeInfo> list) {
                super.onWearingTimeDataRes(list);
                Logger.i(tag, "syncDataProgress onWearingTimeDataRes " + list);
                healthDataReceived = true;
                scheduleCheckDataSync();
                // Wearing-time records count per list entry. The other multi-value callbacks below
                // count one per packet.
                dataCount += list == null ? 0 : list.size();
                wearingTimeCount += list == null ? 0 : list.size();
            }

            @Override
            public void onUricAcidDataRes(List<JWUricAcidInfo> list) {
                super.onUricAcidDataRes(list);
                Logger.i(tag, "syncDataProgress onUricAcidDataRes " + list);
                healthDataReceived = true;
                scheduleCheckDataSync();
                dataCount ++;
                uricAcidCount ++;
                // Saving runs on the disk I/O executor, off the callback thread. The list is
                // passed on as received.
                JWArchTaskExecutor.getInstance().executeOnDiskIO(() -> CSDaoManager.getInstance().getUricAcidDao().saveDataList(list));
            }

            @Override
            public void onUricAcidFunctionChanged(ApplicationLayerMulUricAcidPacket function) {

                super.onUricAcidFunctionChanged(function);
                // The packet is stored in DeviceDataManager before the listener is told, so the
                // listener can read the stored copy.
                DeviceDataManager.getInstance().setUricAcidPacket(function);
                if (functionChangeListener != null) {
                    functionChangeListener.onUricAcidFunctionChanged(function);
                }

            }

            @Override
            public void onBloodFatDataRes(List<JWBloodFatInfo> list) {
                super.onBloodFatDataRes(list);
                Logger.i(tag, "syncDataProgress onBloodFatDataRes " + list);
                healthDataReceived = true;
                scheduleCheckDataSync();
                dataCount ++;
                bloodFatCount ++;
                JWArchTaskExecutor.getInstance().executeOnDiskIO(() -> CSDaoManager.getInstance().getBloodFatDao().saveDataList(list));
            }

            @Override
            public void onBloodFatFunctionChanged(ApplicationLayerMulBloodFatPacket function) {

                super.onBloodFatFunctionChanged(function);
                DeviceDataManager.getInstance().setBloodFatPacket(function);
                if (functionChangeListener != null) {
                    functionChangeListener.onBloodFatFunctionChanged(function);
                }
            }

            @Override
            public void onBloodSugarCycleDataRes(List<JWBloodSugarCycleInfo> list) {
                super.onBloodSugarCycleDataRes(list);
                Logger.i(tag, "syncDataProgress onBloodSugarCycleDataRes " + list);
                healthDataReceived = true;
                scheduleCheckDataSync();
                dataCount ++;
                bloodSugarCycleCount ++;
                JWArchTaskExecutor.getInstance().executeOnDiskIO(() -> CSDaoManager.getInstance().getBloodSugarCycleDao().saveDataList(list));
            }

            @Override
            public void onBloodSugarCycleFunctionChanged(ApplicationLayerMulBloodSugarCyclePacket function) {
                super.onBloodSugarCycleFunctionChanged(function);
                DeviceDataManager.getInstance().setBloodSugarCyclePacket(function);
                if (functionChangeListener != null) {
                    functionChangeListener.onBloodSugarCycleFunctionChanged(function);
                }
            }

            @Override
            public void onUricAcidContinuousMonitoringDataRes(List<JWUricAcidContinuousMonitoringInfo> list) {
                super.onUricAcidContinuousMonitoringDataRes(list);
                Logger.i(tag, "syncDataProgress onUricAcidContinuousMonitoringDataRes " + list);
                healthDataReceived = true;
                scheduleCheckDataSync();
                dataCount ++;
                uricAcidContinuousMonitoringCount ++;
                // Continuous-monitoring lists are not saved here. They are posted to the main
                // thread and reach the listener only if one is set when the post runs.
                JWArchTaskExecutor.getInstance().postToMainThread(() -> {
                    if (healthDataListener != null) {
                        healthDataListener.onUricAcidContinuousMonitoringDataRes(list);
                    }
                });
            }

            @Override
            public void onBloodFatContinuousMonitoringDataRes(List<JWBloodFatContinuousMonitoringInfo> list) {
                super.onBloodFatContinuousMonitoringDataRes(list);
                Logger.i(tag, "syncDataProgress onBloodFatContinuousMonitoringDataRes " + list);
                healthDataReceived = true;
                scheduleCheckDataSync();
                dataCount ++;
                bloodFatContinuousMonitoringCount ++;
                JWArchTaskExecutor.getInstance().postToMainThread(() -> {
                    if (healthDataListener != null) {
                        healthDataListener.onBloodFatContinuousMonitoringDataRes(list);
                    }
                });
            }

            @Override
            public void onBodyFatDataRes(JWBodyFatInfo packet) {
                super.onBodyFatDataRes(packet);
                // Body-fat data is saved on the disk I/O executor and does not count toward the
                // sync counters.
                JWArchTaskExecutor.getInstance().executeOnDiskIO(() -> CSDaoManager.getInstance().getBodyFatDao().saveData(packet));

            }

            @Override
            public void onPhysicalDataRes(JWPhysicalExamInfo physicalExamInfo) {
                super.onPhysicalDataRes(physicalExamInfo);
                // A null exam result is ignored.
                if (physicalExamInfo == null) {
                    return;
                }

                Devices bindDevices = MyApplication.getInstance().getMyDevices();
                // With no bound device, the exam is stored with an empty device name.
                String deviceName = bindDevices != null ? bindDevices.getName() : "";

                PhysicalExamData physicalExamData = new PhysicalExamData(physicalExamInfo, deviceName);
                // This insert runs on the thread that delivered the callback, not on the disk I/O
                // executor.
                AppDatabase.getInstance().getPhysicalExamDao().insert(physicalExamData);

            }

            @Override
            public void onSyncUltravioletDataReceived(List<JWUltravioletInfo> list) {
                super.onSyncUltravioletDataReceived(list);
                // Ultraviolet data is saved on the disk I/O executor. The JSON log line below may
                // run before the save finishes.
                JWArchTaskExecutor.getInstance().executeOnDiskIO(() -> HealthDataDBHelper.saveUltravioletList(list));
                Logger.i(tag, "onSyncUltravioletDataReceived " + GsonUtils.toJson(list));
            }

            @Override
            public void onSyncUltravioletDataEnd() {
                super.onSyncUltravioletDataEnd();
                Logger.i(tag, "onSyncUltravioletDataEnd ");
            }

            @Override
            public void onSyncPressureDataReceived(List<JWPressureInfo> list) {
                super.onSyncPressureDataReceived(list);
                Logger.i(tag, "onSyncPressureDataReceived " + GsonUtils.toJson(list));

                // Pressure data goes only to the listener, and only when the list is non-empty and
                // a listener is set.
                if (list != null && !list.isEmpty() && healthDataListener != null){
                    List<PressureEntity> pressureEntities = EntityBridge.convertPressureList(list);
                    healthDataListener.onPressureList(pressureEntities);
                }
            }

            @Override
            public void onSyncPressureDataEnd() {
                super.onSyncPressureDataEnd();
                Logger.i(tag, "onSyncPressureDataEnd ");
            }

        };

        // initCallBack() is called only after the callback and the handler exist. Events routed
        // through it can use both.
        initCallBack();

        // globalGreenDAO is assigned last. onTodayAdjust reads it, so it must be set before that
        // callback can run.
        globalGreenDAO = GlobalGreenDAO.getInstance();
    }


    public void setSyncSwitchListener(DeviceSyncSwitchListener syncSwitchListener) {
        this.syncSwitchListener = syncSwitchListener;
    }

    /**
     * Uses the signed-in user first, then the visitor record, and falls back to the literal
     * "visitor" when neither exists.
     */
    public String getUserID() {
        UserInfoResultBean uirb = UserManager.getInstance(context).getUirb();
        String userID;
        if (uirb != null) {
            userID = uirb.getUserID();
        } else {
            VisitInfoResultBean virb = UserManager.getInstance(context).getVirb();
            if (virb != null) {
                Logger.i(tag, "virb not null");
                userID = virb.getUserID();
            } else {
                Logger.i(tag, "virb is null");
                userID = "visitor";
            }
        }

        Logger.i(tag, "user id  = " + userID);
        return userID;
    }


    private synchronized void scheduleCheckDataSync() {

        // Each call replaces the pending check, so only the latest 15 s window can post the
        // timeout.
        if (syncDataTimer != null) {
            syncDataTimer.cancel();
            Logger.i(tag, "scheduleCheckDataSync cancel timer");
        }

        syncDataTimer = new Timer();
        syncDataTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (!syncEnd && !healthDataReceived) {
                    Logger.i(tag, "scheduleCheckDataSync sync health data time out");
                    // message 56: health data sync timed out
                    handler.sendEmptyMessage(56);
                }
            }
        }, 15 * 1000);
        Logger.i(tag, "scheduleCheckDataSync schedule timer");

        // Cleared after scheduling; the task reads it only 15 s later. A report arriving before
        // then suppresses the timeout message.
        healthDataReceived = false;
    }

    private void scheduleCheckSportRate() {
        if (checkSportRateTimer == null) {
            checkSportRateTimer = new Timer();
        }
        // Every call adds another 5 s check to the same timer, and earlier checks stay pending.
        // The flag is not reset here.
        checkSportRateTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (!receiveSportRate) {
                    Logger.i(tag, "wait check sport rate no response");
                    // message 54: sport rate check timed out
                    handler.sendEmptyMessage(54);
                }
            }
        }, 5 * 1000);
    }


    /**
     * Any length works without overflow, e.g. "1F" gives "31". Empty or non-hex input throws
     * NumberFormatException.
     */
    public static String hexToDec(String hex) {
        return new BigInteger(hex, 16).toString(10);
    }

    /**
     * Big-endian, e.g. {0x01, 0x02} gives 258. An empty array gives 0. Beyond four bytes the
     * leading ones are shifted out, and a fourth byte of 0x80 or more makes the result negative.
     */
    public static int byteToInt(byte[] b) {
        int mask = 0xff;
        int temp = 0;
        int res = 0;
        for (int i = 0; i < b.length; i++) {
            res <<= 8;
            temp = b[i] & mask;
            res |= temp;
        }
        return res;
    }

    public void setEcgToDeviceListener(EcgToDeviceListener ecgToDeviceListener) {
        this.ecgToDeviceListener = ecgToDeviceListener;
    }

    /**
     * Clearing the reference stops further ECG results being delivered to the old listener.
     */
    public void stopEcgToDeviceListener() {
        ecgToDeviceListener = null;
    }

    public void stopTestGluListener() {
        gluListener = null;
    }

    /**
     * The callback must be registered with WristbandManager before device events reach this
     * manager.
     */
    private void initCallBack() {
        WristbandManager.getInstance(context).registerCallback(callback);
    }

    private void todaySleepAdjust() {
        Logger.i(tag, "todaySleepAdjust");
        String todayDate = DateUtil.getTodayDate();
        long time = DateUtil.getDate(todayDate);
        int year = DateUtil.getYear(time);
        int month = DateUtil.getMonth(time);
        int day = DateUtil.getDay(time);
        Logger.i(tag, " year = " + year + " month = " + month + " day = " + day);
        List sleeps = globalGreenDAO.loadSleepDataByDateSpec(year, month, day);


        List<SleepFilterData> sleepFilterDatas = SleepFilter.filter(year, month, day, sleeps);
        List<SleepFilterData> filterDatas = SleepFilter.filterBeginAndEnd(sleepFilterDatas);
        TodaySleep todaySleep = new TodaySleep();
        // Two or fewer boundary entries count as no sleep at all, so every field goes out as zero.
        // This also means the index i + 1 used below always exists.
        if (filterDatas == null || filterDatas.size() <= 2) {

            Logger.i(tag, "sleep size = 0 ");
            todaySleep.setLightMinutes(0);
            todaySleep.setDeepMinutes(0);
            todaySleep.setQuality(0);
            todaySleep.setFallSleepMinute(0);
            todaySleep.setWakeUpMinute(0);

        } else {
            Logger.i(tag, "sleep size = " + filterDatas.size());
            int fallSleepMinutes = 0;
            int lightMinutes = 0;
            int deepMinutes = 0;
            int awakeTimes = 0;
            int fallSleepTimeInt = 0;
            int wakeTimeInt = 0;
            List<SleepDurationInfo> durationInfos = new ArrayList<>();
            int duration = 0;
            for (int i = 0; i < filterDatas.size(); i++) {
                SleepFilterData sleep = filterDatas.get(i);
                Logger.i(tag, "sleep data  = " + sleep.toString());
                int mode = sleep.getMode();
                int minutesAxes = sleep.getMinutesAxes();
                if (i == 0) {
                    int minutes = sleep.getMinutes();
                    fallSleepTimeInt = minutes;
                    // The first entry fixes the fall-asleep clock time, and its span up to the
                    // next entry becomes fallSleepMinutes.
                    duration = filterDatas.get(i + 1).getMinutesAxes() - minutesAxes;
                    fallSleepMinutes = duration;
                } else if (i == filterDatas.size() - 1) {
                    int minutes = sleep.getMinutes();
                    int firstAwakeIndex = SleepFilter.getFirstAwakeIndex(sleepFilterDatas, minutes);
                    if (firstAwakeIndex >= 0 && firstAwakeIndex < sleepFilterDatas.size()) {
                        SleepFilterData data = sleepFilterDatas.get(firstAwakeIndex);
                        int minutes1 = data.getMinutesAxes();
                        duration = minutes1 - minutesAxes;
                        wakeTimeInt = data.getMinutes();
                    } else {
                        duration = 0;
                        wakeTimeInt = sleep.getMinutes();
                    }
                } else {
                    duration = filterDatas.get(i + 1).getMinutesAxes() - minutesAxes;
                }

                // duration info types: 2 light, 3 deep, 4 awake
                if (mode == 1) {
                    lightMinutes = lightMinutes + duration;
                    SleepDurationInfo lightSleep = new SleepDurationInfo(2, duration);
                    durationInfos.add(lightSleep);
                } else if (mode == 2) {
                    deepMinutes = deepMinutes + duration;
                    SleepDurationInfo deepSleep = new SleepDurationInfo(3, duration);
                    durationInfos.add(deepSleep);
                } else if (mode == 3) {
                    // Awake entries add to a count of wakings, not to a minute total.
                    awakeTimes++;
                    SleepDurationInfo wakeSleep = new SleepDurationInfo(4, duration);
                    durationInfos.add(wakeSleep);
                }
            }
            DeviceFunction spuportData = DeviceDataManager.getInstance().getFunctionDeviceSupportData();
            boolean support = false;
            if (spuportData != null) {
                EFunctionStatus sleepQuality2 = spuportData.getSleepQuality2();
                if (sleepQuality2 == EFunctionStatus.SUPPORT) {
                    support = true;
                }
            }

            int quality = 0;
            // The scoring formula depends on whether the device reports sleepQuality2 as SUPPORT.
            // No support data means the older formula is used.
            if (support) {
                quality = getSleepQuality2(lightMinutes + deepMinutes, deepMinutes, awakeTimes);
            } else {
                quality = getSleepQuality(fallSleepMinutes, deepMinutes, lightMinutes + deepMinutes, awakeTimes);
            }
            todaySleep.setLightMinutes(lightMinutes);
            todaySleep.setDeepMinutes(deepMinutes);
            todaySleep.setQuality(quality);

            // Minute values can run past midnight and are folded into one day, e.g. 1500 % 1440 =
            // 60, which is 01:00.
            todaySleep.setFallSleepMinute(fallSleepTimeInt % (24 * 60));
            todaySleep.setWakeUpMinute(wakeTimeInt % (24 * 60));


        }
        Logger.i(tag, "todaySleepAdjust = " + todaySleep.toString());

        // Both callbacks are empty, so the outcome of sending the adjusted sleep is ignored.
        setSleepAdjust(todaySleep, new SleepAdjustListener() {
            @Override
            public void onSendSuccess() {

            }

            @Override
            public void onSendFail() {

            }
        });

    }

    private void startLogin() {
        Logger.d(tag, "开始绑定UUID-->" + getUserID());
        WristbandManager.getInstance(context).startLoginProcess(getUserID());
    }

    /**
     * Reads stored sleep and step data for the last watchDay days, plus the buffered blood
     * pressure and SpO2 packets. Results go to the listener in a fixed order: sleep, blood
     * pressure, steps, then the completion signals.
     */
    private void checkData() {
        String today = DateUtil.getTodayDate();
        Logger.i(tag, "today = " + today + "watchDay = " + watchDay);
        for (int i = 0; i < watchDay; i++) {
            String curDate = DateUtil.getDateByDate(today, -i);
            long time = DateUtil.getDate(curDate);
            int year = DateUtil.getYear(time);
            int month = DateUtil.getMonth(time);
            int day = DateUtil.getDay(time);
            Logger.i(tag, " year = " + year + " month = " + month + " day = " + day);
            List<SleepFilterData> list = SleepFilter.filter(year, month, day, globalGreenDAO.loadSleepDataByDateSpec(year, month, day));
            List<SleepFilterData> sleepFDatas = SleepFilter.filterBeginAndEnd(list);
            // The first entry reads its successor and the last entry is handled separately, so a
            // day needs more than two filtered entries. With fewer, the day gets no sleep record.
            if (sleepFDatas != null && sleepFDatas.size() > 2) {
                Logger.i(tag, "sleep size = " + sleepFDatas.size());
                Sleep sleep = new Sleep();
                List<SleepDurationInfo> sleepDurationInfoList = new ArrayList<>();
                String upSleepTime = "";
                String downSleepTime = "";
                int wakeCount = 0;
                int lightSleep = 0;
                int deepSleep = 0;
                int totalSleep = 0;
                int latency = 0;
                for (int j = 0; j < sleepFDatas.size(); j++) {
                    SleepFilterData sleepFData = sleepFDatas.get(j);
                    Logger.i(tag, "不过滤数据：sleep data  = " + sleepFData.toString());
                    int modle = sleepFData.getMode();
                    int minutes = sleepFData.getMinutes();
                    // Minutes may run past one day, and taking hours modulo 24 keeps the clock
                    // valid. For example, 1500 minutes gives 01:00 while the date stays that of
                    // the record.
                    int hours = minutes / 60 % 24;
                    int minute = minutes % 60;
                    int minuteAes = sleepFData.getMinutesAxes();
                    int sleepTime = 0;
                    if (j == 0) {
                        // 第一条数据
                        downSleepTime = TimeData.getTwoStr(sleepFData.getYear()) + "-" + TimeData.getTwoStr(sleepFData.getMonth())
                                + "-" + TimeData.getTwoStr(sleepFData.getDay()) + " " + TimeData.getTwoStr(hours) + ":" + TimeData.getTwoStr(minute);
                        SleepFilterData nextData = sleepFDatas.get(j + 1);
                        int nextMinutesAes = nextData.getMinutesAxes();
                        // A segment's length is the gap on the minutes axis to the next entry. The
                        // first segment's length is also kept as the sleep latency.
                        sleepTime = nextMinutesAes - minuteAes;
                        latency = sleepTime;
                    } else if (j == sleepFDatas.size() - 1) {
                        // 最后一条数据
                        int index = SleepFilter.getFirstAwakeIndex(list, sleepFData.getMinutes());
                        if (index < 0 || index >= list.size()) {
                            upSleepTime = TimeData.getTwoStr(sleepFData.getYear()) + "-" + TimeData.getTwoStr(sleepFData.getMonth())
                                    + "-" + TimeData.getTwoStr(sleepFData.getDay()) + " " + TimeData.getTwoStr(hours) + ":" + TimeData.getTwoStr(minute);
                        } else {
                            SleepFilterData nextData = list.get(index);
                            int nextMinutesAes = nextData.getMinutesAxes();
                            sleepTime = nextMinutesAes - minuteAes;
                            minutes = nextData.getMinutes();
                            hours = minutes / 60 % 24;
                            minute = minutes % 60;
                            upSleepTime = TimeData.getTwoStr(nextData.getYear()) + "-" + TimeData.getTwoStr(nextData.getMonth())
                                    + "-" + TimeData.getTwoStr(nextData.getDay()) + " " + TimeData.getTwoStr(hours) + ":" + TimeData.getTwoStr(minute);
                        }
                    } else {
                        SleepFilterData nextData = sleepFDatas.get(j + 1);
                        int nextMinutesAes = nextData.getMinutesAxes();
                        sleepTime = nextMinutesAes - minuteAes;
                    }
                    // Modes 1 (light) and 2 (deep) count as sleep, while mode 3 (awake) only adds
                    // to the wake count. The list stores them as 2, 3 and 4, and any other mode is
                    // ignored.
                    if (modle == 1) {
                        totalSleep += sleepTime;
                        lightSleep += sleepTime;
                        sleepDurationInfoList.add(new SleepDurationInfo(2, sleepTime));
                    } else if (modle == 2) {
                        totalSleep += sleepTime;
                        deepSleep += sleepTime;
                        sleepDurationInfoList.add(new SleepDurationInfo(3, sleepTime));
                    } else if (modle == 3) {
                        wakeCount++;
                        sleepDurationInfoList.add(new SleepDurationInfo(4, sleepTime));
                    }
                }
                // The record is filed under the queried day, while the down and up times keep the
                // dates of the entries themselves.
                sleep.setDate(curDate);
                sleep.setCali_flag(0);
                sleep.setWakeCount(wakeCount);
                sleep.setDeepSleepTime(deepSleep);
                sleep.setLowSleepTime(lightSleep);
                sleep.setAllSleepTime(totalSleep);
                sleep.setSleepLine("");
                sleep.setOneSleLine(new Gson().toJson(sleepDurationInfoList));
                sleep.setSpan(1);
                Logger.i(tag, "sleepDown = " + downSleepTime + "sleepUp = " + upSleepTime);
                // Both times are parsed back from "yyyy-MM-dd HH:mm" strings and split into fields
                // for TimeData.
                long downtime = DateUtil.getTime(downSleepTime);
                int downYear = DateUtil.getYear(downtime);
                int downMonth = DateUtil.getMonth(downtime);
                int downDay = DateUtil.getDay(downtime);
                int downHour = DateUtil.getHour(downtime);
                int downMinute = DateUtil.getMinute(downtime);
                TimeData downSleep = new TimeData(downYear, downMonth, downDay, downHour, downMinute);
                sleep.setSleepDown(downSleep);
                long uptime = DateUtil.getTime(upSleepTime);
                int upYear = DateUtil.getYear(uptime);
                int upMonth = DateUtil.getMonth(uptime);
                int upDay = DateUtil.getDay(uptime);
                int upHour = DateUtil.getHour(uptime);
                int upMinute = DateUtil.getMinute(uptime);
                TimeData upSleep = new TimeData(upYear, upMonth, upDay, upHour, upMinute);
                sleep.setSleepUp(upSleep);
                int deepTimeIn = deepSleep;
                // This equals totalSleep, since awake segments are added to neither.
                int allTime = lightSleep + deepSleep;
                DeviceFunction deviceFunctionData = DeviceDataManager.getInstance().getFunctionDeviceSupportData();
                // The newer quality formula is used only when the device reports SleepQuality2
                // support. Otherwise the older formula is used, which also weighs latency.
                boolean isSupport = deviceFunctionData != null && deviceFunctionData.getSleepQuality2() == EFunctionStatus.SUPPORT;
                int sleepQuality = isSupport ? getSleepQuality2(allTime, deepTimeIn, wakeCount) : getSleepQuality(latency, deepTimeIn, allTime, wakeCount);
                sleep.setSleepQulity(sleepQuality);
                Logger.i(tag, "sleep data = " + sleep.toString());
                healthDataListener.onSleepDataChange(sleep);
            } else {
                Logger.i(tag, "不过滤数据：sleep size = 0 ");
            }


        }
        // Sent once after all days, even when no day produced a record.
        healthDataListener.onSleepDataComplete();

        //将血压数据按照时间从早到晚的顺序
        List<HalfHourBpData> bpList2 = new ArrayList<>();
        if (syncBpDataList != null && !syncBpDataList.isEmpty()) {
            // Packets carry the year as an offset from 2000 and the time as minutes since
            // midnight. The comparator rebuilds a full timestamp so the buffered list itself is
            // sorted earliest first; minutes 605, for example, become 10:05.
            Collections.sort(syncBpDataList, new Comparator<ApplicationLayerBpItemPacket>() {
                @Override
                public int compare(ApplicationLayerBpItemPacket o1, ApplicationLayerBpItemPacket o2) {
                    int year = o1.getYear() + 2000;
                    int month = o1.getMonth();
                    int day = o1.getDay();
                    int minutes = o1.getmMinutes();
                    int hours = minutes / 60;
                    int minute = minutes % 60;
                    String date = year + "-" + TimeData.getTwoStr(month) + "-" + TimeData.getTwoStr(day) + " " + TimeData.getTwoStr(hours) + ":" + TimeData.getTwoStr(minute);
                    long currentTime = DateUtil.getTime(date);

                    year = o2.getYear() + 2000;
                    month = o2.getMonth();
                    day = o2.getDay();
                    minutes = o2.getmMinutes();
                    hours = minutes / 60;
                    minute = minutes % 60;
                    date = year + "-" + TimeData.getTwoStr(month) + "-" + TimeData.getTwoStr(day) + " " + TimeData.getTwoStr(hours) + ":" + TimeData.getTwoStr(minute);
                    long oldTime = DateUtil.getTime(date);

                    return (Long.compare(currentTime, oldTime));
                }
            });
            // Each sorted packet becomes one half-hour blood pressure entry carrying its high and
            // low values.
            for (ApplicationLayerBpItemPacket layerBpPacket : syncBpDataList) {
                int year = layerBpPacket.getYear() + 2000;
                int month = layerBpPacket.getMonth();
                int day = layerBpPacket.getDay();
                int minutes = layerBpPacket.getmMinutes();
                int hours = minutes / 60;
                int minute = minutes % 60;
                TimeData timeData = new TimeData(year, month, day, hours, minute);
                HalfHourBpData bpData = new HalfHourBpData(timeData, layerBpPacket.getmHighValue(), layerBpPacket.getmLowValue());
                bpList2.add(bpData);
            }
            OriginHalfHourData originData = new OriginHalfHourData(null, null, bpList2, 0);
            healthDataListener.onHalfHourData(originData);
        }

        if (bpTotalList != null && !bpTotalList.isEmpty()) {
            // Same ordering as above, applied in place to the list packets.
            Collections.sort(bpTotalList, new Comparator<ApplicationLayerBpListItemPacket>() {
                @Override
                public int compare(ApplicationLayerBpListItemPacket o1, ApplicationLayerBpListItemPacket o2) {
                    int year = o1.getmYear() + 2000;
                    int month = o1.getmMonth();
                    int day = o1.getmDay();
                    int minutes = o1.getmMinutes();
                    int hours = minutes / 60;
                    int minute = minutes % 60;
                    String date = year + "-" + TimeData.getTwoStr(month) + "-" + TimeData.getTwoStr(day) + " " + TimeData.getTwoStr(hours) + ":" + TimeData.getTwoStr(minute);
                    long currentTime = DateUtil.getTime(date);

                    year = o2.getmYear() + 2000;
                    month = o2.getmMonth();
                    day = o2.getmDay();
                    minutes = o2.getmMinutes();
                    hours = minutes / 60;
                    minute = minutes % 60;
                    date = year + "-" + TimeData.getTwoStr(month) + "-" + TimeData.getTwoStr(day) + " " + TimeData.getTwoStr(hours) + ":" + TimeData.getTwoStr(minute);
                    long oldTime = DateUtil.getTime(date);

                    return (Long.compare(currentTime, oldTime));
                }
            });
            for (ApplicationLayerBpListItemPacket layerBpPacket : bpTotalList) {
                int year = layerBpPacket.getmYear() + 2000;
                int month = layerBpPacket.getmMonth();
                int day = layerBpPacket.getmDay();
                int minutes = layerBpPacket.getmMinutes();
                int hours = minutes / 60;
                int minute = minutes % 60;
                TimeData timeData = new TimeData(year, month, day, hours, minute);
                HalfHourBpData bpData = new HalfHourBpData(timeData, layerBpPacket.getmHighValue(), layerBpPacket.getmLowValue());
                bpList2.add(bpData);
            }
            OriginHalfHourData originData = new OriginHalfHourData(null, null, bpList2, 0);
            healthDataListener.onHalfHourData(originData);
        }


        for (int i = 0; i < watchDay; i++) {
            String curDate = DateUtil.getDateByDate(today, -i);
            long time = DateUtil.getDate(curDate);
            int year = DateUtil.getYear(time);
            int month = DateUtil.getMonth(time);
            int day = DateUtil.getDay(time);
            Logger.i(tag, " year2 = " + year + " month2 = " + month + " day2 = " + day);
            List<SportData> sportDatas = globalGreenDAO.loadSportDataByDate(year, month, day);
            List<SportData> list = new ArrayList<>(sportDatas);
            if (list.size() > 0) {
                Logger.i(tag, "step size = " + list.size());
                SportData step = null;
                for (int j = 0; j < list.size(); j++) {
                    SportData item = list.get(j);
                    Logger.i(tag, "item= " + item.toString());
                    int year2 = item.getYear();
                    int month2 = item.getMonth();
                    int day2 = item.getDay();
                    int offSet = item.getOffset();
                    // Each sport record covers one 15-minute slot counted from midnight, so offset
                    // 5 gives 75 minutes, that is 01:15.
                    int minutes = offSet * 15;
                    int hours = minutes / 60;
                    int minute = minutes % 60;
                    Logger.i(tag, " year2 = " + year2 + " month2 = " + month2 + " day2 = " + day2 + " hour = " + hours + " minute = " + minute);
                    // Only :00 and :30 slots pass this test, so they open a half hour while :15
                    // and :45 slots close one. The pairing relies on items arriving in ascending
                    // offset order.
                    if (minute % 10 == 0) {
                        // A pending opening slot here means the previous half hour never got its
                        // closing slot, so it is sent on its own.
                        if (step != null) {
                            int year3 = step.getYear();
                            int month3 = step.getMonth();
                            int day3 = step.getDay();
                            int offSet2 = step.getOffset();
                            int minutes2 = offSet2 * 15;
                            int hours2 = minutes2 / 60;
                            int minute2 = minutes2 % 60;
                            TimeData timeData = new TimeData(year3, month3, day3, hours2, minute2);
                            List<HalfHourSportData> halfHourSportDataList = new ArrayList<>();
                            // Distance and calories are divided by 1000, as in the sport records,
                            // to give km and kCal.
                            HalfHourSportData sportData = new HalfHourSportData(timeData, step.getStepCount(), step.getStepCount(), step.getDistance() / 1000f, step.getCalory() / 1000f);
                            Logger.i(tag, "step5 = " + sportData.toString());
                            halfHourSportDataList.add(sportData);
                            OriginHalfHourData originData = new OriginHalfHourData(null, halfHourSportDataList, null, 0);
                            healthDataListener.onHalfHourData(originData);
                            Logger.i(tag, "step2 size = " + halfHourSportDataList.size());
                        }
                        // The last item has no later partner, so it is sent immediately. Because
                        // it is the last, it is never flushed again as pending.
                        if (j == list.size() - 1) {
                            TimeData timeData = new TimeData(year2, month2, day2, hours, minute);
                            List<HalfHourSportData> halfHourSportDataList = new ArrayList<>();
                            HalfHourSportData sportData = new HalfHourSportData(timeData, item.getStepCount(), item.getStepCount(), item.getDistance() / 1000f, item.getCalory() / 1000f);
                            Logger.i(tag, "step6 = " + sportData.toString());
                            halfHourSportDataList.add(sportData);
                            OriginHalfHourData originData = new OriginHalfHourData(null, halfHourSportDataList, null, 0);
                            healthDataListener.onHalfHourData(originData);
                            Logger.i(tag, "step3 size = " + halfHourSportDataList.size());
                        }
                        // Hold this opening slot until its closing slot, or the next opening slot,
                        // decides how it is sent.
                        step = item;
                    } else {
                        // Rounds a closing slot down to the start of its half hour, so 01:15 is
                        // reported as 01:00 and 01:45 as 01:30.
                        int minute3 = minute == 15 ? 0 : 30;
                        TimeData timeData = new TimeData(year2, month2, day2, hours, minute3);
                        List<HalfHourSportData> halfHourSportDataList = new ArrayList<>();
                        if (step != null) {
                            int offSet3 = step.getOffset();
                            Logger.i(tag, "offSet = " + offSet + "offSet2 = " + offSet3);
                            // Adjacent slots, such as offsets 4 and 5, belong to the same half
                            // hour and are summed into one record.
                            if (offSet == offSet3 + 1) {
                                HalfHourSportData sportData = new HalfHourSportData(timeData, item.getStepCount() + step.getStepCount(), item.getStepCount() + step.getStepCount(), (item.getDistance() + step.getDistance()) / 1000f, (item.getCalory() + step.getCalory()) / 1000f);
                                Logger.i(tag, "step1 = " + sportData.toString());
                                halfHourSportDataList.add(sportData);
                            } else if (offSet > offSet3 + 1) {
                                int year3 = step.getYear();
                                int month3 = step.getMonth();
                                int day3 = step.getDay();
                                int offSet2 = step.getOffset();
                                int minutes2 = offSet2 * 15;
                                int hours2 = minutes2 / 60;
                                int minute2 = minutes2 % 60;
                                int minute4 = minute2 == 15 ? 0 : 30;
                                TimeData timeData2 = new TimeData(year3, month3, day3, hours2, minute4);
                                HalfHourSportData sportData = new HalfHourSportData(timeData2, step.getStepCount(), step.getStepCount(), step.getDistance() / 1000f, step.getCalory() / 1000f);
                                Logger.i(tag, "step2 = " + sportData.toString());
                                HalfHourSportData sportData2 = new HalfHourSportData(timeData, item.getStepCount(), item.getStepCount(), item.getDistance() / 1000f, item.getCalory() / 1000f);
                                Logger.i(tag, "step3 = " + sportData2.toString());
                                if (year2 == year3 && month2 == month3 && day2 == day3 && hours == hours2 && minute3 == minute4) {
                                    Logger.d(tag, "step2 and step3 时间相同");
                                    sportData.setStepValue(sportData.getStepValue() + sportData2.getStepValue());
                                    sportData.setCalValue(sportData.getCalValue() + sportData2.getCalValue());
                                    sportData.setDisValue(sportData.getDisValue() + sportData2.getDisValue());
                                    sportData.setSportValue(sportData.getSportValue() + sportData2.getSportValue());
                                    halfHourSportDataList.add(sportData);
                                } else {
                                    Logger.d(tag, "step2 and step3 时间不同");
                                    halfHourSportDataList.add(sportData);
                                    halfHourSportDataList.add(sportData2);
                                }
                            }
                        } else {
                            // A closing slot without a pending opener is reported alone at its
                            // half-hour start.
                            HalfHourSportData sportData = new HalfHourSportData(timeData, item.getStepCount(), item.getStepCount(), item.getDistance() / 1000f, item.getCalory() / 1000f);
                            Logger.i(tag, "step4 = " + sportData.toString());
                            halfHourSportDataList.add(sportData);
                        }
                        OriginHalfHourData originData = new OriginHalfHourData(null, halfHourSportDataList, null, 0);
                        healthDataListener.onHalfHourData(originData);
                        Logger.i(tag, "step1 size = " + originData.toString());
                        // Every closing slot clears the pending slot, whichever branch ran.
                        step = null;
                    }
                }
            } else {
                Logger.i(tag, "step size = 0 ");
            }
        }
        // On this path, heart rate and temperature are reported as complete with no data.
        healthDataListener.onHrComplete(false, 0);
        healthDataListener.onTemperatureComplete(false);
        if (spo2Packets != null) {
            // The listener receives a copy, so later changes to spo2Packets do not reach it.
            List<ApplicationLayerSpo2Packet> list = new ArrayList<>(spo2Packets);
            healthDataListener.onSpo2List(list);
        }
        // Base-data completion is signalled before the day total is queried.
        healthDataListener.onBaseDataComplete(1, false);
        queryTodayTotal();
    }

    /**
     * Turns one synced sport packet into SportInfoBean records, one per item that passes the
     * minimum check. Each record carries per-minute heart rate from the same day.
     */
    private void dearSport(ApplicationLayerSportPacket layerSportPacket) {
        // The packet year is an offset from 2000.
        int year = layerSportPacket.getYear() + 2000;
        int month = layerSportPacket.getMonth();
        int day = layerSportPacket.getDay();
        String date = TimeData.getTwoStr(year) + "-" + TimeData.getTwoStr(month) + "-" + TimeData.getTwoStr(day);
        List<ApplicationLayerSportItemPacket> sportItems = layerSportPacket.getSportItems();
        Logger.i(tag, "item = " + layerSportPacket.toString());
        for (ApplicationLayerSportItemPacket item : sportItems) {
            int sportType = item.getSportModel();
            int stepCount = item.getSteps();
            int dis = item.getDistance();
            int cal = item.getCalories();
            int minutes = item.getMinutes();
            int hours = minutes / 60;
            int minute = minutes % 60;
            item.getSeconds();
            int sportMinute = item.getSportMinute();
            int sportSecond = item.getSportSecond();
            // Duration is in seconds: 2 min 5 s gives 125.
            int duration = sportMinute * 60 + sportSecond;
            long time = DateUtil.getTime(date + " " + TimeData.getTwoStr(hours) + ":" + TimeData.getTwoStr(minute));
            // Distance-based models need a distance of at least 100. All other models need a
            // duration of at least 10 seconds.
            switch (sportType) {
                case 0:
                case 1:
                case 2:
                case 5:
                case 7:
                case 8:
                    if (dis < 100) return;
                    break;
                default:
                    if (duration < 10) return;
                    break;
            }
            SportInfoBean sportInfoBean = new SportInfoBean();
            sportInfoBean.setSportType("UK");
            sportInfoBean.setSportModel(item.getSportModel());//运动类型
            sportInfoBean.setDatestr(date);//日期
            sportInfoBean.setT(time / 1000);//时间戳且单位为秒,将毫秒换算成秒
            if (item.getSportModel() == 9 || item.getSportModel() == 10) {//模式9和10换算单位
                // For example, 125 seconds is stored as 125000 for these two models.
                sportInfoBean.setDuration(duration * 1000);
            } else {
                sportInfoBean.setDuration(duration);
            }
            item.getPauseMinute();
            item.getPauseSecond();
            sportInfoBean.setDurPause(0);//暂时没
            sportInfoBean.setSteps(stepCount);//运动步数
            sportInfoBean.setLength(dis / 1000f);//运动距离，单位km
            sportInfoBean.setEnergy(cal / 1000f);//运动能耗，单位kCal
            sportInfoBean.setRateArrayType(0);
            sportInfoBean.setRespirationRate(item.getRespirationRate());
            sportInfoBean.setRespirationRateMinute(item.getRespirationRateMinute());
            List<HrpData> hrpData = globalGreenDAO.loadHrpDataByDate(year, month, day);
            // With no heart rate data for the day, the array and the average are left unset on the
            // bean.
            if (hrpData != null && hrpData.size() > 0) {
                Logger.i(tag, "hrpData size = " + hrpData.size());
                // There is one slot per started minute of the workout: 2 min 5 s gives 3 slots,
                // and exactly 2 min gives 2.
                int[] hrArray;
                if (sportSecond > 0) {
                    hrArray = new int[sportMinute + 1];
                } else {
                    hrArray = new int[sportMinute];
                }
                int totalSum = 0;
                int totalSum2 = 0;
                for (int j = 0; j < hrArray.length; j++) {
                    // Slot j matches samples recorded at the start minute plus j, counted from
                    // midnight like the item's minutes.
                    int minute2 = j + minutes;
                    int totalSum3 = 0;
                    int total = 0;
                    for (int k = 0; k < hrpData.size(); k++) {
                        HrpData data = hrpData.get(k);
                        int minute3 = data.getMinutes();
                        if (minute3 == minute2) {
                            int value = data.getValue();
                            // Zero readings are skipped so they do not pull the minute's average
                            // down.
                            if (value > 0) {
                                total += value;
                                totalSum3 += 1;
                            }

                        } else if (minute3 > minute2) {
                            break;
                        }
                    }
                    if (totalSum3 > 0) {
                        int avaHr = total / totalSum3;
                        // Minutes without a valid sample stay 0 in the array and are left out of
                        // the workout average.
                        hrArray[j] = avaHr;
                        if (avaHr > 0) {
                            totalSum += avaHr;
                            totalSum2++;
                        }
                    } else {
                        hrArray[j] = 0;
                    }
                }
                sportInfoBean.setArrHB(hrArray);
                // Integer average of the non-zero minutes only: 80, 0 and 90 give 85.
                if (totalSum2 > 0) {
                    sportInfoBean.setAvgHB(totalSum / totalSum2);
                } else {
                    sportInfoBean.setAvgHB(0);
                }
            }

            Logger.i(tag, "sportInfoBean = " + sportInfoBean.toString());
            if (healthDataListener != null) {
                healthDataListener.onSportData(sportInfoBean);
            }
        }
    }

    /**
     * Clears only the per-operation listeners. The connect listeners, the connect back listener
     * and the control phone listener are kept, so they still receive events after a disconnect.
     */
    public void clearListener() {
        healthDataListener = null;
        takePhotoListener = null;
        sendMessageListener = null;
        dismissCallListener = null;
        socialMsgListener = null;
        infoListener = null;
        hrListener = null;
        bpListener = null;
        todayStepListener = null;
        switchSettingListener = null;
        languageListener = null;
        batteryListener = null;
        longSeatListener = null;
        nightTurnListener = null;
        alarmListener = null;
        findDeviceListener = null;
        screenLightTimeListener = null;
        readDisturbListener = null;
        setDisturbListener = null;
        homeStyleListener = null;
        screenLightListener = null;
        findPhoneListener = null;
        readTimerDataListener = null;
        setTimerDataListener = null;
        earStateListener = null;
        earAddressListener = null;
        getMedicationReminderCallback = null;
    }

    /**
     * Only the first call creates the instance. The context passed on any later call is not used
     * here.
     */
    public static synchronized UkOptManager getInstance(Context context) {
        if (instance == null) {
            synchronized (UkOptManager.class) {
                if (instance == null) {
                    instance = new UkOptManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 获取睡眠质量 1级差，2级较差，3级中，4级良好，5级优
     * @param fallAsleepCounts  入睡时长
     * @param deepSleepCounts   深睡时长
     * @param totalSleepCounts  总睡眠时长
     * @param wakeCount         清醒次数
     * @return 睡眠质量
     */
    public int getSleepQuality(float fallAsleepCounts, float deepSleepCounts, float totalSleepCounts, int wakeCount) {
        Log.i(tag,"fall = "+fallAsleepCounts +"deep = " + deepSleepCounts + "all = " + totalSleepCounts + "wakeNum = " + wakeCount);
        // Returns 0 when total sleep is under 120. Otherwise the score starts at 5, or at 4 if
        // falling asleep took over 60, and loses one point for each of: total under 240, deep
        // share under 0.3, more than 2 wakes. The result is therefore 0 or 1 to 5. Example: fall
        // 30, deep 60, total 300, wakes 3 gives 5, then 60/300 = 0.2 costs one, then the wakes
        // cost one, so 3.
        int sleepQuality = 0;
        if(totalSleepCounts < 120) {
            return sleepQuality;
        }else if(fallAsleepCounts > 60){
            sleepQuality = 4;
        }else{
            sleepQuality = 5;
        }
        if(totalSleepCounts < 240){
            sleepQuality -= 1;
        }
        // The early return for totals under 120 means the divisor is never zero here.
        if(deepSleepCounts / totalSleepCounts < 0.3f){
            sleepQuality -= 1;
        }
        if(wakeCount > 2){
            sleepQuality -= 1;
        }
        return sleepQuality;
    }

    private String parseRepeat(byte value){
        Logger.i(tag, "repeat = " + value);
        StringBuilder result = new StringBuilder();
        // Bits 6 down to 0 are written highest first, so the result is always 7 characters and bit
        // 7 is ignored. Example: 0x41 (65) gives "1000001".
        for (int i = 6; i >= 0; i--) {
            int bit = (value >> i) & 0x01;
            if(bit == 1){
                result.append("1");
            }else{
                result.append("0");
            }
        }
        String str = result.toString();
        Logger.i(tag, "str = " + str);
        return str;
    }

    private byte parseRepeat(String repeat){
        Logger.i(tag, "repeat = " + repeat);
        int result = 0;
        if(repeat != null && repeat.length() == 7){
            // Character i maps to bit 6 - i, the reverse of parseRepeat(byte). Example: "1000001"
            // gives 64 + 1 = 65. Null or any length other than 7 gives 0. A digit other than 1
            // counts as 0, and a non-digit throws NumberFormatException.
            for (int i = 0; i < 7; i++) {
                if(Integer.parseInt(repeat.substring(i,i+1)) == 1){
                    result += Math.pow(2, 6 - i);
                }
            }
        }
        Logger.i(tag, "result  = " + result);
        // The sum is at most 127, so the byte cast never changes the value.
        return (byte) (result & 0xff);
    }

    public boolean isOpenBt() {
        return WristbandManager.getInstance(context).isOpenBt();
    }

    public boolean openBt() {
        return WristbandManager.getInstance(context).openBt();
    }

    public void startScan(boolean newDiscovery, final DeviceScanListener listener) {
        Logger.i(tag, "start scan");
        WristbandManager.getInstance(context).startScan(newDiscovery, new WristbandScanCallback() {
            @Override
            public void onWristbandDeviceFind(final BluetoothDevice device,int rssi,byte[] scanRecord) {
                super.onWristbandDeviceFind(device, rssi, scanRecord);
                if(device != null){
                    if(listener != null) {
                        final BleDevice bleDevice = new BleDevice();
                        String name = device.getName();
                        // Devices with no name, or with the literal name "null" in any case, are
                        // never reported. The scan itself still runs.
                        if(name != null && !name.equalsIgnoreCase("null")){
                            name = name.trim();
                            // Names with these prefixes are reduced to the bare prefix, so every
                            // unit of one model reports the same name.
                            if(name.startsWith("V15_")){
                                name = "V15";
                            }else if(name.startsWith("WK03")){
                                name = "WK03";
                            }else if(name.startsWith("SW51V")){
                                name = "SW51V";
                            }
                            bleDevice.setName(name);
                            bleDevice.setRssi(rssi);
                            bleDevice.setMac(device.getAddress());
                            listener.onDeviceFond(bleDevice);
                        }
                    }
                }
            }

            @Override
            public void onWristbandDeviceFind(BluetoothDevice device, int rssi, ScanRecord scanRecord) {
                super.onWristbandDeviceFind(device, rssi, scanRecord);
                if(device != null){
                    if(listener != null) {
                        final BleDevice bleDevice = new BleDevice();
                        String name = device.getName();
                        if(name != null && !name.equalsIgnoreCase("null")){
                            name = name.trim();
                            if(name.startsWith("V15_")){
                                name = "V15";
                            }else if(name.startsWith("WK03")){
                                name = "WK03";
                            }else if(name.startsWith("SW51V")){
                                name = "SW51V";
                            }
                            bleDevice.setName(name);
                            bleDevice.setRssi(rssi);
                            bleDevice.setMac(device.getAddress());
                            // Only this overload fills in the service UUIDs, and only when the
                            // scan record lists some.
                            if(scanRecord.getServiceUuids() != null){
                                bleDevice.setUuidsString(scanRecord.getServiceUuids().toString().replace("[", "").replace("]", ""));
                            }
                            listener.onDeviceFond(bleDevice);
                        }
                    }
                }
            }

            @Override
            public void onLeScanEnable(boolean success) {
                super.onLeScanEnable(success);
            }

            @Override
            public void onWristbandLoginStateChange(boolean connected) {
                super.onWristbandLoginStateChange(connected);
            }

            @Override
            public void onStartLeScan() {
                super.onStartLeScan();
                if(listener != null){
                    listener.onScanStart();
                }
            }

            @Override
            public void onStopLeScan() {
                super.onStopLeScan();
                if(listener != null){
                    listener.onScanStop();
                }
            }

            @Override
            public void onCancelLeScan() {
                super.onCancelLeScan();
                if(listener != null){
                    listener.onScanCancel();
                }
            }
        });
    }

    public void stopScan() {
        Logger.i(tag, "start scan");
        WristbandManager.getInstance(context).stopScan();
    }

    @Override
    public void registerConnectListener(String mac, ConnectListener listener) {
        Logger.i(tag, "registerConnectListener");
        if(listener != null){
            // A listener that is already registered is not added again.
            if(connectListeners != null && !connectListeners.contains(listener)){
                connectListeners.add(listener);
            }
        }
    }



    @Override
    public void removeConnectListener(ConnectListener listener) {
        Logger.i(tag, "removeConnectListener");
        if(connectListeners !=  null && listener != null){
            connectListeners.remove(listener);
        }
    }

    @Override
    public void registerConnectBackListener(ConnectBackListener listener) {
        Logger.i(tag, "registerConnectBackListener");
        backListener = listener;
    }

    @Override
    public void removeConnectBackListener(ConnectBackListener listener) {
        Logger.i(tag, "removeConnectBackListener");
        backListener = null;
    }

    public void bluetoothClose() {
        Logger.i(tag, "bluetoothClose");
        setConnectStatus(false);
        connectFlag = false;
        // Per-operation listeners are cleared before the link is closed. The connect listeners are
        // told about the disconnect afterwards, and they stay registered.
        clearListener();
        WristbandManager.getInstance(context).close();
        WristbandManager.getInstance(context).stopScan();
        for (ConnectListener listener : connectListeners) {
            if(listener != null){
                listener.onDisconnect();
            }
        }
    }

    public void bluetoothClose1() {
        // Unlike bluetoothClose, this keeps every listener and does not send onDisconnect.
        Logger.i(tag, "bluetoothClose1");
        WristbandManager.getInstance(context).close();
        WristbandManager.getInstance(context).stopScan();
        setConnectStatus(false);
        connectFlag = false;
    }

    @Override
    public void connectDevice(final Devices devices, final String mac, final String pwd, final boolean is24Model, ConnectListener listener) {
        Logger.i(tag, "connectDevice");
        // The connect time is recorded before the connection is started. The password and hour
        // mode are stored in fields, and only the MAC is passed to connect.
        this.connectTime = System.currentTimeMillis();
        if(listener != null && connectListeners != null && !connectListeners.contains(listener)){
            connectListeners.add(listener);
        }
        this.devices = devices;
        this.pwd = pwd;
        this.is24Model = is24Model;
        WristbandManager.getInstance(context).connect(mac);
    }

    private void setConnectStatus(boolean status) {
        Logger.i(tag, "setConnectStatus");
    }

    @Override
    public void disconnect() {
        Logger.i(tag, "disconnect");
        setConnectStatus(false);
        connectFlag = false;
        clearListener();
        WristbandManager.getInstance(context).close();
    }

    @Override
    public void removeBond() {
        Logger.i(tag, "removeBond");
        // Listeners are cleared at once, before the background thread sends the remove bond
        // command.
        setConnectStatus(false);
        connectFlag = false;
        clearListener();
        new Thread(new Runnable() {
            @Override
            public void run() {
                WristbandManager.getInstance(context).sendRemoveBondCommand();
            }
        }).start();
    }

    @Override
    public void checkPwd(String pwd, final boolean is24Model, ConnectListener listener) {
        Logger.i(tag, "checkPwd");
        // The same duplicate check as registerConnectListener. The listener joins the shared list
        // and is not called directly here.
        if(listener != null && !connectListeners.contains(listener)){
            connectListeners.add(listener);
        }
        this.pwd = pwd;
        this.is24Model = is24Model;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Logger.i(tag, "set hour system");
                // The hour system is only pushed when no switch item packets have been synced yet.
                if(DeviceDataManager.getInstance().getSyncSwitchItemPackets().size() > 0){
                }else{
                    WristbandManager.getInstance(context).setHourSystem(is24Model);
                }
                // Each command is followed by a 50 ms pause, so the device gets the requests one
                // at a time in this order. An interrupted sleep is only logged, and the sequence
                // goes on.
                try {
                    Thread.sleep(50);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Logger.i(tag, "read support function");
                // Handler message 27 means the function request failed to send, and 26 means it
                // was sent.
                if(!WristbandManager
                        .getInstance(context)
                        .sendFunctionReq()){
                    handler.sendEmptyMessage(27);
                }else{
                    handler.sendEmptyMessage(26);
                }
                try {
                    Thread.sleep(50);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Logger.i(tag, "read version");
                WristbandManager.getInstance(context).requestDeviceInfo();
                try {
                    Thread.sleep(50);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Together with the previous pause, this gives 100 ms before the heart rate
                // parameter request.
                try {
                    Thread.sleep(50);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // 设备不支持读取心率参数时使用默认参数
                if(!WristbandManager.getInstance(context).requestHrParams()){
                    // When the device gives no parameters, these defaults mark 5 min, 10 min, 30
                    // min and 1 h detection as supported, and continuous and 2 h detection as not.
                    ApplicationLayerHrpParamsPacket packet = new ApplicationLayerHrpParamsPacket();
                    packet.setConsequentDetect(DeviceFunctionStatus.UN_SUPPORT);
                    packet.setFiveMinuteDetect(DeviceFunctionStatus.SUPPORT);
                    packet.setTenMinuteDetect(DeviceFunctionStatus.SUPPORT);
                    packet.setHalfHourDetect(DeviceFunctionStatus.SUPPORT);
                    packet.setOneHourDetect(DeviceFunctionStatus.SUPPORT);
                    packet.setTwoHourDetect(DeviceFunctionStatus.UN_SUPPORT);
                    DeviceDataManager.getInstance().setHrpParamsPacket(packet);
                }
                try {
                    Thread.sleep(50);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                WristbandManager.getInstance(context).readBatteryLevel();
            }
        }).start();
    }

    private void checkSwitch(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                if(!WristbandManager.getInstance(context).requestSwitch()){
                    // Message 32 is only sent when the switch request fails. Success sends
                    // nothing.
                    handler.sendEmptyMessage(32);
                }
            }
        }).start();
    }

    /**
     * 设置自动同步
     * @param flag
     */
    private void setAutoSync(final boolean flag){
        new Thread(new Runnable() {
            @Override
            public void run() {
                WristbandManager.getInstance(context).setDataSync(flag);
            }
        }).start();
    }

    @Override
    public void addFindPhoneListener(FindPhoneListener listener) {
        findPhoneListener = listener;
    }

    @Override
    public void removeFindPhoneListener() {
        findPhoneListener = null;
    }

    @Override
    public void addTakePhotoListener(final TakePhotoListener listener) {
        Logger.i(tag, "addTakePhotoListener");
        // The listener is set before camera mode is requested. Message 1 is only sent on success.
        this.takePhotoListener = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean flag = WristbandManager.getInstance(context).sendCameraControlCommand(true);
                if(flag){
                    handler.sendEmptyMessage(1);
                }
            }
        }).start();
    }

    @Override
    public void removeTakePhotoListener() {
        Logger.i(tag, "removeTakePhotoListener");
        this.takePhotoListener = null;
        // The listener is cleared first, then the device is told to leave camera mode.
        new Thread(new Runnable() {
            @Override
            public void run() {
                WristbandManager.getInstance(context).sendCameraControlCommand(false);
            }
        }).start();
    }

    @Override
    public void sendMessage(final SendMessage sendMessage, SendMessageListener listener) {
        Logger.i(tag, "sendMessage");
        // The listener is replaced before dispatch. A type not listed below sends nothing and
        // posts no handler message. A null type throws NullPointerException in the switch.
        this.sendMessageListener = listener;
        switch (sendMessage.getType()) {
            case PHONE: {
                sendCall(sendMessage);
            }break;
            case SMS: {
                sendNotify(sendMessage, NotifyType.SMS);
            }break;
            case QQ: {
                sendNotify(sendMessage, NotifyType.QQ);
            }break;
            case WECHAT: {
                sendNotify(sendMessage, NotifyType.WECHAT);
            }break;
            case LINE: {
                sendNotify(sendMessage, NotifyType.LINE);
            }break;
            case TWITTER: {
                sendNotify(sendMessage, NotifyType.TWITTER);
            }break;
            case FACEBOOK: {
                sendNotify(sendMessage, NotifyType.FACEBOOK);
            }break;
            case MESSENGER: {
                sendNotify(sendMessage, NotifyType.MESSENGER);
            }break;
            case WHATS: {
                sendNotify(sendMessage, NotifyType.WHATSAPP);
            }break;
            case LINKIN: {
                sendNotify(sendMessage, NotifyType.LINKEDIN);
            }break;
            case INSTAGRAM: {
                sendNotify(sendMessage, NotifyType.INSTAGRAM);
            }break;
            case SKYPE: {
                sendNotify(sendMessage, NotifyType.SKYPE);
            }break;
            case VIBER: {
                sendNotify(sendMessage, NotifyType.VIBER);
            }break;
            case KAKAOTALK: {
                sendNotify(sendMessage, NotifyType.KAKAOTALK);
            }break;
            case VKONTAKTE: {
                sendNotify(sendMessage, NotifyType.VKONTAKTE);
            }break;
            case TIM: {
                sendNotify(sendMessage, NotifyType.TIM);
            }break;
            case GMAIL: {
                sendNotify(sendMessage, NotifyType.GMAIL);
            }break;
            case DINGTALK: {
                sendNotify(sendMessage, NotifyType.DINGTALK);
            }break;
            case WORKWECHAT: {
                sendNotify(sendMessage, NotifyType.WORKWECHAT);
            }break;
            case OTHER: {
                sendNotify(sendMessage, NotifyType.OTHER);
            }break;
            default:break;
        }
    }

    private void sendNotify(final SendMessage sendMessage, final NotifyType type) {
        Logger.i(tag, "sendNotify");
        new Thread(new Runnable() {
            @Override
            public void run() {
                StringBuilder builder = new StringBuilder();
                String title = sendMessage.getTitle();
                String content = sendMessage.getContent();
                // The text is "title:content" when both are present, the title alone when content
                // is empty, and the content alone when there is no title. When both are empty, an
                // empty string is still sent.
                if(title == null || title.isEmpty()){
                    if(content != null && !content.isEmpty()){
                        builder.append(content);
                    }
                }else{
                    builder.append(title);
                    if(content != null && !content.isEmpty()){
                        builder.append(":");
                        builder.append(content);
                    }
                }
                String msg = builder.toString();
                boolean flag = WristbandManager.getInstance(context).sendOtherNotifyInfo(type, msg);
                // Message 2 means the notification was sent, 3 means it failed.
                if(flag){
                    handler.sendEmptyMessage(2);
                }else{
                    handler.sendEmptyMessage(3);
                }
            }
        }).start();
    }

    private void sendCall(final SendMessage sendMessage) {
        Logger.i(tag, "sendCall");
        new Thread(new Runnable() {
            @Override
            public void run() {
                String title = sendMessage.getTitle();
                String content = sendMessage.getContent();
                // For calls the title is preferred. The content is used only when the title is
                // null or empty, and it may itself be null or empty.
                if(title == null || title.isEmpty()){
                    boolean flag = WristbandManager.getInstance(context).sendCallNotifyInfo(content);
                    if(flag){
                        handler.sendEmptyMessage(2);
                    }else{
                        handler.sendEmptyMessage(3);
                    }
                }else{
                    boolean flag = WristbandManager.getInstance(context).sendCallNotifyInfo(title);
                    if(flag){
                        handler.sendEmptyMessage(2);
                    }else{
                        handler.sendEmptyMessage(3);
                    }
                }
            }
        }).start();
    }

    @Override
    public void dismissCall(final DismissCallListener listener) {
        Logger.i(tag, "dismissCall");
        this.dismissCallListener = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Message 4 means the command was sent, 5 means it failed.
                boolean flag = WristbandManager.getInstance(context).sendCallAcceptNotifyInfo();
                if(flag){
                    handler.sendEmptyMessage(4);
                }else{
                    handler.sendEmptyMessage(5);
                }
            }
        }).start();
    }

    /**
     * 添加设备事件以及其他事件监听listener
     *
     * @param listener 设备事件监听器
     */
    @Override
    public void addControlListener(ControlPhoneListener listener) {
        // Only one control listener is held, and a new one replaces the old. clearListener does
        // not remove it.
        Logger.i(tag, "addControlListener");
        this.controlPhoneListener = listener;
    }

    /**
     * 移除设备事件和其他事情监听回调
     */
    @Override
    public void removeControlListener() {
        Logger.i(tag, "removeControlListener");
        this.controlPhoneListener = null;
    }

    @Override
    public void readPrivateBp(BpSettingListener bpSettingListener) {
        // 增加获取个性化血压设置
        ApplicationLayerPrivateBpPacket privateBp =
                WristbandManager.getInstance(this.context).readPrivateBp();
        // The device is read on the caller's thread even when there is no listener; the result is
        // then dropped.
        if (bpSettingListener != null) {
            PrivateBpSetting setting = new PrivateBpSetting();
            setting.setAdjust(false);
            // Reading back never reports adjust progress, so it is fixed at 0 and not adjusting.
            setting.setProgress(00);

            setting.setPrivateMode(privateBp.isOpen());
            setting.setHigh(privateBp.getHighValue());
            setting.setLow(privateBp.getLowValue());
            setting.setStatus(EBPStatus.READ_SUCCESS);
            bpSettingListener.onBpSetting(setting);
        }
    }

    @Override
    public void setPrivateBp(PrivateBpSetting setting, BpSettingListener bpSettingListener) {
        // 设置个性化血压
        ApplicationLayerPrivateBpPacket privateBp = new ApplicationLayerPrivateBpPacket();
        privateBp.setOpen(setting.isPrivateMode());
        privateBp.setHighValue(setting.getHigh());
        privateBp.setLowValue(setting.getLow());
        // The packet is written on the disk IO executor, and this method does not wait for it.
        JWArchTaskExecutor.getInstance().executeOnDiskIO(new Runnable() {
            @Override
            public void run() {
                WristbandManager.getInstance(context).setPrivateBp(privateBp);
            }
        });

        // Success is reported right away from the requested setting, before the device write has
        // run and whatever its outcome.
        if (bpSettingListener != null && setting != null) {
            if (setting.isPrivateMode()) {
                setting.setStatus(EBPStatus.SETTING_PRIVATE_SUCCESS);
            } else {
                setting.setStatus(EBPStatus.SETTING_NORMAL_SUCCESS);
            }
            bpSettingListener.onBpSetting(setting);
        }
    }

    @Override
    public void startTestBp(boolean manual, TestBpListener bpListener) {
        Logger.i(tag, "startTestBp");
        this.bpListener = bpListener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean b = WristbandManager.getInstance(context).readBpValue();
                if (!b)  handler.sendEmptyMessage(6);
                else {
                    // receivedBp is cleared before message 28 is posted. Without that, a result
                    // left over from an earlier test would hide this test's progress.
                    receivedBp = false;
                    handler.sendEmptyMessage(28);
                }
                 // The flag is set whether the start succeeded or failed, and only after the
                 // message has been posted.
                 bpTestFlag = true;
            }
        }).start();
    }

    /**
     * Reports busy when a test was started but no reading has come back.
     */
    private void checkReceiverBp() {
        if (bpTestFlag) {
            if (!receivedBp) {
                if (bpListener != null) {
                    BpTest bpTest = new BpTest();
                    bpTest.setStatus(EBPDetectStatus.STATE_BP_BUSY);
                    bpListener.onTestBp(bpTest);
                }
            }
        }
    }

    /**
     * Cancels any running timer first, so a restart never leaves two timers ticking the same
     * listener.
     */
    private void startTimer() {
        if (timer != null)  timer.cancel();
        // 32秒的模拟进度
        timer = new CountDownTimer(32 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                Logger.i(tag, "millisUntilFinished=" + millisUntilFinished);
                // Ticks are shown only while a test is running and no result has been received.
                // Once either flag changes, the timer keeps counting but the listener hears
                // nothing more.
                if (bpTestFlag) {
                    if (!receivedBp) {
                        if (bpListener != null) {
                            BpTest bpTest = new BpTest();
                            bpTest.setStatus(EBPDetectStatus.STATE_BP_NORMAL);
                            Random random = new Random();
                            // sec counts whole seconds elapsed out of 32, and 3.125 * 32 = 100, so
                            // pre climbs to 100 by the end. At 16000 ms left, sec = 16, pre = 50
                            // and progress is 51 to 53.
                            int sec = 32 - (int)(millisUntilFinished/1000);
                            int pre = (int) (3.125f * (float)sec);
                            // The random 1 to 3 added on top makes the shown progress jitter.
                            // Capping at 99 keeps this simulated bar from ever showing 100, so
                            // full progress can only come from a real result.
                            int progress = random.nextInt(3) + pre + 1;
                            if (progress > 99) {
                                progress = 99;
                            }
                            Logger.i(tag, "sec = " + sec + " pre = " + pre + " progress = " + progress);
                            bpTest.setProgress(progress);
                            bpListener.onTestBp(bpTest);
                        }
                    }
                }
            }

            // Nothing is sent when the timer ends, so a test with no result just stops moving at
            // its last value.
            @Override
            public void onFinish() {

            }
        }.start();
    }

    private void startGluTimer() {
        if (gluTestTimer != null) {
            gluTestTimer.cancel();
        }
        // 30秒的模拟进度
        gluTestTimer = new CountDownTimer( 30 * 1000 , 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                Logger.i(tag, "gluTestTimer millisUntilFinished=" + millisUntilFinished);
                if (gluTestFlag) {
                    if (!receivedGlu) {
                        if (gluListener != null) {
                            //只有在测试的过程中不会接收到数据的情况下才会去回调
                            Random random = new Random();
                            // sec counts whole seconds elapsed out of 30. With 3.225 per second,
                            // pre reaches 96 at sec = 30, so progress stays in 1 to 99. At sec =
                            // 10, pre = 32 and progress is 33 to 35.
                            int sec = 30 - (int)(millisUntilFinished/1000);
                            int pre = (int) (3.225f * (float)sec);
                            int progress = random.nextInt(3) + pre + 1;
                            if (progress >= 100) {
                                progress = 99;
                            }
                            Logger.i(tag, "sec = " + sec + " pre = " + pre + " progress = " + progress);
                            gluListener.onTestProgress(progress);
                        }
                    }
                }
            }

            @Override
            public void onFinish() {

            }
        }.start();

    }

    @Override
    public void stopTestBp(boolean manual, TestBpListener bpListener) {
        Logger.i(tag, "stopTestBp");
        this.bpListener = bpListener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean b = WristbandManager.getInstance(context).stopReadBpValue();
                if (b)   handler.sendEmptyMessage(7);
                else  handler.sendEmptyMessage(8);
                // The flag is cleared whether the stop succeeded or not, which halts any progress
                // ticks.
                bpTestFlag = false;
            }
        }).start();
    }

    @Override
    public void checkSpo2MeasureStatus(CheckSpo2Listener listener) {
        this.checkSpo2Listener = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Posts 113 when the status check returns true and 114 otherwise.
                boolean b = WristbandManager.getInstance(context).checkSpo2Status();
                if (b)  handler.sendEmptyMessage(113);
                else handler.sendEmptyMessage(114);
            }
        }).start();
    }

    @Override
    public void startTestSpo2(final TestSpo2Listener testSpo2Listener) {
        Logger.i(tag, "startTestSpo2");
        this.startSpo2Listener = testSpo2Listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean b = WristbandManager.getInstance(context).setSpo2Status(true);
                if (b)  handler.sendEmptyMessage(107);
                else  handler.sendEmptyMessage(108);
            }
        }).start();
    }

    @Override
    public void stopTestSpo2(TestSpo2Listener testSpo2Listener) {
        Logger.i(tag, "stopTestSpo2");
        this.stopSpo2Listener = testSpo2Listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean b = WristbandManager.getInstance(context).setSpo2Status(false);
                if (b)   handler.sendEmptyMessage(111);
                else   handler.sendEmptyMessage(112);
            }
        }).start();
    }


    @Override
    public void setSocialReminder(final SocialMsg socialReceiverMessage, SocialMsgListener socialMsgListener) {
        Logger.i(tag, "setSocialReminder");
        this.socialMsgListener = socialMsgListener;
        // With a null message nothing is sent to the device, but the listener has already been
        // replaced.
        if (socialReceiverMessage != null) {
            final EFunctionStatus statusCall = socialReceiverMessage.getPhone();
            final EFunctionStatus statusMsg = socialReceiverMessage.getMsg();
            final EFunctionStatus statusQQ = socialReceiverMessage.getQq();
            final EFunctionStatus statusWechat = socialReceiverMessage.getWechat();
            final EFunctionStatus statusLine = socialReceiverMessage.getLine();
            final EFunctionStatus statusTwitter = socialReceiverMessage.getTwitter();
            final EFunctionStatus statusFacebook = socialReceiverMessage.getFacebook();
            final EFunctionStatus statusMessager = socialReceiverMessage.getMessenger();
            final EFunctionStatus statusWhatsapp = socialReceiverMessage.getWhats();
            final EFunctionStatus statusLinkin = socialReceiverMessage.getLinkin();
            final EFunctionStatus statusInS = socialReceiverMessage.getInstagram();
            final EFunctionStatus statusSkype = socialReceiverMessage.getSkype();
            final EFunctionStatus statusViber = socialReceiverMessage.getViber();
            final EFunctionStatus statusKako = socialReceiverMessage.getKakaoTalk();
            final EFunctionStatus statusVkonTak = socialReceiverMessage.getVkonTakte();
            final EFunctionStatus statusTim = socialReceiverMessage.getTim();
            final EFunctionStatus statusGmail = socialReceiverMessage.getGmail();
            final EFunctionStatus statusDing = socialReceiverMessage.getDingTalk();
            final EFunctionStatus statusWorkWechat = socialReceiverMessage.getWorkWeChat();
            final EFunctionStatus statusOther = socialReceiverMessage.getOther();
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    ApplicationLayerNotifyPacket packet = new ApplicationLayerNotifyPacket();
                    // Only SUPPORT_OPEN turns an app on. Every other value, null included, is sent
                    // as SUPPORT_CLOSE.
                    packet.setCall(statusCall == EFunctionStatus.SUPPORT_OPEN ? DeviceFunctionStatus.SUPPORT_OPEN : DeviceFunctionStatus.SUPPORT_CLOSE);
                    packet.setSms(statusMsg == EFunctionStatus.SUPPORT_OPEN ? DeviceFunctionStatus.SUPPORT_OPEN : DeviceFunctionStatus.SUPPORT_CLOSE);
                    packet.setQQ(statusQQ == EFunctionStatus.SUPPORT_OPEN ? DeviceFunctionStatus.SUPPORT_OPEN : DeviceFunctionStatus.SUPPORT_CLOSE);
                    packet.setWeChat(statusWechat == EFunctionStatus.SUPPORT_OPEN ? DeviceFunctionStatus.SUPPORT_OPEN : DeviceFunctionStatus.SUPPORT_CLOSE);
                    packet.setLine(statusLine == EFunctionStatus.SUPPORT_OPEN ? DeviceFunctionStatus.SUPPORT_OPEN : DeviceFunctionStatus.SUPPORT_CLOSE);
                    packet.setTwitter(statusTwitter == EFunctionStatus.SUPPORT_OPEN ? DeviceFunctionStatus.SUPPORT_OPEN : DeviceFunctionStatus.SUPPORT_CLOSE);
                    packet.setFacebook(statusFacebook == EFunctionStatus.SUPPORT_OPEN ? DeviceFunctionStatus.SUPPORT_OPEN : DeviceFunctionStatus.SUPPORT_CLOSE);
                    packet.setMessenger(statusMessager == EFunctionStatus.SUPPORT_OPEN ? DeviceFunctionStatus.SUPPORT_OPEN : DeviceFunctionStatus.SUPPORT_CLOSE);
                    packet.setWhatsApp(statusWhatsapp == EFunctionStatus.SUPPORT_OPEN ? DeviceFunctionStatus.SUPPORT_OPEN : DeviceFunctionStatus.SUPPORT_CLOSE);
                    packet.setLinkedIn(statusLinkin == EFunctionStatus.SUPPORT_OPEN ? DeviceFunctionStatus.SUPPORT_OPEN : DeviceFunctionStatus.SUPPORT_CLOSE);
                    packet.setInstagram(statusInS == EFunctionStatus.SUPPORT_OPEN ? DeviceFunctionStatus.SUPPORT_OPEN : DeviceFunctionStatus.SUPPORT_CLOSE);
                    packet.setSkype(statusSkype == EFunctionStatus.SUPPORT_OPEN ? DeviceFunctionStatus.SUPPORT_OPEN : DeviceFunctionStatus.SUPPORT_CLOSE);
                    packet.setViber(statusViber == EFunctionStatus.SUPPORT_OPEN ? DeviceFunctionStatus.SUPPORT_OPEN : DeviceFunctionStatus.SUPPORT_CLOSE);
                    packet.setKakaoTalk(statusKako == EFunctionStatus.SUPPORT_OPEN ? DeviceFunctionStatus.SUPPORT_OPEN : DeviceFunctionStatus.SUPPORT_CLOSE);
                    packet.setVkonTakte(statusVkonTak == EFunctionStatus.SUPPORT_OPEN ? DeviceFunctionStatus.SUPPORT_OPEN : DeviceFunctionStatus.SUPPORT_CLOSE);
                    packet.setTim(statusTim == EFunctionStatus.SUPPORT_OPEN ? DeviceFunctionStatus.SUPPORT_OPEN : DeviceFunctionStatus.SUPPORT_CLOSE);
                    packet.setGmail(statusGmail == EFunctionStatus.SUPPORT_OPEN ? DeviceFunctionStatus.SUPPORT_OPEN : DeviceFunctionStatus.SUPPORT_CLOSE);
                    packet.setDingTalk(statusDing == EFunctionStatus.SUPPORT_OPEN ? DeviceFunctionStatus.SUPPORT_OPEN : DeviceFunctionStatus.SUPPORT_CLOSE);
                    packet.setWorkWechat(statusWorkWechat == EFunctionStatus.SUPPORT_OPEN ? DeviceFunctionStatus.SUPPORT_OPEN : DeviceFunctionStatus.SUPPORT_CLOSE);
                    packet.setOther(statusOther == EFunctionStatus.SUPPORT_OPEN ? DeviceFunctionStatus.SUPPORT_OPEN : DeviceFunctionStatus.SUPPORT_CLOSE);
                    boolean b = WristbandManager.getInstance(context).setAllNotify(packet);
                    // Message 9 is posted only on success; a failed write posts nothing.
                    if (b) {
                        Message message = new Message();
                        message.what = 9;
                        message.obj = socialReceiverMessage;
                        handler.sendMessage(message);
                    }
                }
            });
            thread.start();
        }
    }

    //读取电量
    @Override
    public void readBattery(BatteryListener batteryListener) {
        Logger.i(tag, "readBattery");
        this.batteryListener = batteryListener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Nothing is sent from here; the saved listener is answered later, outside this
                // method.
                WristbandManager.getInstance(context).readBatteryLevel();
            }
        }).start();
    }

    @Override
    public void syncUserInfo(final DeviceUserInfo deviceUserInfo, final DeviceUserInfoListener infoListener) {
        Logger.i(tag, "syncUserInfo");
        this.infoListener = infoListener;
        new Thread(new Runnable() {

            @Override
            public void run() {
                ESex sex = deviceUserInfo.getSex();
                final int age = deviceUserInfo.getAge();
                final int height = deviceUserInfo.getHeight();
                final int weight = deviceUserInfo.getWeight();
                // Any sex other than MAN, including null, is sent to the device as female.
                final ApplicationLayerUserPacket packet = new ApplicationLayerUserPacket(sex == ESex.MAN,
                        age, height, weight);
                boolean b = WristbandManager.getInstance(context).setUserProfile(packet);
                if (b) {
                    try {
                        // The device writes run in a fixed order with a 100 ms pause between them.
                        // The first failure skips the rest, and message 11 is posted on every path
                        // with the status set.
                        Thread.sleep(100);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    b = WristbandManager.getInstance(context).setTargetStep(deviceUserInfo.getTarget());
                    if (b) {
                        try {
                            Thread.sleep(100);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        b = WristbandManager.getInstance(context).setTargetCalc(deviceUserInfo.getTargetCalc());
                        if (b) {
                            deviceUserInfo.setStatus(OptStatus.SETTING_SUCCESS);
                            Message message = new Message();
                            message.what = 11;
                            message.obj = deviceUserInfo;
                            handler.sendMessage(message);
                        }else {
                            deviceUserInfo.setStatus(OptStatus.SETTING_FAIL);
                            Message message = new Message();
                            message.what = 11;
                            message.obj = deviceUserInfo;
                            handler.sendMessage(message);
                        }
                    }else {
                        deviceUserInfo.setStatus(OptStatus.SETTING_FAIL);
                        Message message = new Message();
                        message.what = 11;
                        message.obj = deviceUserInfo;
                        handler.sendMessage(message);
                    }
                }else {
                    deviceUserInfo.setStatus(OptStatus.SETTING_FAIL);
                    Message message = new Message();
                    message.what = 11;
                    message.obj = deviceUserInfo;
                    handler.sendMessage(message);
                }
            }
        }).start();
    }

    @Override
    public void syncTodayStep(TodayStepListener todayStepListener) {
        Logger.i(tag, "syncTodayStep");
        this.todayStepListener = todayStepListener;
        // This answers from the cached step, distance and calorie fields, without asking the
        // device.
        queryLocalTotal();//读取本地数据
    }

    private void queryTodayTotal() {
        // Asks through the handler with message 47 rather than calling the device directly.
        handler.sendEmptyMessage(47);
    }

    private void queryLocalTotal() {
        // With no listener set, the cached values are not sent anywhere.
        if (todayStepListener != null) {
            com.evmero.protocol.model.datas.SportData sportData = new com.evmero.protocol.model.datas.SportData();
            sportData.setStep(todayStep);
            sportData.setDis(todayDistance);
            sportData.setKcal(todayCalc);
            todayStepListener.onTodayStep(sportData);
        }
    }

    @Override
    public void syncHealthData(int deviceId, int dayIndex, int watchDay, boolean isPreDay, HealthDataListener listener) {
        Logger.i(tag, "onTodayAdjust syncHealthData, watchDay = " + watchDay);
        healthDataListener = listener;
        this.watchDay = watchDay;

        // Every sync restarts from a clean state: the start time is taken, the begin packet is
        // dropped and all per-type counters are zeroed before any request goes out.
        syncTime = System.currentTimeMillis();
        beginPacket = null;
        stepCount = 0;
        sleepCount = 0;
        rateCount = 0;
        bpCount = 0;
        spo2Count = 0;
        tempCount = 0;
        sportCount = 0;
        gluCount = 0;
        uricAcidCount = 0;
        bloodFatCount = 0;
        bloodSugarCycleCount = 0;
        uricAcidContinuousMonitoringCount = 0;
        bloodFatContinuousMonitoringCount = 0;
        dataCount = 0;

        // The whole sequence runs on one background thread because every step blocks, either on
        // the band library or on the 100 ms pauses.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Logger.i(tag, "start data sync");
                SportStepDao stepDao = CSDaoManager.getInstance().getStepDao();
                // The context must be the MyApplication instance, since it is cast to reach the
                // logged-in user.
                UserInfoResultBean uirb = ((MyApplication) context).getUirb();
                // 10000 steps is the goal only when neither a logged-in user nor a visitor profile
                // is present.
                int targetStep = 10000;

                if (uirb != null) {
                    targetStep = uirb.getUserinfo().getTargetStep();
                } else {
                    UserManager um = UserManager.getInstance((MyApplication) context);
                    VisitInfoResultBean virb = um.getVirb();
                    if (virb != null) {
                        targetStep = virb.getVisitInfo().getTargetStep();
                    }
                }
                // Today's totals come from the local step database and are pushed to the band
                // before the band's own data is requested.
                StepCountBean stepCountByDate = stepDao.getStepCountByDate(DateUtil.getDate(DateUtil.getTodayDate()), targetStep);
                int stepCountSum = stepCountByDate.getStepSum();

                // A stored zero is treated as missing, and calories are rebuilt from the step sum.
                if (stepCountByDate.getCalcSum() == 0) {
                    stepCountByDate.setCalcSum(SportUtil.getKcal0(stepCountSum, 170, true));
                }
                // Distance is rebuilt from the step sum in the same way when it is stored as zero.
                if (stepCountByDate.getDistanceSum() == 0) {
                    double distance1 = SportUtil.getDistance1(stepCountSum, 170);
                    stepCountByDate.setDistanceSum((float) distance1);
                }

                Logger.d(tag, "OnTodayAdjust 发送今天总步数给手环：：" + stepCountByDate.toString());

                // Distance and calories go to the band scaled by 1000 and truncated to whole
                // numbers, so 3.25 becomes 3250 and 150.5 becomes 150500.
                sendSyncTodayStepCommand(stepCountSum, stepCountByDate.getDistanceSum() * 1000, stepCountByDate.getCalcSum() * 1000);
                // The step command runs on a thread of its own, so this pause is the only gap
                // between it and the sleep request.
                try {
                    Thread.sleep(100);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Each request is followed by a 100 ms pause before the next is written to the
                // band.
                WristbandManager.getInstance(context).sendTodaySleepRequest();
                try {
                    Thread.sleep(100);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A full sync is asked for only while the first-initial flag is false; afterwards
                // only the normal data request is sent.
                boolean firstInitialFlag = SPWristbandConfigInfo.getFirstInitialFlag(context);
                if (!firstInitialFlag) {
                    Logger.i(tag, "start full sync");
                    WristbandManager.getInstance(context).setFullSync();
                    try {
                        Thread.sleep(100);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // A false return means the request was not sent; success is not reported from
                // here.
                boolean isSendData = WristbandManager.getInstance(context).sendDataRequest();
                Logger.d(tag, "isSendData=" + isSendData);
                if (!isSendData) {
                    // On a failed request, message 13 is posted after one second.
                    handler.sendEmptyMessageDelayed(13, 1000);
                }
            }
        }).start();
    }

    /**
     * Runs on its own thread, so it returns before the command is sent; callers cannot tell
     * whether it was delivered.
     */
    public void sendSyncTodayStepCommand(int totalStep, float distance, float calories) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The casts to long drop any fraction left after the caller's scaling.
                WristbandManager.getInstance(context).sendSyncTodayStepCommand(totalStep, (long) distance, (long) calories);
            }
        }).start();
    }

    /**
     * Runs on its own thread and reports nothing back.
     */
    public void setSyncDataEnd() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                WristbandManager.getInstance(context).setDataSyncEnd();
            }
        }).start();
    }

    /**
     * Only a failed request posts a message here (14); this method posts nothing on success.
     */
    @Override
    public void startHrMeasurement(HrMeasurementListener listener) {
        Logger.i(tag, "startHrMeasurement");
        this.hrListener = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean readHrpValue = WristbandManager.getInstance(context).readHrpValue();
                if (!readHrpValue) {
                    handler.sendEmptyMessage(14);
                }
            }
        }).start();
    }

    /**
     * Only a failed stop posts a message here (16).
     */
    @Override
    public void stopHrMeasurement(HrMeasurementListener listener) {
        Logger.i(tag, "stopHrMeasurement");
        this.hrListener = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean stopReadHrpValue = WristbandManager.getInstance(context).stopReadHrpValue();
                if (!stopReadHrpValue) {
                    handler.sendEmptyMessage(16);
                }
            }
        }).start();
    }

    /**
     * Every outcome posts message 17 with the same SwitchSetting object, so the listener always
     * gets exactly one reply per call.
     */
    @Override
    public void setCustomSetting(SwitchSetting switchSetting, SwitchSettingListener callBack) {
        // switchSetting must not be null; it is used here before any thread starts.
        Logger.i(tag, "setCustomSetting" + switchSetting.toString());
        this.switchSettingListener = callBack;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The unit system is metric only for SUPPORT_OPEN. Any other value, including
                // null, sends the imperial setting.
                boolean settingUnitSystem = WristbandManager.getInstance(context)
                        .settingUnitSystem(switchSetting.getMetricSystem() == EFunctionStatus.SUPPORT_OPEN);
                // The switch packet is sent only after the unit system was accepted; if that first
                // write fails, nothing else is written.
                if (settingUnitSystem) {
                    EFunctionStatus secondsWatch = switchSetting.getSecondsWatch();
                    EFunctionStatus findPhoneUi = switchSetting.getFindPhoneUi();
                    EFunctionStatus autoLock = switchSetting.getAutoLock();
                    EFunctionStatus dualSlide = switchSetting.getDualSlide();
                    EFunctionStatus voiceAssistant = switchSetting.getVoiceAssistant();

                    // Each switch maps open to open and close to close. Anything else, including
                    // null, is sent as unsupported.
                    ApplicationLayerSwitchPacket switchPacket = new ApplicationLayerSwitchPacket();
                    if (secondsWatch == EFunctionStatus.SUPPORT_OPEN) {
                        switchPacket.setStopWatch(DeviceFunctionStatus.SUPPORT_OPEN);
                    } else if (secondsWatch == EFunctionStatus.SUPPORT_CLOSE) {
                        switchPacket.setStopWatch(DeviceFunctionStatus.SUPPORT_CLOSE);
                    } else {
                        switchPacket.setStopWatch(DeviceFunctionStatus.UN_SUPPORT);
                    }

                    if (findPhoneUi == EFunctionStatus.SUPPORT_OPEN) {
                        switchPacket.setFindPhone(DeviceFunctionStatus.SUPPORT_OPEN);
                    } else if (findPhoneUi == EFunctionStatus.SUPPORT_CLOSE) {
                        switchPacket.setFindPhone(DeviceFunctionStatus.SUPPORT_CLOSE);
                    } else {
                        switchPacket.setFindPhone(DeviceFunctionStatus.UN_SUPPORT);
                    }

                    if (autoLock == EFunctionStatus.SUPPORT_OPEN) {
                        switchPacket.setAutoLock(DeviceFunctionStatus.SUPPORT_OPEN);
                    } else if (autoLock == EFunctionStatus.SUPPORT_CLOSE) {
                        switchPacket.setAutoLock(DeviceFunctionStatus.SUPPORT_CLOSE);
                    } else {
                        switchPacket.setAutoLock(DeviceFunctionStatus.UN_SUPPORT);
                    }

                    if (dualSlide == EFunctionStatus.SUPPORT_OPEN) {
                        switchPacket.setDualSlide(DeviceFunctionStatus.SUPPORT_OPEN);
                    } else if (dualSlide == EFunctionStatus.SUPPORT_CLOSE) {
                        switchPacket.setDualSlide(DeviceFunctionStatus.SUPPORT_CLOSE);
                    } else {
                        switchPacket.setDualSlide(DeviceFunctionStatus.UN_SUPPORT);
                    }

                    if (voiceAssistant == EFunctionStatus.SUPPORT_OPEN) {
                        switchPacket.setVoiceAssistant(DeviceFunctionStatus.SUPPORT_OPEN);
                    } else if (voiceAssistant == EFunctionStatus.SUPPORT_CLOSE) {
                        switchPacket.setVoiceAssistant(DeviceFunctionStatus.SUPPORT_CLOSE);
                    } else {
                        switchPacket.setVoiceAssistant(DeviceFunctionStatus.UN_SUPPORT);
                    }
                    Logger.i(tag, "switchPacket" + switchPacket.toString());
                    // The whole switch packet, not only auto-lock, is carried by this call.
                    boolean b = WristbandManager.getInstance(context).settingAutoLock(switchPacket);
                    if (b) {
                        switchSetting.setStatus(ECustomStatus.SETTING_SUCCESS);
                        // Auto heart-rate and auto blood-pressure detection are always reported as
                        // unsupported, whatever the outcome.
                        switchSetting.setAutoHeartDetect(EFunctionStatus.UNSUPPORT);
                        switchSetting.setAutoBpDetect(EFunctionStatus.UNSUPPORT);
                        Message message = new Message();
                        message.what = 17;
                        message.obj = switchSetting;
                        handler.sendMessage(message);
                    } else {
                        switchSetting.setStatus(ECustomStatus.FAIL);
                        switchSetting.setAutoHeartDetect(EFunctionStatus.UNSUPPORT);
                        switchSetting.setAutoBpDetect(EFunctionStatus.UNSUPPORT);
                        Message message = new Message();
                        message.what = 17;
                        message.obj = switchSetting;
                        handler.sendMessage(message);
                    }
                } else {
                    switchSetting.setStatus(ECustomStatus.FAIL);
                    switchSetting.setAutoHeartDetect(EFunctionStatus.UNSUPPORT);
                    switchSetting.setAutoBpDetect(EFunctionStatus.UNSUPPORT);
                    Message message = new Message();
                    message.what = 17;
                    message.obj = switchSetting;
                    handler.sendMessage(message);
                }
            }
        }).start();
    }

    /**
     * The language passed in must be non-null, because the switch on it would throw otherwise.
     */
    @Override
    public void setLanguage(com.eltavel.fitup.deviceopt.model.DeviceLanguage deviceLanguage, DeviceLanguageListener listener) {
        Logger.i(tag, "setLanguage");
        this.languageListener = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Languages without a case here send nothing and post no message.
                switch (deviceLanguage.getLanguage()) {
                    case CHINA:
                        setDeviceLanguage(deviceLanguage, DeviceLanguage.LANGUAGE_SAMPLE_CHINESE);
                        break;
                    case CHINA_TRADITIONAL:
                        setDeviceLanguage(deviceLanguage, DeviceLanguage.LANGUAGE_TRADITIONAL_CHINESE);
                        break;
                    case ENGLISH:
                        setDeviceLanguage(deviceLanguage, DeviceLanguage.LANGUAGE_ENGLISH);
                        break;
                    case JAPAN:
                        setDeviceLanguage(deviceLanguage, DeviceLanguage.LANGUAGE_JAPANESE);
                        break;
                    case KOREA:
                        setDeviceLanguage(deviceLanguage, DeviceLanguage.LANGUAGE_KOREAN);
                        break;
                    case DEUTSCH:
                        setDeviceLanguage(deviceLanguage, DeviceLanguage.LANGUAGE_GERMAN);
                        break;
                    case RUSSIA:
                        setDeviceLanguage(deviceLanguage, DeviceLanguage.LANGUAGE_RUSSIAN);
                        break;
                    case SPANISH:
                        setDeviceLanguage(deviceLanguage, DeviceLanguage.LANGUAGE_SPANISH);
                        break;
                    case ITALIA:
                        setDeviceLanguage(deviceLanguage, DeviceLanguage.LANGUAGE_ITALIAN);
                        break;
                    case FRENCH:
                        setDeviceLanguage(deviceLanguage, DeviceLanguage.LANGUAGE_FRENCH);
                        break;
                    case PORTUGUESA:
                        setDeviceLanguage(deviceLanguage, DeviceLanguage.LANGUAGE_PORTUGUESE);
                        break;
                    case SWEDISH:
                        setDeviceLanguage(deviceLanguage, DeviceLanguage.LANGUAGE_SWEDISH);
                        break;
                    case TURKISH:
                        setDeviceLanguage(deviceLanguage, DeviceLanguage.LANGUAGE_TURKISH);
                        break;
                    case POLAND:
                        setDeviceLanguage(deviceLanguage, DeviceLanguage.LANGUAGE_POLAND);
                        break;
                    case MONGOLIA:
                        setDeviceLanguage(deviceLanguage, DeviceLanguage.LANGUAGE_MONGOLIA);
                        break;
                    case VIETNAM:
                        setDeviceLanguage(deviceLanguage, DeviceLanguage.LANGUAGE_VIETNAM);
                        break;
                    // An unknown language falls back to English.
                    case UNKONW:
                        setDeviceLanguage(deviceLanguage, DeviceLanguage.LANGUAGE_ENGLISH);
                        break;
                }
            }
        }).start();
    }

    /**
     * This starts yet another thread, so setLanguage returns before the band has answered; the
     * result arrives as message 18 on either outcome.
     */
    private void setDeviceLanguage(com.eltavel.fitup.deviceopt.model.DeviceLanguage deviceLanguage, DeviceLanguage language) {
        Logger.i(tag, "setDeviceLanguage");
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean b = WristbandManager.getInstance(context).settingLanguage(language);
                if (b) {
                    deviceLanguage.setStatus(OptStatus.SETTING_SUCCESS);
                    Message message = new Message();
                    message.what = 18;
                    message.obj = deviceLanguage;
                    handler.sendMessage(message);
                } else {
                    deviceLanguage.setStatus(OptStatus.SETTING_FAIL);
                    Message message = new Message();
                    message.what = 18;
                    message.obj = deviceLanguage;
                    handler.sendMessage(message);
                }
            }
        }).start();
    }

    /**
     * Only a failed request posts a message here, as READ_FAIL under 19.
     */
    @Override
    public void readLongSeat(LongSeatListener longSeatListener) {
        Logger.i(tag, "readLongSeat");
        this.longSeatListener = longSeatListener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean b = WristbandManager.getInstance(context).sendLongSitRequest();
                if (!b) {
                    LongSeat longSeat = new LongSeat();
                    longSeat.setStatus(ELongSeatStatus.READ_FAIL);
                    Logger.i(tag, "readLongSeat==" + longSeat.toString());
                    Message message = new Message();
                    message.what = 19;
                    message.obj = longSeat;
                    handler.sendMessage(message);
                }
            }
        }).start();
    }

    /**
     * The result status depends both on whether the write worked and on whether the reminder was
     * being turned on or off.
     */
    @Override
    public void setLongSeat(LongSeat longSeat, LongSeatListener longSeatListener) {
        Logger.i(tag, "setLongSeat");
        this.longSeatListener = longSeatListener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                ApplicationLayerSitPacket packet = new ApplicationLayerSitPacket();
                packet.setmEnable(longSeat.isOpen());
                // The threshold is always fixed at 2000; the reminder's own threshold is sent as
                // the notify time instead.
                packet.setmThreshold(2000);
                // Start and stop times are taken from whole hours.
                packet.setmNotifyTime(longSeat.getThreshold());
                packet.setmStartNotifyTime(longSeat.getStartHour());
                packet.setmStopNotifyTime(longSeat.getEndHour());
                // all days of the week
                packet.setmDayFlags((byte) (0xff));
                boolean b = WristbandManager.getInstance(context).setLongSit(packet);
                if (b) {
                    if (longSeat.isOpen()) {
                        longSeat.setStatus(ELongSeatStatus.OPEN_SUCCESS);
                    } else {
                        longSeat.setStatus(ELongSeatStatus.CLOSE_SUCCESS);
                    }
                    Message message = new Message();
                    message.what = 19;
                    message.obj = longSeat;
                    handler.sendMessage(message);
                } else {
                    if (longSeat.isOpen()) {
                        longSeat.setStatus(ELongSeatStatus.OPEN_FAIL);
                    } else {
                        longSeat.setStatus(ELongSeatStatus.CLOSE_FAIL);
                    }
                    Message message = new Message();
                    message.what = 19;
                    message.obj = longSeat;
                    handler.sendMessage(message);
                }
            }
        }).start();
    }

    /**
     * Only a failed request posts a message here, FAIL under 20.
     */
    @Override
    public void readNightTurn(NightTurnListener nightTurnListener) {
        Logger.i(tag, "readNightTurn");
        this.nightTurnListener = nightTurnListener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean b = WristbandManager.getInstance(context).sendTurnOverWristRequest();
                if (!b) {
                    NightTurn nightTurn = new NightTurn();
                    nightTurn.setOprateStauts(ENightTurnWristeStatus.FAIL);
                    Message message = new Message();
                    message.what = 20;
                    message.obj = nightTurn;
                    handler.sendMessage(message);
                }
            }
        }).start();
    }

    /**
     * A null NightTurn sends nothing and posts no message. The listener passed in is not stored by
     * this method.
     */
    @Override
    public void setNightTurn(NightTurn nightTurn, NightTurnListener nightTurnListener) {
        Logger.i(tag, "setNightTurn");
        if (nightTurn != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (nightTurn.isNightTureWirsteStatusOpen()) {
                        boolean settingTurnOverWristStatus = WristbandManager.getInstance(context).setTurnOverWrist(true);
                        if (settingTurnOverWristStatus) {
                            // The labels 1 to 4 tell apart enable success, enable failure, disable
                            // success and disable failure in the log.
                            Log.i(tag, "1");
                            nightTurn.setOprateStauts(ENightTurnWristeStatus.SUCCESS);
                            Message message = new Message();
                            message.what = 20;
                            message.obj = nightTurn;
                            handler.sendMessage(message);
                        } else {
                            Log.i(tag, "2");
                            nightTurn.setOprateStauts(ENightTurnWristeStatus.FAIL);
                            Message message = new Message();
                            message.what = 20;
                            message.obj = nightTurn;
                            handler.sendMessage(message);
                        }
                    } else {
                        boolean settingNotopenTurnOverWrist = WristbandManager.getInstance(context).setTurnOverWrist(false);
                        if (settingNotopenTurnOverWrist) {
                            Log.i(tag, "3");
                            nightTurn.setOprateStauts(ENightTurnWristeStatus.SUCCESS);
                            Message message = new Message();
                            message.what = 20;
                            message.obj = nightTurn;
                            handler.sendMessage(message);
                        } else {
                            Log.i(tag, "4");
                            nightTurn.setOprateStauts(ENightTurnWristeStatus.FAIL);
                            Message message = new Message();
                            message.what = 20;
                            message.obj = nightTurn;
                            handler.sendMessage(message);
                        }
                    }
                }
            }).start();
        }
    }


    @Override
    public void readDisturb(DisturbListener listener) {
        Logger.i(tag,"readDisturb");
        readDisturbListener = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean result = WristbandManager.getInstance(context).sendDisturbSettingReq();
                if (!result) {
                    Disturb disturb = new Disturb();
                    disturb.setStatus(OptStatus.READ_FAIL);
                    Message message = new Message();
                    message.what = 21;
                    message.obj = disturb;
                    handler.sendMessage(message);
                } else {
                    // After a successful request, the values are read back from
                    // SPWristbandConfigInfo, not from a reply object.
                    Disturb disturb = new Disturb();
                    disturb.setOpen(SPWristbandConfigInfo.getDisturb(context));
                    disturb.setStartHour(SPWristbandConfigInfo.getDisturbStartHour(context));
                    disturb.setStartMinute(SPWristbandConfigInfo.getDisturbStartMinute(context));
                    disturb.setEndHour(SPWristbandConfigInfo.getDisturbEndHour(context));
                    disturb.setEndMinute(SPWristbandConfigInfo.getDisturbEndMinute(context));
                    disturb.setStatus(OptStatus.READ_SUCCESS);
                    Message message = new Message();
                    message.what = 21;
                    message.obj = disturb;
                }
            }
        }).start();
    }



    @Override
    public void setDisturb(Disturb disturb, DisturbListener listener) {
        Logger.i(tag,"setDisturb");

        // The caller's Disturb object gets the status written into it and is posted as message 55
        // for both outcomes.
        setDisturbListener = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                ApplicationLayerDisturbPacket packet = new ApplicationLayerDisturbPacket();
                packet.setOpen(disturb.isOpen());
                packet.setStartHour(disturb.getStartHour());
                packet.setStartMinute(disturb.getStartMinute());
                packet.setEndHour(disturb.getEndHour());
                packet.setEndMinute(disturb.getEndMinute());
                boolean result = WristbandManager.getInstance(context).settingDisturb(packet);
                if (result) {
                    disturb.setStatus(OptStatus.SETTING_SUCCESS);
                    Message message = new Message();
                    message.what = 55;
                    message.obj = disturb;
                    handler.sendMessage(message);
                } else {
                    disturb.setStatus(OptStatus.SETTING_FAIL);
                    Message message = new Message();
                    message.what = 55;
                    message.obj = disturb;
                    handler.sendMessage(message);
                }
            }
        }).start();

    }

    @Override
    public void readAlarm(AlarmListener listener) {
        Logger.i(tag,"readAlarm");

        alarmListener = listener;
        // The cache is emptied before the request, so any list built up by earlier edits is gone,
        // even when the request fails.
        if (alarmConfigs == null) {
            alarmConfigs = new ArrayList<>();
        } else {
            alarmConfigs.clear();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean result = WristbandManager.getInstance(context).setClocksSyncRequest();
                // Only failure is reported from here, as message 22 with READ_FAIL and the empty
                // list.
                if (!result) {
                    Alarm alarm = new Alarm();
                    alarm.setOprate(EMultiAlarmOprate.READ_FAIL);
                    alarm.setAlarms(alarmConfigs);
                    Message message = new Message();
                    message.what = 22;
                    message.obj = alarm;
                    handler.sendMessage(message);
                }
            }
        }).start();

    }



    @Override
    public void deleteAlarm(AlarmConfig alarmSetting, AlarmListener listener) {
        Logger.i(tag,"deleteAlarm");
        alarmListener = listener;
        // Until readAlarm has created the list, delete, add and modify return without calling the
        // listener and without contacting the device.
        if (alarmConfigs == null) return;
        if (alarmSetting == null) return;
        // Removal uses AlarmConfig.equals, so an instance that is not equal to a cached entry
        // leaves the list unchanged, and the sync still runs.
        alarmConfigs.remove(alarmSetting);
        syncAlarm();
    }

    /**
     * Sends the whole cached alarm list, not just the change, so the device ends up holding
     * exactly what alarmConfigs holds. Every outcome is posted as message 22 and told apart by the
     * EMultiAlarmOprate value. The Alarm result holds the alarmConfigs list itself, not a copy.
     */
    private void syncAlarm() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<ApplicationLayerAlarmPacket> list=new ArrayList<>();
                for(AlarmConfig alarmConfig:alarmConfigs){
                    ApplicationLayerAlarmPacket packet=new ApplicationLayerAlarmPacket();
                    packet.setmId(alarmConfig.getAlarmId());
                    String date=alarmConfig.getUnRepeatDate();
                    // A missing date or the "0000-00-00" placeholder falls back to today, so every
                    // packet carries a real date for DateUtil.getDate to parse.
                    if(date==null||date.equals("0000-00-00")){
                        date=DateUtil.getTodayDate();
                    }
                    long time=DateUtil.getDate(date);
                    // The device takes a two-digit year offset from 2000, e.g. 2024 is sent as 24.
                    packet.setmYear(DateUtil.getYear(time)-2000);
                    packet.setmMonth(DateUtil.getMonth(time));
                    packet.setmDay(DateUtil.getDay(time));
                    packet.setmHour(alarmConfig.getAlarmHour());
                    packet.setmMinute(alarmConfig.getAlarmMinute());
                    packet.setmDayFlags(parseRepeat(alarmConfig.getRepeatStatus()));
                    list.add(packet);
                }
                ApplicationLayerAlarmsPacket alarmsPacket=new ApplicationLayerAlarmsPacket();
                alarmsPacket.add(list);
                boolean result = WristbandManager.getInstance(context).setClocks(alarmsPacket);
                if (result) {
                    Alarm alarm = new Alarm();
                    alarm.setOprate(EMultiAlarmOprate.SETTING_SUCCESS);
                    alarm.setAlarms(alarmConfigs);
                    Message message = new Message();
                    message.what = 22;
                    message.obj = alarm;
                    handler.sendMessage(message);
                } else {
                    Alarm alarm = new Alarm();
                    alarm.setOprate(EMultiAlarmOprate.SETTING_FAIL);
                    alarm.setAlarms(alarmConfigs);
                    Message message = new Message();
                    message.what = 22;
                    message.obj = alarm;
                    handler.sendMessage(message);
                }
            }
        }).start();
    }

    @Override
    public void addAlarm(AlarmConfig alarmSetting, AlarmListener listener) {
        Logger.i(tag,"addAlarm");
        alarmListener = listener;
        if (alarmConfigs == null) return;
        // The full check comes before the null check, so at the limit ALARM_FULL is posted even
        // for a null alarm, and nothing is sent to the device.
        if (alarmConfigs.size() >= alarmMaxSize) {
            //已到达最大闹钟个数
            Alarm alarm = new Alarm();
            alarm.setOprate(EMultiAlarmOprate.ALARM_FULL);
            alarm.setAlarms(alarmConfigs);
            Message message = new Message();
            message.what = 22;
            message.obj = alarm;
            handler.sendMessage(message);
        } else {
            if (alarmSetting == null) return;
            // Equality here is AlarmConfig.equals; a duplicate is not added twice, but the list is
            // still synced.
            if (!alarmConfigs.contains(alarmSetting)) {
                alarmConfigs.add(alarmSetting);
            }
            syncAlarm();
        }
    }






    @Override
    public void modifyAlarm(AlarmConfig alarmSetting, AlarmListener listener) {
        Logger.i(tag,"modifyAlarm");
        alarmListener = listener;
        if (alarmConfigs == null) return;
        if (alarmSetting == null) return;
        int alarmId = alarmSetting.getAlarmId();
        int position = -1;
        // Matching is by alarm id, and only the first match is replaced. The new entry goes to the
        // end of the list, so it changes position. An id that is not found is appended, so this
        // call also adds alarms.
        for (int i = 0; i < alarmConfigs.size(); i++) {
            if (alarmConfigs.get(i).getAlarmId() == alarmId) {
                position = i;
                break;
            }
        }
        if (position >= 0) {
            alarmConfigs.remove(position);
            alarmConfigs.add(alarmSetting);
        } else {
            alarmConfigs.add(alarmSetting);
        }
        syncAlarm();
    }

    @Override
    public void findDevice(FindDeviceListener listener) {
        Logger.i(tag,"findDevice");

        findDeviceListener = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean result = WristbandManager.getInstance(context).enableImmediateAlert(true);
                // Success posts 23 and failure posts 24.
                if (result) {
                    handler.sendEmptyMessage(23);
                } else {
                    handler.sendEmptyMessage(24);
                }
            }
        }).start();

    }

    @Override
    public void readScreenLight(ScreenLightListener listener) {
        screenLightListener = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Only a failed request is posted here, as message 40 with READ_FAIL.
                boolean result = WristbandManager.getInstance(context).requestScreenLight();
                if (!result) {
                    ScreenLight screenLight = new ScreenLight();
                    screenLight.setStatus(EScreenLight.READ_FAIL);
                    Message message = new Message();
                    message.what = 40;
                    message.obj = screenLight;
                    handler.sendMessage(message);
                }
            }
        }).start();
    }

    @Override
    public void setScreenLight(ScreenLight screenLight, ScreenLightListener listener) {
        screenLightListener= listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // setScreenLight uses message 40 for both outcomes and marks the caller's
                // ScreenLight with the result.
                int level = screenLight.getOtherLeverl();
                boolean result = WristbandManager.getInstance(context).settingScreenLight(level);
                if (result) {
                    screenLight.setStatus(EScreenLight.SETTING_SUCCESS);
                    Message message = new Message();
                    message.what = 40;
                    message.obj = screenLight;
                    handler.sendMessage(message);
                } else {
                    screenLight.setStatus(EScreenLight.SETTING_FAIL);
                    Message message = new Message();
                    message.what = 40;
                    message.obj = screenLight;
                    handler.sendMessage(message);
                }
            }
        }).start();
    }

    @Override
    public void readHomeStyle(HomeStyleListener listener) {
        Logger.i(tag,"readHomeStyle");

        homeStyleListener = listener;

        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean result = WristbandManager.getInstance(context).requestHomePager();
                if (!result) {
                    // Only a failed request is posted here, as empty message 37.
                    handler.sendEmptyMessage(37);
                }
            }
        }).start();
    }

    @Override
    public void setHomeStyle(int index, HomeStyleListener listener) {
        Logger.i(tag,"setHomeStyle");

        homeStyleListener = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Success posts 38 and failure posts 39. Both carry the requested index boxed as
                // an Integer in obj.
                boolean result = WristbandManager.getInstance(context).settingHomePager(index);
                if (result) {
                    Message message = new Message();
                    message.what = 38;
                    message.obj = index;
                    handler.sendMessage(message);
                } else {
                    Message message = new Message();
                    message.what = 39;
                    message.obj = index;
                    handler.sendMessage(message);
                }
            }
        }).start();
    }

    @Override
    public void readTimer(TimerDataListener listener) {
        readTimerDataListener = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean result = WristbandManager.getInstance(context).readTimerInfo();
                if (!result) {
                    // Only a failed request is posted here, as empty message 41.
                    handler.sendEmptyMessage(41);
                }

            }
        }).start();
    }

    @Override
    public void setTimer(TimerData timerData, TimerDataListener listener) {
        setTimerDataListener = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                ApplicationLayerTimerPacket packet = new ApplicationLayerTimerPacket();
                packet.setShow(timerData.isOpen());
                packet.setSeconds(timerData.getTimerSeconds());
                // When the app does the counting, only the setting is sent. Otherwise the device
                // is told to begin the timer itself.
                if (timerData.isCountByApp()) {
                    packet.setOpt(TimerOpt.SETTING);
                } else {
                    packet.setOpt(TimerOpt.BEGIN);
                }
                boolean result = WristbandManager.getInstance(context).setTimerInfo(packet);
                if (result) {
                    // The caller's TimerData is flagged and posted as message 42 for both
                    // outcomes.
                    timerData.setOperateSuccess(true);
                    Message message = new Message();
                    message.what = 42;
                    message.obj = timerData;
                    handler.sendMessage(message);
                } else {
                    timerData.setOperateSuccess(false);
                    Message message = new Message();
                    message.what = 42;
                    message.obj = timerData;
                    handler.sendMessage(message);
                }
            }
        }).start();
    }

    @Override
    public void readScreenLightTime(ScreenLightTimeListener listener) {
        Logger.i(tag,"readScreenLightTime");
        screenLightTimeListener = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {

                boolean result = WristbandManager.getInstance(context).sendScreenLightDurationReq();
                // Every screen-light-time result carries the fixed range of 3 to 15, whatever the
                // outcome.
                if (!result) {
                    ScreenLightTime screenLightTime = new ScreenLightTime();
                    screenLightTime.setStatus(EScreenLightTime.READ_FAIL);
                    screenLightTime.setMaxDuration(15);
                    screenLightTime.setMinDuration(3);
                    Message message = new Message();
                    message.what = 25;
                    message.obj = screenLightTime;
                    handler.sendMessage(message);
                }
            }
        }).start();
    }

    @Override
    public void setScreenLightTime(int count, ScreenLightTimeListener listener) {
        Logger.i(tag,"setScreenLightTime");
        screenLightTimeListener = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean result = WristbandManager.getInstance(context).settingScreenLightDuration(count);
                if (result) {
                    ScreenLightTime screenLightTime = new ScreenLightTime();
                    screenLightTime.setStatus(EScreenLightTime.SETTING_SUCCESS);
                    screenLightTime.setMaxDuration(15);
                    screenLightTime.setMinDuration(3);
                    Message message = new Message();
                    message.what = 25;
                    message.obj = screenLightTime;
                    handler.sendMessage(message);
                } else {
                    ScreenLightTime screenLightTime = new ScreenLightTime();
                    screenLightTime.setStatus(EScreenLightTime.SETTING_FAIL);
                    screenLightTime.setMaxDuration(15);
                    screenLightTime.setMinDuration(3);
                    Message message = new Message();
                    message.what = 25;
                    message.obj = screenLightTime;
                    handler.sendMessage(message);
                }
            }
        }).start();
    }

    @Override
    public void getEarPhoneState(EarStateListener listener) {
        earStateListener = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean result = WristbandManager.getInstance(context).requestClassicStatus();
                if (!result) {
                    // Only a failed request is posted here, as empty message 48.
                    handler.sendEmptyMessage(48);
                }
            }
        }).start();
    }

    @Override
    public void getEarAddress(EarAddressListener listener) {
        earAddressListener = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean result = WristbandManager.getInstance(context).requestClassicAddress();
                if (!result) {
                    // Only a failed request is posted here, as empty message 49.
                    handler.sendEmptyMessage(49);
                }
            }
        }).start();
    }

    @Override
    public void startSportRate(SportRateListener listener) {
        startSportRateListener = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean result = WristbandManager.getInstance(context).setAppSportRateDetect(true);
                // Success posts 43 and failure posts 44.
                if (result) {
                    handler.sendEmptyMessage(43);
                } else {
                    handler.sendEmptyMessage(44);
                }

            }
        }).start();
    }

    @Override
    public void checkSportRateStatus(SportRateListener listener) {
       checkSportRateListener=listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean  result=WristbandManager.getInstance(context).checkAppSportRateDetect();
                // checkAppSportRateDetect returning true maps to 53 and false maps to 52. This is
                // the reverse order from the start and stop codes.
                if(result){
                    handler.sendEmptyMessage(53);
                }else {
                    handler.sendEmptyMessage(52);
                }
            }
        }).start();
    }

    @Override
    public void stopSportRate(SportRateListener listener) {
        // Stopping drops the start listener, so a later start has to pass its listener again.
        startSportRateListener = null;
        stopSportRateListener = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean result = WristbandManager.getInstance(context).setAppSportRateDetect(false);
                // Success posts 45 and failure posts 46.
                if (result) {
                    handler.sendEmptyMessage(45);
                } else {
                    handler.sendEmptyMessage(46);
                }

            }
        }).start();
    }

    @Override
    public void queryEarStatus(EarStatusListener listener) {
        if (listener != null) {
            listener.onEarStatus(bindState, pairState);
        }
    }

    @Override
    public void setSleepAdjust(TodaySleep sleepData, SleepAdjustListener listener) {
        sleepAdjustListener=listener;
        // This packet is built on the caller's thread, so a null sleepData throws to the caller
        // before any thread starts.
        ApplicationLayerSleepAdjustPacket packet=new ApplicationLayerSleepAdjustPacket(sleepData.getLightMinutes(),sleepData.getDeepMinutes(),sleepData.getQuality());
        new Thread(new Runnable() {
            @Override
            public void run() {
                ApplicationLayerSleepTimeAdjustPacket sleepTimeAdjustPacket=new ApplicationLayerSleepTimeAdjustPacket(sleepData.getFallSleepMinute(),sleepData.getWakeUpMinute());

                // The time adjustment is sent only after the sleep adjustment succeeds. A failure
                // at either step gives message 57, and only when both succeed is 58 posted.
                boolean result=WristbandManager.getInstance(context).settingSleepAdjust(packet);
                if(result){
                    boolean res=WristbandManager.getInstance(context).settingSleepTimeAdjust(sleepTimeAdjustPacket);
                    if(res){
                        handler.sendEmptyMessage(58);
                    }else {
                        handler.sendEmptyMessage(57);
                    }
                }else {
                    handler.sendEmptyMessage(57);
                }
            }
        }).start();
    }

    /**
     * Runs a full sync with a listener that ignores both outcomes. It replaces any syncListener
     * that a caller stored.
     */
    private void setFullSync() {
        setFullSync(new SettingFullSyncListener() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFail() {

            }
        });
    }

    @Override
    public void setFullSync(SettingFullSyncListener listener) {
        Logger.i(tag,"set full sync");
        syncListener=listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean result= WristbandManager.getInstance(context).setFullSync();
                // Success posts 142 and failure posts 143.
                if(result){
                    handler.sendEmptyMessage(142);
                }else {
                    handler.sendEmptyMessage(143);
                }
            }
        }).start();
    }

    @Override
    public void checkTemperatureStatus(CheckTemperatureListener listener) {
        checkTemperatureListener=listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean  result=WristbandManager.getInstance(context).checkTemperatureStatus();
                // true maps to 62 and false maps to 61.
                if(result){
                    handler.sendEmptyMessage(62);
                }else {
                    handler.sendEmptyMessage(61);
                }
            }
        }).start();
    }

    @Override
    public void startTemperatureMeasure(StartTemperatureMeasureListener listener) {
        startTemperatureMeasureListener=listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean  result=WristbandManager.getInstance(context).setTemperatureStatus(true);
                // Success maps to 65 and failure maps to 64.
                if(result){
                    handler.sendEmptyMessage(65);
                }else {
                    handler.sendEmptyMessage(64);
                }
            }
        }).start();
    }

    @Override
    public void stopTemperature(StopTemperatureMeasureListener listener) {
        // Each operation keeps its listener in a field, so a later call of the same kind replaces
        // the listener of one still running.
        this.stopTemperatureMeasureListener = listener;
        // The device call runs on a new thread, and the outcome is posted to the handler as a
        // message code: 68 on success, 67 on failure.
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean isSuccess = WristbandManager.getInstance(context).setTemperatureStatus(false);
                if (isSuccess) {
                    handler.sendEmptyMessage(68);
                } else {
                    handler.sendEmptyMessage(67);
                }
            }
        }).start();
    }

    @Override
    public void readTemperatureSetting(TemperatureSettingListener listener) {
        readTemperatureListener = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Success posts 70 and failure posts 69.
                boolean isSuccess = WristbandManager.getInstance(context).requestTemperatureSetting();
                if (isSuccess) {
                    handler.sendEmptyMessage(70);
                } else {
                    handler.sendEmptyMessage(69);
                }
            }
        }).start();
    }

    @Override
    public void setTemperatureSetting(final ApplicationLayerTemperatureControlPacket packet,
                                      TemperatureSettingListener listener) {
        setTemperatureListener = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Success posts 73 and failure posts 72.
                boolean isSuccess = WristbandManager.getInstance(context).setTemperatureControl(packet);
                if (isSuccess) {
                    handler.sendEmptyMessage(73);
                } else {
                    handler.sendEmptyMessage(72);
                }
            }
        }).start();
    }

    @Override
    public void setTemperatureUnit(final boolean isCelsiusUnit, TemperatureSettingListener listener) {
        // setTemperatureSetting and readTemperatureSetting keep their listeners in separate
        // fields, so these three calls do not replace each other's listener.
        setTemperatureUnitListener = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Success posts 75 and failure posts 74.
                boolean isSuccess = WristbandManager.getInstance(context).setTempUnit(isCelsiusUnit);
                if (isSuccess) {
                    handler.sendEmptyMessage(75);
                } else {
                    handler.sendEmptyMessage(74);
                }
            }
        }).start();
    }


    @Override
    public void readTodaySleep(TodaySleepListener listener) {
        todaySleepListener = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Here success posts the higher code, 81, and failure posts 82, the reverse of the
                // temperature calls.
                boolean isSuccess = WristbandManager.getInstance(context).sendTodaySleepRequest();
                if (isSuccess) {
                    handler.sendEmptyMessage(81);
                } else {
                    handler.sendEmptyMessage(82);
                }
            }
        }).start();
    }

    /**
     * Runs on the caller's thread and blocks it until the device call returns, unlike the threaded
     * operations.
     */
    @Override
    public boolean setHrNotify(boolean isOpen) {
        boolean isSuccess = WristbandManager.getInstance(context).setHeartRateNotify(isOpen);
        if(isSuccess){
            return true;
        }
        return false;
    }

    /**
     * Also synchronous on the caller's thread, and returns the device call's result unchanged.
     */
    @Override
    public boolean setDebugNotify(boolean isOpen) {
        return WristbandManager.getInstance(context).setDebugNotify(isOpen);
    }

    /**
     * Only a failed request posts code 84, with a null obj. setBp2Control posts the same code with
     * the packet as obj, so code 84 can arrive either way.
     */
    @Override
    public void readBp2Control(BpControlListener listener) {
        bpControlListener = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean isSuccess = WristbandManager.getInstance(context).setBpControlRequest();
                if (!isSuccess) {
                    handler.sendEmptyMessage(84);
                }
            }
        }).start();
    }

    @Override
    public void setBp2Control(final ApplicationLayerBp2ControlPacket packet, BpControlListener listener) {
        bpControlListener = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean isSuccess = WristbandManager.getInstance(context).setBp2Control(packet);
                if (isSuccess) {
                    handler.sendEmptyMessage(85);
                } else {
                    // On failure the packet goes with the message, unlike the empty failure
                    // message from readBp2Control.
                    Message msg = new Message();
                    msg.what = 84;
                    msg.obj = packet;
                    handler.sendMessage(msg);
                }
            }
        }).start();
    }

    /**
     * Only a failed request posts code 147. Nothing is posted here once the request is sent.
     */
    @Override
    public void readSleepAllSwitch(SleepAllSwitchListener listener) {
        sleepAllSwitchListener = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean isSuccess = WristbandManager.getInstance(context).setSleepAllSwitchRequest();
                if (!isSuccess) {
                    handler.sendEmptyMessage(147);
                }
            }
        }).start();
    }

    @Override
    public void setSleepAllSwitch(boolean enable, SleepAllSwitchListener listener) {
        sleepAllSwitchListener = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean isSuccess = WristbandManager.getInstance(context).setSleepAllSwitch(enable);
                if (isSuccess) {
                    Message msg = new Message();
                    msg.what = 148;
                    // enable is boxed to a Boolean in obj, so the success message carries the
                    // value that was written.
                    msg.obj = enable;
                    handler.sendMessage(msg);
                } else {
                    handler.sendEmptyMessage(147);
                }
            }
        }).start();
    }

    /**
     * Only a failed request posts code 150, the same code setHypoxiaSwitch uses for failure.
     */
    @Override
    public void readHypoxiaSwitch(HypoxiaSwitchListener listener) {
        hypoxiaSwitchListener = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean isSuccess = WristbandManager.getInstance(context).setHypoxiaSwitchRequest();
                if (!isSuccess) {
                    handler.sendEmptyMessage(150);
                }
            }
        }).start();
    }

    @Override
    public void setHypoxiaSwitch(boolean enable, HypoxiaSwitchListener listener) {
        hypoxiaSwitchListener = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean isSuccess = WristbandManager.getInstance(context).setHypoxiaSwitch(enable);
                if (isSuccess) {
                    Message msg = new Message();
                    msg.what = 151;
                    msg.obj = enable;
                    handler.sendMessage(msg);
                } else {
                    handler.sendEmptyMessage(150);
                }
            }
        }).start();
    }

    /**
     * Only a failed request posts code 153, which setHighHeartRateSwitch also uses for failure.
     */
    @Override
    public void readHighHeartRateSwitch(HighHeartRateSwitchListener listener) {
        highHeartRateSwitchListener = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean isSuccess = WristbandManager.getInstance(context).setHighHrvSwitchRequest();
                if (!isSuccess) {
                    handler.sendEmptyMessage(153);
                }
            }
        }).start();
    }

    @Override
    public void setHighHeartRateSwitch(final ApplicationLayerHighHeartRatePacket applicationLayerHighHeartRatePacket
            , HighHeartRateSwitchListener listener) {
        highHeartRateSwitchListener = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean isSuccess = WristbandManager.getInstance(context).setHighHeartRateSwitch(applicationLayerHighHeartRatePacket);
                // The packet that was sent goes back in the success message as obj.
                if (isSuccess) {
                    Message msg = new Message();
                    msg.what = 154;
                    msg.obj = applicationLayerHighHeartRatePacket;
                    handler.sendMessage(msg);
                } else {
                    handler.sendEmptyMessage(153);
                }
            }
        }).start();
    }


    /**
     * Only a failed request posts code 156, which setDeviceDateFormat also uses for failure.
     */
    @Override
    public void readDeviceDateFormat(DeviceDateFormatListener listener) {
        deviceDateFormatListener = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean isSuccess = WristbandManager.getInstance(context).setDeviceDateFormatRequest();
                if (!isSuccess) {
                    handler.sendEmptyMessage(156);
                }
            }
        }).start();
    }

    @Override
    public void setDeviceDateFormat(final DeviceDateFormat deviceDateFormat, DeviceDateFormatListener listener) {
        deviceDateFormatListener = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Only the date format value from DeviceDateFormat is sent, but the whole object
                // goes back in the success message.
                boolean isSuccess = WristbandManager.getInstance(context).setDeviceDateFormat(deviceDateFormat.getDateFormat());
                if (isSuccess) {
                    Message msg = new Message();
                    msg.what = 157;
                    msg.obj = deviceDateFormat;
                    handler.sendMessage(msg);
                } else {
                    handler.sendEmptyMessage(156);
                }
            }
        }).start();
    }

    /**
     * Only a failed request posts code 94, the same failure code setSilenceUpgradeModel uses.
     */
    @Override
    public void readSilenceUpgradeModel(SilenceUpgradeListener listener) {
        silenceUpgradeListener = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean isSuccess = WristbandManager.getInstance(context).sendRequestSilenceModel();
                if (!isSuccess) {
                    handler.sendEmptyMessage(94);
                }
            }
        }).start();
    }

    @Override
    public void setSilenceUpgradeModel(final int model, SilenceUpgradeListener listener) {
        silenceUpgradeListener = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean isSuccess = WristbandManager.getInstance(context).sendEnterSilenceModel(model);
                if (!isSuccess) {
                    handler.sendEmptyMessage(94);
                } else {
                    Message msg = new Message();
                    msg.what = 95;
                    // model is boxed to an Integer in obj.
                    msg.obj = model;
                    handler.sendMessage(msg);
                }
            }
        }).start();
    }

    /**
     * Only a failed request posts code 101.
     */
    @Override
    public void readSilenceOtaStatus(SilenceOtaStatusListener listener) {
        silenceOtaStatusListener = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean isSuccess = WristbandManager.getInstance(context).sendRequestSilenceOtaStatus();
                if (!isSuccess) {
                    handler.sendEmptyMessage(101);
                }
            }
        }).start();
    }

    /**
     * Only a failed request posts code 96, which setCustomUi also uses for failure.
     */
    @Override
    public void readCustomUi(CustomUiListener listener) {
        customUiListener = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean isSuccess = WristbandManager.getInstance(context).readCustomUi();
                if (!isSuccess) {
                    handler.sendEmptyMessage(96);
                }
            }
        }).start();
    }

    @Override
    public void setCustomUi(final ApplicationLayerCustomUiPacket applicationLayerCustomUiPacket,
                            CustomUiListener listener) {
        customUiListener = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean isSuccess = WristbandManager.getInstance(context).setCustomUi(applicationLayerCustomUiPacket);
                // The packet that was sent goes back in the success message as obj.
                if (isSuccess) {
                    Message msg = new Message();
                    msg.what=97;
                    msg.obj = applicationLayerCustomUiPacket;
                    handler.sendMessage(msg);
                } else {
                    handler.sendEmptyMessage(96);
                }
            }
        }).start();
    }

    @Override
    public void setMusicStatus(final ApplicationLayerMusicPlayerPacket applicationLayerMusicPlayerPacket,
                               MusicStatusListener listener) {
        // The log line runs on the caller's thread, so a null packet throws here before any thread
        // starts.
        Logger.i(tag,"set music status = "+applicationLayerMusicPlayerPacket.toString());
        musicStatusListener = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean isSuccess = WristbandManager.getInstance(context).setMusicStatus(
                        applicationLayerMusicPlayerPacket);
                // Success posts 99 and failure posts 98.
                if (isSuccess) {
                    handler.sendEmptyMessage(99);
                } else {
                    handler.sendEmptyMessage(98);
                }
            }
        }).start();
    }

    /**
     * Reads the second-style alarm list. Every alarm operation reports through message code 100
     * with an Alarm whose oprate field tells the outcome.
     */
    @Override
    public void readAlarm2(AlarmListener listener) {
        alarm2Listener = listener;
        // Both cached lists are emptied before the request, so a later addAlarm2 or deleteAlarm2
        // starts from whatever the read fills in.
        if(alarmConfigs2==null){
            alarmConfigs2 = new ArrayList<>();
        }else{
            alarmConfigs2.clear();
        }
        if(alarm2PacketList==null){
            alarm2PacketList = new ArrayList<>();
        }else{
            alarm2PacketList.clear();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean isSuccess = WristbandManager.getInstance(context).requestAlarm2();
                // Only a failed request posts here, with READ_FAIL and the list that was just
                // cleared. Nothing is posted once the request is sent.
                if (!isSuccess) {
                    Alarm alarm = new Alarm();
                    alarm.setOprate(EMultiAlarmOprate.READ_FAIL);
                    alarm.setAlarms(alarmConfigs2);

                    Message msg = new Message();
                    msg.what = 100;
                    msg.obj = alarm;
                    handler.sendMessage(msg);
                }
            }
        }).start();
    }

    /**
     * Removes one alarm from the cache and sends its packet to the device. The result arrives on
     * code 100 as SETTING_SUCCESS or SETTING_FAIL.
     */
    @Override
    public void deleteAlarm2(final AlarmConfig alarmSetting, AlarmListener listener) {
        alarm2Listener = listener;
        if(alarmConfigs2==null){
            alarmConfigs2 = new ArrayList<>();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The alarm leaves the cached list before the device write, so a SETTING_FAIL
                // result still carries the list without it. remove matches through
                // AlarmConfig.equals.
                if(alarmConfigs2!=null){
                    if(alarmSetting!=null){
                        alarmConfigs2.remove(alarmSetting);
                    }
                }
                ApplicationLayerAlarm2Packet packet = new ApplicationLayerAlarm2Packet();
                packet.setEnable(alarmSetting.isOpen());
                packet.setmId(alarmSetting.getAlarmId());

                // A null date or the all-zero "0000-00-00" date falls back to today, because
                // DateUtil.getDate needs a real date to parse.
                String alarmDate = alarmSetting.getUnRepeatDate();
                if(alarmDate==null || alarmDate.equals("0000-00-00")){
                    alarmDate = DateUtil.getTodayDate();
                }

                long alarmMilli = DateUtil.getDate(alarmDate);
                // A delete sends only the year, with month, day and repeat flags all zero and the
                // enable flag and label from the stored setting.
                packet.setmYear(DateUtil.getYear(alarmMilli));
                packet.setmMonth(0);
                packet.setmDay(0);

                packet.setmHour(alarmSetting.getAlarmHour());
                packet.setmMinute(alarmSetting.getAlarmMinute());

                packet.setmDayFlags((byte) 0x00);

                packet.setContent(alarmSetting.getLabel());
                boolean isSuccess = WristbandManager.getInstance(context).setAlarm2(packet);
                if (isSuccess) {
                    Alarm alarm = new Alarm();
                    alarm.setOprate(EMultiAlarmOprate.SETTING_SUCCESS);
                    alarm.setAlarms(alarmConfigs2);

                    Message msg = new Message();
                    msg.what = 100;
                    msg.obj = alarm;
                    handler.sendMessage(msg);
                } else {
                    Alarm alarm = new Alarm();
                    alarm.setOprate(EMultiAlarmOprate.SETTING_FAIL);
                    alarm.setAlarms(alarmConfigs2);

                    Message msg = new Message();
                    msg.what = 100;
                    msg.obj = alarm;
                    handler.sendMessage(msg);
                }
            }
        }).start();
    }

    /**
     * Gives the alarm the lowest free id from 0 to 7, caches it and sends it to the device. All
     * results arrive on message code 100.
     */
    @Override
    public void addAlarm2(final AlarmConfig alarmSetting, AlarmListener listener) {
        alarm2Listener = listener;
        if(alarmConfigs2==null){
            alarmConfigs2 = new ArrayList<>();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The cap is eight alarms, matching the id range 0 to 7 searched below, and a full
                // list is reported as ALARM_FULL without contacting the device.
                if (alarmConfigs2.size() >= 8) {
                    Alarm alarm = new Alarm();
                    alarm.setOprate(EMultiAlarmOprate.ALARM_FULL);
                    alarm.setAlarms(alarmConfigs2);

                    Message msg = new Message();
                    msg.what = 100;
                    msg.obj = alarm;
                    handler.sendMessage(msg);
                    return;
                }

                int id = 0;
                if(alarmConfigs2!=null){
                    // pick the lowest alarm id not yet in use
                    for (int i = 0; i < 8; i++) {
                        boolean isExist = false;
                        for (AlarmConfig alarmConfig : alarmConfigs2) {
                            if (i == alarmConfig.getAlarmId()) {
                                isExist = true;
                            }
                        }
                        if (!isExist) {
                            id = i;
                            break;
                        }
                    }

                    // The chosen id is written into the caller's AlarmConfig and also sent as the
                    // packet id, so the cached list and the device agree on it.
                    alarmSetting.setAlarmId(id);
                    if(alarmSetting!=null){
                        alarmConfigs2.add(alarmSetting);
                    }
                }

                ApplicationLayerAlarm2Packet packet = new ApplicationLayerAlarm2Packet();
                packet.setEnable(alarmSetting.isOpen());
                packet.setmId(id);

                // As in deleteAlarm2, a missing or all-zero date becomes today. Year, month and
                // day are then all taken from that date's millis.
                String alarmDate = alarmSetting.getUnRepeatDate();
                if(alarmDate==null || alarmDate.equals("0000-00-00")){
                    alarmDate = DateUtil.getTodayDate();
                }

                long alarmMilli = DateUtil.getDate(alarmDate);
                packet.setmYear(DateUtil.getYear(alarmMilli));
                packet.setmMonth(DateUtil.getMonth(alarmMilli));
                packet.setmDay(DateUtil.getDay(alarmMilli));

                packet.setmHour(alarmSetting.getAlarmHour());
                packet.setmMinute(alarmSetting.getAlarmMinute());

                // Repeat days are packed by parseRepeat into one flag byte.
                byte week = parseRepeat(alarmSetting.getRepeatStatus());
                packet.setmDayFlags(week);

                packet.setContent(alarmSetting.getLabel());
                boolean isSuccess = WristbandManager.getInstance(context).setAlarm2(packet);
                if (isSuccess) {
                    Alarm alarm = new Alarm();
                    alarm.setOprate(EMultiAlarmOprate.SETTING_SUCCESS);
                    alarm.setAlarms(alarmConfigs2);

                    Message msg = new Message();
                    msg.what = 100;
                    msg.obj = alarm;
                    handler.sendMessage(msg);
                } else {
                    Alarm alarm = new Alarm();
                    alarm.setOprate(EMultiAlarmOprate.SETTING_FAIL);
                    alarm.setAlarms(alarmConfigs2);

                    Message msg = new Message();
                    msg.what = 100;
                    msg.obj = alarm;
                    handler.sendMessage(msg);
                }
            }
        }).start();
    }
    /**
     * Keeps a local list of alarms and pushes one alarm to the band on a new thread. The outcome
     * is always posted as message 100 carrying an Alarm with SETTING_SUCCESS or SETTING_FAIL and
     * the whole local list.
     */
    @Override
    public void modifyAlarm2(final AlarmConfig alarmSetting, AlarmListener alarmListener) {
        this.alarm2Listener = alarmListener;
        if (alarmConfigs2 == null) {
            alarmConfigs2 = new ArrayList<>();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (alarmConfigs2 != null && alarmSetting != null) {
                    int id = alarmSetting.getAlarmId();
                    int index = -1;
                    for (int i = 0; i < alarmConfigs2.size(); i++) {
                        if (alarmConfigs2.get(i).getAlarmId() == id) {
                            index = i;
                            break;
                        }
                    }
                    // A matching id is removed and re-added, so the modified alarm moves to the
                    // end. For example, ids [1, 2, 3] become [1, 3, 2] after modifying alarm 2.
                    if (index >= 0){//已存在闹钟，先删除，再添加
                        alarmConfigs2.remove(index);
                        alarmConfigs2.add(alarmSetting);
                    }else{
                        alarmConfigs2.add(alarmSetting);
                    }
                }

                ApplicationLayerAlarm2Packet alarmPacket = new ApplicationLayerAlarm2Packet();
                alarmPacket.setEnable(alarmSetting.isOpen());
                alarmPacket.setmId(alarmSetting.getAlarmId());
                String date = alarmSetting.getUnRepeatDate();
                // A null date or "0000-00-00" means no one-off date, so today's year, month and
                // day are sent instead.
                if (date == null || date.equals("0000-00-00")){
                    date = DateUtil.getTodayDate();

                }
                long dateMills = DateUtil.getDate(date);
                alarmPacket.setmYear(DateUtil.getYear(dateMills));
                alarmPacket.setmMonth(DateUtil.getMonth(dateMills));
                alarmPacket.setmDay(DateUtil.getDay(dateMills));
                alarmPacket.setmHour(alarmSetting.getAlarmHour());
                alarmPacket.setmMinute(alarmSetting.getAlarmMinute());
                alarmPacket.setmDayFlags(parseRepeat(alarmSetting.getRepeatStatus()));
                alarmPacket.setContent(alarmSetting.getLabel());
                // The local list already holds the new alarm at this point, so even on failure the
                // posted Alarm carries it.
                boolean isSupport = WristbandManager.getInstance(context).setAlarm2(alarmPacket);
                if(isSupport){
                    Alarm alarm = new Alarm();
                    alarm.setOprate(EMultiAlarmOprate.SETTING_SUCCESS);
                    alarm.setAlarms(alarmConfigs2);

                    Message message = new Message();
                    message.what = 100;
                    message.obj = alarm;
                    handler.sendMessage(message);
                }else {
                    Alarm alarm = new Alarm();
                    alarm.setOprate(EMultiAlarmOprate.SETTING_FAIL);
                    alarm.setAlarms(alarmConfigs2);

                    Message message = new Message();
                    message.what = 100;
                    message.obj = alarm;
                    handler.sendMessage(message);
                }
            }
        }).start();
    }



    @Override
    public void syncTime(OptListener listener) {
        syncTimeListener = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean supportSync = WristbandManager.getInstance(context).setTimeSync();
                    if(supportSync){
                        handler.sendEmptyMessage(103);
                    }else {
                        handler.sendEmptyMessage(104);
                    }
            }
        }).start();
    }


    /**
     * Posts 105 when setCustomExerciseLack returns true and 106 otherwise.
     */
    public void setExerciseLack(OptListener listener) {
        exerciseLackListener = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean supportAerobic = WristbandManager.getInstance(context).setCustomExerciseLack();
                if(supportAerobic){
                    handler.sendEmptyMessage(105);
                }else {
                    handler.sendEmptyMessage(106);
                }
            }
        }).start();
    }




    @Override
    public void readCusStatus(CusStatusListener listener) {
        cusStatusListener = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean supportCusType = WristbandManager.getInstance(context).readCusStatus();
                if(supportCusType){
                    handler.sendEmptyMessage(115);
                }else {
                    handler.sendEmptyMessage(116);
                }
            }
        }).start();
    }


    @Override
    public void requestSpo2Continuous(Spo2ContinuousListener listener) {
        spo2ContinuousListener = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean result = WristbandManager.getInstance(context).requestSpo2Continuous();
                if(result){
                    handler.sendEmptyMessage(126);
                }else {
                    handler.sendEmptyMessage(127);
                }
            }
        }).start();
    }

    @Override
    public void setSpo2Continuous(final boolean enable, final int interval) {
        JWArchTaskExecutor.getInstance().executeOnDiskIO(new Runnable() {
            @Override
            public void run() {
                WristbandManager.getInstance(context).setSpo2Continuous(enable,interval);
            }
        });
    }

    @Override
    public boolean setEcgTestNotify(boolean isOpen) {
        return WristbandManager.getInstance(context).setEcgTestNotify(isOpen);
    }

    @Override
    public boolean startEcgTest(EcgTestListener listener) {
        ecgTestListener = listener;
        return WristbandManager.getInstance(context).startEcgTest();
    }

    @Override
    public boolean stopEcgTest(EcgTestListener listener) {
        ecgTestListener = listener;
        return WristbandManager.getInstance(context).stopEcgTest();
    }

    /**
     * Unlike the other background calls, this one uses the IO thread executor rather than
     * executeOnDiskIO, and the result is ignored.
     */
    public void setEcgBeltMeasure(final boolean enable) {
        JWArchTaskExecutor.getIOThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                 WristbandManager.getInstance(context).setEcgBeltMeasure(enable);
            }
        });
    }

    @Override
    public void readHealth(ReadHealthListener listener) {
        readHealthListener = listener;
        JWArchTaskExecutor.getInstance().executeOnDiskIO(new Runnable() {
            @Override
            public void run() {
                WristbandManager.getInstance(context).readHealth();
            }
        });
    }

    @Override
    public boolean readDeviceStatus() {
        return WristbandManager.getInstance(context).readDeviceStatus();
    }



    @Override
    public boolean setAddressBookToDevice(SendAddressBook sendAddressBook, AddressBookToDeviceListener addressBookToDeviceListener) {
        this.addressBookToDeviceListener = addressBookToDeviceListener;
        ApplicationLayerAddressBookPacket applicationLayerAddressBookPacket = new ApplicationLayerAddressBookPacket();
        if (null != sendAddressBook){
            applicationLayerAddressBookPacket.setSendState(sendAddressBook.getSendState());
            applicationLayerAddressBookPacket.setAddressLen(sendAddressBook.getAddressLen());
            applicationLayerAddressBookPacket.setAddressName(sendAddressBook.getAddressName());
            applicationLayerAddressBookPacket.setAddressPhone(sendAddressBook.getAddressPhone());
        }
        return WristbandManager.getInstance(context).setAddressBookToDevice(applicationLayerAddressBookPacket);
    }

    @Override
    public boolean setSOSNumberToDevice(SendAddressBook sendSOSNumber, SOSNumberToDeviceListener sosNumberToDeviceListener) {
        this.sosNumberToDeviceListener = sosNumberToDeviceListener;
        ApplicationLayerSOSNumberPacket applicationLayerSOSNumberPacket = new ApplicationLayerSOSNumberPacket();
        if (null != sendSOSNumber){
            applicationLayerSOSNumberPacket.setSendState(sendSOSNumber.getSendState());
            applicationLayerSOSNumberPacket.setAddressLen(sendSOSNumber.getAddressLen());
            applicationLayerSOSNumberPacket.setAddressName(sendSOSNumber.getAddressName());
            applicationLayerSOSNumberPacket.setAddressPhone(sendSOSNumber.getAddressPhone());
        }
        return WristbandManager.getInstance(context).setSOSNumberToDevice(applicationLayerSOSNumberPacket);
    }

    @Override
    public void setAudioSwitch(final int switchInt) {
        JWArchTaskExecutor.getInstance().executeOnDiskIO(new Runnable() {
            @Override
            public void run() {
                WristbandManager.getInstance(context).setAudioSwitch(switchInt);
            }
        });
    }

    @Override
    public void getAudioSwitch(AudioSwitchBackListener audioSwitchBackListener) {
        this.audioSwitchBackListener = audioSwitchBackListener;
        JWArchTaskExecutor.getInstance().executeOnDiskIO(new Runnable() {
            @Override
            public void run() {
                WristbandManager.getInstance(context).getAudioSwitch();
            }
        });
    }

    @Override
    public void clearDevice(ClearDeviceListener clearDeviceListener) {
    }

    @Override
    public void resetPwd(String pwd, PwdListener pwdListener) {
    }

    @Override
    public void setTimeUnit(OptListener listener) {
        JWArchTaskExecutor.getInstance().executeOnDiskIO(() -> {
            boolean is24Hour = PhoneSystemUtil.is24Hour(context);
            boolean isSupport = true;
            int i = SpUtil.getTimeUnit(context);
            if (i == 1) {
                isSupport = WristbandManager.getInstance(context).setHourSystem(is24Hour);
            } else if (i == 2) {
                isSupport = WristbandManager.getInstance(context).setHourSystem(true);
            } else if (i == 3) {
                isSupport = WristbandManager.getInstance(context).setHourSystem(false);
            }
            // A lambda can only capture effectively final locals, so the reassigned isSupport is
            // copied first.
            boolean finalIsSupport = isSupport;
            JWArchTaskExecutor.getInstance().postToMainThread(() -> {
                if(finalIsSupport){
                    listener.onSuccess();
                }else {
                    listener.onFail();
                }
            });
        });
    }

    public boolean setEcgCharacteristic(boolean enable){
        return WristbandManager.getInstance(context).setEcgCharacteristic(enable);
    }

    @Override
    public void enterDfu(DfuListener dfuListener) {
    }

    @Override
    public void setHeartRateReminder(HeartRateReminder heartRateReminder, HeartRateReminderListener heartRateReminderListener) {
    }

    @Override
    public void readHeartRateReminder(HeartRateReminderListener heartRateReminderListener) {
    }

    @Override
    public void startTestBreathe(TestBreatheListener testBreatheListener) {
    }

    @Override
    public void stopTestBreathe(TestBreatheListener testBreatheListener) {
    }

    @Override
    public void readCustomSetting(SwitchSettingListener switchSettingListener) {
    }

    @Override
    public void setDrinkWater(DrinkWater drinkWater, DrinkWaterListener drinkWaterListener) {
    }

    @Override
    public void readDrinkWater(DrinkWaterListener drinkWaterListener) {
    }

    @Override
    public void setMeeting(Meeting meeting, MeetingListener meetingListener) {
    }

    @Override
    public void readMeeting(MeetingListener meetingListener) {
    }

    @Override
    public void sendDefaultPager(DefaultPagerData defaultPagerData, DefaultPagerDataListener defaultPagerDataListener) {
    }

    @Override
    public void setDefaultPager(DefaultPagerConfig pagerConfig, DefaultPagerConfigListener defaultPagerConfigListener) {
    }

    @Override
    public void readDefaultPager(DefaultPagerConfigListener defaultPagerConfigListener) {
    }

    @Override
    public void setMedical(Medical medical, MedicalListener listener) {
    }

    @Override
    public void readMedical(MedicalListener medicalListener) {
    }

    @Override
    public void setWearDetect(boolean isOpen, WearDetectListener wearDetectListener) {
    }

    @Override
    public void setWeatherData(WeatherData weatherData, IWeatherStatusDataListener weatherStatusDataListener) {
    }

    public boolean setBp3Continuous(boolean enable, int time){
        return WristbandManager.getInstance(context).setBp3Continuous(enable,time);
    }

    /**
     * Note the reversed order: failure posts 140 and success posts 139.
     */
    public void setPrivateGlu(int height, int low, PrivateGluResultListener privateGluResultListener){
        this.gluResultListener = privateGluResultListener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean result = WristbandManager.getInstance(context).setPrivateGlu(height,low);
                if(!result){
                    handler.sendEmptyMessage(140);
                }else {
                    handler.sendEmptyMessage(139);
                }
            }
        }).start();
    }

    /**
     * Only a failed request posts a message (141); a successful request posts nothing from here.
     */
    public void getPrivateGlu(PrivateGluResultListener privateGluResultListener){
        this.gluResultListener = privateGluResultListener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean result = WristbandManager.getInstance(context).getPrivateGlu();
                if(!result){
                    handler.sendEmptyMessage(141);
                }
            }
        }).start();
    }

    /**
     * A null callback is allowed. The reminder is still sent and the result is simply dropped.
     * Failure is reported as code -1.
     */
    public void setTemperatureReminder(boolean isOpen,  int threshold , JWCallback callback) {
        JWArchTaskExecutor.getInstance().executeOnDiskIO(new Runnable() {
            @Override
            public void run() {
                //手环返回状态
                boolean state = WristbandManager.getInstance(context).setTemperatureReminder(isOpen, threshold);
                if (callback == null) {
                    return;
                }
                JWArchTaskExecutor.getInstance().postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (state) {
                            callback.onSuccess();
                        } else {
                            callback.onError(-1, "send data error");
                        }
                    }
                });
            }
        });
    }

    /**
     * The same pattern as setTemperatureReminder: send on the disk IO executor, then report on the
     * main thread only if a callback was given.
     */
    public void setDrinkWaterReminder(boolean isOpen, int startHour, int startMinute, int endHour, int endMinute, int timeInterval, JWCallback callback) {
        JWArchTaskExecutor.getInstance().executeOnDiskIO(() -> {
            //手环返回状态
            boolean state = WristbandManager.getInstance(context).setDrinkWaterReminder(isOpen, startHour, startMinute, endHour, endMinute, timeInterval);
            if (callback == null) {
                return;
            }
            JWArchTaskExecutor.getInstance().postToMainThread(() -> {
                if (state) {
                    callback.onSuccess();
                } else {
                    callback.onError(-1, "send data error");
                }
            });
        });
    }

    /**
     * The list must not be null, because the for-each loop dereferences it. An empty list sends an
     * empty packet. Each entry is wrapped in an ApplicationLayerAlarmPacket, keeping list order.
     */
    public void setMedicationReminder(List<JWMedicationReminderInfo> medicationReminderInfoList, JWCallback callback) {
        JWArchTaskExecutor.getInstance().executeOnDiskIO(() -> {
            ApplicationLayerMedicationReminderListPacket applicationLayerMedicationReminderListPacket = new ApplicationLayerMedicationReminderListPacket();
            for (JWMedicationReminderInfo medicationReminderInfo : medicationReminderInfoList) {
                applicationLayerMedicationReminderListPacket.add(new ApplicationLayerAlarmPacket(medicationReminderInfo));
            }
            //手环确认状态
            boolean state = WristbandManager.getInstance(JWContext.getInstance().getApplicationContext()).setMedicationReminder(applicationLayerMedicationReminderListPacket);
            if (callback == null) {
                return;
            }
            JWArchTaskExecutor.getInstance().postToMainThread(() -> {
                if (!state) {
                    // Failure is reported with code 6018.
                    callback.onError(6018, "setMedicationReminder failed");
                } else {
                    callback.onSuccess();
                }
            });
        });
    }

    /**
     * The callback is kept in a field so the reminder list can be delivered later. Here only a
     * failed request is reported (code 6018); on success nothing is called from this method.
     */
    public void getMedicationReminder(JWValueCallback<List<JWMedicationReminderInfo>> callback) {
        this.getMedicationReminderCallback = callback;
        JWArchTaskExecutor.getInstance().executeOnDiskIO(() -> {
            //手环确认状态
            boolean requestState = WristbandManager.getInstance(JWContext.getInstance().getApplicationContext()).getMedicationReminder();
            if (callback == null) {
                return;
            }
            JWArchTaskExecutor.getInstance().postToMainThread(() -> {
                if (!requestState) {
                    callback.onError(6018, "getMedicationReminder failed");
                }
            });
        });
    }

    /**
     * There is a single listener slot; setting a new one replaces the old one.
     */
    public void setFunctionChangeListener(FunctionChangeListener functionChangeListener) {
        this.functionChangeListener = functionChangeListener;
    }

    public void removeFunctionChangeListener() {
        this.functionChangeListener = null;
    }

    /**
     * 根据总睡眠时长、深睡时长和清醒次数计算睡眠质量评分
     */
    public int getSleepQuality2(float all, float deep, int wakeUp) {
        float allValue;
        if (all >= 14 * 60) {
            allValue = 0.7f;
        } else if (all >= 13 * 60) {
            allValue = 0.8f;
        } else if (all >= 12 * 60) {
            allValue = 0.5f;
        } else if (all >= 11 * 60) {
            allValue = 0.9f;
        } else if (all >= 10 * 60) {
            allValue = 0.95f;
        } else if (all >= 7 * 60) {
            allValue = 1.0f;
        } else if (all >= 6 * 60) {
            allValue = 0.9f;
        } else if (all >= 5 * 60) {
            allValue = 0.7f;
        } else if (all >= 4 * 60) {
            allValue = 0.6f;
        } else if (all >= 3 * 60) {
            allValue = 0.5f;
        } else if (all >= 2 * 60) {
            allValue = 0.2f;
        } else {
            allValue = 0.0f;
        }
        // Float division never throws. When all is 0, the ratio becomes NaN or infinity and maps
        // to 0.5, but allValue is already 0, so the result is 0.
        float deepAll = deep / all;
        float deepValue;
        if (deepAll >= 0.6f) {
            deepValue = 0.5f;
        } else if (deepAll >= 0.5f) {
            deepValue = 0.9f;
        } else if (deepAll >= 0.2f) {
            deepValue = 1.0f;
        } else if (deepAll >= 0.1f) {
            deepValue = 0.7f;
        } else {
            deepValue = 0.5f;
        }
        float wakeupValue;
        // Two or fewer wake-ups, including negative counts, score the full 1.0.
        if (wakeUp >= 10) {
            wakeupValue = 0.1f;
        } else if (wakeUp >= 9) {
            wakeupValue = 0.2f;
        } else if (wakeUp >= 8) {
            wakeupValue = 0.3f;
        } else if (wakeUp >= 7) {
            wakeupValue = 0.4f;
        } else if (wakeUp >= 6) {
            wakeupValue = 0.5f;
        } else if (wakeUp >= 5) {
            wakeupValue = 0.6f;
        } else if (wakeUp >= 4) {
            wakeupValue = 0.7f;
        } else if (wakeUp >= 3) {
            wakeupValue = 0.8f;
        } else {
            wakeupValue = 1.0f;
        }
        // The int cast truncates toward zero, so 5 is reached only when all three factors are 1.0.
        return (int) (allValue * deepValue * wakeupValue * 5);
    }

    /**
     * Runs each device event or deferred step on this handler's looper, keyed by msg.what. Every
     * listener is null-checked, so an event that arrives after its listener was cleared is
     * silently dropped.
     */
    private class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            // msg.what values that match no case fall through to the default branch and are
            // ignored; values 10, 15, 26 and 29 to 31, among others, have no case here.
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (takePhotoListener != null) {
                        takePhotoListener.onCanTakePhoto();
                    }
                    break;
                case 2:
                    if (sendMessageListener != null) {
                        sendMessageListener.onSendSuccess();
                    }
                    break;
                case 3:
                    if (sendMessageListener != null) {
                        sendMessageListener.onSendFail();
                    }
                    break;
                case 4:
                    if (dismissCallListener != null) {
                        dismissCallListener.onDismissSuccess();
                    }
                    break;
                case 5:
                    if (dismissCallListener != null) {
                        dismissCallListener.onDismissFail();
                    }
                    break;
                case 6:
                    if (bpListener != null) {
                        // The device reported busy, so the app builds a BpTest carrying only the
                        // busy status.
                        BpTest bp = new BpTest();
                        bp.setStatus(EBPDetectStatus.STATE_BP_BUSY);
                        bpListener.onTestBp(bp);
                    }
                    break;
                case 7:
                    if (bpListener != null) {
                        bpListener.onStopSuccess();
                    }
                    break;
                case 8:
                    if (bpListener != null) {
                        bpListener.onStopFail();
                    }
                    break;
                case 9:
                    if (socialMsgListener != null) {
                        SocialMsg socialMsg = (SocialMsg) msg.obj;
                        socialMsgListener.onSocialMsg(socialMsg);
                    }
                    break;
                case 11:
                    if (infoListener != null) {
                        DeviceUserInfo info = (DeviceUserInfo) msg.obj;
                        infoListener.onDeviceUserInfo(info);
                    }
                    break;

                case 12:
                    // Message 12 always reports completion with false and the HRV result with
                    // true, in that order.
                    Logger.i(tag, "syncDataProgress sync health data success");
                    if (healthDataListener != null) {
                        healthDataListener.onHealthDataComplete(false);
                        healthDataListener.onHrvComplete(true);
                    }
                    break;
                case 13:
                    Logger.i(tag, "syncDataProgress sync health data fail");
                    if (healthDataListener != null)
                        healthDataListener.onHealthDataFail();
                    // Failure always updates the wrist state, even when no listener is registered
                    // to hear about it.
                    WristbandManager.getInstance(context).updateWristState(4);
                    break;
                case 14:
                    if (hrListener != null) {
                        // The app builds a heart-rate result that carries only the wear-error
                        // status.
                        HeartRate hr = new HeartRate();
                        hr.setStatus(EHeartStatus.STATE_HEART_WEAR_ERROR);
                        hrListener.onHrMeasurement(hr);
                    }
                    break;
                case 16:
                    if (hrListener != null) {
                        hrListener.onStopFail();
                    }
                    break;
                case 17:
                    if (switchSettingListener != null) {
                        SwitchSetting setting = (SwitchSetting) msg.obj;
                        switchSettingListener.onSwitchSetting(setting);
                    }
                    break;
                case 18:
                    if (languageListener != null) {
                        com.eltavel.fitup.deviceopt.model.DeviceLanguage language = (com.eltavel.fitup.deviceopt.model.DeviceLanguage) msg.obj;
                        languageListener.onLanguage(language);
                    }
                    break;

                case 19:
                    if (longSeatListener != null) {
                        LongSeat longSeat = (LongSeat) msg.obj;
                        longSeatListener.onLongSeat(longSeat);
                    }
                    break;
                case 20:
                    if (nightTurnListener != null) {
                        NightTurn nightTurn = (NightTurn) msg.obj;
                        nightTurnListener.onNightTurn(nightTurn);
                    }
                    break;
                case 21:
                    if (readDisturbListener != null) {
                        Disturb disturb = (Disturb) msg.obj;
                        readDisturbListener.onDisturb(disturb);
                    }
                    break;

                case 22:
                    if (alarmListener != null) {
                        Alarm alarm = (Alarm) msg.obj;
                        alarmListener.onAlarm(alarm);
                    }
                    break;
                case 23:
                    if (findDeviceListener != null) {
                        findDeviceListener.onSendSuccess();
                    }
                    break;
                case 24:
                    if (findDeviceListener != null) {
                        findDeviceListener.onSendFail();
                    }
                    break;
                case 25:
                    if (screenLightTimeListener != null) {
                        ScreenLightTime screenLightTime = (ScreenLightTime) msg.obj;
                        screenLightTimeListener.onScreenLightTime(screenLightTime);
                    }
                    break;

                case 27:
                    Logger.i(tag, "check function fail");
                    // When the function check fails, the app builds a default capability set and
                    // reports it as if the device had sent it. Only the blood-pressure flags
                    // follow the stored config value; every other flag is fixed.
                    if (connectListeners != null) {
                        DeviceFunction f = new DeviceFunction();
                        // Reads the stored blood-pressure config once so the three BP flags here
                        // and the RTK BP setting further down always agree.
                        boolean bpMeasure = SPWristbandConfigInfo.getBpMeasure(context);
                        if (bpMeasure) {
                            f.setBp(EFunctionStatus.SUPPORT); //血压
                            f.setBpTest(EFunctionStatus.SUPPORT); //血压测量设置
                            f.setPrivateBp(EFunctionStatus.SUPPORT); // 私有协议血压
                        } else {
                            f.setBp(EFunctionStatus.UNSUPPORT); //血压
                            f.setBpTest(EFunctionStatus.UNSUPPORT); //血压测量设置
                            f.setPrivateBp(EFunctionStatus.UNSUPPORT); // 私有协议血压
                        }
                        f.setPrivateBpTest(EFunctionStatus.UNSUPPORT); // 私有协议单独测量血压
                        f.setDrink(EFunctionStatus.UNSUPPORT); //喝水
                        f.setLongseat(EFunctionStatus.SUPPORT); //久坐
                        f.setHeartWaring(EFunctionStatus.UNSUPPORT); //心率预警
                        f.setWeChatSport(EFunctionStatus.SUPPORT); //微信运动
                        f.setCamera(EFunctionStatus.SUPPORT); //拍照
                        f.setFatigue(EFunctionStatus.UNSUPPORT); //疲劳
                        f.setSpo2H(EFunctionStatus.UNSUPPORT); //血氧
                        f.setSpo2HAdjuster(EFunctionStatus.UNSUPPORT); //血氧调节
                        f.setSpo2HBreathBreak(EFunctionStatus.UNSUPPORT); //呼吸暂停
                        f.setWomen(EFunctionStatus.UNSUPPORT); //女性健康
                        f.setAlarm2(EFunctionStatus.SUPPORT); //alarm2
                        f.setEventFunction(EFunctionStatus.UNSUPPORT);
                        f.setEventFunction2(EFunctionStatus.UNSUPPORT);
                        f.setNewCalcSport(EFunctionStatus.SUPPORT); // 新的计步功能
                        f.setCountDown(EFunctionStatus.UNSUPPORT);
                        f.setAngioAdjuster(EFunctionStatus.UNSUPPORT); //血管调节
                        f.setScreenLight(EFunctionStatus.UNSUPPORT); // 屏幕开关
                        f.setHeartDetect(EFunctionStatus.SUPPORT); // 自动心率检测
                        f.setSportModel(EFunctionStatus.UNSUPPORT); // 运动模式设置
                        f.setNightTurnSetting(EFunctionStatus.SUPPORT); // 翻腕亮屏设置
                        f.setHidFuction(EFunctionStatus.UNSUPPORT); // hid功能
                        f.setScreenStyleFunction(EFunctionStatus.UNSUPPORT); //表盘设置
                        f.setBeathFunction(EFunctionStatus.UNSUPPORT); //呼吸功能
                        f.setScreenLightTime(EFunctionStatus.SUPPORT); //亮屏时间
                        f.setEcgDetect(EFunctionStatus.UNSUPPORT); //支持ecg主动检测
                        f.setPrecisionSleep(EFunctionStatus.UNSUPPORT); // 精准睡眠
                        f.setPwdFunction(EFunctionStatus.UNSUPPORT); // 密码功能
                        f.setDrinkWaterFunction(EFunctionStatus.UNSUPPORT); // 喝水功能
                        f.setMedicineFunction(EFunctionStatus.UNSUPPORT); //吃药功能
                        f.setMeetingFunction(EFunctionStatus.UNSUPPORT); // 会议功能
                        f.setDisturbFunction(EFunctionStatus.SUPPORT); // 勿扰设置
                        f.setFindDeviceFunction(EFunctionStatus.SUPPORT); //寻找设备功能
                        f.setWeatherFunction(EFunctionStatus.UNSUPPORT); //天气功能
                        f.setDefaultPagerFunction(EFunctionStatus.UNSUPPORT); //默认页面功能
                        f.setCustomHrDetect(EFunctionStatus.SUPPORT); // 自定义心率检测
                        f.setClearData(EFunctionStatus.UNSUPPORT); //清除数据功能
                        f.setEarPhone(EFunctionStatus.UNSUPPORT); //耳机
                        f.setSportRate(EFunctionStatus.UNSUPPORT); //运动心率
                        f.setBaseSwitch(EFunctionStatus.UNSUPPORT);
                        f.setTodayAdjust(EFunctionStatus.UNSUPPORT); //当日睡眠调整
                        f.setSleepAdjust(EFunctionStatus.UNSUPPORT); //睡眠调整
                        f.setTemperatureMeasure(EFunctionStatus.UNSUPPORT);
                        f.setRtkBpSetting(bpMeasure ? EFunctionStatus.SUPPORT : EFunctionStatus.UNSUPPORT); //Rtk血压测量设置
                        f.setLabelAlarm(EFunctionStatus.UNSUPPORT); // 标签提醒
                        f.setCustomUi(EFunctionStatus.UNSUPPORT); // ui自定义
                        f.setMusicControl(EFunctionStatus.UNSUPPORT); //音乐控制
                        f.setDownloadUi(EFunctionStatus.UNSUPPORT); //下载ui
                        f.setSpo2Measure(EFunctionStatus.UNSUPPORT); //血氧测量
                        f.setModeUpgrade(EFunctionStatus.UNSUPPORT); //静默升级
                        f.setSleepQuality2(EFunctionStatus.UNSUPPORT); //睡眠优化
                        f.setSpo2Continuous(EFunctionStatus.UNSUPPORT); //血氧持续监测
                        f.setWathcDay(7);
                        f.setContactMsgLength(20); //联系人的长度
                        f.setSportmodelday(3);// 运动模式
                        f.setScreenstyle(0);
                        f.setProtocolVersion(1);

                        // This switch setting carries READ_SUCCESS even though the device was
                        // never read, so listeners handle these defaults like a real reply.
                        SwitchSetting setting = new SwitchSetting();
                        setting.setStatus(ECustomStatus.READ_SUCCESS);
                        setting.setAutoHeartDetect(EFunctionStatus.UNSUPPORT);
                        setting.setAutoBpDetect(EFunctionStatus.UNSUPPORT);
                        setting.setSecondsWatch(EFunctionStatus.UNSUPPORT);
                        setting.setFindPhoneUi(EFunctionStatus.UNSUPPORT);
                        setting.setAutoLock(EFunctionStatus.UNSUPPORT);

                        // The reconnect listener is notified before the connect listeners, and
                        // each one receives the function set before the switch setting.
                        if (backListener != null) {
                            backListener.onDeviceFunction(f);
                            backListener.onSwitchSetting(setting);
                        }
                        for (ConnectListener listener : connectListeners) {
                            listener.onDeviceFunction(f);
                            listener.onSwitchSetting(setting);
                        }
                    }
                    break;
                case 28:
                    // Cases 28, 47, 50, 51, 59, 60 and 136 route a deferred step back into this
                    // class on the handler thread.
                    startTimer();
                    break;
                case 32:
                    Logger.i(tag, "check switch fail");
                    // When the switch check fails, the same default switch setting as in case 27
                    // is sent. Only onSwitchSetting is called here; no function set is sent.
                    if (connectListeners != null) {
                        SwitchSetting setting = new SwitchSetting();
                        setting.setStatus(ECustomStatus.READ_SUCCESS);
                        setting.setAutoHeartDetect(EFunctionStatus.UNSUPPORT);
                        setting.setAutoBpDetect(EFunctionStatus.UNSUPPORT);
                        setting.setSecondsWatch(EFunctionStatus.UNSUPPORT);
                        setting.setFindPhoneUi(EFunctionStatus.UNSUPPORT);
                        setting.setAutoLock(EFunctionStatus.UNSUPPORT);
                        if (backListener != null) {
                            backListener.onSwitchSetting(setting);
                        }
                        for (ConnectListener listener : connectListeners) {
                            listener.onSwitchSetting(setting);
                        }
                    }
                    break;
                case 36:
                    if (connectListeners != null) {
                        // This password info is built locally and reported as CHECK_SUCCESS. The
                        // version fields are zero placeholders. Battery level and voltage come
                        // from the cached battery and batteryValue fields, so they are only as
                        // current as the last update to those fields.
                        PwdInfo info1 = new PwdInfo();
                        info1.setmStatus(EPwdStatus.CHECK_SUCCESS);
                        info1.setDeviceNumber(0);
                        info1.setDeviceVersionNumber(0);
                        info1.setDeviceVersion("0.00.00");
                        info1.setDeviceTestVersion("0.00.00");
                        // The battery type is fixed at 1 for every password info built here.
                        info1.setBatteryType(1);
                        info1.setDeviceBattery(battery);
                        info1.setBatteryValue(batteryValue);
                        info1.setMode1Version(0);
                        info1.setMode1Str("0.0.0.0");
                        info1.setFontVersionCode(0);
                        info1.setFontVersionName("0.0.0.0");
                        if (backListener != null) {
                            backListener.onPwd(info1);
                        }
                        for (ConnectListener listener : connectListeners) {
                            listener.onPwd(info1);
                        }
                    }
                    break;
                case 37:
                    if (homeStyleListener != null) {
                        HomeStyle homeStyle = new HomeStyle();
                        // On a read failure the style is reported as 0 with READ_FAIL status.
                        homeStyle.setOptStatus(EScreenStyle.READ_FAIL);
                        homeStyle.setStyle(0);
                        homeStyleListener.onHomeStyle(homeStyle);
                    }
                    break;
                case 38:
                    // msg.obj is unboxed before the listener check, so this case needs a non-null
                    // Integer even when no listener is registered.
                    int style = (int) msg.obj;
                    if (homeStyleListener != null) {
                        HomeStyle homeStyle = new HomeStyle();
                        homeStyle.setOptStatus(EScreenStyle.SETTING_SUCCESS);
                        homeStyle.setStyle(style);
                        homeStyleListener.onHomeStyle(homeStyle);
                    }
                    break;
                case 39:
                    // Like case 38, the Integer is unboxed first; a null obj throws before the
                    // failure is reported.
                    int style2 = (int) msg.obj;
                    if (homeStyleListener != null) {
                        HomeStyle homeStyle = new HomeStyle();
                        homeStyle.setOptStatus(EScreenStyle.SETTING_FAIL);
                        homeStyle.setStyle(style2);
                        homeStyleListener.onHomeStyle(homeStyle);
                    }
                    break;
                case 40:
                    // The cast happens before the listener check; casting a null obj is allowed,
                    // so the listener may receive null.
                    ScreenLight screenLight = (ScreenLight) msg.obj;
                    if (screenLightListener != null) {
                        screenLightListener.onScreenLight(screenLight);
                    }
                    break;
                case 41:
                    if (setTimerDataListener != null) {
                        // This timer result is built locally as a failure and has no device data.
                        TimerData timerData = new TimerData();
                        timerData.setOperateSuccess(false);
                        timerData.setSupportAutoCount(false);
                        timerData.setSupportAutoCount(false);
                        setTimerDataListener.onTimerDataChanged(timerData);
                    }
                    break;
                case 42:
                    if (setTimerDataListener != null) {
                        TimerData timerData = (TimerData) msg.obj;
                        setTimerDataListener.onTimerDataChanged(timerData);
                    }
                    break;
                case 43:
                    if (startSportRateListener != null) {
                        startSportRateListener.onResult(true);
                    }
                    break;
                case 44:
                    if (startSportRateListener != null) {
                        startSportRateListener.onResult(false);
                    }
                    break;
                case 45:
                    if (stopSportRateListener != null) {
                        stopSportRateListener.onResult(true);
                    }
                    break;
                case 46:
                    if (stopSportRateListener != null) {
                        stopSportRateListener.onResult(false);
                    }
                    break;
                case 47:
                    queryLocalTotal();
                    break;
                case 48:
                    if (earStateListener != null) {
                        earStateListener.onFail();
                    }
                    break;
                case 49:
                    if (earAddressListener != null) {
                        earAddressListener.onFail();
                    }
                    break;
                case 50:
                    startLogin();
                    break;
                case 51:
                    checkReceiverBp();
                    break;
                case 52:
                    if (checkSportRateListener != null) {
                        checkSportRateListener.onResult(false);
                    }
                    break;
                case 53:
                    // Clear the sport-rate received flag before the start is reported and the
                    // check is scheduled, so the flag only reflects results that arrive after this
                    // start.
                    receiveSportRate = false;
                    if (checkSportRateListener != null) {
                        checkSportRateListener.onResult(true);
                    }
                    // Every successful start schedules a check; message 54 delivers onNotResponse
                    // when that check finds nothing.
                    scheduleCheckSportRate();
                    break;
                case 54:
                    if (checkSportRateListener != null) {
                        checkSportRateListener.onNotResponse();
                    }
                    break;
                case 55:
                    if (setDisturbListener != null) {
                        Disturb disturb = (Disturb) msg.obj;
                        setDisturbListener.onDisturb(disturb);
                    }
                    break;
                case 56:
                    // The timeout log prints the counts as they were when the timeout fired,
                    // before any flags are reset.
                    Logger.i(tag, "onSyncDataEnd timeOut dataCount = " + dataCount + "\n" +
                            "stepCount = " + stepCount + "\n" +
                            "sleepCount = " + sleepCount + "\n" +
                            "rateCount = " + rateCount + "\n" +
                            "tempCount = " + tempCount + "\n" +
                            "bpCount = " + bpCount + "\n" +
                            "spo2Count = " + spo2Count + "\n" +
                            "sportCount = " + sportCount + "\n" +
                            "gluCount = " + gluCount + "\n" +
                            "wearingTimeCount = " + wearingTimeCount + "\n" +
                            "uricAcidCount = " + uricAcidCount + "\n" +
                            "bloodFatCount = " + bloodFatCount + "\n" +
                            "bloodSugarCycleCount = " + bloodSugarCycleCount + "\n" +
                            "uricAcidContinuousMonitoringCount = " + uricAcidContinuousMonitoringCount + "\n" +
                            "bloodFatContinuousMonitoringCount = " + bloodFatContinuousMonitoringCount);

                    // Sync timeout. Mark the sync as finished and clear the follow-up flag before
                    // reporting failure. checkData and onHealthDataFail run only when a listener
                    // is registered, but the wrist state update always runs.
                    syncEnd = true;
                    healthDataReceived = false;
                    if (healthDataListener != null) {
                        Logger.i(tag, "syncDataProgress onSyncData CheckData MSG_HEALTH_DATA_FAIL2");
                        checkData();
                        healthDataListener.onHealthDataFail();
                    }
                    // This is the same wrist-state value that the plain failure path in case 13
                    // sends.
                    WristbandManager.getInstance(context).updateWristState(4);
                    break;
                case 57:
                    if (sleepAdjustListener != null)
                        sleepAdjustListener.onSendFail();
                    break;
                case 58:
                    if (sleepAdjustListener != null)
                        sleepAdjustListener.onSendSuccess();
                    break;
                case 59:
                    // This is the target of the 2000 ms delay that the sync-end path posts.
                    todaySleepAdjust();
                    break;
                case 60:
                    setFullSync();
                    break;
                case 61:
                    if (checkTemperatureListener != null) {
                        checkTemperatureListener.onFail();
                    }
                    break;
                case 62:
                    if (checkTemperatureListener != null) {
                        checkTemperatureListener.onSuccess();
                    }
                    break;
                case 63:
                    // msg.obj must be a non-null Integer, because it is unboxed before the
                    // listener check.
                    int status = (int) msg.obj;
                    if (checkTemperatureListener != null) {
                        checkTemperatureListener.onStatus(status);
                    }
                    // A pre-check status of 0 becomes a start-measurement failure (message 64).
                    // Because that goes through the queue, the check listener's onStatus always
                    // runs first.
                    if (status == 0) {
                        handler.sendEmptyMessage(64);
                    }
                    break;
                case 64:
                    if (startTemperatureMeasureListener != null) {
                        startTemperatureMeasureListener.onFail();
                    }
                    break;
                case 65:
                    if (startTemperatureMeasureListener != null) {
                        startTemperatureMeasureListener.onSuccess();
                    }
                    break;
                case 66:
                    if (startTemperatureMeasureListener != null) {
                        startTemperatureMeasureListener.onTemperatureData((TemperatureData) msg.obj);
                    }
                    break;
                case 67:
                    if (stopTemperatureMeasureListener != null) {
                        stopTemperatureMeasureListener.onFail();
                    }
                    break;
                case 68:
                    if (stopTemperatureMeasureListener != null) {
                        stopTemperatureMeasureListener.onSuccess();
                    }
                    break;
                case 69:
                    if (readTemperatureListener != null) {
                        readTemperatureListener.onFail();
                    }
                    break;
                case 70:
                    if (readTemperatureListener != null) {
                        readTemperatureListener.onSuccess();
                    }
                    break;
                case 71:
                    if (readTemperatureListener != null) {
                        readTemperatureListener.onSetting((ApplicationLayerTemperatureControlPacket) msg.obj);
                    }
                    break;
                case 72:
                    if (setTemperatureListener != null) {
                        setTemperatureListener.onFail();
                    }
                    break;
                case 73:
                    if (setTemperatureListener != null) {
                        setTemperatureListener.onSuccess();
                    }
                    break;
                case 74:
                    if (setTemperatureUnitListener != null) {
                        setTemperatureUnitListener.onFail();
                    }
                    break;
                case 75:
                    if (setTemperatureUnitListener != null) {
                        setTemperatureUnitListener.onSuccess();
                    }
                    break;
                case 81:
                    if (todaySleepListener != null) {
                        todaySleepListener.onSuccess();
                    }
                    break;
                case 82:
                    if (todaySleepListener != null) {
                        todaySleepListener.onFail();
                    }
                    break;
                case 83:
                    if (todaySleepListener != null) {
                        ApplicationLayerTodaySleepPacket todaySleepPacket = (ApplicationLayerTodaySleepPacket) msg.obj;
                        todaySleepListener.onResult(todaySleepPacket);
                    }
                    break;
                case 84:
                    if (bpControlListener != null) {
                        bpControlListener.onFail();
                    }
                    break;
                case 85:
                    if (bpControlListener != null) {
                        // Cases 85 and 86 deliver the same onSuccess with the packet, so the
                        // listener cannot tell them apart.
                        bpControlListener.onSuccess((ApplicationLayerBp2ControlPacket) msg.obj);
                    }
                    break;
                case 86:
                    if (bpControlListener != null) {
                        bpControlListener.onSuccess((ApplicationLayerBp2ControlPacket) msg.obj);
                    }
                    break;
                case 87:
                    if (controlPhoneListener != null) {
                        // Cases 87 to 89 all map to onPlayPauseMusic.
                        controlPhoneListener.onPlayPauseMusic();
                    }
                    break;
                case 88:
                    if (controlPhoneListener != null) {
                        controlPhoneListener.onPlayPauseMusic();
                    }
                    break;
                case 89:
                    if (controlPhoneListener != null) {
                        controlPhoneListener.onPlayPauseMusic();
                    }
                    break;
                case 90:
                    if (controlPhoneListener != null) {
                        controlPhoneListener.onPreMusic();
                    }
                    break;
                case 91:
                    if (controlPhoneListener != null) {
                        controlPhoneListener.onNextMusic();
                    }
                    break;
                case 92:
                    if (controlPhoneListener != null) {
                        controlPhoneListener.onVolumeUp();
                    }
                    break;
                case 93:
                    if (controlPhoneListener != null) {
                        controlPhoneListener.onVolumeDown();
                    }
                    break;
                case 94:
                    if (silenceUpgradeListener != null) {
                        silenceUpgradeListener.onFail();
                    }
                    break;
                case 95:
                    if (silenceUpgradeListener != null) {
                        silenceUpgradeListener.onSuccess((Integer) msg.obj);
                    }
                    break;
                case 96:
                    if (customUiListener != null) {
                        customUiListener.onFail();
                    }
                    break;
                case 97:
                    if (customUiListener != null) {
                        customUiListener.onSuccess((ApplicationLayerCustomUiPacket) msg.obj);
                    }
                    break;
                case 98:
                    if (musicStatusListener != null) {
                        musicStatusListener.onFail();
                    }
                    break;
                case 99:
                    if (musicStatusListener != null) {
                        musicStatusListener.onSuccess();
                    }
                    break;
                case 100:
                    if (alarm2Listener != null) {
                        Alarm alarm2 = (Alarm) msg.obj;
                        alarm2Listener.onAlarm(alarm2);
                    }
                    break;
                case 101:
                    if (silenceOtaStatusListener != null) {
                        silenceOtaStatusListener.onFail();
                    }
                    break;
                case 102:
                    if (silenceOtaStatusListener != null) {
                        silenceOtaStatusListener.onSuccess((Integer) msg.obj);
                    }
                    break;
                case 103:
                    if (syncTimeListener != null) {
                        syncTimeListener.onSuccess();
                    }
                    break;
                case 104:
                    if (syncTimeListener != null) {
                        syncTimeListener.onFail();
                    }
                    break;
                case 105:
                    if (exerciseLackListener != null) {
                        exerciseLackListener.onSuccess();
                    }
                    break;
                case 106:
                    if (exerciseLackListener != null) {
                        exerciseLackListener.onFail();
                    }
                    break;
                case 107:
                    if (startSpo2Listener != null) {
                        startSpo2Listener.onStopSuccess();
                    }
                    break;
                case 108:
                    if (startSpo2Listener != null) {
                        startSpo2Listener.onStopFail();
                    }
                    break;
                case 109:
                    if (startSpo2Listener != null) {
                        Spo2hData data = (Spo2hData) msg.obj;
                        startSpo2Listener.onTestSpo2(data);
                    }
                    break;
                case 110:
                    // The status is unboxed before any listener check. Status 0 means the start
                    // listener gets a BUSY Spo2hData, and the pre-check listener then gets the raw
                    // status in every case.
                    int s = (int) msg.obj;
                    if (startSpo2Listener != null && s == 0) {
                        Spo2hData data = new Spo2hData();
                        // Only the device state is set, so listeners must not read any other field
                        // of this result.
                        data.setDeviceState(EDeviceStatus.BUSY);
                        startSpo2Listener.onTestSpo2(data);
                    }
                    if (checkSpo2Listener != null) {
                        checkSpo2Listener.onStatus(s);
                    }
                    break;
                case 111:
                    if (stopSpo2Listener != null) {
                        stopSpo2Listener.onStopSuccess();
                    }
                    break;
                case 112:
                    if (stopSpo2Listener != null) {
                        stopSpo2Listener.onStopFail();
                    }
                    break;
                case 113:
                    if (checkSpo2Listener != null) {
                        checkSpo2Listener.onSuccess();
                    }
                    break;
                case 114:
                    if (checkSpo2Listener != null) {
                        checkSpo2Listener.onFail();
                    }
                    break;
                case 115:
                    if (cusStatusListener != null) {
                        cusStatusListener.onSuccess();
                    }
                    break;
                case 116:
                    if (cusStatusListener != null) {
                        cusStatusListener.onFail();
                    }
                    break;
                case 117:
                    if (cusStatusListener != null) {
                        int rs = (int) msg.obj;
                        cusStatusListener.onStatus(rs);
                    }
                    break;
                case 121:
                    // Cases 121 to 124 send library commands from the handler thread, so callers
                    // can delay them with sendEmptyMessageDelayed.
                    WristbandManager.getInstance(context).sendSyncTodayNearlyOffsetStepCommand();
                    break;
                case 122:
                    WristbandManager.getInstance(context).sendHistoryIndexRequest();
                    break;
                case 123:
                    WristbandManager.getInstance(context).sendTodaySleepRequest();
                    break;
                case 124:
                    WristbandManager.getInstance(context).setFullSync();
                    break;
                case 125:
                    Logger.i(tag, "syncDataProgress end dataCount = " + dataCount + "\n" +
                            "stepCount = " + stepCount + "\n" +
                            "sleepCount = " + sleepCount + "\n" +
                            "rateCount = " + rateCount + "\n" +
                            "bpCount = " + bpCount + "\n" +
                            "spo2Count = " + spo2Count + "\n" +
                            "tempCount = " + tempCount + "\n" +
                            "sportCount = " + sportCount + "\n" +
                            "gluCount = " + gluCount + "\n" +
                            "wearingTimeCount = " + wearingTimeCount + "\n" +
                            "uricAcidCount = " + uricAcidCount + "\n" +
                            "bloodFatCount = " + bloodFatCount + "\n" +
                            "bloodSugarCycleCount = " + bloodSugarCycleCount + "\n" +
                            "uricAcidContinuousMonitoringCount = " + uricAcidContinuousMonitoringCount + "\n" +
                            "bloodFatContinuousMonitoringCount = " + bloodFatContinuousMonitoringCount);
                    // Both branches do the same work, and beginPacket only changes what is logged.
                    // When a listener is registered, checkData runs at once, completion is
                    // reported 1000 ms later, and today's sleep adjust runs at 2000 ms so it
                    // always comes after the completion callback.
                    if (beginPacket != null) {
                        if (healthDataListener != null) {
                            Logger.i(tag, "外部不再校验数据完整性 onSyncData CheckData SYNC_DATA_END dataCount >= beginPacket.getTotalCount()");
                            checkData();
                            // Message 12 reports onHealthDataComplete(false) and then
                            // onHrvComplete(true).
                            handler.sendEmptyMessageDelayed(12, 1000);
                            // 延迟调整今日睡眠
                            handler.sendEmptyMessageDelayed(59, 2000);
                        }
                    } else {
                        Logger.i(tag, "receive data check not support");
                        if (healthDataListener != null) {
                            Logger.i(tag, "onSyncData CheckData SYNC_DATA_END beginPacket == null");
                            checkData();
                            handler.sendEmptyMessageDelayed(12, 1000);
                            // 延迟调整今日睡眠
                            handler.sendEmptyMessageDelayed(59, 2000);
                        }
                    }
                    break;
                case 126:
                    if (spo2ContinuousListener != null) {
                        spo2ContinuousListener.onSuccess();
                    }
                    break;
                case 127:
                    if (spo2ContinuousListener != null) {
                        spo2ContinuousListener.onFail();
                    }
                    break;
                case 128:
                    if (spo2ContinuousListener != null) {
                        // msg.obj holds the switch state as a non-null Boolean, and arg1 carries
                        // the accompanying parameter.
                        spo2ContinuousListener.onParameter((boolean) msg.obj, msg.arg1);
                    }
                    break;
                case 129:
                    if (readHealthListener != null) {
                        ApplicationLayerReadHealthPacket packet1 = (ApplicationLayerReadHealthPacket) msg.obj;
                        readHealthListener.onReadHealthData(packet1);
                    }
                    break;
                case 130:
                    if (addressBookToDeviceListener != null) {
                        int status2 = (int) msg.obj;
                        addressBookToDeviceListener.onDeviceRsp(status2);
                    }
                    break;
                case 131:
                    ApplicationLayerRtkHrvPacket rtkHrvData = (ApplicationLayerRtkHrvPacket) msg.obj;
                    // rtkHrvData is dereferenced before the listener check, so this case requires
                    // a non-null packet in msg.obj.
                    Logger.d(tag, "rtkHrvData=" + rtkHrvData.toString());
                    if (healthDataListener != null) {
                        HomeHrvBean bean = new HomeHrvBean();
                        bean.setDataType("RTKHRV");
                        // Device time is in seconds, and 1000L makes the product a long;
                        // 1,700,000,000 s is 1,700,000,000,000 ms, which would overflow int
                        // arithmetic.
                        bean.setDatestr(DateUtil.toDate(rtkHrvData.getTime() * 1000L));
                        bean.setT(rtkHrvData.getTime() * 1000L);
                        bean.setHHmmStr(DateUtil.formatHm(rtkHrvData.getTime() * 1000L));
                        bean.setRrStr("");
                        bean.setHrvValue(rtkHrvData.getHrvValue());
                        bean.setTemp1(0);
                        bean.setHealthIndex(0);
                        // Fixed fields for a real-time HRV sample: there is no RR string, temp1
                        // and health index are 0, and the span is 60; the record is marked as not
                        // uploaded.
                        bean.setSpan(60);
                        bean.setUploaded(0);
                        healthDataListener.onHrvData(bean);
                    }
                    break;
                case 132:
                    if (audioSwitchBackListener != null) {
                        int status3 = (int) msg.obj;
                        audioSwitchBackListener.onAudioSwitchBack(status3);
                    }
                    break;
                case 133:
                    ApplicationLayerGLUPacket one = (ApplicationLayerGLUPacket) msg.obj;
                    // The packet's toString runs before any listener check, so a message 133 with
                    // a null obj throws here even when nobody is listening.
                    Logger.d(tag, "gluData = " + one.toString() + ", healthDataListener = " + (healthDataListener == null));
                    if (healthDataListener != null) {
                        // The received flag is set only while a health listener is registered; a
                        // reading that arrives with no listener is logged and then dropped.
                        receivedGlu = true;

                        BloodSugarBean bean = new BloodSugarBean();
                        // The device year is an offset from 2000, so 24 becomes 2024; month and
                        // day are used as sent and padded to two digits by TimeData.getTwoStr.
                        int year = one.getmYear() + 2000;
                        int month = one.getmMonth();
                        int day = one.getmDay();
                        // The date string is zero-padded as yyyy-MM-dd so DateUtil.getDate and
                        // DateUtil.getTime can parse it together with the HH:mm part.
                        String date = year + "-" + TimeData.getTwoStr(month) + "-" + TimeData.getTwoStr(day);
                        // The device sends time of day as minutes since midnight, split here into
                        // hours and minutes; 754 gives 12:34 and 0 gives 00:00.
                        int hour = one.getmMinutes() / 60;
                        int minute = one.getmMinutes() % 60;
                        String timeStr = date + " " + TimeData.getTwoStr(hour) + ":" + TimeData.getTwoStr(minute);

                        // The raw glucose value is in tenths; 56 becomes 5.6f, which
                        // FloatUtil.parser1Round then rounds to one decimal before it is stored.
                        float value = one.getmGluValue() / 10f;

                        // Date and time are stored separately: the date is parsed from the date
                        // string and the time from the full date-and-time string.
                        bean.setDate(DateUtil.getDate(date));
                        bean.setGluValue(FloatUtil.parser1Round(value));
                        bean.setTime(DateUtil.getTime(timeStr));
                        bean.setUploaded(0);
                        healthDataListener.onBloodSugarData(bean);

                        // A glucose result also ends any running glucose test: the test listener
                        // gets 100% progress first and then the same bean that went to the health
                        // listener.
                        if (gluListener != null) {
                            gluListener.onTestProgress(100);
                            gluListener.onTestGlu(bean);
                        }
                    }
                    break;
                case 134:
                    if (gluListener != null) {
                        gluListener.onTestDis();
                    }
                    break;
                case 135:
                    if (gluListener != null) {
                        gluListener.onStartFail();
                    }
                    break;
                case 136:
                    // The glucose timer starts only when message 136 arrives, so its start can be
                    // delayed by posting the message later.
                    startGluTimer();
                    break;
                case 137:
                    if (gluListener != null) {
                        gluListener.onStopSuccess();
                    }
                    break;
                case 138:
                    if (gluListener != null) {
                        gluListener.onStopFail();
                    }
                    break;
                case 139:
                    if (gluResultListener != null) {
                        gluResultListener.onSetPrivateSuccess();
                    }
                    break;
                case 140:
                    if (gluResultListener != null) {
                        gluResultListener.onSetPrivateFail();
                    }
                    break;
                case 141:
                    if (gluResultListener != null) {
                        gluResultListener.onGetPrivateFail();
                    }
                    break;
                case 142:
                    if (syncListener != null) syncListener.onSuccess();
                    break;
                case 143:
                    if (syncListener != null) syncListener.onFail();
                    break;
                case 147:
                    if (sleepAllSwitchListener != null) sleepAllSwitchListener.onFail();
                    break;
                case 148:
                    if (sleepAllSwitchListener != null)
                        sleepAllSwitchListener.onSuccess((Boolean) msg.obj);
                    break;
                case 149:
                    if (sleepAllSwitchListener != null)
                        sleepAllSwitchListener.onSuccess((Boolean) msg.obj);
                    break;
                case 150:
                    if (hypoxiaSwitchListener != null) hypoxiaSwitchListener.onFail();
                    break;
                case 151:
                    if (hypoxiaSwitchListener != null)
                        hypoxiaSwitchListener.onSuccess((Boolean) msg.obj);
                    break;
                case 152:
                    if (hypoxiaSwitchListener != null)
                        hypoxiaSwitchListener.onSuccess((Boolean) msg.obj);
                    break;
                case 153:
                    if (highHeartRateSwitchListener != null) highHeartRateSwitchListener.onFail();
                    break;
                case 154:
                    if (highHeartRateSwitchListener != null)
                        highHeartRateSwitchListener.onSuccess((ApplicationLayerHighHeartRatePacket) msg.obj);
                    break;
                case 155:
                    if (highHeartRateSwitchListener != null)
                        highHeartRateSwitchListener.onSuccess((ApplicationLayerHighHeartRatePacket) msg.obj);
                    break;
                case 156:
                    if (deviceDateFormatListener != null) deviceDateFormatListener.onFail();
                    break;
                case 157:
                    if (deviceDateFormatListener != null)
                        deviceDateFormatListener.onSuccess((DeviceDateFormat) msg.obj);
                    break;
                case 158:
                    if (deviceDateFormatListener != null)
                        deviceDateFormatListener.onSuccess((DeviceDateFormat) msg.obj);
                    break;
                case 159:
                    if (sosNumberToDeviceListener != null) {
                        int status1 = (int) msg.obj;
                        sosNumberToDeviceListener.onDeviceRsp(status1);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
