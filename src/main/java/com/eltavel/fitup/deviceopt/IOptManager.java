/*
 * Declares the operations a wearable backend offers to the app: connection and pairing, device
 * settings, live measurements, health-data sync and phone-side events. Nearly every method returns
 * void and reports its outcome through a listener passed with the call, while a handful return a
 * boolean directly. Settings mostly come as read/set pairs that accept the same listener type in
 * both halves. Connection state can be observed both through listeners registered ahead of time
 * and through the ConnectListener passed to connectDevice and checkPwd.
 */
package com.eltavel.fitup.deviceopt;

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
import com.eltavel.fitup.deviceopt.model.AlarmConfig;
import com.eltavel.fitup.deviceopt.model.DefaultPagerConfig;
import com.eltavel.fitup.deviceopt.model.DefaultPagerData;
import com.eltavel.fitup.deviceopt.model.DeviceDateFormat;
import com.eltavel.fitup.deviceopt.model.DeviceLanguage;
import com.eltavel.fitup.deviceopt.model.DeviceUserInfo;
import com.eltavel.fitup.deviceopt.model.Disturb;
import com.eltavel.fitup.deviceopt.model.DrinkWater;
import com.eltavel.fitup.deviceopt.model.HeartRateReminder;
import com.eltavel.fitup.deviceopt.model.LongSeat;
import com.eltavel.fitup.deviceopt.model.Medical;
import com.eltavel.fitup.deviceopt.model.Meeting;
import com.eltavel.fitup.deviceopt.model.NightTurn;
import com.eltavel.fitup.deviceopt.model.PrivateBpSetting;
import com.eltavel.fitup.deviceopt.model.ScreenLight;
import com.eltavel.fitup.deviceopt.model.SendMessage;
import com.eltavel.fitup.deviceopt.model.SocialMsg;
import com.eltavel.fitup.deviceopt.model.SwitchSetting;
import com.eltavel.fitup.deviceopt.model.TimerData;
import com.eltavel.fitup.deviceopt.model.TodaySleep;
import com.evmero.protocol.listener.data.IWeatherStatusDataListener;
import com.evmero.protocol.model.datas.weather.WeatherData;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerBp2ControlPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerCustomUiPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerHighHeartRatePacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerMusicPlayerPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerTemperatureControlPacket;

/**
 * Contract for one device backend. Its signatures mix types from both the evmero and renrilin
 * protocol libraries, so an implementation has both on its classpath.
 */
public interface IOptManager {
    /**
     * Takes no address, unlike registerConnectListener, so this registration is not tied to one
     * device.
     */
    void registerConnectBackListener(ConnectBackListener connectBackListener);

    /**
     * Keyed by a device address string, yet removeConnectListener takes only the listener, with no
     * address.
     */
    void registerConnectListener(String address, ConnectListener connectListener);

    void removeConnectListener(ConnectListener connectListener);

    void removeConnectBackListener(ConnectBackListener connectBackListener);

    /**
     * Takes neither an address nor a listener, so no outcome is reported to the caller through
     * this call.
     */
    void removeBond();

    /**
     * Receives the device both as a Devices model and as separate address and name strings, plus a
     * testMode flag; results arrive on the ConnectListener given here.
     */
    void connectDevice(Devices devices, String address, String name, boolean testMode, ConnectListener connectListener);

    void disconnect();

    /**
     * Returns its answer as a boolean instead of through a listener, unlike the reads around it.
     */
    boolean readDeviceStatus();

    /**
     * Password verification reports through a ConnectListener rather than the PwdListener that
     * resetPwd uses.
     */
    void checkPwd(String pwd, boolean first, ConnectListener connectListener);

    void findDevice(FindDeviceListener findDeviceListener);

    /**
     * Continuous SpO2 is read through a listener. It is written by setSpo2Continuous, which takes
     * an on/off flag and an int time but no listener, so a write gives no callback.
     */
    void requestSpo2Continuous(Spo2ContinuousListener spo2ContinuousListener);

    void setSpo2Continuous(boolean open, int time);

    void syncUserInfo(DeviceUserInfo deviceUserInfo, DeviceUserInfoListener deviceUserInfoListener);

    /**
     * setTimeUnit and syncTime take no settings value, only the generic OptListener.
     */
    void setTimeUnit(OptListener optListener);

    void readBattery(BatteryListener batteryListener);

    void sendMessage(SendMessage sendMessage, SendMessageListener sendMessageListener);

    void clearDevice(ClearDeviceListener clearDeviceListener);

    void syncTime(OptListener optListener);

    void setLanguage(DeviceLanguage deviceLanguage, DeviceLanguageListener deviceLanguageListener);

    /**
     * Two alarm families with identical signatures, the calls ending in 2 and the plain ones. All
     * eight calls take the AlarmConfig model or only the listener, and all share AlarmListener.
     */
    void addAlarm2(AlarmConfig alarmConfig, AlarmListener alarmListener);

    void deleteAlarm2(AlarmConfig alarmConfig, AlarmListener alarmListener);

    void modifyAlarm2(AlarmConfig alarmConfig, AlarmListener alarmListener);

    void readAlarm2(AlarmListener alarmListener);

    void addAlarm(AlarmConfig alarmConfig, AlarmListener alarmListener);

    void deleteAlarm(AlarmConfig alarmConfig, AlarmListener alarmListener);

    void modifyAlarm(AlarmConfig alarmConfig, AlarmListener alarmListener);

    void readAlarm(AlarmListener alarmListener);

    /**
     * Social reminders have a setter but no matching read in this interface.
     */
    void setSocialReminder(SocialMsg socialMsg, SocialMsgListener socialMsgListener);

    /**
     * Both halves of the private blood-pressure setting use BpSettingListener, though the
     * parameter is named privateBpListener.
     */
    void readPrivateBp(BpSettingListener privateBpListener);

    void setPrivateBp(PrivateBpSetting privateBpSetting, BpSettingListener privateBpListener);

    void startHrMeasurement(HrMeasurementListener hrMeasurementListener);

    void stopHrMeasurement(HrMeasurementListener hrMeasurementListener);

    /**
     * Each add here takes a listener, while removeControlListener, removeTakePhotoListener and
     * removeFindPhoneListener take none. Removal is therefore not matched to a particular listener
     * instance.
     */
    void addControlListener(ControlPhoneListener controlPhoneListener);

    void addTakePhotoListener(TakePhotoListener takePhotoListener);

    void removeTakePhotoListener();

    void addFindPhoneListener(FindPhoneListener findPhoneListener);

    void removeFindPhoneListener();

    void removeControlListener();

    /**
     * Start and stop take the same open flag and the same TestBpListener type.
     */
    void startTestBp(boolean open, TestBpListener testBpListener);

    void stopTestBp(boolean open, TestBpListener testBpListener);

    void setScreenLight(ScreenLight screenLight, ScreenLightListener screenLightListener);

    void readScreenLight(ScreenLightListener screenLightListener);

    /**
     * The silence upgrade mode is set with an int time. readSilenceOtaStatus uses a different
     * listener type from the mode read and write.
     */
    void setSilenceUpgradeModel(int time, SilenceUpgradeListener silenceUpgradeListener);

    void readSilenceUpgradeModel(SilenceUpgradeListener silenceUpgradeListener);

    void readSilenceOtaStatus(SilenceOtaStatusListener silenceOtaStatusListener);

    /**
     * Write-only here: the interface has no matching wear-detect read.
     */
    void setWearDetect(boolean open, WearDetectListener wearDetectListener);

    void readDefaultPager(DefaultPagerConfigListener defaultPagerConfigListener);

    void setDefaultPager(DefaultPagerConfig defaultPagerConfig, DefaultPagerConfigListener defaultPagerConfigListener);

    /**
     * Sending pager data uses DefaultPagerDataListener, a different type from the one used by the
     * config read and write.
     */
    void sendDefaultPager(DefaultPagerData defaultPagerData, DefaultPagerDataListener defaultPagerDataListener);

    void setDisturb(Disturb disturb, DisturbListener disturbListener);

    void readDisturb(DisturbListener disturbListener);

    void setLongSeat(LongSeat longSeat, LongSeatListener longSeatListener);

    void readLongSeat(LongSeatListener longSeatListener);

    void setHypoxiaSwitch(boolean open, HypoxiaSwitchListener hypoxiaSwitchListener);

    void readHypoxiaSwitch(HypoxiaSwitchListener hypoxiaSwitchListener);

    void setSleepAllSwitch(boolean open, SleepAllSwitchListener sleepAllSwitchListener);

    void readSleepAllSwitch(SleepAllSwitchListener sleepAllSwitchListener);

    /**
     * The home style is passed as an int; the matching read takes a HomeStyleListener whose
     * parameter is named dialStyleListener.
     */
    void setHomeStyle(int type, HomeStyleListener homeStyleListener);

    void readHomeStyle(HomeStyleListener dialStyleListener);

    void setNightTurn(NightTurn nightTurn, NightTurnListener nightTurnListener);

    void readNightTurn(NightTurnListener nightTurnListener);

    /**
     * Screen-on time is an int parameter named second, with its read through
     * ScreenLightTimeListener.
     */
    void setScreenLightTime(int second, ScreenLightTimeListener screenLightTimeListener);

    void readScreenLightTime(ScreenLightTimeListener screenLightTimeListener);

    /**
     * Returns a boolean and also takes a listener, as does setSOSNumberToDevice below; both take a
     * SendAddressBook.
     */
    boolean setAddressBookToDevice(SendAddressBook sendAddressBook, AddressBookToDeviceListener addressBookToDeviceListener);

    boolean setSOSNumberToDevice(SendAddressBook sendAddressBook, SOSNumberToDeviceListener sosNumberToDeviceListener);

    void syncTodayStep(TodayStepListener todayStepListener);

    void setDeviceDateFormat(DeviceDateFormat deviceDateFormat, DeviceDateFormatListener deviceDateFormatListener);

    void readDeviceDateFormat(DeviceDateFormatListener deviceDateFormatListener);

    void readTimer(TimerDataListener timerDataListener);

    void setTimer(TimerData timerData, TimerDataListener timerDataListener);

    /**
     * Reading uses the same BpControlListener type as setBp2Control.
     */
    void readBp2Control(BpControlListener bpControlListener);

    /**
     * Takes a raw renrilin application-layer packet, as do setCustomUi, setHighHeartRateSwitch,
     * setTemperatureSetting and setMusicStatus. Callers therefore build the protocol packet
     * themselves.
     */
    void setBp2Control(ApplicationLayerBp2ControlPacket applicationLayerBp2ControlPacket,
                       BpControlListener bpControlListener);

    void readCustomSetting(SwitchSettingListener switchSettingListener);

    void setCustomSetting(SwitchSetting switchSetting, SwitchSettingListener switchSettingListener);

    /**
     * Sport heart-rate status check, start and stop all share SportRateListener. Temperature's
     * check, start and stop below use three separate listener types.
     */
    void checkSportRateStatus(SportRateListener sportRateListener);

    void readCusStatus(CusStatusListener cusStatusListener);

    void startSportRate(SportRateListener sportRateListener);

    void stopSportRate(SportRateListener sportRateListener);

    void readCustomUi(CustomUiListener customUiListener);

    void setCustomUi(ApplicationLayerCustomUiPacket customUiPacket, CustomUiListener customUiListener);

    void checkTemperatureStatus(CheckTemperatureListener checkTemperatureListener);

    void startTemperatureMeasure(StartTemperatureMeasureListener startTemperatureMeasureListener);

    void stopTemperature(StopTemperatureMeasureListener stopTemperatureMeasureListener);

    void readHighHeartRateSwitch(HighHeartRateSwitchListener highHeartRateSwitchListener);

    void setHighHeartRateSwitch(
            ApplicationLayerHighHeartRatePacket applicationLayerHighHeartRatePacket,
            HighHeartRateSwitchListener highHeartRateSwitchListener);

    void readTemperatureSetting(TemperatureSettingListener temperatureSettingListener);

    void setTemperatureSetting(
            ApplicationLayerTemperatureControlPacket applicationLayerTemperatureControlPacket,
            TemperatureSettingListener temperatureSettingListener);

    void setMusicStatus(ApplicationLayerMusicPlayerPacket musicPlayerPacket,
                        MusicStatusListener musicStatusListener);

    /**
     * Shares TemperatureSettingListener with readTemperatureSetting and setTemperatureSetting, but
     * takes a plain boolean isCel instead of a packet.
     */
    void setTemperatureUnit(boolean isCel, TemperatureSettingListener temperatureSettingListener);

    /**
     * The SpO2 status check has its own CheckSpo2Listener, while start and stop share
     * TestSpo2Listener.
     */
    void checkSpo2MeasureStatus(CheckSpo2Listener checkSpo2Listener);

    void startTestSpo2(TestSpo2Listener testSpo2Listener);

    void stopTestSpo2(TestSpo2Listener testSpo2Listener);

    /**
     * Read through a listener, but setAudioSwitch takes an int named open rather than a boolean,
     * and no listener.
     */
    void getAudioSwitch(AudioSwitchBackListener audioSwitchBackListener);

    void setAudioSwitch(int open);

    /**
     * Weather data and its status listener are evmero library types, not this package's own models
     * and listeners.
     */
    void setWeatherData(WeatherData weatherData, IWeatherStatusDataListener iWeatherStatusDataListener);

    /**
     * Breathing test start and stop share one listener type, as do the ECG start and stop at the
     * end of the interface.
     */
    void startTestBreathe(TestBreatheListener testBreatheListener);

    void stopTestBreathe(TestBreatheListener testBreatheListener);

    void resetPwd(String pwd, PwdListener pwdListener);

    void dismissCall(DismissCallListener dismissCallListener);

    /**
     * Health sync is selected by three ints, type, dataType and year, plus a boolean flag; this
     * signature fixes no range or meaning for them.
     */
    void syncHealthData(int type, int dataType, int year, boolean flag, HealthDataListener healthDataListener);

    void readHealth(ReadHealthListener readHealthListener);

    /**
     * Drinking-water, medication and meeting settings each come as a read/set pair sharing one
     * listener type.
     */
    void readDrinkWater(DrinkWaterListener drinkWaterListener);

    void setDrinkWater(DrinkWater drinkWater, DrinkWaterListener drinkWaterListener);

    void readMedical(MedicalListener medicalListener);

    void setMedical(Medical medical, MedicalListener medicalListener);

    void readMeeting(MeetingListener meetingListener);

    void setMeeting(Meeting meeting, MeetingListener meetingListener);

    /**
     * DFU entry takes only a listener, with no firmware data passed here.
     */
    void enterDfu(DfuListener dfuListener);

    /**
     * A read/set pair sharing HeartRateReminderListener, with the HeartRateReminder model as the
     * written value.
     */
    void readHeartRateReminder(HeartRateReminderListener heartRateReminderListener);

    void setHeartRateReminder(HeartRateReminder heartRateReminder,
                              HeartRateReminderListener heartRateReminderListener);

    /**
     * Earphone state uses a get prefix rather than read, and the ear address and ear status
     * queries that follow each take their own listener type.
     */
    void getEarPhoneState(EarStateListener earStateListener);

    //读取耳机地址
    void getEarAddress(EarAddressListener earAddressListener);

    //查询左耳和右耳 当前状态
    void queryEarStatus(EarStatusListener earStatusListener);

    /**
     * Sleep adjustment takes a TodaySleep model and SleepAdjustListener, a different listener type
     * from the one readTodaySleep uses.
     */
    void setSleepAdjust(TodaySleep todaySleep, SleepAdjustListener sleepAdjustListener);

    /**
     * Full sync carries no data, only a listener.
     */
    void setFullSync(SettingFullSyncListener settingFullSyncListener);

    void readTodaySleep(TodaySleepListener todaySleepListener);

    //注册设置心率通知
    boolean setHrNotify(boolean enable);

    //注册调试通知
    boolean setDebugNotify(boolean enable);

    //注册setEcgTestNotify通知
    boolean setEcgTestNotify(boolean enable);

    //开始测量心电
    boolean startEcgTest(EcgTestListener ecgTestListener);

    //停止测量心电
    boolean stopEcgTest(EcgTestListener ecgTestListener);

}
