package com.eltavel.fitup.deviceopt;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import com.eltavel.fitup.device.model.Devices;
import com.eltavel.fitup.deviceopt.listener.AddressBookToDeviceListener;
import com.eltavel.fitup.deviceopt.listener.AlarmListener;
import com.eltavel.fitup.deviceopt.listener.AudioSwitchBackListener;
import com.eltavel.fitup.deviceopt.listener.BatteryListener;
import com.eltavel.fitup.deviceopt.listener.BpControlListener;
import com.eltavel.fitup.deviceopt.listener.CheckSpo2Listener;
import com.eltavel.fitup.deviceopt.listener.CheckTemperatureListener;
import com.eltavel.fitup.deviceopt.listener.ConnectBackListener;
import com.eltavel.fitup.deviceopt.listener.ConnectListener;
import com.eltavel.fitup.deviceopt.listener.ControlPhoneListener;
import com.eltavel.fitup.deviceopt.listener.CusStatusListener;
import com.eltavel.fitup.deviceopt.listener.CustomUiListener;
import com.eltavel.fitup.deviceopt.listener.DeviceDateFormatListener;
import com.eltavel.fitup.deviceopt.listener.DeviceLanguageListener;
import com.eltavel.fitup.deviceopt.listener.DeviceSyncSwitchListener;
import com.eltavel.fitup.deviceopt.listener.DeviceUserInfoListener;
import com.eltavel.fitup.deviceopt.listener.DismissCallListener;
import com.eltavel.fitup.deviceopt.listener.DisturbListener;
import com.eltavel.fitup.deviceopt.listener.EarAddressListener;
import com.eltavel.fitup.deviceopt.listener.EarStateListener;
import com.eltavel.fitup.deviceopt.listener.EcgTestListener;
import com.eltavel.fitup.deviceopt.listener.FindDeviceListener;
import com.eltavel.fitup.deviceopt.listener.FindPhoneListener;
import com.eltavel.fitup.deviceopt.listener.FunctionChangeListener;
import com.eltavel.fitup.deviceopt.listener.HealthDataListener;
import com.eltavel.fitup.deviceopt.listener.HighHeartRateSwitchListener;
import com.eltavel.fitup.deviceopt.listener.HomeStyleListener;
import com.eltavel.fitup.deviceopt.listener.HrMeasurementListener;
import com.eltavel.fitup.deviceopt.listener.HypoxiaSwitchListener;
import com.eltavel.fitup.deviceopt.listener.LongSeatListener;
import com.eltavel.fitup.deviceopt.listener.MusicStatusListener;
import com.eltavel.fitup.deviceopt.listener.NightTurnListener;
import com.eltavel.fitup.deviceopt.listener.OptListener;
import com.eltavel.fitup.deviceopt.listener.PrivateGluResultListener;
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
import com.eltavel.fitup.deviceopt.listener.TestGluListener;
import com.eltavel.fitup.deviceopt.listener.TestSpo2Listener;
import com.eltavel.fitup.deviceopt.listener.TimerDataListener;
import com.eltavel.fitup.deviceopt.listener.TodaySleepListener;
import com.eltavel.fitup.deviceopt.listener.TodayStepListener;
import com.eltavel.fitup.deviceopt.model.AlarmConfig;
import com.eltavel.fitup.health.listener.EcgToDeviceListener;
import com.eltavel.fitup.login.dao.UserInfoResultDao;
import com.renrilin.ukprotocollibary.WristbandManagerCallback;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerAlarm2Packet;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerBeginPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerBpItemPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerBpListItemPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerFunctionPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerSpo2Packet;
import com.renrilin.ukprotocollibary.model.db.GlobalGreenDAO;
import com.renrilin.ukprotocollibary.v2.JWValueCallback;
import com.renrilin.ukprotocollibary.v2.entity.JWMedicationReminderInfo;
import java.util.List;
import java.util.Timer;

/**
 * Holds the state for one wristband driven through the ukprotocollibary, with one listener field
 * for each kind of request.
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
    private int battery; //当前电量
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
     * These are blank finals. Each must be assigned exactly once in every constructor or
     * compilation fails, and none can change afterwards. As instance fields, every instance holds
     * its own copy of the values.
     */
    private final int MSG_CAN_TAKE_PHOTO;
    private final int MSG_SEND_MSG_SUCCESS;
    private final int MSG_SEND_MSG_FAIL;
    private final int MSG_DISMISS_SUCCESS;
    private final int MSG_DISMISS_FAIL;
    private final int MSG_TEST_BP_FAIL;
    private final int MSG_STOP_TEST_BP_SUCCESS;
    private final int MSG_STOP_TEST_BP_FAIL;
    private final int MSG_SETTING_SOCIAL_MESSAGE_SUCCESS;
    private final int MSG_USER_PROFILE;
    private final int MSG_HEALTH_DATA_SUCCESS;
    private final int MSG_HEALTH_DATA_FAIL;
    private final int MSG_TEST_HR_FAIL;
    private final int MSG_STOP_TEST_HR_SUCCESS;
    private final int MSG_STOP_TEST_HR_FAIL;
    private final int MSG_SWITCH_SETTING;
    private final int MSG_DEVICE_LANGUAGE;
    private final int MSG_LONG_SIT;
    private final int MSG_NIGHT_TURN;
    private final int MSG_READ_DISTURB;
    private final int MSG_ALARM;
    private final int MSG_FIND_DEVICE_SUCCESS;
    private final int MSG_FIND_DEVICE_FAIL;
    private final int MSG_LIGHT_DURATION;
    private final int MSG_CHECK_FUNCTION_SUCCESS;
    private final int MSG_CHECK_FUNCTION_FAIL;
    private final int MSG_TEST_BP_SUCCESS;
    private final int MSG_CHECK_NOTIFY_SUCCESS;
    private final int MSG_CHECK_SWITCH_SUCCESS;
    private final int MSG_CHECK_SWITCH_FAIL;
    private final int MSG_CHECK_DEVICE_INFO_FAIL;
    private final int MSG_READ_HOME_PAGER_FAIL;
    private final int MSG_SET_HOME_PAGER_SUCCESS;
    private final int MSG_SET_HOME_PAGER_FAIL;
    private final int MSG_SET_SCREEN_LIGHT;
    private final int MSG_READ_TIMER_FAIL;
    private final int MSG_SET_TIMER;

    private final int MSG_START_SPORT_RATE_SUCCESS;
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

}
