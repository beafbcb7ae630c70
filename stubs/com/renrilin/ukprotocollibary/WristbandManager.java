// Stand-in for the UK watch SDK (com.renrilin.ukprotocollibary): the SDK's entry point. It scans,
// links and logs in, and sends the app's commands to the watch. No radio is used: the watch is the
// simulated one in SimulatedWatch, which answers through the registered WristbandManagerCallbacks;
// the SDK hands them over on the main thread. A command returns false when
// no watch is linked.
package com.renrilin.ukprotocollibary;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerAddressBookPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerAlarm2Packet;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerAlarmsPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerBp2ControlPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerCustomUiPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerDisturbPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerHighHeartRatePacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerMedicationReminderListPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerMulBloodFatPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerMulBloodSugarCyclePacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerMulPrivateBloodFatPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerMulPrivateUricAcidPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerMulUricAcidPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerMusicPlayerPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerNotifyPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerPrivateBpPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerSOSNumberPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerSitPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerSleepAdjustPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerSleepTimeAdjustPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerSwitchPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerTemperatureControlPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerTimerPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerUnitPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerUserPacket;
import com.renrilin.ukprotocollibary.model.enums.DeviceLanguage;
import com.renrilin.ukprotocollibary.model.enums.NotifyType;
import com.renrilin.ukprotocollibary.v2.JWCallback;
import com.renrilin.ukprotocollibary.v2.common.JWContext;
import com.renrilin.ukprotocollibary.v2.entity.JWFemaleHealthInfo;
import com.renrilin.ukprotocollibary.v2.entity.JWWeatherInfo;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public class WristbandManager {

    private static final String TAG = "WristbandManager";

    /**
     * Services a watch advertises: UK watches one of the first two, Veep watches the third.
     */
    public static final UUID WRISTBAND_SERVICE_UUID = UUID.fromString("0000a801-0000-1000-8000-00805f9b34fb");
    public static final UUID FD50_SERVICE_UUID = UUID.fromString("0000fd50-0000-1000-8000-00805f9b34fb");
    public static final UUID VEP_SERVICE_UUID = UUID.fromString("0000a802-0000-1000-8000-00805f9b34fb");

    private static final WristbandManager INSTANCE = new WristbandManager();

    private final List<WristbandManagerCallback> callbacks = new CopyOnWriteArrayList<>();
    private final SimulatedWatch watch = new SimulatedWatch(this);
    private Context context;

    public static WristbandManager getInstance() {
        return INSTANCE;
    }

    public static WristbandManager getInstance(Context context) {
        if (context != null && INSTANCE.context == null) {
            INSTANCE.initSDK(context);
        }
        return INSTANCE;
    }

    public void initSDK(Context context) {
        this.context = context.getApplicationContext();
        JWContext.getInstance().init(context);
    }

    public Context getApplicationContext() {
        return context;
    }

    public void registerCallback(WristbandManagerCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void unRegisterCallback(WristbandManagerCallback callback) {
        callbacks.remove(callback);
    }

    /**
     * Hands one event of the watch to every registered callback, on the main thread (the app's
     * screens touch their views in these callbacks). A callback that throws does not keep the event
     * from the others.
     */
    void dispatch(Consumer<WristbandManagerCallback> event) {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (WristbandManagerCallback callback : callbacks) {
                try {
                    event.accept(callback);
                } catch (RuntimeException e) {
                    Log.e(TAG, "callback failed", e);
                }
            }
        });
    }

    // ---- Bluetooth, scan and link ----

    public boolean isOpenBt() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public boolean openBt() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && (adapter.isEnabled() || adapter.enable());
    }

    public void startScan(boolean newDiscovery, WristbandScanCallback callback) {
        watch.startScan(callback);
    }

    public void stopScan() {
        watch.stopScan();
    }

    public void connect(String mac) {
        watch.connect(mac);
    }

    public void close() {
        watch.close();
    }

    public void startLoginProcess(String userId) {
        watch.login(userId);
    }

    public void sendRemoveBondCommand() {
        watch.removeBond();
    }

    public void sendResetRequest() {
        watch.reset();
    }

    /**
     * Not of the SDK: the RTK DFU stand-in (GattDfuAdapter) hands over the image file it finished
     * sending to this address; the watch with that address installs it.
     */
    public static void imageSent(String address, File image) {
        try {
            if (SimulatedWatch.MAC.equalsIgnoreCase(address)) {
                INSTANCE.watch.installImage(Files.readAllBytes(image.toPath()));
            }
        } catch (IOException e) {
            Log.e(TAG, "image not readable", e);
        }
    }

    public void updateWristState(int state) {
        watch.command(w -> w.wristState = state);
    }

    // ---- device information ----

    public boolean sendFunctionReq() {
        return watch.request(w -> w.functionPacket(), (cb, p) -> cb.onDeviceFunction(p));
    }

    public void requestDeviceInfo() {
        watch.requestDeviceInfo();
    }

    public boolean readDeviceStatus() {
        return watch.request(w -> w.deviceStatusPacket(), (cb, p) -> cb.onDeviceStatus(p));
    }

    public void readBatteryLevel() {
        watch.request(w -> w.battery, (cb, v) -> cb.onBatteryRead(v));
    }

    public void readDfuVersion() {
        watch.request(w -> w.versionCode, (cb, v) -> cb.onVersionRead(v, 0));
    }

    public boolean readHealth() {
        return watch.request(w -> w.readHealthPacket(), (cb, p) -> cb.onReadHealthDataPacket(p));
    }

    public boolean readCusStatus() {
        return watch.request(w -> w.cusStatus, (cb, v) -> cb.onCusStatus(v));
    }

    // ---- settings ----

    public void sendNotifyModeRequest() {
        watch.request(w -> w.notifyPacket, (cb, p) -> cb.onNotifyModeSettingReceive(p));
    }

    public boolean setAllNotify(ApplicationLayerNotifyPacket packet) {
        return watch.command(w -> w.notifyPacket = packet);
    }

    public boolean requestSwitch() {
        return watch.request(w -> w.switchPacket, (cb, p) -> cb.onSwitch(p));
    }

    public boolean settingAutoLock(ApplicationLayerSwitchPacket packet) {
        return watch.command(w -> w.switchPacket = packet);
    }

    public boolean requestHrParams() {
        return watch.request(w -> w.hrpParamsPacket(), (cb, p) -> cb.onHrpParams(p));
    }

    public boolean setHourSystem(boolean use24h) {
        return watch.command(w -> w.hour24 = use24h);
    }

    public boolean settingUnitSystem(boolean metric) {
        return watch.command(w -> w.metric = metric);
    }

    public boolean setUnitSetting(ApplicationLayerUnitPacket packet) {
        return watch.command(w -> w.unitPacket = packet);
    }

    public boolean setTempUnit(boolean celsius) {
        return watch.command(w -> w.temperatureControl.setCelsiusUnit(celsius));
    }

    public boolean settingLanguage(DeviceLanguage language) {
        return watch.command(w -> w.language = language);
    }

    public boolean sendDeviceLanguageReq() {
        return watch.request(w -> w.language, (cb, v) -> cb.onLanguage(v));
    }

    public boolean setTimeSync() {
        return watch.command(w -> w.timeSynced = System.currentTimeMillis());
    }

    public boolean setUserProfile(ApplicationLayerUserPacket packet) {
        return watch.command(w -> w.userPacket = packet);
    }

    public boolean setTargetStep(int steps) {
        return watch.command(w -> w.targetStep = steps);
    }

    public boolean setTargetCalc(int calories) {
        return watch.command(w -> w.targetCalc = calories);
    }

    public boolean sendScreenLightDurationReq() {
        return watch.request(w -> w.screenLightDuration, (cb, v) -> cb.onScreenLightDuration(v));
    }

    public boolean settingScreenLightDuration(int seconds) {
        return watch.command(w -> w.screenLightDuration = seconds);
    }

    public boolean requestScreenLight() {
        return watch.request(w -> w.screenLight, (cb, v) -> cb.onScreenLight(v));
    }

    public boolean settingScreenLight(int level) {
        return watch.command(w -> w.screenLight = level);
    }

    public boolean requestHomePager() {
        return watch.request(w -> w.homePagerPacket(), (cb, p) -> cb.onHomePager(p));
    }

    public boolean settingHomePager(int index) {
        return watch.command(w -> w.homePager = index);
    }

    public boolean setDeviceDateFormatRequest() {
        return watch.request(w -> w.dateFormat, (cb, v) -> cb.onDeviceDateFormat(v));
    }

    public boolean setDeviceDateFormat(int format) {
        return watch.command(w -> w.dateFormat = format);
    }

    public boolean readCustomUi() {
        return watch.request(w -> w.customUi, (cb, p) -> cb.onCustomUiSetting(p));
    }

    public boolean setCustomUi(ApplicationLayerCustomUiPacket packet) {
        return watch.command(w -> w.customUi = packet);
    }

    public boolean sendRequestSilenceOtaStatus() {
        return watch.request(w -> w.silenceOtaStatus, (cb, v) -> cb.onSilenceOtaStatus(v));
    }

    public boolean sendRequestSilenceModel() {
        return watch.request(w -> w.silenceModel, (cb, v) -> cb.onSilenceUpgradeModel(v));
    }

    public boolean sendEnterSilenceModel(int model) {
        return watch.command(w -> w.silenceModel = model);
    }

    public boolean sendDisturbSettingReq() {
        return watch.request(w -> w.disturb, (cb, p) -> cb.onDisturb(p));
    }

    public boolean settingDisturb(ApplicationLayerDisturbPacket packet) {
        return watch.command(w -> w.setDisturb(packet));
    }

    public boolean sendLongSitRequest() {
        return watch.request(w -> w.longSit, (cb, p) -> cb.onLongSitSettingReceive(p));
    }

    public boolean setLongSit(ApplicationLayerSitPacket packet) {
        return watch.command(w -> w.longSit = packet);
    }

    public boolean sendTurnOverWristRequest() {
        return watch.request(w -> w.turnOverWrist, (cb, v) -> cb.onTurnOverWristSettingReceive(v));
    }

    public boolean setTurnOverWrist(boolean open) {
        return watch.switchCommand(w -> w.turnOverWrist = open);
    }

    public boolean setDrinkWaterReminder(boolean open, int startHour, int startMinute, int endHour, int endMinute,
                                         int interval) {
        return watch.command(w -> w.drinkWater = new int[]{open ? 1 : 0, startHour, startMinute, endHour, endMinute,
                interval});
    }

    public boolean setTemperatureReminder(boolean open, int threshold) {
        return watch.command(w -> w.temperatureReminder = new int[]{open ? 1 : 0, threshold});
    }

    public boolean setCustomExerciseLack() {
        return watch.command(w -> w.exerciseLack = true);
    }

    public boolean setHeartRateNotify(boolean open) {
        return watch.command(w -> w.heartRateNotify = open);
    }

    public boolean setDebugNotify(boolean open) {
        return watch.command(w -> w.debugNotify = open);
    }

    public boolean setSleepAllSwitchRequest() {
        return watch.request(w -> w.sleepAll, (cb, v) -> cb.onSleepAllSwitch(v));
    }

    public boolean setSleepAllSwitch(boolean open) {
        return watch.command(w -> w.sleepAll = open);
    }

    public boolean setHypoxiaSwitchRequest() {
        return watch.request(w -> w.hypoxia, (cb, v) -> cb.onHypoxiaSwitch(v));
    }

    public boolean setHypoxiaSwitch(boolean open) {
        return watch.command(w -> w.hypoxia = open);
    }

    public boolean setHighHrvSwitchRequest() {
        return watch.request(w -> w.highHeartRate, (cb, p) -> cb.onHighHeartRateSwitch(p));
    }

    public boolean setHighHeartRateSwitch(ApplicationLayerHighHeartRatePacket packet) {
        return watch.command(w -> w.highHeartRate = packet);
    }

    /**
     * What the app holds for the watch's switches after a sync; the watch takes them over.
     */
    public void setBaseInfoAfterSync(boolean hypoxiaSupport, boolean hypoxiaSwitch, boolean highHrvSupport,
                                     boolean highHrvSwitch, int highHrvValue, boolean sleepAllSupport,
                                     boolean sleepAllSwitch, boolean dateFormatSupport, int dateFormat) {
        watch.command(w -> w.setBaseInfo(hypoxiaSupport, hypoxiaSwitch, highHrvSupport, highHrvSwitch, highHrvValue,
                sleepAllSupport, sleepAllSwitch, dateFormatSupport, dateFormat));
    }

    public boolean setTimerInfo(ApplicationLayerTimerPacket packet) {
        return watch.command(w -> w.setTimer(packet));
    }

    public boolean readTimerInfo() {
        return watch.request(w -> w.timerPacket(), (cb, p) -> cb.onTimerInfo(p));
    }

    public boolean setFemaleHealth(JWFemaleHealthInfo info, JWCallback callback) {
        return watch.commandWithResult(w -> w.femaleHealth = info, callback);
    }

    public boolean setWeather(JWWeatherInfo info, JWCallback callback) {
        return watch.commandWithResult(w -> w.weather = info, callback);
    }

    public boolean setMusicStatus(ApplicationLayerMusicPlayerPacket packet) {
        return watch.command(w -> w.musicPlayer = packet);
    }

    // ---- alarms and reminders ----

    public boolean setClocksSyncRequest() {
        return watch.request(w -> w.alarms, (cb, p) -> cb.onAlarmsDataReceive(p));
    }

    public boolean setClocks(ApplicationLayerAlarmsPacket packet) {
        return watch.command(w -> w.setAlarms(packet));
    }

    public boolean requestAlarm2() {
        return watch.requestAlarm2();
    }

    public boolean setAlarm2(ApplicationLayerAlarm2Packet packet) {
        return watch.command(w -> w.setAlarm2(packet));
    }

    public boolean setMedicationReminder(ApplicationLayerMedicationReminderListPacket packet) {
        return watch.command(w -> w.medicationReminders = packet);
    }

    public boolean getMedicationReminder() {
        return watch.request(w -> w.medicationReminders, (cb, p) -> cb.onMedicationReminderList(p));
    }

    public boolean setAddressBookToDevice(ApplicationLayerAddressBookPacket packet) {
        return watch.request(w -> w.receiveContact(w.contacts, packet.getSendState(), packet.getAddressLen(),
                packet.getAddressName(), packet.getAddressPhone()), (cb, v) -> cb.onAddressBookToDevice(v));
    }

    public boolean setSOSNumberToDevice(ApplicationLayerSOSNumberPacket packet) {
        return watch.request(w -> w.receiveContact(w.sosNumbers, packet.getSendState(), packet.getAddressLen(),
                packet.getAddressName(), packet.getAddressPhone()), (cb, v) -> cb.onSOSNumberToDevice(v));
    }

    // ---- notifications, camera, find ----

    public boolean sendCallNotifyInfo(String caller) {
        return watch.command(w -> w.showNotification(NotifyType.CALL, caller));
    }

    public boolean sendCallAcceptNotifyInfo() {
        return watch.command(w -> w.showNotification(NotifyType.CALL, null));
    }

    public boolean sendOtherNotifyInfo(NotifyType type, String info) {
        return watch.command(w -> w.showNotification(type, info));
    }

    public boolean sendCameraControlCommand(boolean open) {
        return watch.cameraControl(open);
    }

    public boolean enableImmediateAlert(boolean enable) {
        return watch.command(w -> w.alerting = enable);
    }

    // ---- automatic measurement settings ----

    public boolean sendContinueHrpParamRequest() {
        return watch.request(w -> w.hrAuto, (cb, a) -> cb.onHrpContinueParamRsp(a.open, a.interval));
    }

    public boolean setContinueHrp(boolean open, int interval) {
        return watch.switchCommand(w -> w.hrAuto.set(open, interval));
    }

    public boolean setBp2Control(ApplicationLayerBp2ControlPacket packet) {
        return watch.switchCommand(w -> w.bpAuto.set(packet.isOpen(), w.bpAuto.interval));
    }

    public boolean setBpControlRequest() {
        return watch.request(w -> w.bp2ControlPacket(), (cb, p) -> cb.onBp2Control(p));
    }

    public boolean setBp3Continuous(boolean open, int interval) {
        return watch.switchCommand(w -> w.bpAuto.set(open, interval));
    }

    public boolean setSpo2Continuous(boolean open, int interval) {
        return watch.switchCommand(w -> w.spo2Auto.set(open, interval));
    }

    public boolean requestSpo2Continuous() {
        return watch.request(w -> w.spo2Auto, (cb, a) -> cb.requestSpo2Continuous(a.open, a.interval));
    }

    public boolean setGluContinuous(boolean open, int interval) {
        return watch.switchCommand(w -> w.gluAuto.set(open, interval));
    }

    public boolean setPressureContinuousMonitoring(boolean open) {
        return watch.command(w -> w.pressureAuto.set(open, 60));
    }

    public boolean setUricAcidContinuousMonitoring(boolean open) {
        return watch.switchCommand(w -> w.uricAcidAuto.set(open, 60));
    }

    public boolean setBloodFatContinuousMonitoring(boolean open) {
        return watch.switchCommand(w -> w.bloodFatAuto.set(open, 60));
    }

    public boolean requestTemperatureSetting() {
        return watch.request(w -> w.temperatureControl, (cb, p) -> cb.onTemperatureMeasureSetting(p));
    }

    public boolean setTemperatureControl(ApplicationLayerTemperatureControlPacket packet) {
        return watch.switchCommand(w -> w.setTemperatureControl(packet));
    }

    public boolean setAppSportRateDetect(boolean open) {
        return watch.setSportRateDetect(open);
    }

    public boolean checkAppSportRateDetect() {
        // 3: free to measure the app's workout heart rate; 2: busy (already measuring it, or another measurement)
        return watch.request(w -> w.sportRateTask != null || w.busyWithOther(null) ? 2 : 3, (cb, v) -> cb.onSportRateStatus(v));
    }

    public boolean readHealthRiskAssessment() {
        return watch.request(w -> w.riskAssessmentInfo(), (cb, p) -> cb.onReadHealthRiskAssessmentRsp(p));
    }

    public boolean setUricAcidRiskAssessment(boolean open) {
        return watch.command(w -> w.riskUricAcid = open);
    }

    public boolean setBloodFatRiskAssessment(boolean open) {
        return watch.command(w -> w.riskBloodFat = open);
    }

    public boolean setBloodSugarRiskAssessment(boolean open) {
        return watch.command(w -> w.riskBloodSugar = open);
    }

    // ---- personal calibration and assessment cycles ----

    public ApplicationLayerPrivateBpPacket readPrivateBp() {
        return watch.privateBpPacket();
    }

    public boolean setPrivateBp(ApplicationLayerPrivateBpPacket packet) {
        return watch.command(w -> w.setPrivateBp(packet));
    }

    public boolean setPrivateGlu(int high, int low) {
        return watch.command(w -> w.privateGlu = new int[]{high, low});
    }

    public boolean getPrivateGlu() {
        return watch.request(w -> w.privateGlu, (cb, v) -> cb.onPrivateGlu(v[0], v[1]));
    }

    public boolean setPrivateUricAcid(boolean open, int value) {
        return watch.command(w -> w.privateUricAcid.set(open, value));
    }

    public boolean setPrivateBloodFat(boolean open, float value) {
        return watch.command(w -> w.privateBloodFat.set(open, value));
    }

    public ApplicationLayerMulPrivateUricAcidPacket getPrivateUricAcidPacket() {
        return watch.privateUricAcid.uricAcidPacket();
    }

    public ApplicationLayerMulPrivateBloodFatPacket getPrivateBloodFatPacket() {
        return watch.privateBloodFat.bloodFatPacket();
    }

    /**
     * Starts (open) or ends the uric-acid assessment; startTime is in seconds.
     */
    public boolean setUricAcid(boolean open, int privateValue, int startTime) {
        return watch.setCycle(watch.uricAcidCycle, open, privateValue, startTime);
    }

    public boolean setBloodFat(boolean open, int privateValue, int startTime) {
        return watch.setCycle(watch.bloodFatCycle, open, privateValue, startTime);
    }

    public boolean setBloodSugarCycle(boolean open, float privateValue, int startTime) {
        return watch.setCycle(watch.bloodSugarCycle, open, privateValue, startTime);
    }

    public ApplicationLayerMulUricAcidPacket getUricAcidPacket() {
        return watch.uricAcidPacket();
    }

    public ApplicationLayerMulBloodFatPacket getBloodFatPacket() {
        return watch.bloodFatPacket();
    }

    public ApplicationLayerMulBloodSugarCyclePacket getBloodSugarCyclePacket() {
        return watch.bloodSugarCyclePacket();
    }

    // ---- measurements ----

    public boolean readHrpValue() {
        return watch.startHeartRate();
    }

    public boolean stopReadHrpValue() {
        return watch.stopHeartRate();
    }

    public boolean readBpValue() {
        return watch.startBloodPressure();
    }

    public boolean stopReadBpValue() {
        return watch.stopBloodPressure();
    }

    public boolean checkSpo2Status() {
        return watch.request(w -> w.spo2Task != null ? 2 : 3, (cb, v) -> cb.onSpo2MeasureStatus(v));
    }

    public boolean setSpo2Status(boolean start) {
        return start ? watch.startSpo2() : watch.stopSpo2();
    }

    public boolean checkTemperatureStatus() {
        return watch.request(w -> w.busyWithOther(null) ? 4 : 3, (cb, v) -> cb.onTemperatureMeasureStatus(v));
    }

    public boolean setTemperatureStatus(boolean start) {
        return start ? watch.startTemperature() : watch.stopTemperature();
    }

    public boolean startTestGlu(boolean start) {
        return start ? watch.startGlucose() : watch.stopGlucose();
    }

    public boolean setEcgCharacteristic(boolean enable) {
        return watch.command(w -> w.ecgToDevice = enable);
    }

    public boolean setEcgTestNotify(boolean enable) {
        return watch.command(w -> w.ecgNotify = enable);
    }

    public boolean startEcgTest() {
        return watch.startEcg();
    }

    public boolean stopEcgTest() {
        return watch.stopEcg();
    }

    public boolean setEcgBeltMeasure(boolean start) {
        return start ? watch.startEcgBelt() : watch.stopEcgBelt();
    }

    public boolean setBodyFatMeasure(boolean start) {
        return start ? watch.startBodyFat() : watch.stopBodyFat();
    }

    /**
     * Starts (start) or stops the watch's sleep aid; time is in minutes.
     */
    public boolean setSleepHelp(boolean start, int mode, int time, int time2, int level) {
        return watch.setSleepHelp(start, mode, time, level);
    }

    // ---- data sync ----

    public boolean sendDataRequest() {
        return watch.syncData();
    }

    public boolean setFullSync() {
        return watch.command(w -> w.syncedUntil = w.memoryStart);
    }

    public boolean setDataSync(boolean enable) {
        return watch.command(w -> w.autoSync = enable);
    }

    public void setDataSyncEnd() {
        watch.command(w -> w.syncRunning = false);
    }

    public void sendTodayAdjustRequest() {
        watch.request(w -> w.todayAdjustPacket(), (cb, p) -> cb.onTodayAdjust(p));
    }

    /**
     * The app's totals for today; the watch takes them over when they are above its own.
     */
    public void sendSyncTodayStepCommand(int steps, long distance, long calories) {
        watch.command(w -> w.adjustToday(steps, distance, calories));
    }

    public void sendSyncTodayNearlyOffsetStepCommand() {
        watch.request(w -> w.todayAdjustPacket(), (cb, p) -> cb.onTodayAdjust(p));
    }

    public boolean sendTodaySleepRequest() {
        return watch.request(w -> w.todaySleepPacket(), (cb, p) -> cb.onFacCmdTodaySleep(p));
    }

    public void sendHistoryIndexRequest() {
        watch.request(w -> w.historyIndex(), (cb, v) -> cb.onFacCmdHistoryIndex(v));
    }

    public boolean settingSleepAdjust(ApplicationLayerSleepAdjustPacket packet) {
        return watch.command(w -> w.sleepAdjust = packet);
    }

    public boolean settingSleepTimeAdjust(ApplicationLayerSleepTimeAdjustPacket packet) {
        return watch.command(w -> w.sleepTimeAdjust = packet);
    }

    public void syncUltraviolet() {
        watch.syncUltraviolet();
    }

    // ---- Bluetooth audio (classic) side ----

    public boolean requestClassicAddress() {
        return watch.request(w -> w.earMacPacket(), (cb, p) -> cb.onEarMac(p));
    }

    public boolean requestClassicStatus() {
        return watch.request(w -> w.earStatusPacket(), (cb, p) -> cb.onEarStatus(p));
    }

    public boolean setAudioSwitch(int state) {
        return watch.command(w -> w.audioSwitch = state);
    }

    public boolean getAudioSwitch() {
        return watch.request(w -> w.audioSwitch, (cb, v) -> cb.onAudioSwitchRsp(v));
    }
}
