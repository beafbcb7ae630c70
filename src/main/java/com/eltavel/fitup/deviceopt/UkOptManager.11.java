package com.eltavel.fitup.deviceopt;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import com.eltavel.fitup.deviceopt.listener.AddressBookToDeviceListener;
import com.eltavel.fitup.deviceopt.listener.AlarmListener;
import com.eltavel.fitup.deviceopt.listener.AudioSwitchBackListener;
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
import com.eltavel.fitup.deviceopt.listener.DeviceUserInfoListener;
import com.eltavel.fitup.deviceopt.listener.DismissCallListener;
import com.eltavel.fitup.deviceopt.listener.DisturbListener;
import com.eltavel.fitup.deviceopt.listener.EarAddressListener;
import com.eltavel.fitup.deviceopt.listener.EarStateListener;
import com.eltavel.fitup.deviceopt.listener.FindDeviceListener;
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
import com.eltavel.fitup.deviceopt.model.Alarm;
import com.eltavel.fitup.deviceopt.model.BpTest;
import com.eltavel.fitup.deviceopt.model.DeviceDateFormat;
import com.eltavel.fitup.deviceopt.model.DeviceFunction;
import com.eltavel.fitup.deviceopt.model.DeviceUserInfo;
import com.eltavel.fitup.deviceopt.model.Disturb;
import com.eltavel.fitup.deviceopt.model.HeartRate;
import com.eltavel.fitup.deviceopt.model.HomeStyle;
import com.eltavel.fitup.deviceopt.model.LongSeat;
import com.eltavel.fitup.deviceopt.model.NightTurn;
import com.eltavel.fitup.deviceopt.model.PwdInfo;
import com.eltavel.fitup.deviceopt.model.ScreenLight;
import com.eltavel.fitup.deviceopt.model.ScreenLightTime;
import com.eltavel.fitup.deviceopt.model.SocialMsg;
import com.eltavel.fitup.deviceopt.model.SwitchSetting;
import com.eltavel.fitup.deviceopt.model.TemperatureData;
import com.eltavel.fitup.deviceopt.model.TimerData;
import com.eltavel.fitup.health.model.BloodSugarBean;
import com.eltavel.fitup.health.model.HomeHrvBean;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.FloatUtil;
import com.eltavel.fitup.utils.Logger;
import com.evmero.protocol.model.datas.Spo2hData;
import com.evmero.protocol.model.datas.TimeData;
import com.evmero.protocol.model.enums.EBPDetectStatus;
import com.evmero.protocol.model.enums.ECustomStatus;
import com.evmero.protocol.model.enums.EDeviceStatus;
import com.evmero.protocol.model.enums.EFunctionStatus;
import com.evmero.protocol.model.enums.EHeartStatus;
import com.evmero.protocol.model.enums.EPwdStatus;
import com.evmero.protocol.model.enums.EScreenStyle;
import com.renrilin.ukprotocollibary.WristbandManager;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerBeginPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerBp2ControlPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerCustomUiPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerGLUPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerHighHeartRatePacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerReadHealthPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerRtkHrvPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerTemperatureControlPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerTodaySleepPacket;
import com.renrilin.ukprotocollibary.util.SPWristbandConfigInfo;
import java.util.List;

/**
 * Adapts the wristband library to the app's per-operation listeners. Each operation keeps one
 * listener field, and a newer listener for the same operation replaces the older one.
 */
public class UkOptManager implements IOptManager {

    private String tag = "UkOptManager";

    /**
     * Cached level and voltage; case 36 copies them into the PwdInfo it builds.
     */
    private int battery; // 电池电量
    private int batteryValue; // 电池电压

    /**
     * The connect listeners and the reconnect listener all receive the same synthesized function,
     * switch and password results.
     */
    private final List<ConnectListener> connectListeners;
    private ConnectBackListener backListener; //回连监听

    private TakePhotoListener takePhotoListener; //拍照监听
    private SendMessageListener sendMessageListener; //发送消息监听
    private DismissCallListener dismissCallListener; //挂断电话监听
    private TestBpListener bpListener; //血压监听
    private SocialMsgListener socialMsgListener; //社交消息监听
    private DeviceUserInfoListener infoListener; //设备个人信息监听
    private HrMeasurementListener hrListener; //心率监听
    private SwitchSettingListener switchSettingListener; // 参数设置监听
    private DeviceLanguageListener languageListener; // 语言监听
    private LongSeatListener longSeatListener; //久坐监听
    private NightTurnListener nightTurnListener; //翻腕监听
    /**
     * Read and set results for do-not-disturb arrive on separate listeners: case 21 for reads and
     * case 55 for writes.
     */
    private DisturbListener readDisturbListener; //读取勿扰监听
    private DisturbListener setDisturbListener; //设置勿扰监听
    private AlarmListener alarmListener; //闹钟监听
    /**
     * Case 100 delivers to this listener and case 22 to alarmListener, so the two alarm paths
     * never share callbacks.
     */
    private AlarmListener alarm2Listener; //闹钟监听
    private FindDeviceListener findDeviceListener; //寻找设备监听
    private ScreenLightTimeListener screenLightTimeListener; // 亮屏时间监听
    private SilenceUpgradeListener silenceUpgradeListener; // 无感升级监听
    private CustomUiListener customUiListener; // 自定义UI监听
    private MusicStatusListener musicStatusListener; // 音乐状态监听
    private CheckSpo2Listener checkSpo2Listener; // 测量血氧预状态监听
    private TestSpo2Listener stopSpo2Listener; // 停止测量血氧监听
    private HealthDataListener healthDataListener; //健康监听
    /**
     * Cases 107 to 110 deliver to this listener, including stop results; cases 111 and 112 deliver
     * stop results to stopSpo2Listener.
     */
    private TestSpo2Listener startSpo2Listener; // 测量血氧监听
    private CheckTemperatureListener checkTemperatureListener; //测量温度预测监听
    private StartTemperatureMeasureListener startTemperatureMeasureListener; //测量温度监听
    private StopTemperatureMeasureListener stopTemperatureMeasureListener; //停止测量温度监听
    private TemperatureSettingListener readTemperatureListener; //读取测量温度设置（自动测量）监听
    private TemperatureSettingListener setTemperatureListener; //设置测量温度设置（自动测量）监听
    private TemperatureSettingListener setTemperatureUnitListener; //设置温度单位设置监听
    private TodaySleepListener todaySleepListener; //设置今日睡眠监听
    private BpControlListener bpControlListener; //血压校准监听
    private ControlPhoneListener controlPhoneListener; //控制手机监听
    private AudioSwitchBackListener audioSwitchBackListener; //通话音频打开回复监听
    private SportRateListener checkSportRateListener;
    private ScreenLightListener screenLightListener;
    private SportRateListener stopSportRateListener;
    private EarStateListener earStateListener; //查询耳机状态监听
    private EarAddressListener earAddressListener; //查询耳机地址监听
    private SportRateListener startSportRateListener;
    private Context context;
    private Handler handler;
    private OptListener syncTimeListener;
    private OptListener exerciseLackListener;
    private SilenceOtaStatusListener silenceOtaStatusListener;
    /**
     * This is the only listener field with public access; cases 126 to 128 deliver to it.
     */
    public Spo2ContinuousListener spo2ContinuousListener;
    /**
     * Case 125 only checks whether this is null, to choose which log line to write.
     */
    private ApplicationLayerBeginPacket beginPacket; // 健康数据开始回复信息
    private SOSNumberToDeviceListener sosNumberToDeviceListener;
    private AddressBookToDeviceListener addressBookToDeviceListener;
    private ReadHealthListener readHealthListener;
    private HomeStyleListener homeStyleListener;
    private TimerDataListener setTimerDataListener;
    private PrivateGluResultListener gluResultListener;
    private TestGluListener gluListener;
    private SettingFullSyncListener syncListener;
    private SleepAllSwitchListener sleepAllSwitchListener;
    private HypoxiaSwitchListener hypoxiaSwitchListener;
    private HighHeartRateSwitchListener highHeartRateSwitchListener;
    private DeviceDateFormatListener deviceDateFormatListener;
    private CusStatusListener cusStatusListener;
    private SleepAdjustListener sleepAdjustListener;

    /**
     * Set to true by the sync timeout in case 56 together with clearing healthDataReceived.
     */
    private boolean syncEnd; // 数据整包是否全部下发完
    private boolean healthDataReceived; // 是否有收后续包
    /**
     * The counters below count health-data packets per type during a sync; the end and timeout
     * paths only log them.
     */
    private int stepCount; // 步数包数统计
    private int sleepCount; // 睡眠包数统计
    private int rateCount; // 心率包数统计
    private int tempCount; // 温度包数统计
    private int bpCount; // 血压包数统计
    private int spo2Count; // 血氧包数统计
    private int sportCount; // 精准运动包数统计
    private int gluCount; // 血糖包数统计
    private int wearingTimeCount; // 佩戴时长包数统计
    private int uricAcidCount; // 尿酸包数统计
    private int bloodFatCount; // 血脂包数统计
    private int bloodSugarCycleCount; // 周期性血糖包数统计
    private int uricAcidContinuousMonitoringCount; //  连续性监测尿酸包数统计
    private int bloodFatContinuousMonitoringCount; //  连续性监测血脂包数统计
    /**
     * The count of whole data packets, logged together with the per-type counts.
     */
    private int dataCount; // 数据整包个数统计

    /**
     * Set only in case 133, and only when a health listener is registered.
     */
    private boolean receivedGlu; // 是否收到血糖
    private boolean receiveSportRate; // 是否收到精准运动检测结果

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
