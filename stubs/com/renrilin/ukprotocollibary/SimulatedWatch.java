// Stand-in for the UK watch SDK (com.renrilin.ukprotocollibary): the simulated UK watch (model V08,
// device number 1201) that WristbandManager talks to, plus the watches it hears around it while
// scanning. It keeps what the app writes and reports it back when asked, answers measurements with
// readings through the callbacks, and records what a worn watch would record (steps, sleep, heart
// rate and the automatic measurements that are switched on) since it was first worn; a data sync
// hands over the records made since the last sync. Readings are drawn from a random source seeded by
// the time of the reading, so the same moment always gives the same value.
package com.renrilin.ukprotocollibary;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanRecord;
import android.content.Context;

import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerAlarm2Packet;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerAlarmsPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerBeginPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerBp2ControlPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerBpItemPacket;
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
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerFunctionPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerGLUPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerHighHeartRatePacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerHrpItemPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerHrpPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerHrpParamsPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerMedicationReminderListPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerMulBloodFatPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerMulBloodSugarCyclePacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerMulPrivateBloodFatPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerMulPrivateUricAcidPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerMulUricAcidPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerMusicPlayerPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerNotifyPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerPrivateBpPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerRateItemPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerRateListPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerReadHealthPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerScreenStylePacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerSitPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerSleepAdjustPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerSleepItemPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerSleepPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerSleepTimeAdjustPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerSpo2Packet;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerStepItemPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerStepPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerSwitchPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerSyncSwitchItemPacket;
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
import com.renrilin.ukprotocollibary.model.sleep.SleepData;
import com.renrilin.ukprotocollibary.model.sport.SportData;
import com.renrilin.ukprotocollibary.util.SPWristbandConfigInfo;
import com.renrilin.ukprotocollibary.v2.JWCallback;
import com.renrilin.ukprotocollibary.v2.entity.JWBloodFatContinuousMonitoringInfo;
import com.renrilin.ukprotocollibary.v2.entity.JWBloodFatInfo;
import com.renrilin.ukprotocollibary.v2.entity.JWBloodSugarCycleInfo;
import com.renrilin.ukprotocollibary.v2.entity.JWBodyFatInfo;
import com.renrilin.ukprotocollibary.v2.entity.JWCycleDayStatus;
import com.renrilin.ukprotocollibary.v2.entity.JWFemaleHealthInfo;
import com.renrilin.ukprotocollibary.v2.entity.JWPressureInfo;
import com.renrilin.ukprotocollibary.v2.entity.JWUltravioletInfo;
import com.renrilin.ukprotocollibary.v2.entity.JWUricAcidContinuousMonitoringInfo;
import com.renrilin.ukprotocollibary.v2.entity.JWUricAcidInfo;
import com.renrilin.ukprotocollibary.v2.entity.JWWeatherInfo;
import com.renrilin.ukprotocollibary.v2.entity.JWWearingTimeInfo;
import com.renrilin.ukprotocollibary.v2.entity.function.JWHealthRiskAssessmentInfo;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;

class SimulatedWatch {

    static final String NAME = "V08";
    static final String MAC = "C0:00:00:00:12:01";
    static final int DEVICE_NUMBER = 1201;
    private static final String AUDIO_MAC = "C0:00:00:00:12:02";
    private static final int CHIP_TYPE = 1;
    private static final int HOME_PAGER_COUNT = 3;

    /**
     * The other watch heard while scanning: the Veep watch of the device catalogue, which the app
     * then connects through the Veep SDK.
     */
    private static final String VEEP_NAME = "V09S";
    private static final String VEEP_MAC = "C0:00:00:00:23:02";

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;
    private static final long SCAN_TIME = 10 * 1000L;
    private static final long ANSWER_DELAY = 30L;
    private static final int CYCLE_DAYS = 7;

    private static final int KIND_STEP = 1;
    private static final int KIND_SLEEP = 2;
    private static final int KIND_HEART = 3;
    private static final int KIND_BP = 4;
    private static final int KIND_SPO2 = 5;
    private static final int KIND_TEMPERATURE = 6;
    private static final int KIND_PRESSURE = 7;
    private static final int KIND_URIC_ACID = 8;
    private static final int KIND_BLOOD_FAT = 9;
    private static final int KIND_GLUCOSE = 10;
    private static final int KIND_UV = 11;

    private final WristbandManager manager;
    private final ScheduledExecutorService thread = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "uk_watch");
        t.setDaemon(true);
        return t;
    });

    // ---- firmware and font, as the last update (installImage) left them ----
    int versionCode = 108;
    private String versionName = "1.0.8";
    private int fontVersionCode = 3;
    private String fontVersionName = "1.0.3";

    // ---- link ----
    private WristbandScanCallback scanCallback;
    private ScheduledFuture<?> scanEnd;
    private volatile boolean linked;
    private String boundUser;

    // ---- settings written by the app ----
    int wristState;
    boolean hour24;
    boolean metric;
    ApplicationLayerUnitPacket unitPacket;
    DeviceLanguage language;
    long timeSynced;
    ApplicationLayerUserPacket userPacket;
    int targetStep;
    int targetCalc;
    int screenLightDuration;
    int screenLight;
    int homePager;
    int dateFormat;
    ApplicationLayerCustomUiPacket customUi;
    int silenceOtaStatus;
    int silenceModel;
    ApplicationLayerDisturbPacket disturb;
    ApplicationLayerSitPacket longSit;
    boolean turnOverWrist;
    int[] drinkWater;
    int[] temperatureReminder;
    boolean exerciseLack;
    boolean heartRateNotify;
    boolean debugNotify;
    boolean sleepAll;
    boolean hypoxia;
    ApplicationLayerHighHeartRatePacket highHeartRate;
    ApplicationLayerTimerPacket timer;
    private long timerStart;
    JWFemaleHealthInfo femaleHealth;
    JWWeatherInfo weather;
    ApplicationLayerMusicPlayerPacket musicPlayer;
    ApplicationLayerNotifyPacket notifyPacket;
    ApplicationLayerSwitchPacket switchPacket;
    ApplicationLayerAlarmsPacket alarms;
    final List<ApplicationLayerAlarm2Packet> alarms2 = new ArrayList<>();
    ApplicationLayerMedicationReminderListPacket medicationReminders;
    final List<String[]> contacts = new ArrayList<>();
    final List<String[]> sosNumbers = new ArrayList<>();
    final List<String> notifications = new ArrayList<>();
    boolean alerting;
    int cusStatus;
    int battery = 86;
    int audioSwitch = 1;
    boolean riskUricAcid = true;
    boolean riskBloodFat = true;
    boolean riskBloodSugar = true;
    int[] privateGlu = {70, 39};
    ApplicationLayerSleepAdjustPacket sleepAdjust;
    ApplicationLayerSleepTimeAdjustPacket sleepTimeAdjust;
    ApplicationLayerTemperatureControlPacket temperatureControl;
    private final ApplicationLayerPrivateBpPacket privateBp = new ApplicationLayerPrivateBpPacket();
    final Calibration privateUricAcid = new Calibration();
    final Calibration privateBloodFat = new Calibration();
    boolean ecgToDevice;
    boolean ecgNotify;
    boolean autoSync = true;
    volatile boolean syncRunning;

    // ---- automatic measurements ----
    final AutoMeasure hrAuto = new AutoMeasure(30);
    final AutoMeasure bpAuto = new AutoMeasure(60);
    final AutoMeasure spo2Auto = new AutoMeasure(60);
    final AutoMeasure gluAuto = new AutoMeasure(60);
    final AutoMeasure temperatureAuto = new AutoMeasure(60);
    final AutoMeasure pressureAuto = new AutoMeasure(60);
    final AutoMeasure uricAcidAuto = new AutoMeasure(60);
    final AutoMeasure bloodFatAuto = new AutoMeasure(60);

    // ---- assessment cycles ----
    final Cycle uricAcidCycle = new Cycle();
    final Cycle bloodFatCycle = new Cycle();
    final Cycle bloodSugarCycle = new Cycle();

    // ---- memory ----
    long memoryStart;
    long syncedUntil;
    private final Map<Long, Integer> todayExtraSteps = new HashMap<>();
    private final List<long[]> measuredHeartRates = new ArrayList<>();
    private final List<long[]> measuredBloodPressures = new ArrayList<>();
    private final List<long[]> measuredSpo2 = new ArrayList<>();
    private final List<long[]> measuredTemperatures = new ArrayList<>();
    private final Map<Long, List<long[]>> nights = new HashMap<>();

    // ---- running measurements ----
    private ScheduledFuture<?> heartRateTask;
    private ScheduledFuture<?> bloodPressureTask;
    ScheduledFuture<?> spo2Task;
    private ScheduledFuture<?> temperatureTask;
    private ScheduledFuture<?> glucoseTask;
    private ScheduledFuture<?> ecgTask;
    private ScheduledFuture<?> ecgBeltTask;
    private ScheduledFuture<?> bodyFatTask;
    private ScheduledFuture<?> sleepHelpTask;
    ScheduledFuture<?> sportRateTask;

    SimulatedWatch(WristbandManager manager) {
        this.manager = manager;
        memoryStart = dayStart(System.currentTimeMillis()) - 2 * DAY;
        syncedUntil = memoryStart;
        applyDefaults();
    }

    /**
     * The settings of a new (or reset) watch.
     */
    private void applyDefaults() {
        hour24 = true;
        metric = true;
        unitPacket = new ApplicationLayerUnitPacket();
        language = DeviceLanguage.LANGUAGE_ENGLISH;
        userPacket = null;
        targetStep = 10000;
        screenLightDuration = 5;
        screenLight = 60;
        homePager = 0;
        dateFormat = 0;
        customUi = new ApplicationLayerCustomUiPacket();
        disturb = new ApplicationLayerDisturbPacket();
        disturb.setStartHour(22);
        disturb.setEndHour(7);
        longSit = new ApplicationLayerSitPacket();
        longSit.setmNotifyTime(60);
        longSit.setmStartNotifyTime(9);
        longSit.setmStopNotifyTime(18);
        longSit.setmThreshold(2000);
        longSit.setmDayFlags((byte) 0x1f);
        turnOverWrist = false;
        drinkWater = new int[]{0, 9, 0, 21, 0, 60};
        temperatureReminder = new int[]{0, 373};
        sleepAll = false;
        hypoxia = false;
        highHeartRate = new ApplicationLayerHighHeartRatePacket();
        highHeartRate.setHighHeartRate(120);
        timer = new ApplicationLayerTimerPacket();
        timer.setOpt(TimerOpt.SETTING);
        femaleHealth = null;
        weather = null;
        switchPacket = new ApplicationLayerSwitchPacket();
        switchPacket.setStopWatch(DeviceFunctionStatus.SUPPORT_CLOSE);
        switchPacket.setFindPhone(DeviceFunctionStatus.SUPPORT_OPEN);
        switchPacket.setAutoLock(DeviceFunctionStatus.SUPPORT_CLOSE);
        switchPacket.setDualSlide(DeviceFunctionStatus.SUPPORT_CLOSE);
        switchPacket.setVoiceAssistant(DeviceFunctionStatus.UN_SUPPORT);
        notifyPacket = new ApplicationLayerNotifyPacket();
        setAllNotify(DeviceFunctionStatus.SUPPORT_CLOSE);
        notifyPacket.setCall(DeviceFunctionStatus.SUPPORT_OPEN);
        notifyPacket.setSms(DeviceFunctionStatus.SUPPORT_OPEN);
        alarms = new ApplicationLayerAlarmsPacket();
        alarms2.clear();
        medicationReminders = new ApplicationLayerMedicationReminderListPacket();
        contacts.clear();
        sosNumbers.clear();
        temperatureControl = new ApplicationLayerTemperatureControlPacket();
        temperatureControl.setCelsiusUnit(true);
        privateBp.setOpen(false);
        privateBp.setHighValue(120);
        privateBp.setLowValue(80);
        privateUricAcid.set(false, 0);
        privateBloodFat.set(false, 0);
        hrAuto.set(true, 30);
        hrAuto.since = memoryStart;
        bpAuto.set(false, 60);
        spo2Auto.set(false, 60);
        gluAuto.set(false, 60);
        temperatureAuto.set(false, 60);
        pressureAuto.set(false, 60);
        uricAcidAuto.set(false, 60);
        bloodFatAuto.set(false, 60);
        uricAcidCycle.open = false;
        bloodFatCycle.open = false;
        bloodSugarCycle.open = false;
    }

    // ================= plumbing =================

    private Context context() {
        return manager.getApplicationContext();
    }

    private void post(long delay, Runnable runnable) {
        thread.schedule(() -> {
            try {
                runnable.run();
            } catch (RuntimeException e) {
                android.util.Log.e("SimulatedWatch", "watch task failed", e);
            }
        }, delay, TimeUnit.MILLISECONDS);
    }

    /** Scan results reach the app on the main thread, as the phone's LE scanner delivers them. */
    private static void onMain(Runnable runnable) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(runnable);
    }

    private void emit(Consumer<WristbandManagerCallback> event) {
        manager.dispatch(event);
    }

    /**
     * A write the watch keeps. False when no watch is linked.
     */
    boolean command(Consumer<SimulatedWatch> change) {
        if (!linked) {
            return false;
        }
        post(ANSWER_DELAY, () -> change.accept(this));
        return true;
    }

    /**
     * A write of one of the switches the watch reports in its switch list; the watch then reports the
     * list again.
     */
    boolean switchCommand(Consumer<SimulatedWatch> change) {
        if (!linked) {
            return false;
        }
        post(ANSWER_DELAY, () -> {
            change.accept(this);
            ApplicationLayerSyncSwitchPacket packet = syncSwitchPacket();
            emit(cb -> cb.onSyncSwitch(packet));
        });
        return true;
    }

    boolean commandWithResult(Consumer<SimulatedWatch> change, JWCallback callback) {
        if (!linked) {
            if (callback != null) {
                callback.onError(-1, "device not connected");
            }
            return false;
        }
        post(ANSWER_DELAY, () -> {
            change.accept(this);
            if (callback != null) {
                callback.onSuccess();
            }
        });
        return true;
    }

    /**
     * A read: the watch answers with what answer gives, through deliver. False when no watch is
     * linked.
     */
    <T> boolean request(Function<SimulatedWatch, T> answer, BiConsumer<WristbandManagerCallback, T> deliver) {
        if (!linked) {
            return false;
        }
        post(ANSWER_DELAY, () -> {
            T value = answer.apply(this);
            emit(cb -> deliver.accept(cb, value));
        });
        return true;
    }

    // ================= scan and link =================

    void startScan(WristbandScanCallback callback) {
        post(0, () -> {
            if (scanCallback != null) {
                WristbandScanCallback old = scanCallback;
                scanEnd.cancel(false);
                onMain(old::onCancelLeScan);
            }
            scanCallback = callback;
            onMain(() -> {
                callback.onLeScanEnable(true);
                callback.onStartLeScan();
            });
            scanEnd = thread.schedule(() -> {
                if (scanCallback == callback) {
                    scanCallback = null;
                    onMain(callback::onStopLeScan);
                }
            }, SCAN_TIME, TimeUnit.MILLISECONDS);
        });
        post(400, () -> advertise(callback, NAME, MAC, WristbandManager.WRISTBAND_SERVICE_UUID, -55));
        post(700, () -> advertise(callback, VEEP_NAME, VEEP_MAC, WristbandManager.VEP_SERVICE_UUID, -63));
    }

    void stopScan() {
        post(0, () -> {
            if (scanCallback != null) {
                WristbandScanCallback callback = scanCallback;
                scanCallback = null;
                scanEnd.cancel(false);
                onMain(callback::onCancelLeScan);
            }
        });
    }

    private void advertise(WristbandScanCallback callback, String name, String mac, UUID service, int rssi) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (scanCallback != callback || adapter == null) {
            return;
        }
        BluetoothDevice device = adapter.getRemoteDevice(mac);
        nameDevice(device, name);
        byte[] record = advertisement(name, service);
        onMain(() -> callback.onWristbandDeviceFind(device, rssi, ScanRecord.parseFromBytes(record)));
    }

    /**
     * The phone learns a device's name from its advertisement. Under the Robolectric host the phone's
     * Bluetooth stack is a shadow object, so the name is given to it there; on other hosts this does
     * nothing.
     */
    private static void nameDevice(BluetoothDevice device, String name) {
        try {
            Class<?> shadowApi = Class.forName("org.robolectric.shadow.api.Shadow");
            Object shadow = shadowApi.getMethod("extract", Object.class).invoke(null, device);
            shadow.getClass().getMethod("setName", String.class).invoke(shadow, name);
        } catch (ReflectiveOperationException | RuntimeException ignored) {
            // not running under Robolectric
        }
    }

    /**
     * Advertising data: flags, complete local name, complete list of 128-bit service UUIDs.
     */
    private static byte[] advertisement(String name, UUID service) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(2);
        out.write(0x01);
        out.write(0x06);
        byte[] nameBytes = name.getBytes(StandardCharsets.UTF_8);
        out.write(nameBytes.length + 1);
        out.write(0x09);
        out.write(nameBytes, 0, nameBytes.length);
        out.write(17);
        out.write(0x07);
        long lsb = service.getLeastSignificantBits();
        long msb = service.getMostSignificantBits();
        for (int i = 0; i < 8; i++) {
            out.write((int) (lsb >> (8 * i)) & 0xff);
        }
        for (int i = 0; i < 8; i++) {
            out.write((int) (msb >> (8 * i)) & 0xff);
        }
        return out.toByteArray();
    }

    void connect(String mac) {
        post(300, () -> {
            if (!MAC.equalsIgnoreCase(mac)) {
                emit(cb -> cb.onConnectionStateChange(false, 133, "device not found"));
                emit(cb -> cb.onConnectionStateChange(false));
                return;
            }
            linked = true;
            emit(cb -> cb.onConnectionStateChange(true, 0, "connected"));
            emit(cb -> cb.onConnectionStateChange(true));
        });
    }

    /**
     * The app closes the link itself, so no state change is reported (like closing a GATT client).
     */
    void close() {
        post(0, () -> {
            linked = false;
            stopAllMeasurements();
        });
    }

    private void dropLink(String reason) {
        linked = false;
        stopAllMeasurements();
        emit(cb -> cb.onConnectionStateChange(false, 0, reason));
        emit(cb -> cb.onConnectionStateChange(false));
    }

    /**
     * Binds the watch to the user; the first link after a new user is a first link.
     */
    void login(String userId) {
        post(ANSWER_DELAY, () -> {
            if (!linked) {
                emit(cb -> cb.onLoginStateChange(0));
                return;
            }
            boolean firstLink = boundUser == null || !boundUser.equals(userId);
            boundUser = userId;
            if (context() != null) {
                SPWristbandConfigInfo.setUserId(context(), userId);
            }
            emit(cb -> cb.onBondReqChipType(CHIP_TYPE));
            byte[] otaInfo = {0x11, (byte) versionCode, (byte) fontVersionCode, (byte) (DEVICE_NUMBER >> 8),
                    (byte) DEVICE_NUMBER};
            emit(cb -> cb.onOTADeviceInfoRead(otaInfo));
            emit(cb -> cb.onLoginStateChange(1));
            emit(cb -> cb.onConnectionSuccess(firstLink));
        });
    }

    void removeBond() {
        post(ANSWER_DELAY, () -> {
            boundUser = null;
            if (linked) {
                dropLink("unbound");
            }
        });
    }

    /**
     * Factory reset: settings back to the defaults, memory emptied, link dropped.
     */
    void reset() {
        post(ANSWER_DELAY, () -> {
            boolean wasLinked = linked;
            linked = false;
            stopAllMeasurements();
            memoryStart = System.currentTimeMillis();
            syncedUntil = memoryStart;
            todayExtraSteps.clear();
            measuredHeartRates.clear();
            measuredBloodPressures.clear();
            measuredSpo2.clear();
            measuredTemperatures.clear();
            applyDefaults();
            boundUser = null;
            if (wasLinked) {
                emit(cb -> cb.onConnectionStateChange(false, 0, "reset"));
                emit(cb -> cb.onConnectionStateChange(false));
            }
        });
    }

    private void setAllNotify(DeviceFunctionStatus status) {
        notifyPacket.setCall(status);
        notifyPacket.setSms(status);
        notifyPacket.setQQ(status);
        notifyPacket.setWeChat(status);
        notifyPacket.setLine(status);
        notifyPacket.setTwitter(status);
        notifyPacket.setFacebook(status);
        notifyPacket.setMessenger(status);
        notifyPacket.setWhatsApp(status);
        notifyPacket.setLinkedIn(status);
        notifyPacket.setInstagram(status);
        notifyPacket.setSkype(status);
        notifyPacket.setViber(status);
        notifyPacket.setKakaoTalk(status);
        notifyPacket.setVkonTakte(status);
        notifyPacket.setTim(status);
        notifyPacket.setGmail(status);
        notifyPacket.setDingTalk(status);
        notifyPacket.setWorkWechat(status);
        notifyPacket.setOther(status);
    }

    // ================= device information =================

    void requestDeviceInfo() {
        request(w -> w.deviceInfoPacket(), (cb, p) -> cb.onDeviceInfo(p));
        request(w -> w.syncSwitchPacket(), (cb, p) -> cb.onSyncSwitch(p));
        request(w -> w.uricAcidPacket(), (cb, p) -> cb.onUricAcidFunctionChanged(p));
        request(w -> w.bloodFatPacket(), (cb, p) -> cb.onBloodFatFunctionChanged(p));
        request(w -> w.bloodSugarCyclePacket(), (cb, p) -> cb.onBloodSugarCycleFunctionChanged(p));
        request(w -> w.battery, (cb, v) -> cb.onBatteryChange(v));
    }

    /**
     * An image the RTK DFU finished sending to the watch. Its second line names it: "V08 1201 109
     * 1.0.9" (firmware: model, device number, version code and name) or "FONT 1201 4 1.0.4" (a font
     * package). One for this watch is installed and reported from then on; the watch then restarts,
     * which drops the link.
     */
    void installImage(byte[] image) {
        post(ANSWER_DELAY, () -> {
            String[] lines = new String(image, StandardCharsets.UTF_8).split("\n");
            String[] name = lines.length > 1 ? lines[1].trim().split(" ") : new String[0];
            if (name.length != 4 || !String.valueOf(DEVICE_NUMBER).equals(name[1])) {
                return;
            }
            if (NAME.equals(name[0])) {
                versionCode = Integer.parseInt(name[2]);
                versionName = name[3];
            } else if ("FONT".equals(name[0])) {
                fontVersionCode = Integer.parseInt(name[2]);
                fontVersionName = name[3];
            } else {
                return;
            }
            if (linked) {
                dropLink("restarting after the update");
            }
        });
    }

    ApplicationLayerDeviceInfoPacket deviceInfoPacket() {
        ApplicationLayerDeviceInfoPacket packet = new ApplicationLayerDeviceInfoPacket();
        packet.setDeviceNumber(DEVICE_NUMBER);
        packet.setVersionCode(versionCode);
        packet.setVersionName(versionName);
        packet.setFontVersionCode(fontVersionCode);
        packet.setFontVersionName(fontVersionName);
        packet.setPlatform(CHIP_TYPE);
        packet.setDeviceMac(MAC);
        return packet;
    }

    ApplicationLayerFunctionPacket functionPacket() {
        DeviceFunctionStatus s = DeviceFunctionStatus.SUPPORT;
        ApplicationLayerFunctionPacket p = new ApplicationLayerFunctionPacket();
        p.setEarPhone(s);
        p.setBpDetection(s);
        p.setRate(s);
        p.setDisturb(s);
        p.setStep(s);
        p.setSleep(s);
        p.setWeRun(s);
        p.setLightDuration(s);
        p.setNotifyReminder(s);
        p.setScreenTheme(s);
        p.setTurnLight(s);
        p.setMultiLanguage(s);
        p.setHourSystem(s);
        p.setUnitSystem(s);
        p.setOTA(s);
        p.setNFC(DeviceFunctionStatus.UN_SUPPORT);
        p.setMultiSport(s);
        p.setStepWatch(s);
        p.setCountDown(s);
        p.setRateReminder(s);
        p.setCameraControl(s);
        p.setFindPhone(s);
        p.setFindDevice(s);
        p.setLightControl(s);
        p.setMusicControl(s);
        p.setVolumeControl(s);
        p.setAlarm(s);
        p.setLongSitReminder(s);
        p.setEventReminder(s);
        p.setAutoLock(s);
        p.setAppSportRateDetect(s);
        p.setBaseSwitch(s);
        p.setTodayAdjust(s);
        p.setSleepAdjust(s);
        p.setTemperature(s);
        // The blood-pressure measurement is the watch's own (bpDetection), not the bp2 kind.
        p.setBp2(DeviceFunctionStatus.UN_SUPPORT);
        p.setAlarm2(s);
        p.setCustomUi(s);
        p.setDownloadUi(s);
        p.setSpo2Measure(s);
        p.setModeUpgrade(s);
        p.setSleepQuality2(s);
        p.setSportRate2(s);
        p.setRateTempPressure(s);
        p.setSpo2Continuous(s);
        p.setEcgFunction(s);
        p.setDeviceStateSync(s);
        p.setAddressBook(s);
        p.setSOSNumber(s);
        p.setTemperatureReminder(s);
        p.setDrinkWaterReminder(s);
        p.setMedicationReminder(s);
        p.setRtkHrv(s);
        p.setRtkBp3(s);
        p.setGLU(s);
        p.setHypoxia(s);
        p.setHighHrv(s);
        p.setSleepAll(s);
        p.setDateFormat(s);
        p.setPrivateBloodPressure(s);
        p.setFemaleHealth(s);
        p.setWeather(s);
        p.setWearingTime(s);
        p.setUricAcid(openClose(uricAcidCycle.open));
        p.setBloodFat(openClose(bloodFatCycle.open));
        p.setBloodSugarCycle(openClose(bloodSugarCycle.open));
        p.setUricAcidContinuousMonitoring(openClose(uricAcidAuto.open));
        p.setBloodFatContinuousMonitoring(openClose(bloodFatAuto.open));
        p.setBodyFat(s);
        p.setPhysicalExam(DeviceFunctionStatus.UN_SUPPORT);
        p.setHideQTAndHrv(DeviceFunctionStatus.UN_SUPPORT);
        p.setSleepHelp(s);
        p.setEcgBelt(s);
        p.setUltraviolet(s);
        p.setHideHealthFunction(s);
        p.setPressure(s);
        return p;
    }

    private static DeviceFunctionStatus openClose(boolean open) {
        return open ? DeviceFunctionStatus.SUPPORT_OPEN : DeviceFunctionStatus.SUPPORT_CLOSE;
    }

    ApplicationLayerDeviceStatusPacket deviceStatusPacket() {
        ApplicationLayerDeviceStatusPacket packet = new ApplicationLayerDeviceStatusPacket();
        packet.setLowPower(battery < 20 ? DeviceFunctionStatus.SUPPORT_OPEN : DeviceFunctionStatus.SUPPORT_CLOSE);
        return packet;
    }

    ApplicationLayerReadHealthPacket readHealthPacket() {
        ApplicationLayerReadHealthPacket packet = new ApplicationLayerReadHealthPacket();
        packet.setHeartRateStatus(heartRateTask != null ? 1 : 0);
        packet.setBloodPressureStatus(bloodPressureTask != null ? 1 : 0);
        packet.setSpo2Status(spo2Task != null ? 1 : 0);
        packet.setTemperatureStatus(temperatureTask != null ? 1 : 0);
        packet.setEcgStatus(ecgTask != null || ecgBeltTask != null ? 1 : 0);
        packet.setGluStatus(glucoseTask != null ? 1 : 0);
        packet.setBodyFatStatus(bodyFatTask != null ? 1 : 0);
        packet.setSleepHelpStatus(sleepHelpTask != null ? 1 : 0);
        return packet;
    }

    ApplicationLayerHrpParamsPacket hrpParamsPacket() {
        ApplicationLayerHrpParamsPacket packet = new ApplicationLayerHrpParamsPacket();
        packet.setConsequentDetect(DeviceFunctionStatus.SUPPORT);
        packet.setFiveMinuteDetect(DeviceFunctionStatus.SUPPORT);
        packet.setTenMinuteDetect(DeviceFunctionStatus.SUPPORT);
        packet.setHalfHourDetect(DeviceFunctionStatus.SUPPORT);
        packet.setOneHourDetect(DeviceFunctionStatus.SUPPORT);
        packet.setTwoHourDetect(DeviceFunctionStatus.SUPPORT);
        return packet;
    }

    ApplicationLayerScreenStylePacket homePagerPacket() {
        ApplicationLayerScreenStylePacket packet = new ApplicationLayerScreenStylePacket();
        packet.setCurIndex(homePager);
        packet.setTotal(HOME_PAGER_COUNT);
        return packet;
    }

    ApplicationLayerBp2ControlPacket bp2ControlPacket() {
        ApplicationLayerBp2ControlPacket packet = new ApplicationLayerBp2ControlPacket();
        packet.setOpen(bpAuto.open);
        return packet;
    }

    ApplicationLayerSyncSwitchPacket syncSwitchPacket() {
        ApplicationLayerSyncSwitchPacket packet = new ApplicationLayerSyncSwitchPacket();
        List<ApplicationLayerSyncSwitchItemPacket> items = packet.getItemPackets();
        items.add(new ApplicationLayerSyncSwitchItemPacket(2, hrAuto.open ? 1 : 0));
        items.add(new ApplicationLayerSyncSwitchItemPacket(3, bpAuto.open ? 1 : 0));
        items.add(new ApplicationLayerSyncSwitchItemPacket(4, spo2Auto.open ? 1 : 0));
        items.add(new ApplicationLayerSyncSwitchItemPacket(5, temperatureControl.isShow() ? 1 : 0));
        items.add(new ApplicationLayerSyncSwitchItemPacket(6, temperatureControl.isAdjust() ? 1 : 0));
        items.add(new ApplicationLayerSyncSwitchItemPacket(7, temperatureAuto.open ? 1 : 0));
        items.add(new ApplicationLayerSyncSwitchItemPacket(8, gluAuto.open ? 1 : 0));
        items.add(new ApplicationLayerSyncSwitchItemPacket(9, turnOverWrist ? 1 : 0));
        items.add(new ApplicationLayerSyncSwitchItemPacket(10, uricAcidAuto.open ? 1 : 0));
        items.add(new ApplicationLayerSyncSwitchItemPacket(11, bloodFatAuto.open ? 1 : 0));
        return packet;
    }

    JWHealthRiskAssessmentInfo riskAssessmentInfo() {
        JWHealthRiskAssessmentInfo info = new JWHealthRiskAssessmentInfo();
        info.uricAcidEnable = riskUricAcid;
        info.bloodFatEnable = riskBloodFat;
        info.bloodSugarEnable = riskBloodSugar;
        return info;
    }

    ApplicationLayerEarMacPacket earMacPacket() {
        ApplicationLayerEarMacPacket packet = new ApplicationLayerEarMacPacket();
        packet.setMacAddress(AUDIO_MAC);
        int state = audioBonded() ? 1 : 0;
        packet.setBindState(state);
        packet.setPairState(state * 3);
        acceptAudioBonding();
        awaitAudioBond(60);
        return packet;
    }

    /** Bound (1) and connected (pair state 3) once the phone has bonded with the audio side. */
    ApplicationLayerEarStatusPacket earStatusPacket() {
        ApplicationLayerEarStatusPacket packet = new ApplicationLayerEarStatusPacket();
        int state = audioBonded() ? 1 : 0;
        packet.setBindState(state);
        packet.setPairState(state * 3);
        return packet;
    }

    /** The watch's audio side is the classic Bluetooth device AUDIO_MAC; the phone bonds with it. */
    private static boolean audioBonded() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.getRemoteDevice(AUDIO_MAC).getBondState() == BluetoothDevice.BOND_BONDED;
    }

    /**
     * Once its address is asked for, the watch watches for the phone's bond with its audio side
     * (every 500 ms, checks times) and then reports the audio bound and connected.
     */
    private void awaitAudioBond(int checks) {
        if (!linked || checks == 0) {
            return;
        }
        if (audioBonded()) {
            ApplicationLayerEarStatusPacket packet = earStatusPacket();
            emit(cb -> cb.onEarStatus(packet));
            return;
        }
        post(500, () -> awaitAudioBond(checks - 1));
    }

    /**
     * The audio side accepts the phone's pairing request. Under the Robolectric host the phone's
     * Bluetooth stack is a shadow object, so the bond's outcome is given to it there; on other hosts
     * this does nothing.
     */
    private static void acceptAudioBonding() {
        try {
            BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(AUDIO_MAC);
            Class<?> shadowApi = Class.forName("org.robolectric.shadow.api.Shadow");
            Object shadow = shadowApi.getMethod("extract", Object.class).invoke(null, device);
            shadow.getClass().getMethod("setCreatedBond", boolean.class).invoke(shadow, true);
        } catch (ReflectiveOperationException | RuntimeException ignored) {
            // not running under Robolectric
        }
    }

    byte[] historyIndex() {
        return new byte[]{(byte) Math.min(7, (System.currentTimeMillis() - memoryStart) / DAY + 1)};
    }

    // ================= settings with side effects =================

    void setDisturb(ApplicationLayerDisturbPacket packet) {
        disturb = packet;
        if (context() != null) {
            SPWristbandConfigInfo.setDisturb(context(), packet.isOpen(), packet.getStartHour(), packet.getStartMinute(),
                    packet.getEndHour(), packet.getEndMinute());
        }
    }

    void setTemperatureControl(ApplicationLayerTemperatureControlPacket packet) {
        temperatureControl = packet;
        temperatureAuto.set(packet.isShow(), 60);
        if (context() != null) {
            SPWristbandConfigInfo.setTempMeasure(context(), packet.isShow());
        }
    }

    void setBaseInfo(boolean hypoxiaSupport, boolean hypoxiaSwitch, boolean highHrvSupport, boolean highHrvSwitch,
                     int highHrvValue, boolean sleepAllSupport, boolean sleepAllSwitch, boolean dateFormatSupport,
                     int format) {
        if (hypoxiaSupport) {
            hypoxia = hypoxiaSwitch;
        }
        if (highHrvSupport) {
            highHeartRate.setOpen(highHrvSwitch);
            highHeartRate.setHighHeartRate(highHrvValue);
        }
        if (sleepAllSupport) {
            sleepAll = sleepAllSwitch;
        }
        if (dateFormatSupport) {
            dateFormat = format;
        }
    }

    /**
     * A timer set to BEGIN starts counting down on the watch.
     */
    void setTimer(ApplicationLayerTimerPacket packet) {
        timer = packet;
        timerStart = System.currentTimeMillis();
    }

    /**
     * The timer as it stands: a started timer whose time has run out reads as END.
     */
    ApplicationLayerTimerPacket timerPacket() {
        ApplicationLayerTimerPacket packet = new ApplicationLayerTimerPacket();
        packet.setShow(timer.isShow());
        packet.setSeconds(timer.getSeconds());
        boolean ended = timer.getOpt() == TimerOpt.BEGIN
                && System.currentTimeMillis() - timerStart >= timer.getSeconds() * 1000L;
        packet.setOpt(ended ? TimerOpt.END : timer.getOpt());
        return packet;
    }

    void setAlarms(ApplicationLayerAlarmsPacket packet) {
        alarms = packet;
    }

    /**
     * A packet with month, day and day flags all 0 deletes the alarm with its id; any other packet
     * adds it or replaces the one with its id.
     */
    void setAlarm2(ApplicationLayerAlarm2Packet packet) {
        for (int i = 0; i < alarms2.size(); i++) {
            if (alarms2.get(i).getmId() == packet.getmId()) {
                alarms2.remove(i);
                break;
            }
        }
        if (packet.getmMonth() != 0 || packet.getmDay() != 0 || packet.getmDayFlags() != 0) {
            alarms2.add(packet);
        }
    }

    /**
     * Answers a read of the second alarm set with one packet per alarm (count and curIndex from 1),
     * or one packet with count 0 when there is none.
     */
    boolean requestAlarm2() {
        if (!linked) {
            return false;
        }
        post(ANSWER_DELAY, () -> {
            if (alarms2.isEmpty()) {
                ApplicationLayerAlarm2Packet empty = new ApplicationLayerAlarm2Packet();
                emit(cb -> cb.onAlarm2(empty));
                return;
            }
            int count = alarms2.size();
            for (int i = 0; i < count; i++) {
                ApplicationLayerAlarm2Packet stored = alarms2.get(i);
                stored.setCount(count);
                stored.setCurIndex(i + 1);
                emit(cb -> cb.onAlarm2(stored));
            }
        });
        return true;
    }

    /**
     * A contact transfer: state 0 starts a new list of the given length (answer 0), state 2 adds an
     * entry (answer 2, the entry was taken).
     */
    int receiveContact(List<String[]> list, int state, int length, String name, String phone) {
        if (state == 0) {
            list.clear();
            return 0;
        }
        list.add(new String[]{name, phone});
        return 2;
    }

    void showNotification(NotifyType type, String text) {
        notifications.add(type + ":" + (text == null ? "" : text));
    }

    /**
     * Opens the camera screen on the watch; its wearer presses the shutter once two seconds later.
     */
    boolean cameraControl(boolean open) {
        if (!linked) {
            return false;
        }
        if (open) {
            post(2000, () -> {
                if (linked) {
                    emit(WristbandManagerCallback::onTakePhotoRsp);
                }
            });
        }
        return true;
    }

    ApplicationLayerPrivateBpPacket privateBpPacket() {
        ApplicationLayerPrivateBpPacket packet = new ApplicationLayerPrivateBpPacket();
        packet.setOpen(privateBp.isOpen());
        packet.setHighValue(privateBp.getHighValue());
        packet.setLowValue(privateBp.getLowValue());
        return packet;
    }

    void setPrivateBp(ApplicationLayerPrivateBpPacket packet) {
        privateBp.setOpen(packet.isOpen());
        privateBp.setHighValue(packet.getHighValue());
        privateBp.setLowValue(packet.getLowValue());
        if (context() != null) {
            SPWristbandConfigInfo.setBpPrivate(context(), packet.isOpen(), packet.getHighValue(), packet.getLowValue());
        }
    }

    boolean setCycle(Cycle cycle, boolean open, float privateValue, int startTimeSeconds) {
        if (!linked) {
            return false;
        }
        post(ANSWER_DELAY, () -> {
            if (open && !cycle.open) {
                cycle.start = startTimeSeconds * 1000L;
            }
            cycle.open = open;
            cycle.privateValue = privateValue;
            if (cycle == uricAcidCycle) {
                ApplicationLayerMulUricAcidPacket packet = uricAcidPacket();
                emit(cb -> cb.onUricAcidFunctionChanged(packet));
            } else if (cycle == bloodFatCycle) {
                ApplicationLayerMulBloodFatPacket packet = bloodFatPacket();
                emit(cb -> cb.onBloodFatFunctionChanged(packet));
            } else {
                ApplicationLayerMulBloodSugarCyclePacket packet = bloodSugarCyclePacket();
                emit(cb -> cb.onBloodSugarCycleFunctionChanged(packet));
            }
        });
        return true;
    }

    ApplicationLayerMulUricAcidPacket uricAcidPacket() {
        ApplicationLayerMulUricAcidPacket packet = new ApplicationLayerMulUricAcidPacket();
        packet.setOpen(uricAcidCycle.open);
        packet.setPrivateValue((int) uricAcidCycle.privateValue);
        return packet;
    }

    ApplicationLayerMulBloodFatPacket bloodFatPacket() {
        ApplicationLayerMulBloodFatPacket packet = new ApplicationLayerMulBloodFatPacket();
        packet.setOpen(bloodFatCycle.open);
        packet.setPrivateValue((int) bloodFatCycle.privateValue);
        return packet;
    }

    ApplicationLayerMulBloodSugarCyclePacket bloodSugarCyclePacket() {
        ApplicationLayerMulBloodSugarCyclePacket packet = new ApplicationLayerMulBloodSugarCyclePacket();
        packet.setOpen(bloodSugarCycle.open);
        packet.setPrivateValue(bloodSugarCycle.privateValue);
        return packet;
    }

    boolean setSportRateDetect(boolean open) {
        if (!linked) {
            return false;
        }
        post(ANSWER_DELAY, () -> {
            if (sportRateTask != null) {
                sportRateTask.cancel(false);
                sportRateTask = null;
            }
            if (open) {
                sportRateTask = thread.scheduleAtFixedRate(() -> {
                    long now = System.currentTimeMillis();
                    int value = 90 + random(now / 1000, KIND_HEART).nextInt(30);
                    ApplicationLayerHrpPacket packet = hrpPacket(now, value);
                    emit(cb -> cb.onHrpDataReceiveIndication(packet));
                }, 1000, 5000, TimeUnit.MILLISECONDS);
            }
        });
        return true;
    }

    // ================= measurements =================

    boolean busyWithOther(ScheduledFuture<?> self) {
        ScheduledFuture<?>[] tasks = {heartRateTask, bloodPressureTask, spo2Task, temperatureTask, glucoseTask, ecgTask,
                ecgBeltTask, bodyFatTask, sleepHelpTask};
        for (ScheduledFuture<?> task : tasks) {
            if (task != null && task != self) {
                return true;
            }
        }
        return false;
    }

    private void stopAllMeasurements() {
        ScheduledFuture<?>[] tasks = {heartRateTask, bloodPressureTask, spo2Task, temperatureTask, glucoseTask, ecgTask,
                ecgBeltTask, bodyFatTask, sleepHelpTask, sportRateTask};
        for (ScheduledFuture<?> task : tasks) {
            if (task != null) {
                task.cancel(false);
            }
        }
        heartRateTask = null;
        bloodPressureTask = null;
        spo2Task = null;
        temperatureTask = null;
        glucoseTask = null;
        ecgTask = null;
        ecgBeltTask = null;
        bodyFatTask = null;
        sleepHelpTask = null;
        sportRateTask = null;
    }

    /**
     * A reading every two seconds for up to a minute; the last one is kept as a record.
     */
    boolean startHeartRate() {
        if (!linked) {
            return false;
        }
        post(ANSWER_DELAY, () -> {
            cancel(heartRateTask);
            long start = System.currentTimeMillis();
            int[] last = {0};
            heartRateTask = thread.scheduleAtFixedRate(() -> {
                long now = System.currentTimeMillis();
                if (now - start > 60 * 1000L) {
                    finishHeartRate(last[0]);
                    return;
                }
                last[0] = heartRateAt(now) + random(now / 1000, KIND_HEART).nextInt(5) - 2;
                ApplicationLayerHrpPacket packet = hrpPacket(now, last[0]);
                emit(cb -> cb.onHrpDataReceiveIndication(packet));
            }, 1500, 2000, TimeUnit.MILLISECONDS);
        });
        return true;
    }

    private void finishHeartRate(int value) {
        cancel(heartRateTask);
        heartRateTask = null;
        if (value > 0) {
            measuredHeartRates.add(new long[]{System.currentTimeMillis(), value});
        }
    }

    boolean stopHeartRate() {
        if (!linked) {
            return false;
        }
        post(0, () -> {
            if (heartRateTask != null) {
                long now = System.currentTimeMillis();
                finishHeartRate(heartRateAt(now));
            }
        });
        return true;
    }

    /**
     * The result comes after 15 seconds; in personal mode it lies around the personal values.
     */
    boolean startBloodPressure() {
        if (!linked) {
            return false;
        }
        post(ANSWER_DELAY, () -> {
            cancel(bloodPressureTask);
            bloodPressureTask = thread.schedule(() -> {
                bloodPressureTask = null;
                long now = System.currentTimeMillis();
                int[] bp = bloodPressureAt(now);
                measuredBloodPressures.add(new long[]{now, bp[0], bp[1]});
                ApplicationLayerBpPacket packet = bpPacket(now, bp[0], bp[1]);
                emit(cb -> cb.onBpDataReceiveIndication(packet));
            }, 15, TimeUnit.SECONDS);
        });
        return true;
    }

    boolean stopBloodPressure() {
        if (!linked) {
            return false;
        }
        post(0, () -> {
            cancel(bloodPressureTask);
            bloodPressureTask = null;
        });
        return true;
    }

    /**
     * A reading every second for 15 seconds, then status 0 (the measurement has ended).
     */
    boolean startSpo2() {
        if (!linked) {
            return false;
        }
        post(ANSWER_DELAY, () -> {
            cancel(spo2Task);
            long start = System.currentTimeMillis();
            int[] last = {0};
            spo2Task = thread.scheduleAtFixedRate(() -> {
                long now = System.currentTimeMillis();
                if (now - start > 15 * 1000L) {
                    cancel(spo2Task);
                    spo2Task = null;
                    measuredSpo2.add(new long[]{now, last[0]});
                    emit(cb -> cb.onSpo2MeasureStatus(0));
                    return;
                }
                last[0] = spo2At(now);
                ApplicationLayerSpo2Packet packet = spo2Packet(now, last[0]);
                emit(cb -> cb.onSpo2DataReceive(packet));
            }, 1000, 1000, TimeUnit.MILLISECONDS);
        });
        return true;
    }

    boolean stopSpo2() {
        if (!linked) {
            return false;
        }
        post(0, () -> {
            cancel(spo2Task);
            spo2Task = null;
        });
        return true;
    }

    /**
     * Readings every second while the sensor warms up (animation status), then the final one.
     */
    boolean startTemperature() {
        if (!linked) {
            return false;
        }
        post(ANSWER_DELAY, () -> {
            cancel(temperatureTask);
            long start = System.currentTimeMillis();
            float target = temperatureAt(start);
            int[] step = {0};
            temperatureTask = thread.scheduleAtFixedRate(() -> {
                long now = System.currentTimeMillis();
                step[0]++;
                boolean last = step[0] >= 10;
                float value = last ? target : target - (10 - step[0]) * 0.15f;
                ApplicationLayerHrpPacket packet = hrpPacket(now, 0);
                ApplicationLayerHrpItemPacket item = packet.getHrpItems().get(0);
                item.setTemperature(round1(value));
                item.setTempOriginValue(round1(value - 0.3f));
                item.setWearStatus(true);
                item.setAdjustStatus(temperatureControl.isAdjust());
                item.setAnimationStatus(!last);
                if (last) {
                    cancel(temperatureTask);
                    temperatureTask = null;
                    measuredTemperatures.add(new long[]{now, Math.round(target * 10)});
                }
                emit(cb -> cb.onTemperatureData(packet));
            }, 1000, 1000, TimeUnit.MILLISECONDS);
        });
        return true;
    }

    boolean stopTemperature() {
        if (!linked) {
            return false;
        }
        post(0, () -> {
            cancel(temperatureTask);
            temperatureTask = null;
        });
        return true;
    }

    /**
     * The result (tenths of mmol/L) comes after 20 seconds; a personal blood-sugar value moves it.
     */
    boolean startGlucose() {
        if (!linked) {
            return false;
        }
        post(ANSWER_DELAY, () -> {
            cancel(glucoseTask);
            glucoseTask = thread.schedule(() -> {
                glucoseTask = null;
                long now = System.currentTimeMillis();
                ApplicationLayerGLUPacket packet = new ApplicationLayerGLUPacket();
                Calendar c = calendar(now);
                packet.setmYear(c.get(Calendar.YEAR) - 2000);
                packet.setmMonth(c.get(Calendar.MONTH) + 1);
                packet.setmDay(c.get(Calendar.DAY_OF_MONTH));
                packet.setmMinutes(minutesOfDay(now));
                packet.setmGluValue(glucoseAt(now));
                emit(cb -> cb.onGluDataRes(packet));
            }, 20, TimeUnit.SECONDS);
        });
        return true;
    }

    boolean stopGlucose() {
        if (!linked) {
            return false;
        }
        post(0, () -> {
            if (glucoseTask != null) {
                cancel(glucoseTask);
                glucoseTask = null;
                emit(WristbandManagerCallback::onGluTestDis);
            }
        });
        return true;
    }

    /**
     * A 30-second ECG at 250 samples per second. With the ECG characteristic set (setEcgCharacteristic)
     * the frames go out as EcgToDevice packets (1 start, 2 values and progress, 3 samples, 4 state with
     * 2 = finished); otherwise as raw frames of 25 samples and result packets (status 1 start, 2
     * finished).
     */
    boolean startEcg() {
        if (!linked) {
            return false;
        }
        post(ANSWER_DELAY, () -> {
            cancel(ecgTask);
            long start = System.currentTimeMillis();
            boolean toDevice = ecgToDevice;
            int[] tick = {0};
            if (toDevice) {
                emit(cb -> cb.onEcgToDeviceRsp(ecgPacket(1, 0, 0, null)));
            } else {
                emit(cb -> cb.onEcgTestStatus(1));
            }
            ecgTask = thread.scheduleAtFixedRate(() -> {
                tick[0]++;
                long now = System.currentTimeMillis();
                int progress = (int) Math.min(100, (now - start) * 100 / 30000L);
                if (toDevice) {
                    List<Integer> samples = ecgSamples(tick[0] * 50, 50);
                    emit(cb -> cb.onEcgToDeviceRsp(ecgPacket(3, 1, progress, samples)));
                } else {
                    byte[] frame = ecgFrame(tick[0] * 25);
                    emit(cb -> cb.onEcgTestData(frame));
                }
                if (tick[0] % 5 == 0 || progress >= 100) {
                    if (toDevice) {
                        emit(cb -> cb.onEcgToDeviceRsp(ecgPacket(2, 1, progress, null)));
                    } else {
                        ApplicationLayerECGPacket result = new ApplicationLayerECGPacket();
                        fillEcgValues(result, now);
                        result.setProgress(progress);
                        emit(cb -> cb.onEcgTestDataPacket(result));
                    }
                }
                if (progress >= 100) {
                    cancel(ecgTask);
                    ecgTask = null;
                    if (toDevice) {
                        emit(cb -> cb.onEcgToDeviceRsp(ecgPacket(4, 2, 100, null)));
                    } else {
                        emit(cb -> cb.onEcgTestStatus(2));
                    }
                }
            }, 200, 200, TimeUnit.MILLISECONDS);
        });
        return true;
    }

    boolean stopEcg() {
        if (!linked) {
            return false;
        }
        post(0, () -> {
            cancel(ecgTask);
            ecgTask = null;
        });
        return true;
    }

    private ApplicationLayerEcgToDevicePacket ecgPacket(int dataType, int testState, int progress, List<Integer> samples) {
        long now = System.currentTimeMillis();
        Calendar c = calendar(now);
        ApplicationLayerEcgToDevicePacket packet = new ApplicationLayerEcgToDevicePacket();
        packet.setDataType(dataType);
        packet.setTestState(testState);
        packet.setProgress(progress);
        packet.setYear(c.get(Calendar.YEAR) - 2000);
        packet.setMonth(c.get(Calendar.MONTH) + 1);
        packet.setDay(c.get(Calendar.DAY_OF_MONTH));
        packet.setHour(c.get(Calendar.HOUR_OF_DAY));
        packet.setMinute(c.get(Calendar.MINUTE));
        packet.setSecond(c.get(Calendar.SECOND));
        int bpm = heartRateAt(now);
        packet.setBpmNumber(bpm);
        packet.setQtNumber(360 + random(now / 1000, KIND_HEART).nextInt(40));
        packet.setHrvNumber(35 + random(now / 1000, KIND_SLEEP).nextInt(30));
        packet.setRriNumber(60000 / bpm);
        if (samples != null) {
            packet.setFilterSigns(samples);
        }
        return packet;
    }

    private void fillEcgValues(ApplicationLayerECGPacket packet, long now) {
        packet.setBpmNumber(heartRateAt(now));
        packet.setQtNumber(360 + random(now / 1000, KIND_HEART).nextInt(40));
        packet.setHrvNumber(35 + random(now / 1000, KIND_SLEEP).nextInt(30));
    }

    /**
     * Samples of a heart beat of about 72 per minute at 250 Hz: a flat line with a QRS spike and a T
     * wave.
     */
    private static List<Integer> ecgSamples(int from, int count) {
        List<Integer> samples = new ArrayList<>(count);
        for (int i = from; i < from + count; i++) {
            samples.add(ecgSample(i));
        }
        return samples;
    }

    private static int ecgSample(int index) {
        int phase = index % 208;
        if (phase >= 40 && phase < 44) {
            return -150;
        } else if (phase >= 44 && phase < 50) {
            return 1200 - Math.abs(phase - 47) * 300;
        } else if (phase >= 50 && phase < 54) {
            return -250;
        } else if (phase >= 90 && phase < 130) {
            return (int) (250 * Math.sin(Math.PI * (phase - 90) / 40.0));
        }
        return 0;
    }

    /**
     * A raw ECG frame: 25 samples of 4 bytes, the sample big-endian in bytes 2 and 3.
     */
    private static byte[] ecgFrame(int from) {
        byte[] frame = new byte[100];
        for (int i = 0; i < 25; i++) {
            int value = ecgSample(from + i);
            frame[i * 4 + 2] = (byte) (value >> 8);
            frame[i * 4 + 3] = (byte) value;
        }
        return frame;
    }

    /**
     * The ECG belt streams until it is stopped: 1 started, 3 samples, 2 values every second, and 0
     * when stopped.
     */
    boolean startEcgBelt() {
        if (!linked) {
            return false;
        }
        post(ANSWER_DELAY, () -> {
            cancel(ecgBeltTask);
            int[] tick = {0};
            emit(cb -> cb.onEcgBeltToDeviceRsp(beltPacket(1, 1, null)));
            ecgBeltTask = thread.scheduleAtFixedRate(() -> {
                tick[0]++;
                List<Integer> samples = ecgSamples(tick[0] * 50, 50);
                emit(cb -> cb.onEcgBeltToDeviceRsp(beltPacket(3, 1, samples)));
                if (tick[0] % 5 == 0) {
                    emit(cb -> cb.onEcgBeltToDeviceRsp(beltPacket(2, 1, null)));
                }
            }, 200, 200, TimeUnit.MILLISECONDS);
        });
        return true;
    }

    boolean stopEcgBelt() {
        if (!linked) {
            return false;
        }
        post(0, () -> {
            if (ecgBeltTask != null) {
                cancel(ecgBeltTask);
                ecgBeltTask = null;
                emit(cb -> cb.onEcgBeltToDeviceRsp(beltPacket(0, 0, null)));
            }
        });
        return true;
    }

    private ApplicationLayerEcgBeltToDevicePacket beltPacket(int dataType, int testState, List<Integer> samples) {
        long now = System.currentTimeMillis();
        ApplicationLayerEcgBeltToDevicePacket packet = new ApplicationLayerEcgBeltToDevicePacket();
        packet.setDataType(dataType);
        packet.setTestState(testState);
        packet.setBpmNumber(heartRateAt(now));
        packet.setQtNumber(360 + random(now / 1000, KIND_HEART).nextInt(40));
        packet.setHrvNumber(35 + random(now / 1000, KIND_SLEEP).nextInt(30));
        if (samples != null) {
            packet.setFilterSigns(samples);
        }
        return packet;
    }

    /**
     * The body composition is worked out from the user profile (setUserProfile) after 8 seconds,
     * every mass in kg; without a profile the measurement fails (status 1). A stop cancels it
     * (status 0).
     */
    boolean startBodyFat() {
        if (!linked) {
            return false;
        }
        post(ANSWER_DELAY, () -> {
            cancel(bodyFatTask);
            bodyFatTask = thread.schedule(() -> {
                bodyFatTask = null;
                if (userPacket == null || userPacket.getHeight() <= 0 || userPacket.getWeight() <= 0) {
                    emit(cb -> cb.onDeviceMeasureStatusUpdated(1));
                    return;
                }
                JWBodyFatInfo info = bodyFat(userPacket, System.currentTimeMillis());
                emit(cb -> cb.onBodyFatDataRes(info));
            }, 8, TimeUnit.SECONDS);
        });
        return true;
    }

    boolean stopBodyFat() {
        if (!linked) {
            return false;
        }
        post(0, () -> {
            if (bodyFatTask != null) {
                cancel(bodyFatTask);
                bodyFatTask = null;
                emit(cb -> cb.onDeviceMeasureStatusUpdated(0));
            }
        });
        return true;
    }

    private JWBodyFatInfo bodyFat(ApplicationLayerUserPacket user, long now) {
        float weight = user.getWeight();
        float height = user.getHeight() / 100f;
        int sex = user.isMan() ? 1 : 0;
        float bmi = weight / (height * height);
        float fat = Math.max(5f, 1.2f * bmi + 0.23f * user.getAge() - 10.8f * sex - 5.4f);
        float leanMass = weight * (1 - fat / 100);
        float water = leanMass * 0.73f;
        float bone = leanMass * 0.05f;
        float muscle = leanMass - bone;
        float protein = leanMass * 0.22f;
        float bmr = 10 * weight + 6.25f * user.getHeight() - 5 * user.getAge() + (user.isMan() ? 5 : -161);
        JWBodyFatInfo info = new JWBodyFatInfo();
        info.time = now;
        info.userID = boundUser;
        info.deviceMac = MAC;
        info.weight = round1(weight);
        info.weightLevel = level(bmi, 18.5f, 24f, 28f);
        info.weightMaxLevel = 4;
        info.bmi = round1(bmi);
        info.bmiLevel = level(bmi, 18.5f, 24f, 28f);
        info.bmiMaxLevel = 4;
        info.bmr = round1(bmr);
        info.bmrLevel = bmr < 1200 ? 1 : 2;
        info.bmrMaxLevel = 2;
        info.bodyFat = round1(weight - leanMass);
        info.bodyFatLevel = user.isMan() ? level(fat, 10f, 20f, 25f) : level(fat, 20f, 30f, 35f);
        info.bodyFatMaxLevel = 4;
        info.bodyWater = round1(water);
        info.bodyWaterLevel = level(water / weight * 100, 45f, 60f, 100f);
        info.bodyWaterMaxLevel = 3;
        info.protein = round1(protein);
        info.proteinLevel = level(protein / weight * 100, 16f, 20f, 100f);
        info.proteinMaxLevel = 3;
        info.boneMass = round1(bone);
        info.boneMassLevel = level(bone, 2.5f, 3.2f, 100f);
        info.boneMassMaxLevel = 3;
        info.muscle = round1(muscle);
        info.muscleLevel = level(muscle / weight * 100, 35f, 45f, 100f);
        info.muscleMaxLevel = 3;
        return info;
    }

    /**
     * 1 below a, 2 below b, 3 below c, else 4.
     */
    private static int level(float value, float a, float b, float c) {
        return value < a ? 1 : value < b ? 2 : value < c ? 3 : 4;
    }

    /**
     * Answers 2 (busy) while another measurement runs, else 1 (started); the aid ends by itself after
     * its time, or when stopped, with 0.
     */
    boolean setSleepHelp(boolean start, int mode, int minutes, int level) {
        if (!linked) {
            return false;
        }
        post(ANSWER_DELAY, () -> {
            if (!start) {
                cancel(sleepHelpTask);
                sleepHelpTask = null;
                emit(cb -> cb.onSetSleepHelpRsp(0));
                return;
            }
            if (busyWithOther(sleepHelpTask)) {
                emit(cb -> cb.onSetSleepHelpRsp(2));
                return;
            }
            cancel(sleepHelpTask);
            sleepHelpTask = thread.schedule(() -> {
                sleepHelpTask = null;
                emit(cb -> cb.onSetSleepHelpRsp(0));
            }, Math.max(1, minutes), TimeUnit.MINUTES);
            emit(cb -> cb.onSetSleepHelpRsp(1));
        });
        return true;
    }

    private static void cancel(ScheduledFuture<?> task) {
        if (task != null) {
            task.cancel(false);
        }
    }

    // ================= today =================

    void adjustToday(int steps, long distance, long calories) {
        long today = dayStart(System.currentTimeMillis());
        int own = todaySteps(System.currentTimeMillis()) - todayExtraSteps.getOrDefault(today, 0);
        todayExtraSteps.put(today, Math.max(0, steps - own));
    }

    /**
     * Today's steps: the finished slots, the part of the running slot already walked and the steps
     * the app has added (sendSyncTodayStepCommand).
     */
    private int todaySteps(long now) {
        long day = dayStart(now);
        int total = 0;
        for (long slot = Math.max(day, memoryStart); slot + 15 * MINUTE <= now; slot += 15 * MINUTE) {
            total += stepsOfSlot(slot);
        }
        long running = day + ((now - day) / (15 * MINUTE)) * 15 * MINUTE;
        if (running >= memoryStart) {
            total += (int) (stepsOfSlot(running) * (now - running) / (15 * MINUTE));
        }
        return total + todayExtraSteps.getOrDefault(day, 0);
    }

    ApplicationLayerTodayAdjustPacket todayAdjustPacket() {
        long now = System.currentTimeMillis();
        int steps = todaySteps(now);
        ApplicationLayerTodayAdjustPacket packet = new ApplicationLayerTodayAdjustPacket();
        packet.setStepCount(steps);
        packet.setDistanceCount(distanceOf(steps));
        packet.setCaloryCount(caloriesOf(steps));
        packet.setOffset((int) ((now - dayStart(now)) / (15 * MINUTE)));
        return packet;
    }

    /**
     * Last night as the watch sums it.
     */
    ApplicationLayerTodaySleepPacket todaySleepPacket() {
        long now = System.currentTimeMillis();
        long today = dayStart(now);
        ApplicationLayerTodaySleepPacket packet = new ApplicationLayerTodaySleepPacket();
        List<long[]> changes = sleepChanges(today);
        int[] minutes = new int[4];
        for (int i = 0; i + 1 < changes.size(); i++) {
            long[] change = changes.get(i);
            long end = Math.min(changes.get(i + 1)[0], now);
            if (change[0] >= now || change[0] < memoryStart) {
                continue;
            }
            minutes[(int) change[1]] += (int) ((end - change[0]) / MINUTE);
        }
        packet.setLightMinutes(minutes[1]);
        packet.setDeepMinutes(minutes[2]);
        packet.setAwakeMinutes(minutes[3]);
        if (!changes.isEmpty()) {
            packet.setFallSleepMinute(minutesOfDay(changes.get(0)[0]));
            packet.setWakeUpMinute(minutesOfDay(changes.get(changes.size() - 1)[0]));
        }
        return packet;
    }

    // ================= data sync =================

    /**
     * Hands over everything recorded since the last sync (all of the last seven days after
     * setFullSync): begin packet, records by kind and day, assessment cycles, end packet with today's
     * totals. Steps, sleep and heart rate are also stored in the SDK database (GlobalGreenDAO).
     */
    boolean syncData() {
        if (!linked) {
            return false;
        }
        post(ANSWER_DELAY, () -> {
            syncRunning = true;
            long now = System.currentTimeMillis();
            long from = Math.max(Math.max(syncedUntil, memoryStart), now - 7 * DAY);
            Records records = collect(from, now);
            ApplicationLayerBeginPacket begin = new ApplicationLayerBeginPacket(records.stepItems, records.sleepItems,
                    records.heartItems, records.bpItems, records.spo2.size(), records.temperatures.getRateList().size());
            send(cb -> cb.onSyncDataBegin(begin));
            for (ApplicationLayerStepPacket packet : records.steps) {
                send(cb -> cb.onStepDataReceiveIndication(packet));
            }
            for (ApplicationLayerSleepPacket packet : records.sleeps) {
                send(cb -> cb.onSleepDataReceiveIndication(packet));
            }
            for (ApplicationLayerHrpPacket packet : records.heartRates) {
                send(cb -> cb.onHrpDataReceiveIndication(packet));
            }
            for (ApplicationLayerBpPacket packet : records.bloodPressures) {
                send(cb -> cb.onBpDataReceiveIndication(packet));
            }
            for (ApplicationLayerSpo2Packet packet : records.spo2) {
                send(cb -> cb.onSpo2DataReceive(packet));
            }
            if (!records.temperatures.getRateList().isEmpty()) {
                send(cb -> cb.onTemperatureList(records.temperatures));
            }
            if (!records.pressures.isEmpty()) {
                send(cb -> cb.onSyncPressureDataReceived(records.pressures));
                send(WristbandManagerCallback::onSyncPressureDataEnd);
            }
            if (!records.uricAcids.isEmpty()) {
                send(cb -> cb.onUricAcidContinuousMonitoringDataRes(records.uricAcids));
            }
            if (!records.bloodFats.isEmpty()) {
                send(cb -> cb.onBloodFatContinuousMonitoringDataRes(records.bloodFats));
            }
            send(cb -> cb.onWearingTimeDataRes(records.wearingTimes));
            if (uricAcidCycle.open) {
                List<JWUricAcidInfo> list = new ArrayList<>();
                list.add(uricAcidCycleInfo(now));
                send(cb -> cb.onUricAcidDataRes(list));
            }
            if (bloodFatCycle.open) {
                List<JWBloodFatInfo> list = new ArrayList<>();
                list.add(bloodFatCycleInfo(now));
                send(cb -> cb.onBloodFatDataRes(list));
            }
            if (bloodSugarCycle.open) {
                List<JWBloodSugarCycleInfo> list = new ArrayList<>();
                list.add(bloodSugarCycleInfo(now));
                send(cb -> cb.onBloodSugarCycleDataRes(list));
            }
            syncedUntil = now;
            int steps = todaySteps(now);
            ApplicationLayerTodaySumSportPacket end = new ApplicationLayerTodaySumSportPacket();
            end.setStepCount(steps);
            end.setDistanceCount(distanceOf(steps));
            end.setCaloryCount(caloriesOf(steps));
            if (context() != null) {
                SPWristbandConfigInfo.setFirstInitialFlag(context(), true);
            }
            send(cb -> cb.onSyncDataEnd(end));
        });
        return true;
    }

    /**
     * One record of a sync goes out; packets follow each other at the pace of the link.
     */
    private void send(Consumer<WristbandManagerCallback> event) {
        emit(event);
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static class Records {
        final List<ApplicationLayerStepPacket> steps = new ArrayList<>();
        final List<ApplicationLayerSleepPacket> sleeps = new ArrayList<>();
        final List<ApplicationLayerHrpPacket> heartRates = new ArrayList<>();
        final List<ApplicationLayerBpPacket> bloodPressures = new ArrayList<>();
        final List<ApplicationLayerSpo2Packet> spo2 = new ArrayList<>();
        final ApplicationLayerRateListPacket temperatures = new ApplicationLayerRateListPacket();
        final List<JWPressureInfo> pressures = new ArrayList<>();
        final List<JWUricAcidContinuousMonitoringInfo> uricAcids = new ArrayList<>();
        final List<JWBloodFatContinuousMonitoringInfo> bloodFats = new ArrayList<>();
        final List<JWWearingTimeInfo> wearingTimes = new ArrayList<>();
        int stepItems;
        int sleepItems;
        int heartItems;
        int bpItems;
    }

    private Records collect(long from, long to) {
        Records records = new Records();
        GlobalGreenDAO dao = context() != null ? GlobalGreenDAO.getInstance() : null;
        for (long day = dayStart(from); day <= to; day += DAY) {
            Calendar c = calendar(day);
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH) + 1;
            int date = c.get(Calendar.DAY_OF_MONTH);
            long dayFrom = Math.max(from, day);
            long dayTo = Math.min(to, day + DAY - 1);

            ApplicationLayerStepPacket stepPacket = new ApplicationLayerStepPacket();
            stepPacket.setYear(year - 2000);
            stepPacket.setMonth(month);
            stepPacket.setDay(date);
            for (long slot = day; slot < day + DAY; slot += 15 * MINUTE) {
                long slotEnd = slot + 15 * MINUTE;
                if (slotEnd <= dayFrom || slotEnd > dayTo + 1 || slot < memoryStart) {
                    continue;
                }
                int steps = stepsOfSlot(slot);
                if (steps == 0) {
                    continue;
                }
                ApplicationLayerStepItemPacket item = new ApplicationLayerStepItemPacket();
                int offset = (int) ((slot - day) / (15 * MINUTE));
                item.setOffset(offset);
                item.setStepCount(steps);
                item.setDistance(distanceOf(steps));
                item.setCalory(caloriesOf(steps));
                stepPacket.getStepsItems().add(item);
                if (dao != null) {
                    dao.saveSportData(new SportData(null, year, month, date, offset, 0, steps, 15, item.getCalory(),
                            item.getDistance(), new Date(slot), boundUser));
                }
            }
            if (!stepPacket.getStepsItems().isEmpty()) {
                records.steps.add(stepPacket);
                records.stepItems += stepPacket.getStepsItems().size();
            }

            ApplicationLayerSleepPacket sleepPacket = new ApplicationLayerSleepPacket();
            sleepPacket.setYear(year - 2000);
            sleepPacket.setMonth(month);
            sleepPacket.setDay(date);
            List<long[]> changes = new ArrayList<>(sleepChanges(day));
            changes.addAll(sleepChanges(day + DAY));
            for (long[] change : changes) {
                if (change[0] < dayFrom || change[0] > dayTo || change[0] < memoryStart || change[0] >= day + DAY
                        || change[0] < day) {
                    continue;
                }
                ApplicationLayerSleepItemPacket item = new ApplicationLayerSleepItemPacket();
                item.setMinutes(minutesOfDay(change[0]));
                item.setMode((int) change[1]);
                sleepPacket.getSleepItems().add(item);
                if (dao != null) {
                    dao.saveSleepData(new SleepData(year, month, date, item.getMinutes(), item.getMode()), boundUser);
                }
            }
            if (!sleepPacket.getSleepItems().isEmpty()) {
                records.sleeps.add(sleepPacket);
                records.sleepItems += sleepPacket.getSleepItems().size();
            }

            ApplicationLayerHrpPacket heartPacket = new ApplicationLayerHrpPacket();
            heartPacket.setYear(year - 2000);
            heartPacket.setMonth(month);
            heartPacket.setDay(date);
            for (long t : times(hrAuto, day, dayFrom, dayTo)) {
                addHeart(heartPacket, t, heartRateAt(t));
            }
            for (long[] measured : measuredHeartRates) {
                if (measured[0] >= dayFrom && measured[0] <= dayTo) {
                    addHeart(heartPacket, measured[0], (int) measured[1]);
                }
            }
            if (!heartPacket.getHrpItems().isEmpty()) {
                heartPacket.getHrpItems().sort((a, b) -> Integer.compare(a.getMinutes(), b.getMinutes()));
                records.heartRates.add(heartPacket);
                records.heartItems += heartPacket.getHrpItems().size();
                if (dao != null) {
                    for (ApplicationLayerHrpItemPacket item : heartPacket.getHrpItems()) {
                        dao.saveHrpData(new HrpData(year, month, date, item.getMinutes(), item.getValue()), boundUser);
                    }
                }
            }

            ApplicationLayerBpPacket bpPacket = new ApplicationLayerBpPacket();
            bpPacket.setYear(year - 2000);
            bpPacket.setMonth(month);
            bpPacket.setDay(date);
            for (long t : times(bpAuto, day, dayFrom, dayTo)) {
                int[] bp = bloodPressureAt(t);
                bpPacket.getBpItems().add(bpItem(t, bp[0], bp[1]));
            }
            for (long[] measured : measuredBloodPressures) {
                if (measured[0] >= dayFrom && measured[0] <= dayTo) {
                    bpPacket.getBpItems().add(bpItem(measured[0], (int) measured[1], (int) measured[2]));
                }
            }
            if (!bpPacket.getBpItems().isEmpty()) {
                records.bloodPressures.add(bpPacket);
                records.bpItems += bpPacket.getBpItems().size();
            }

            for (long t : times(spo2Auto, day, dayFrom, dayTo)) {
                records.spo2.add(spo2Packet(t, spo2At(t)));
            }
            for (long[] measured : measuredSpo2) {
                if (measured[0] >= dayFrom && measured[0] <= dayTo) {
                    records.spo2.add(spo2Packet(measured[0], (int) measured[1]));
                }
            }

            for (long t : times(temperatureAuto, day, dayFrom, dayTo)) {
                records.temperatures.getRateList().add(temperatureItem(t, temperatureAt(t)));
            }
            for (long[] measured : measuredTemperatures) {
                if (measured[0] >= dayFrom && measured[0] <= dayTo) {
                    records.temperatures.getRateList().add(temperatureItem(measured[0], measured[1] / 10f));
                }
            }

            for (long t : times(pressureAuto, day, dayFrom, dayTo)) {
                JWPressureInfo info = new JWPressureInfo();
                info.time = t;
                info.userID = boundUser;
                info.deviceMac = MAC;
                info.value = pressureAt(t);
                records.pressures.add(info);
            }
            for (long t : times(uricAcidAuto, day, dayFrom, dayTo)) {
                JWUricAcidContinuousMonitoringInfo info = new JWUricAcidContinuousMonitoringInfo();
                info.time = t;
                info.userID = boundUser;
                info.deviceMac = MAC;
                info.value = uricAcidAt(t);
                records.uricAcids.add(info);
            }
            for (long t : times(bloodFatAuto, day, dayFrom, dayTo)) {
                JWBloodFatContinuousMonitoringInfo info = new JWBloodFatContinuousMonitoringInfo();
                info.time = t;
                info.userID = boundUser;
                info.deviceMac = MAC;
                info.value = bloodFatAt(t);
                records.bloodFats.add(info);
            }

            long wornFrom = Math.max(day, memoryStart);
            long wornTo = Math.min(day + DAY, to);
            if (wornTo > wornFrom) {
                JWWearingTimeInfo info = new JWWearingTimeInfo();
                info.time = day;
                info.userID = boundUser;
                info.deviceMac = MAC;
                info.minutes = (int) ((wornTo - wornFrom) / MINUTE);
                records.wearingTimes.add(info);
            }
        }
        return records;
    }

    private static void addHeart(ApplicationLayerHrpPacket packet, long time, int value) {
        ApplicationLayerHrpItemPacket item = new ApplicationLayerHrpItemPacket();
        item.setMinutes(minutesOfDay(time));
        item.setValue(value);
        packet.getHrpItems().add(item);
    }

    private static ApplicationLayerBpItemPacket bpItem(long time, int high, int low) {
        ApplicationLayerBpItemPacket item = new ApplicationLayerBpItemPacket();
        item.setmMinutes(minutesOfDay(time));
        item.setmHighValue(high);
        item.setmLowValue(low);
        return item;
    }

    private static ApplicationLayerRateItemPacket temperatureItem(long time, float value) {
        Calendar c = calendar(time);
        ApplicationLayerRateItemPacket item = new ApplicationLayerRateItemPacket();
        item.setYear(c.get(Calendar.YEAR) - 2000);
        item.setMonth(c.get(Calendar.MONTH) + 1);
        item.setDay(c.get(Calendar.DAY_OF_MONTH));
        item.setMinutes(minutesOfDay(time));
        item.setTemperature(round1(value));
        item.setTempOriginValue(round1(value - 0.3f));
        item.setWearStatus(true);
        return item;
    }

    private static ApplicationLayerHrpPacket hrpPacket(long time, int value) {
        Calendar c = calendar(time);
        ApplicationLayerHrpPacket packet = new ApplicationLayerHrpPacket();
        packet.setYear(c.get(Calendar.YEAR) - 2000);
        packet.setMonth(c.get(Calendar.MONTH) + 1);
        packet.setDay(c.get(Calendar.DAY_OF_MONTH));
        addHeart(packet, time, value);
        return packet;
    }

    private static ApplicationLayerBpPacket bpPacket(long time, int high, int low) {
        Calendar c = calendar(time);
        ApplicationLayerBpPacket packet = new ApplicationLayerBpPacket();
        packet.setYear(c.get(Calendar.YEAR) - 2000);
        packet.setMonth(c.get(Calendar.MONTH) + 1);
        packet.setDay(c.get(Calendar.DAY_OF_MONTH));
        packet.getBpItems().add(bpItem(time, high, low));
        return packet;
    }

    private static ApplicationLayerSpo2Packet spo2Packet(long time, int value) {
        Calendar c = calendar(time);
        ApplicationLayerSpo2Packet packet = new ApplicationLayerSpo2Packet();
        packet.setmYear(c.get(Calendar.YEAR) - 2000);
        packet.setmMonth(c.get(Calendar.MONTH) + 1);
        packet.setmDay(c.get(Calendar.DAY_OF_MONTH));
        packet.setmMinutes(minutesOfDay(time));
        packet.setmCurValue(value);
        packet.setmHighValue(Math.min(100, value + 1));
        packet.setmLowValue(value - 1);
        return packet;
    }

    /**
     * The times of an automatic measurement within [from, to] of one day: every interval minutes
     * from midnight, once it was switched on.
     */
    private List<Long> times(AutoMeasure measure, long day, long from, long to) {
        List<Long> times = new ArrayList<>();
        if (!measure.open || measure.interval <= 0) {
            return times;
        }
        long step = measure.interval * MINUTE;
        for (long t = day; t < day + DAY; t += step) {
            if (t >= from && t <= to && t >= measure.since && t >= memoryStart) {
                times.add(t);
            }
        }
        return times;
    }

    /**
     * Hands over the hourly UV readings (08:00 to 18:00) it recorded in the last seven days.
     */
    void syncUltraviolet() {
        if (!linked) {
            return;
        }
        post(ANSWER_DELAY, () -> {
            long now = System.currentTimeMillis();
            List<JWUltravioletInfo> list = new ArrayList<>();
            for (long t = dayStart(Math.max(memoryStart, now - 7 * DAY)); t <= now; t += HOUR) {
                long day = dayStart(t);
                int hour = (int) ((t - day) / HOUR);
                if (hour < 8 || hour > 18 || t < memoryStart) {
                    continue;
                }
                int index = Math.max(0, 8 - Math.abs(13 - hour) * 2 + random(t, KIND_UV).nextInt(2));
                JWUltravioletInfo info = new JWUltravioletInfo();
                info.time = t;
                info.userID = boundUser;
                info.deviceMac = MAC;
                info.value = index;
                info.vd = index * 15;
                info.skin = index * 20;
                info.skinCancer = index >= 8 ? 2 : index >= 6 ? 1 : 0;
                list.add(info);
            }
            emit(cb -> cb.onSyncUltravioletDataReceived(list));
            emit(WristbandManagerCallback::onSyncUltravioletDataEnd);
        });
    }

    // ================= assessment cycles =================

    /**
     * The days of a cycle so far: a day counts once its daytime (to 18:00) is over, a night once the
     * next morning (06:00) has come.
     */
    private List<JWCycleDayStatus> cycleDays(Cycle cycle, long now) {
        List<JWCycleDayStatus> days = new ArrayList<>();
        long first = dayStart(cycle.start);
        for (int i = 0; i < CYCLE_DAYS; i++) {
            long day = first + i * DAY;
            if (day > now) {
                break;
            }
            JWCycleDayStatus status = new JWCycleDayStatus();
            status.time = day;
            status.day = now >= day + 18 * HOUR ? 1 : 0;
            status.night = now >= day + DAY + 6 * HOUR ? 1 : 0;
            days.add(status);
        }
        return days;
    }

    private boolean cycleDone(Cycle cycle, long now) {
        return now >= dayStart(cycle.start) + CYCLE_DAYS * DAY + 6 * HOUR;
    }

    private long cycleEnd(Cycle cycle) {
        return dayStart(cycle.start) + CYCLE_DAYS * DAY;
    }

    /**
     * 2 low, 3 medium, 4 high risk, from the mean of the cycle's readings.
     */
    private static int risk(float mean, float medium, float high) {
        return mean < medium ? 2 : mean < high ? 3 : 4;
    }

    private float cycleMean(Cycle cycle, int kind) {
        float sum = 0;
        int count = 0;
        for (long t = dayStart(cycle.start); t < cycleEnd(cycle); t += 2 * HOUR) {
            sum += kind == KIND_URIC_ACID ? uricAcidAt(t) : kind == KIND_BLOOD_FAT ? bloodFatAt(t) : glucoseAt(t) / 10f;
            count++;
        }
        return sum / count;
    }

    private JWUricAcidInfo uricAcidCycleInfo(long now) {
        JWUricAcidInfo info = new JWUricAcidInfo();
        info.cycleStartTime = uricAcidCycle.start;
        info.userID = boundUser;
        info.deviceMac = MAC;
        info.cycleEndTime = cycleEnd(uricAcidCycle);
        info.dayStatusList = cycleDays(uricAcidCycle, now);
        boolean done = cycleDone(uricAcidCycle, now);
        info.valueTime = done ? info.cycleEndTime : 0;
        info.evaluationResult = done ? risk(cycleMean(uricAcidCycle, KIND_URIC_ACID), 360, 420) : 0;
        return info;
    }

    private JWBloodFatInfo bloodFatCycleInfo(long now) {
        JWBloodFatInfo info = new JWBloodFatInfo();
        info.cycleStartTime = bloodFatCycle.start;
        info.userID = boundUser;
        info.deviceMac = MAC;
        info.cycleEndTime = cycleEnd(bloodFatCycle);
        info.dayStatusList = cycleDays(bloodFatCycle, now);
        boolean done = cycleDone(bloodFatCycle, now);
        info.valueTime = done ? info.cycleEndTime : 0;
        info.evaluationResult = done ? risk(cycleMean(bloodFatCycle, KIND_BLOOD_FAT), 5.2f, 6.2f) : 0;
        return info;
    }

    private JWBloodSugarCycleInfo bloodSugarCycleInfo(long now) {
        JWBloodSugarCycleInfo info = new JWBloodSugarCycleInfo();
        info.cycleStartTime = bloodSugarCycle.start;
        info.userID = boundUser;
        info.deviceMac = MAC;
        info.cycleEndTime = cycleEnd(bloodSugarCycle);
        info.dayStatusList = cycleDays(bloodSugarCycle, now);
        boolean done = cycleDone(bloodSugarCycle, now);
        info.valueTime = done ? info.cycleEndTime : 0;
        info.evaluationResult = done ? risk(cycleMean(bloodSugarCycle, KIND_GLUCOSE), 6.1f, 7.0f) : 0;
        return info;
    }

    // ================= the wearer =================

    private static Random random(long time, int kind) {
        return new Random(time * 31 + kind);
    }

    /**
     * Steps of the 15-minute slot starting at slot: none at night, most on the way to and from work
     * and at lunch.
     */
    private int stepsOfSlot(long slot) {
        int hour = minutesOfDay(slot) / 60;
        int low;
        int high;
        if (hour < 7 || hour >= 23) {
            return 0;
        } else if (hour < 9) {
            low = 300;
            high = 800;
        } else if (hour < 12) {
            low = 100;
            high = 400;
        } else if (hour < 13) {
            low = 400;
            high = 900;
        } else if (hour < 18) {
            low = 100;
            high = 400;
        } else if (hour < 20) {
            low = 400;
            high = 1000;
        } else {
            low = 50;
            high = 200;
        }
        return low + random(slot, KIND_STEP).nextInt(high - low + 1);
    }

    /**
     * Metres: the stride follows the height of the user profile (about 0.415 of the height).
     */
    private int distanceOf(int steps) {
        int height = userPacket != null && userPacket.getHeight() > 0 ? userPacket.getHeight() : 170;
        return Math.round(steps * height * 0.415f / 100f);
    }

    /**
     * Thousandths of a kcal: about 0.57 cal per step and kg of the user profile's weight.
     */
    private int caloriesOf(int steps) {
        int weight = userPacket != null && userPacket.getWeight() > 0 ? userPacket.getWeight() : 65;
        return Math.round(steps * weight * 0.57f);
    }

    /**
     * Sleep changes {time, mode} of the night that ends on the given day: asleep between 22:30 and
     * 23:30, light and deep phases with now and then a short waking, up between 06:30 and 07:30.
     */
    private List<long[]> sleepChanges(long day) {
        List<long[]> changes = nights.get(day);
        if (changes != null) {
            return changes;
        }
        changes = new ArrayList<>();
        Random r = random(day, KIND_SLEEP);
        long t = day - 90 * MINUTE + r.nextInt(60) * MINUTE;
        long wake = day + 390 * MINUTE + r.nextInt(60) * MINUTE;
        changes.add(new long[]{t, 1});
        boolean deep = false;
        while (true) {
            t += (deep ? 40 + r.nextInt(40) : 30 + r.nextInt(40)) * MINUTE;
            if (t >= wake) {
                break;
            }
            if (!deep && r.nextInt(5) == 0) {
                changes.add(new long[]{t, 3});
                t += 5 * MINUTE;
                if (t >= wake) {
                    break;
                }
                changes.add(new long[]{t, 1});
                continue;
            }
            deep = !deep;
            changes.add(new long[]{t, deep ? 2 : 1});
        }
        changes.add(new long[]{wake, 3});
        nights.put(day, changes);
        return changes;
    }

    private boolean asleep(long time) {
        long day = dayStart(time);
        List<long[]> night = sleepChanges(time - day < 12 * HOUR ? day : day + DAY);
        return time >= night.get(0)[0] && time < night.get(night.size() - 1)[0];
    }

    private int heartRateAt(long time) {
        Random r = random(time / MINUTE, KIND_HEART);
        if (asleep(time)) {
            return 52 + r.nextInt(10);
        }
        long day = dayStart(time);
        long slot = day + ((time - day) / (15 * MINUTE)) * 15 * MINUTE;
        return stepsOfSlot(slot) > 500 ? 95 + r.nextInt(20) : 66 + r.nextInt(14);
    }

    private int[] bloodPressureAt(long time) {
        Random r = random(time / MINUTE, KIND_BP);
        if (privateBp.isOpen()) {
            return new int[]{privateBp.getHighValue() - 4 + r.nextInt(9), privateBp.getLowValue() - 3 + r.nextInt(7)};
        }
        return new int[]{110 + r.nextInt(16), 70 + r.nextInt(12)};
    }

    private int spo2At(long time) {
        return (asleep(time) ? 94 : 95) + random(time / 1000, KIND_SPO2).nextInt(5);
    }

    private float temperatureAt(long time) {
        return 36.2f + random(time / MINUTE, KIND_TEMPERATURE).nextInt(7) / 10f;
    }

    private int pressureAt(long time) {
        Random r = random(time / MINUTE, KIND_PRESSURE);
        return asleep(time) ? 15 + r.nextInt(15) : 25 + r.nextInt(40);
    }

    /**
     * umol/L; a personal calibration value moves the readings to it.
     */
    private int uricAcidAt(long time) {
        int base = privateUricAcid.open && privateUricAcid.value > 0 ? (int) privateUricAcid.value : 330;
        return base - 20 + random(time / MINUTE, KIND_URIC_ACID).nextInt(41);
    }

    /**
     * mmol/L; a personal calibration value moves the readings to it.
     */
    private float bloodFatAt(long time) {
        float base = privateBloodFat.open && privateBloodFat.value > 0 ? privateBloodFat.value : 4.6f;
        return round1(base - 0.3f + random(time / MINUTE, KIND_BLOOD_FAT).nextInt(7) / 10f);
    }

    /**
     * Tenths of mmol/L; the personal blood-sugar value moves the readings to it.
     */
    private int glucoseAt(long time) {
        float base = bloodSugarCycle.privateValue > 0 ? bloodSugarCycle.privateValue : 5.4f;
        return Math.round(base * 10) - 4 + random(time / MINUTE, KIND_GLUCOSE).nextInt(9);
    }

    // ================= time =================

    private static Calendar calendar(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        return c;
    }

    private static long dayStart(long time) {
        Calendar c = calendar(time);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    private static int minutesOfDay(long time) {
        Calendar c = calendar(time);
        return c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
    }

    private static float round1(float value) {
        return Math.round(value * 10) / 10f;
    }

    // ================= state holders =================

    /**
     * An automatic measurement: on/off, interval in minutes and since when it is on.
     */
    static class AutoMeasure {
        boolean open;
        int interval;
        long since;

        AutoMeasure(int interval) {
            this.interval = interval;
        }

        void set(boolean open, int interval) {
            if (open && !this.open) {
                since = System.currentTimeMillis();
            }
            this.open = open;
            if (interval > 0) {
                this.interval = interval;
            }
        }
    }

    /**
     * A personal calibration value (on/off and value).
     */
    static class Calibration {
        boolean open;
        float value;

        void set(boolean open, float value) {
            this.open = open;
            this.value = value;
        }

        ApplicationLayerMulPrivateUricAcidPacket uricAcidPacket() {
            ApplicationLayerMulPrivateUricAcidPacket packet = new ApplicationLayerMulPrivateUricAcidPacket();
            packet.setOpen(open);
            packet.setValue((int) value);
            return packet;
        }

        ApplicationLayerMulPrivateBloodFatPacket bloodFatPacket() {
            ApplicationLayerMulPrivateBloodFatPacket packet = new ApplicationLayerMulPrivateBloodFatPacket();
            packet.setOpen(open);
            packet.setValue(value);
            return packet;
        }
    }

    /**
     * An assessment cycle: on/off, personal value and start time.
     */
    static class Cycle {
        boolean open;
        float privateValue;
        long start;
    }
}
