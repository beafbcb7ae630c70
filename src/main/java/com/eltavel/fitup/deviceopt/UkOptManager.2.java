package com.eltavel.fitup.deviceopt;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.device.model.Devices;
import com.eltavel.fitup.deviceopt.listener.AlarmListener;
import com.eltavel.fitup.deviceopt.listener.BatteryListener;
import com.eltavel.fitup.deviceopt.listener.ConnectBackListener;
import com.eltavel.fitup.deviceopt.listener.ConnectListener;
import com.eltavel.fitup.deviceopt.listener.ControlPhoneListener;
import com.eltavel.fitup.deviceopt.listener.DeviceSyncSwitchListener;
import com.eltavel.fitup.deviceopt.listener.DisturbListener;
import com.eltavel.fitup.deviceopt.listener.EarAddressListener;
import com.eltavel.fitup.deviceopt.listener.EarStateListener;
import com.eltavel.fitup.deviceopt.listener.EcgTestListener;
import com.eltavel.fitup.deviceopt.listener.FindPhoneListener;
import com.eltavel.fitup.deviceopt.listener.FunctionChangeListener;
import com.eltavel.fitup.deviceopt.listener.HealthDataListener;
import com.eltavel.fitup.deviceopt.listener.HomeStyleListener;
import com.eltavel.fitup.deviceopt.listener.HrMeasurementListener;
import com.eltavel.fitup.deviceopt.listener.LongSeatListener;
import com.eltavel.fitup.deviceopt.listener.NightTurnListener;
import com.eltavel.fitup.deviceopt.listener.PrivateGluResultListener;
import com.eltavel.fitup.deviceopt.listener.ScreenLightListener;
import com.eltavel.fitup.deviceopt.listener.ScreenLightTimeListener;
import com.eltavel.fitup.deviceopt.listener.SportRateListener;
import com.eltavel.fitup.deviceopt.listener.StartTemperatureMeasureListener;
import com.eltavel.fitup.deviceopt.listener.TakePhotoListener;
import com.eltavel.fitup.deviceopt.listener.TestBpListener;
import com.eltavel.fitup.deviceopt.listener.TestSpo2Listener;
import com.eltavel.fitup.deviceopt.listener.TimerDataListener;
import com.eltavel.fitup.deviceopt.model.Alarm;
import com.eltavel.fitup.deviceopt.model.AlarmConfig;
import com.eltavel.fitup.deviceopt.model.BpTest;
import com.eltavel.fitup.deviceopt.model.DeviceDateFormat;
import com.eltavel.fitup.deviceopt.model.DeviceFunction;
import com.eltavel.fitup.deviceopt.model.Disturb;
import com.eltavel.fitup.deviceopt.model.HeartRate;
import com.eltavel.fitup.deviceopt.model.HomeStyle;
import com.eltavel.fitup.deviceopt.model.LongSeat;
import com.eltavel.fitup.deviceopt.model.NightTurn;
import com.eltavel.fitup.deviceopt.model.OptStatus;
import com.eltavel.fitup.deviceopt.model.PwdInfo;
import com.eltavel.fitup.deviceopt.model.ScreenLight;
import com.eltavel.fitup.deviceopt.model.ScreenLightTime;
import com.eltavel.fitup.deviceopt.model.SwitchSetting;
import com.eltavel.fitup.deviceopt.model.TemperatureData;
import com.eltavel.fitup.deviceopt.model.TimerData;
import com.eltavel.fitup.deviceopt.v2.moudle.data.CSDaoManager;
import com.eltavel.fitup.health.dao.SportStepDao;
import com.eltavel.fitup.health.db.v2.AppDatabase;
import com.eltavel.fitup.health.db.v2.entity.PhysicalExamData;
import com.eltavel.fitup.health.db.v2.entity.PressureEntity;
import com.eltavel.fitup.health.db.v2.utils.EntityBridge;
import com.eltavel.fitup.health.db.v2.utils.HealthDataDBHelper;
import com.eltavel.fitup.health.listener.EcgToDeviceListener;
import com.eltavel.fitup.health.model.SportStepBean;
import com.eltavel.fitup.health.model.StepCountBean;
import com.eltavel.fitup.health.model.TemperatureBean;
import com.eltavel.fitup.health.model.TodayStepInfoFromServiceBean;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.FileUtil;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.utils.SpUtil;
import com.evmero.protocol.model.datas.OriginData;
import com.evmero.protocol.model.datas.Spo2hData;
import com.evmero.protocol.model.datas.TimeData;
import com.evmero.protocol.model.enums.EBPDetectStatus;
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
import com.renrilin.ukprotocollibary.WristbandManager;
import com.renrilin.ukprotocollibary.WristbandManagerCallback;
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
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerLogResponsePacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerMedicationReminderListPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerMulBloodFatPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerMulBloodSugarCyclePacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerMulUricAcidPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerMultiSportPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerRateItemPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerRateListPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerReadHealthPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerRtkHrvPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerScreenStylePacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerSitPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerSleepItemPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerSleepPacket;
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
import com.renrilin.ukprotocollibary.model.db.GlobalGreenDAO;
import com.renrilin.ukprotocollibary.model.enums.DeviceFunctionStatus;
import com.renrilin.ukprotocollibary.model.enums.DeviceLanguage;
import com.renrilin.ukprotocollibary.model.enums.TimerOpt;
import com.renrilin.ukprotocollibary.model.sport.SportData;
import com.renrilin.ukprotocollibary.util.DataConverter;
import com.renrilin.ukprotocollibary.util.SDKLogger;
import com.renrilin.ukprotocollibary.util.SPWristbandConfigInfo;
import com.renrilin.ukprotocollibary.v2.JWValueCallback;
import com.renrilin.ukprotocollibary.v2.common.JWBridge;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Adapts the wristband SDK's WristbandManagerCallback events to the app's device-option models and
 * listeners. It is kept as one shared instance (see instance). Each listener field holds one
 * listener at a time, so setting another replaces the old one. connectListeners is the one place
 * that fans an event out to many listeners.
 */
public class UkOptManager implements IOptManager {
    private String tag = UkOptManager.class.getSimpleName();

    private static volatile UkOptManager instance;

    private HrMeasurementListener hrListener;
    private TestBpListener bpListener;
    private EcgTestListener ecgTestListener;
    private EcgToDeviceListener ecgToDeviceListener;
    private ConnectBackListener backListener;
    private FunctionChangeListener functionChangeListener;
    private AlarmListener alarmListener;
    private AlarmListener alarm2Listener;
    private JWValueCallback<List<JWMedicationReminderInfo>> getMedicationReminderCallback;
    private TimerDataListener readTimerDataListener;
    private DeviceSyncSwitchListener syncSwitchListener;
    private FindPhoneListener findPhoneListener;
    private StartTemperatureMeasureListener startTemperatureMeasureListener;
    private TestSpo2Listener startSpo2Listener;
    private ControlPhoneListener controlPhoneListener;
    private ScreenLightTimeListener screenLightTimeListener;
    private NightTurnListener nightTurnListener;
    private PrivateGluResultListener gluResultListener;
    private LongSeatListener longSeatListener;
    private BatteryListener batteryListener;
    private ScreenLightListener screenLightListener;
    private HomeStyleListener homeStyleListener;
    private DisturbListener readDisturbListener;
    private EarAddressListener earAddressListener;
    private EarStateListener earStateListener;
    private TakePhotoListener takePhotoListener;
    private SportRateListener startSportRateListener;
    private HealthDataListener healthDataListener;
    private SportRateListener checkSportRateListener;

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

    private ApplicationLayerBeginPacket beginPacket;
    private ApplicationLayerFunctionPacket mApplicationLayerFunctionPacket;
    /**
     * -1 until the first battery reading. After that it holds a 0–9 level, not a percentage.
     */
    private int battery = -1;

    /**
     * These are the last alarm lists reported to the alarm listeners. One holds the basic alarms
     * and the other the labelled alarms.
     */
    private List<AlarmConfig> alarmConfigs;
    private List<AlarmConfig> alarmConfigs2;

    private int bindState;
    private int pairState;

    /**
     * This is set by every sync data callback and by the sync begin and end events.
     */
    private boolean healthDataReceived;

    private CountDownTimer timer;

    /**
     * receivedBp records that a BP packet arrived. bpTestFlag is cleared when the device cancels a
     * single BP read.
     */
    private boolean receivedBp;
    private boolean bpTestFlag;

    private boolean receiveSportRate;

    /**
     * False from onSyncDataBegin until onSyncDataEnd.
     */
    private boolean syncEnd;

    /**
     * These collections are created or emptied at each onSyncDataBegin and filled by the data
     * callbacks in between.
     */
    private List<ApplicationLayerBpListItemPacket> bpTotalList;
    private List<ApplicationLayerBpItemPacket> syncBpDataList;
    private List<ApplicationLayerAlarm2Packet> alarm2PacketList;
    private List<ApplicationLayerSpo2Packet> spo2Packets;

    /**
     * These are per-sync tallies, logged at onSyncDataEnd. dataCount is their running sum across
     * all data kinds.
     */
    private int dataCount;
    private int stepCount;
    private int sportCount;
    private int sleepCount;
    private int rateCount;
    private int tempCount;
    private int bpCount;
    private int spo2Count;
    private int gluCount;
    private int wearingTimeCount;
    private int uricAcidCount;
    private int bloodFatCount;
    private int bloodSugarCycleCount;
    private int uricAcidContinuousMonitoringCount;
    private int bloodFatContinuousMonitoringCount;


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
                        int mCurStepSum = step - (int) appStepInfo.getStepSum();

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
                            int localStepTotalCalc = Math.max((lastSportData.getCalory() + (calc - (int) appStepInfo.getCalcSum())), 0);
                            int localStepTotalDistance = Math.max((lastSportData.getDistance() + (distance - (int) appStepInfo.getDistanceSum())), 0);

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

}
