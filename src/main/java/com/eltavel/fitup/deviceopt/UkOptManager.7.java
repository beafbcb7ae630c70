package com.eltavel.fitup.deviceopt;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.common.UserManager;
import com.eltavel.fitup.deviceopt.listener.DeviceLanguageListener;
import com.eltavel.fitup.deviceopt.listener.HealthDataListener;
import com.eltavel.fitup.deviceopt.listener.HrMeasurementListener;
import com.eltavel.fitup.deviceopt.listener.LongSeatListener;
import com.eltavel.fitup.deviceopt.listener.NightTurnListener;
import com.eltavel.fitup.deviceopt.listener.SwitchSettingListener;
import com.eltavel.fitup.deviceopt.model.LongSeat;
import com.eltavel.fitup.deviceopt.model.NightTurn;
import com.eltavel.fitup.deviceopt.model.OptStatus;
import com.eltavel.fitup.deviceopt.model.SwitchSetting;
import com.eltavel.fitup.deviceopt.v2.moudle.data.CSDaoManager;
import com.eltavel.fitup.health.dao.SportStepDao;
import com.eltavel.fitup.health.model.StepCountBean;
import com.eltavel.fitup.login.model.UserInfoResultBean;
import com.eltavel.fitup.login.model.VisitInfoResultBean;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.Logger;
import com.evmero.protocol.model.enums.ECustomStatus;
import com.evmero.protocol.model.enums.EFunctionStatus;
import com.evmero.protocol.model.enums.ELongSeatStatus;
import com.evmero.protocol.model.enums.ENightTurnWristeStatus;
import com.evmero.protocol.util.SportUtil;
import com.renrilin.ukprotocollibary.WristbandManager;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerBeginPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerSitPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerSwitchPacket;
import com.renrilin.ukprotocollibary.model.enums.DeviceFunctionStatus;
import com.renrilin.ukprotocollibary.model.enums.DeviceLanguage;
import com.renrilin.ukprotocollibary.util.SPWristbandConfigInfo;

/**
 * Device operations for wristbands driven through the Renrilin protocol library.
 * Each command runs on a background thread and reports its result through the handler.
 */
public class UkOptManager implements IOptManager {

    /**
     * State for one health-data sync; syncHealthData resets all of it at the start.
     */
    private ApplicationLayerBeginPacket beginPacket;
    private int bloodFatContinuousMonitoringCount;
    private int bloodFatCount;
    private int bloodSugarCycleCount;
    private int bpCount;
    private int dataCount;
    private int gluCount;
    private int rateCount;
    private int sleepCount;
    private int spo2Count;
    private int sportCount;
    private int stepCount;
    private int tempCount;
    private int uricAcidContinuousMonitoringCount;
    private int uricAcidCount;
    private long syncTime;

    private String tag = "UkOptManager";
    /**
     * Each listener field holds only the most recent caller's listener; a later call of the same
     * kind replaces it.
     */
    private HrMeasurementListener hrListener;
    private SwitchSettingListener switchSettingListener;
    private DeviceLanguageListener languageListener;
    private LongSeatListener longSeatListener;
    private NightTurnListener nightTurnListener;

    private Context context;
    /**
     * Receives every result as a message: 13 for a failed data request, 14 and 16 for failed
     * heart-rate start and stop, 17 for switch settings, 18 for language, 19 for sedentary
     * reminders and 20 for the wrist-turn setting.
     */
    private Handler handler;

    private HealthDataListener healthDataListener;
    private int watchDay;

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
}
