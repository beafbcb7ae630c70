// Stand-in for the MY watch SDK (com.caltenex.ble): the link to a watch. Every command goes to the
// simulated MY watch (SimWatch) while it is linked to this connection: settings are kept there and
// read back, measurements run on it and answer through the listeners set here, and queries hand
// over the records it holds. Answers arrive on the main thread a moment later, like the watch's
// notifications. Commands on a connection that is not (or no longer) linked are dropped, as on air.
package com.caltenex.ble.conn;

import android.graphics.Bitmap;
import android.os.SystemClock;

import com.caltenex.ble.conn.bean.CRPAlarmInfo;
import com.caltenex.ble.conn.bean.CRPBloodOxygenInfo;
import com.caltenex.ble.conn.bean.CRPContactInfo;
import com.caltenex.ble.conn.bean.CRPDailyGoalsInfo;
import com.caltenex.ble.conn.bean.CRPDrinkWaterPeriodInfo;
import com.caltenex.ble.conn.bean.CRPElectronicCardInfo;
import com.caltenex.ble.conn.bean.CRPFirmwareVersionInfo;
import com.caltenex.ble.conn.bean.CRPFutureWeatherInfo;
import com.caltenex.ble.conn.bean.CRPHeartRateInfo;
import com.caltenex.ble.conn.bean.CRPHistoryBloodOxygenInfo;
import com.caltenex.ble.conn.bean.CRPHistoryBloodPressureInfo;
import com.caltenex.ble.conn.bean.CRPHistoryHeartRateInfo;
import com.caltenex.ble.conn.bean.CRPHistoryStressInfo;
import com.caltenex.ble.conn.bean.CRPHistoryTrainingInfo;
import com.caltenex.ble.conn.bean.CRPMessageInfo;
import com.caltenex.ble.conn.bean.CRPPeriodTimeInfo;
import com.caltenex.ble.conn.bean.CRPPhysiologcalPeriodInfo;
import com.caltenex.ble.conn.bean.CRPStepsCategoryInfo;
import com.caltenex.ble.conn.bean.CRPSupportWatchFaceInfo;
import com.caltenex.ble.conn.bean.CRPTimingStressInfo;
import com.caltenex.ble.conn.bean.CRPTodayWeatherInfo;
import com.caltenex.ble.conn.bean.CRPTrainingInfo;
import com.caltenex.ble.conn.bean.CRPUserInfo;
import com.caltenex.ble.conn.bean.CRPWatchFaceBackgroundInfo;
import com.caltenex.ble.conn.bean.CRPWatchFaceDetailsInfo;
import com.caltenex.ble.conn.bean.CRPWatchFaceDetailsRequestInfo;
import com.caltenex.ble.conn.bean.CRPWatchFaceInfo;
import com.caltenex.ble.conn.bean.CRPWatchFaceLayoutInfo;
import com.caltenex.ble.conn.bean.CRPWatchFaceStoreRequestInfo;
import com.caltenex.ble.conn.bean.CRPWatchFaceStoreTagInfo;
import com.caltenex.ble.conn.callback.CRPAlarmCallback;
import com.caltenex.ble.conn.callback.CRPDeviceBtAddressCallback;
import com.caltenex.ble.conn.callback.CRPDeviceDisplayTimeCallback;
import com.caltenex.ble.conn.callback.CRPDeviceDisplayWatchFaceCallback;
import com.caltenex.ble.conn.callback.CRPDeviceFirmwareVersionCallback;
import com.caltenex.ble.conn.callback.CRPDeviceLanguageCallback;
import com.caltenex.ble.conn.callback.CRPDeviceNewFirmwareVersionCallback;
import com.caltenex.ble.conn.callback.CRPDevicePeriodTimeCallback;
import com.caltenex.ble.conn.callback.CRPDevicePhysiologcalPeriodCallback;
import com.caltenex.ble.conn.callback.CRPDeviceQuickViewCallback;
import com.caltenex.ble.conn.callback.CRPDeviceSupportWatchFaceCallback;
import com.caltenex.ble.conn.callback.CRPDeviceTimingMeasureHeartRateCallback;
import com.caltenex.ble.conn.callback.CRPDeviceWatchFaceLayoutCallback;
import com.caltenex.ble.conn.callback.CRPElectronicCardCallback;
import com.caltenex.ble.conn.callback.CRPElectronicCardCountCallback;
import com.caltenex.ble.conn.callback.CRPJieliWatchFaceCallback;
import com.caltenex.ble.conn.callback.CRPWatchFaceDetailsCallback;
import com.caltenex.ble.conn.callback.CRPWatchFaceStoreTagCallback;
import com.caltenex.ble.conn.listener.CRPBleConnectionStateListener;
import com.caltenex.ble.conn.listener.CRPBloodOxygenChangeListener;
import com.caltenex.ble.conn.listener.CRPBloodPressureChangeListener;
import com.caltenex.ble.conn.listener.CRPCameraOperationListener;
import com.caltenex.ble.conn.listener.CRPDeviceBatteryListener;
import com.caltenex.ble.conn.listener.CRPFindPhoneListener;
import com.caltenex.ble.conn.listener.CRPHeartRateChangeListener;
import com.caltenex.ble.conn.listener.CRPMovementStateListener;
import com.caltenex.ble.conn.listener.CRPPhoneOperationListener;
import com.caltenex.ble.conn.listener.CRPSleepChangeListener;
import com.caltenex.ble.conn.listener.CRPStepChangeListener;
import com.caltenex.ble.conn.listener.CRPStepsCategoryChangeListener;
import com.caltenex.ble.conn.listener.CRPStressListener;
import com.caltenex.ble.conn.listener.CRPTrainingChangeListener;
import com.caltenex.ble.conn.listener.CRPWatchFaceTransListener;
import com.caltenex.ble.conn.type.CRPBloodOxygenTimeType;
import com.caltenex.ble.conn.type.CRPCategoryHistoryDay;
import com.caltenex.ble.conn.type.CRPHistoryDay;
import com.caltenex.ble.conn.type.CRPStressDate;
import com.caltenex.ble.sim.SimStore;
import com.caltenex.ble.sim.SimWatch;
import com.caltenex.ble.util.BleLog;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class CRPBleConnection {
    /** Time the watch takes to answer a command, in ms. */
    private static final long REPLY = 30;
    /** Bytes the watch takes per transfer packet. */
    private static final int PACKET = 2048;
    /** Transfer errors: file unreadable, not a watch face (or a picture the watch cannot show), type not supported, no link. */
    private static final int ERROR_FILE = 1;
    private static final int ERROR_FORMAT = 2;
    private static final int ERROR_TYPE = 3;
    private static final int ERROR_LINK = 4;

    private final SimWatch watch = SimWatch.get();
    private final String mac;
    private final Object heartRateToken = new Object();
    private final Object bloodPressureToken = new Object();
    private final Object bloodOxygenToken = new Object();
    private final Object stressToken = new Object();
    private final Object transferToken = new Object();

    private CRPBleConnectionStateListener connectionStateListener;
    private CRPDeviceBatteryListener batteryListener;
    private CRPFindPhoneListener findPhoneListener;
    private CRPCameraOperationListener cameraOperationListener;
    private CRPPhoneOperationListener phoneOperationListener;
    private CRPMovementStateListener movementStateListener;
    private CRPStepChangeListener stepChangeListener;
    private CRPStepsCategoryChangeListener stepsCategoryListener;
    private CRPSleepChangeListener sleepChangeListener;
    private CRPBloodPressureChangeListener bloodPressureChangeListener;
    private CRPBloodOxygenChangeListener bloodOxygenChangeListener;
    private CRPHeartRateChangeListener heartRateChangeListener;
    private CRPTrainingChangeListener trainingListener;
    private CRPStressListener stressListener;

    CRPBleConnection(String mac) {
        this.mac = mac;
    }

    /**
     * Starts connecting: the app hears "connecting", then "connected" once the watch has accepted
     * the link. A watch that is not in range (another address, or Bluetooth off) is never reached
     * and the attempt ends as disconnected.
     */
    void open() {
        watch.post(this, 50, () -> state(1));
        if (SimWatch.MAC.equalsIgnoreCase(mac) && SimWatch.radioOn()) {
            watch.post(this, 600, () -> {
                watch.link(this, () -> state(0));
                state(2);
            });
        } else {
            watch.post(this, 3000, () -> state(0));
        }
    }

    /** The phone ends the link; the app hears "disconnected". */
    void disconnect() {
        stopAll();
        watch.unlink(this, true);
        watch.post(this, REPLY, () -> state(0));
    }

    private void state(int state) {
        if (connectionStateListener != null) {
            connectionStateListener.onConnectionStateChange(state);
        }
    }

    private void stopAll() {
        watch.cancel(this);
        watch.cancel(heartRateToken);
        watch.cancel(bloodPressureToken);
        watch.cancel(bloodOxygenToken);
        watch.cancel(stressToken);
        watch.cancel(transferToken);
    }

    private boolean linked() {
        return watch.isLinked(this);
    }

    /** Hands an answer of the watch over after delay, if the link still stands then. */
    private void reply(Object token, long delay, Runnable answer) {
        watch.post(token, delay, () -> {
            if (linked()) {
                answer.run();
            }
        });
    }

    private void reply(Runnable answer) {
        reply(this, REPLY, answer);
    }

    public void setConnectionStateListener(CRPBleConnectionStateListener listener) {
        connectionStateListener = listener;
    }

    public void close() {
        stopAll();
        watch.unlink(this, true);
    }

    // ---- device ----

    public void queryFrimwareVersion(CRPDeviceFirmwareVersionCallback callback) {
        if (!linked() || callback == null) {
            return;
        }
        reply(() -> callback.onDeviceFirmwareVersion(watch.firmwareVersion));
    }

    /** Asks the maker's update service whether a firmware newer than version exists. */
    public void checkFirmwareVersion(CRPDeviceNewFirmwareVersionCallback callback, String version, int type) {
        if (callback == null) {
            return;
        }
        CRPFirmwareVersionInfo info = SimStore.check(version);
        watch.post(this, REPLY, () -> {
            if (info != null) {
                callback.onNewFirmwareVersion(info);
            } else {
                callback.onLatestVersion();
            }
        });
    }

    public void setDeviceBatteryListener(CRPDeviceBatteryListener listener) {
        batteryListener = listener;
    }

    /** The watch confirms the subscription and reports its level at once. */
    public void subscribeDeviceBattery() {
        if (!linked()) {
            return;
        }
        reply(() -> {
            if (batteryListener != null) {
                batteryListener.onSubscribe(true);
                batteryListener.onDeviceBattery(watch.battery());
            }
        });
    }

    public void queryDeviceBattery() {
        if (!linked()) {
            return;
        }
        reply(() -> {
            if (batteryListener != null) {
                batteryListener.onDeviceBattery(watch.battery());
            }
        });
    }

    public void queryBtAddress(CRPDeviceBtAddressCallback callback) {
        if (!linked() || callback == null) {
            return;
        }
        reply(() -> callback.onBtAddress(SimWatch.BT_ADDRESS));
    }

    public void syncTime() {
        if (linked()) {
            watch.clockSyncedAt = System.currentTimeMillis();
        }
    }

    /** Factory reset: the watch forgets its settings and records. */
    public void reset() {
        if (linked()) {
            watch.factoryReset();
        }
    }

    /**
     * This stub only writes a log line, so no watch vibrates, unlike the SDK, which sends the find
     * command over Bluetooth to the linked watch.
     */
    public void findDevice() {
        if (linked()) {
            BleLog.d("watch " + SimWatch.NAME + " vibrates to be found");
        }
    }

    // ---- settings ----

    /** Takes a language the watch offers; it keeps its language for any other code. */
    public void sendDeviceLanguage(byte language) {
        if (!linked()) {
            return;
        }
        for (int supported : SimWatch.SUPPORTED_LANGUAGES) {
            if (supported == language) {
                watch.language = language;
            }
        }
    }

    public void queryDeviceLanguage(CRPDeviceLanguageCallback callback) {
        if (!linked() || callback == null) {
            return;
        }
        reply(() -> callback.onDeviceLanguage(watch.language, SimWatch.SUPPORTED_LANGUAGES.clone()));
    }

    public void sendUserInfo(CRPUserInfo userInfo) {
        if (!linked() || userInfo == null) {
            return;
        }
        watch.weight = userInfo.getWeight();
        watch.height = userInfo.getHeight();
        watch.gender = userInfo.getGender();
        watch.age = userInfo.getAge();
    }

    public void sendGoalSteps(int steps) {
        if (linked()) {
            watch.goalSteps = steps;
        }
    }

    public void sendDailyGoals(CRPDailyGoalsInfo goals) {
        if (!linked() || goals == null) {
            return;
        }
        watch.goalSteps = goals.getSteps();
        watch.goalCalories = goals.getCalories();
    }

    public void sendMetricSystem(byte metric) {
        if (linked()) {
            watch.metricSystem = metric;
        }
    }

    public void sendTimeSystem(byte timeSystem) {
        if (linked()) {
            watch.timeSystem = timeSystem;
        }
    }

    public void sendTempUnit(byte unit) {
        if (linked()) {
            watch.tempUnit = unit;
        }
    }

    public void sendDisplayTime(int second) {
        if (linked()) {
            watch.displayTime = second;
        }
    }

    public void queryDisplayTime(CRPDeviceDisplayTimeCallback callback) {
        if (!linked() || callback == null) {
            return;
        }
        reply(() -> {
            callback.onDisplayTime(watch.displayTime);
            callback.onSupportAlwayOn(false);
        });
    }

    public void sendQuickView(boolean enable) {
        if (linked()) {
            watch.quickView = enable;
        }
    }

    public void queryQuickView(CRPDeviceQuickViewCallback callback) {
        if (!linked() || callback == null) {
            return;
        }
        reply(() -> callback.onQuickView(watch.quickView));
    }

    public void sendDoNotDistrubTime(CRPPeriodTimeInfo info) {
        if (linked() && info != null) {
            watch.doNotDisturb = copy(info);
        }
    }

    /** Answers with type 1, the do-not-disturb window. */
    public void queryDoNotDistrubTime(CRPDevicePeriodTimeCallback callback) {
        if (!linked() || callback == null) {
            return;
        }
        reply(() -> callback.onPeriodTime(1, copy(watch.doNotDisturb)));
    }

    private static CRPPeriodTimeInfo copy(CRPPeriodTimeInfo info) {
        CRPPeriodTimeInfo copy = new CRPPeriodTimeInfo();
        copy.setStartHour(info.getStartHour());
        copy.setStartMinute(info.getStartMinute());
        copy.setEndHour(info.getEndHour());
        copy.setEndMinute(info.getEndMinute());
        return copy;
    }

    public void sendSedentaryReminder(boolean enable) {
        if (linked()) {
            watch.sedentaryReminder = enable;
        }
    }

    public void sendDrinkWaterReminder(CRPDrinkWaterPeriodInfo info) {
        if (linked()) {
            watch.drinkWater = info;
        }
    }

    public void sendTodayWeather(CRPTodayWeatherInfo info) {
        if (linked()) {
            watch.todayWeather = info;
        }
    }

    public void sendFutureWeather(CRPFutureWeatherInfo info) {
        if (linked()) {
            watch.futureWeather = info;
        }
    }

    /** The alarm limit in bpm, read as an unsigned byte. */
    public void setMaxHeartRate(byte value, boolean enable) {
        if (linked()) {
            watch.maxHeartRate = value & 0xFF;
            watch.maxHeartRateAlarm = enable;
        }
    }

    public void sendOtherMessageState(boolean enable) {
        if (linked()) {
            watch.otherMessages = enable;
        }
    }

    public void sendMessage(CRPMessageInfo info) {
        if (linked() && info != null && info.getMessage() != null) {
            SimWatch.keep(watch.messages, info);
        }
    }

    public void setMusicPlayerState(byte state) {
        if (linked()) {
            watch.musicState = state;
        }
    }

    public void sendSongTitle(String title) {
        if (linked()) {
            watch.songTitle = title;
        }
    }

    /** A built-in face of the watch, 1 to 8. */
    public void sendDisplayWatchFace(byte index) {
        if (linked() && index >= 1 && index <= SimWatch.BUILT_IN_FACES) {
            watch.displayWatchFace = index;
        }
    }

    public void queryDisplayWatchFace(CRPDeviceDisplayWatchFaceCallback callback) {
        if (!linked() || callback == null) {
            return;
        }
        reply(() -> callback.onDisplayWatchFace(watch.displayWatchFace));
    }

    public void sendPhysiologcalPeriod(CRPPhysiologcalPeriodInfo info) {
        if (linked() && info != null && info.getStartDate() != null) {
            watch.physiologcalPeriod = copy(info);
        }
    }

    public void queryPhysiologcalPeriod(CRPDevicePhysiologcalPeriodCallback callback) {
        if (!linked() || callback == null) {
            return;
        }
        reply(() -> callback.onPhysiologcalPeriod(watch.physiologcalPeriod == null ? null : copy(watch.physiologcalPeriod)));
    }

    private static CRPPhysiologcalPeriodInfo copy(CRPPhysiologcalPeriodInfo info) {
        CRPPhysiologcalPeriodInfo copy = new CRPPhysiologcalPeriodInfo();
        copy.setStartDate(new Date(info.getStartDate().getTime()));
        copy.setPhysiologcalPeriod(info.getPhysiologcalPeriod());
        copy.setMenstrualPeriod(info.getMenstrualPeriod());
        copy.setMenstrualReminder(info.isMenstrualReminder());
        copy.setOvulationReminder(info.isOvulationReminder());
        copy.setOvulationDayReminder(info.isOvulationDayReminder());
        copy.setOvulationEndReminder(info.isOvulationEndReminder());
        copy.setReminderHour(info.getReminderHour());
        copy.setReminderMinute(info.getReminderMinute());
        return copy;
    }

    // ---- alarms, contacts, electronic cards ----

    /** Answers through onNewAlarmList with the alarms the watch holds, by id. */
    public void queryAllNewAlarm(CRPAlarmCallback callback) {
        if (!linked() || callback == null) {
            return;
        }
        reply(() -> {
            List<CRPAlarmInfo> list = new ArrayList<>();
            synchronized (watch) {
                for (CRPAlarmInfo alarm : watch.alarms.values()) {
                    list.add(copy(alarm));
                }
            }
            callback.onNewAlarmList(list);
        });
    }

    /** Adds or replaces the alarm with its id (0 to 7). */
    public void sendNewAlarm(CRPAlarmInfo alarm) {
        if (!linked() || alarm == null || alarm.getId() < 0 || alarm.getId() >= SimWatch.ALARM_SLOTS) {
            return;
        }
        synchronized (watch) {
            watch.alarms.put(alarm.getId(), copy(alarm));
        }
    }

    public void deleteNewAlarm(int id) {
        if (!linked()) {
            return;
        }
        synchronized (watch) {
            watch.alarms.remove(id);
        }
    }

    private static CRPAlarmInfo copy(CRPAlarmInfo alarm) {
        CRPAlarmInfo copy = new CRPAlarmInfo();
        copy.setId(alarm.getId());
        copy.setEnable(alarm.isEnable());
        copy.setHour(alarm.getHour());
        copy.setMinute(alarm.getMinute());
        copy.setRepeatMode(alarm.getRepeatMode());
        copy.setDate(alarm.getDate() == null ? null : new Date(alarm.getDate().getTime()));
        return copy;
    }

    public void clearContact() {
        if (!linked()) {
            return;
        }
        synchronized (watch) {
            watch.contacts.clear();
        }
    }

    /** Stores the contact under its id; one with neither name nor number is no contact. */
    public void sendContact(CRPContactInfo contact) {
        if (!linked() || contact == null || contact.getId() < 0) {
            return;
        }
        if (isEmpty(contact.getName()) && isEmpty(contact.getNumber())) {
            return;
        }
        CRPContactInfo copy = new CRPContactInfo();
        copy.setId(contact.getId());
        copy.setName(contact.getName());
        copy.setNumber(contact.getNumber());
        copy.setWidth(contact.getWidth());
        copy.setHeight(contact.getHeight());
        synchronized (watch) {
            watch.contacts.put(copy.getId(), copy);
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    /** How many cards the watch takes and the ids it holds. */
    public void queryElectronicCardCount(CRPElectronicCardCountCallback callback) {
        if (!linked() || callback == null) {
            return;
        }
        reply(() -> {
            List<Integer> ids;
            synchronized (watch) {
                ids = new ArrayList<>(watch.cards.keySet());
            }
            callback.onElectronicCardCount(SimWatch.CARD_SLOTS, ids);
        });
    }

    public void queryElectronicCard(int id, CRPElectronicCardCallback callback) {
        if (!linked() || callback == null) {
            return;
        }
        reply(() -> {
            CRPElectronicCardInfo card;
            synchronized (watch) {
                card = watch.cards.get(id);
            }
            callback.onElectronicCard(card == null ? null : new CRPElectronicCardInfo(card.getId(), card.getTitle(), card.getUrl()));
        });
    }

    /** Stores (or replaces) the card under its id, 0 to 4; a card needs a code to show. */
    public void sendElectronicCard(CRPElectronicCardInfo card) {
        if (!linked() || card == null || card.getId() < 0 || card.getId() >= SimWatch.CARD_SLOTS || isEmpty(card.getUrl())) {
            return;
        }
        synchronized (watch) {
            watch.cards.put(card.getId(), new CRPElectronicCardInfo(card.getId(), card.getTitle(), card.getUrl()));
        }
    }

    public void deleteElectronicCard(int id) {
        if (!linked()) {
            return;
        }
        synchronized (watch) {
            watch.cards.remove(id);
        }
    }

    // ---- phone control from the watch ----

    public void setFindPhoneListener(CRPFindPhoneListener listener) {
        findPhoneListener = listener;
    }

    public void setCameraOperationListener(CRPCameraOperationListener listener) {
        cameraOperationListener = listener;
    }

    public void setPhoneOperationListener(CRPPhoneOperationListener listener) {
        phoneOperationListener = listener;
    }

    /**
     * Only logged in this stub; the SDK sends the command to the watch over Bluetooth so that the
     * watch shows its shutter screen.
     */
    public void enterCameraView() {
        if (linked()) {
            BleLog.d("watch " + SimWatch.NAME + " shows the shutter");
        }
    }

    /**
     * Only logged in this stub; the SDK sends the command to the watch over Bluetooth so that the
     * watch leaves its shutter screen.
     */
    public void exitCameraView() {
        if (linked()) {
            BleLog.d("watch " + SimWatch.NAME + " leaves the shutter");
        }
    }

    // ---- workouts ----

    public void setMovementStateListener(CRPMovementStateListener listener) {
        movementStateListener = listener;
    }

    public void setTrainingListener(CRPTrainingChangeListener listener) {
        trainingListener = listener;
    }

    /** Starts a workout of the watch's type code; one at a time. */
    public void startMovement(byte type) {
        if (!linked()) {
            return;
        }
        boolean started;
        synchronized (watch) {
            started = watch.trainingType < 0;
            if (started) {
                watch.trainingType = type & 0xFF;
                watch.trainingStart = System.currentTimeMillis();
                watch.trainingStartElapsed = SystemClock.elapsedRealtime();
                watch.trainingPausedAt = 0;
                watch.trainingPausedTotal = 0;
            }
        }
        reply(() -> {
            if (movementStateListener != null) {
                if (started) {
                    movementStateListener.onStartSuccess(type & 0xFF);
                } else {
                    movementStateListener.onStartFailed();
                }
            }
        });
    }

    /**
     * 0xfe pauses, 0xfd resumes and 0xff ends the workout; an ended workout becomes a record. Its
     * length is taken on the watch's running clock (elapsed time).
     */
    public void setMovementState(byte state) {
        if (!linked()) {
            return;
        }
        long now = SystemClock.elapsedRealtime();
        synchronized (watch) {
            if (watch.trainingType < 0) {
                return;
            }
            int code = state & 0xFF;
            if (code == 0xfe && watch.trainingPausedAt == 0) {
                watch.trainingPausedAt = now;
            } else if (code == 0xfd && watch.trainingPausedAt != 0) {
                watch.trainingPausedTotal += now - watch.trainingPausedAt;
                watch.trainingPausedAt = 0;
            } else if (code == 0xff) {
                if (watch.trainingPausedAt != 0) {
                    watch.trainingPausedTotal += now - watch.trainingPausedAt;
                }
                long active = now - watch.trainingStartElapsed - watch.trainingPausedTotal;
                int seconds = (int) (active / 1000);
                if (seconds > 0) {
                    watch.addTraining(watch.trainingType, watch.trainingStart, watch.trainingStart + (now - watch.trainingStartElapsed), seconds);
                }
                watch.trainingType = -1;
            }
        }
    }

    public void queryHistoryTraining() {
        if (!linked()) {
            return;
        }
        reply(() -> {
            List<CRPHistoryTrainingInfo> list = new ArrayList<>();
            synchronized (watch) {
                for (CRPTrainingInfo info : watch.trainings) {
                    list.add(new CRPHistoryTrainingInfo(info.getId(), info.getStartTime()));
                }
            }
            if (trainingListener != null) {
                trainingListener.onHistoryTrainingChange(list);
            }
        });
    }

    /** Answers with the workout of that id, or null when the watch holds none. */
    public void queryTraining(int id) {
        if (!linked()) {
            return;
        }
        reply(() -> {
            CRPTrainingInfo found = null;
            synchronized (watch) {
                for (CRPTrainingInfo info : watch.trainings) {
                    if (info.getId() == id) {
                        found = info;
                    }
                }
            }
            if (trainingListener != null) {
                trainingListener.onTrainingChange(found);
            }
        });
    }

    // ---- steps and sleep ----

    public void setStepChangeListener(CRPStepChangeListener listener) {
        stepChangeListener = listener;
    }

    public void setStepsCategoryListener(CRPStepsCategoryChangeListener listener) {
        stepsCategoryListener = listener;
    }

    public void setSleepChangeListener(CRPSleepChangeListener listener) {
        sleepChangeListener = listener;
    }

    /**
     * Reads today's step total. The watch answers the read and, as the steps are subscribed, sends
     * the same total as a change notification right after.
     */
    public void syncStep() {
        if (!linked()) {
            return;
        }
        for (long delay : new long[]{REPLY, 2 * REPLY}) {
            reply(this, delay, () -> {
                if (stepChangeListener != null) {
                    stepChangeListener.onStepChange(watch.records.stepInfo(0));
                }
            });
        }
    }

    public void queryStepsCategory(CRPCategoryHistoryDay day) {
        if (!linked() || day == null) {
            return;
        }
        reply(() -> {
            if (stepsCategoryListener != null) {
                stepsCategoryListener.onStepsCategoryChange(new CRPStepsCategoryInfo(day, watch.records.stepsList(day.ordinal())));
            }
        });
    }

    /** Last night's sleep. */
    public void syncSleep() {
        if (!linked()) {
            return;
        }
        reply(() -> {
            if (sleepChangeListener != null) {
                sleepChangeListener.onSleepChange(watch.records.sleep(0));
            }
        });
    }

    public void queryHistorySleep(CRPHistoryDay day) {
        if (!linked() || day == null) {
            return;
        }
        reply(() -> {
            if (sleepChangeListener != null) {
                sleepChangeListener.onHistorySleepChange(day, watch.records.sleep(day.ordinal()));
            }
        });
    }

    // ---- heart rate ----

    public void setHeartRateChangeListener(CRPHeartRateChangeListener listener) {
        heartRateChangeListener = listener;
    }

    /** Timed measuring every interval minutes (kept by the watch). */
    public void enableTimingMeasureHeartRate(int interval) {
        if (linked() && interval > 0) {
            watch.heartRateInterval = interval;
        }
    }

    public void disableTimingMeasureHeartRate() {
        if (linked()) {
            watch.heartRateInterval = 0;
        }
    }

    public void queryTimingMeasureHeartRate(CRPDeviceTimingMeasureHeartRateCallback callback) {
        if (!linked() || callback == null) {
            return;
        }
        reply(() -> callback.onTimingMeasureHeartRate(watch.heartRateInterval));
    }

    /** Today's heart rate: type 1 the timed readings, type 2 the all-day readings (every 5 minutes). */
    public void queryTodayHeartRate(int type) {
        if (!linked()) {
            return;
        }
        int interval = type == 2 ? 5 : watch.heartRateInterval;
        reply(() -> {
            if (heartRateChangeListener != null) {
                heartRateChangeListener.on24HourMeasureResult(
                        new CRPHeartRateInfo(CRPHistoryDay.TODAY, interval, watch.records.heartRates(0, interval)));
            }
        });
    }

    public void queryHistoryTimingHeartRate(CRPHistoryDay day) {
        if (!linked() || day == null) {
            return;
        }
        int interval = watch.heartRateInterval;
        reply(() -> {
            if (heartRateChangeListener != null) {
                heartRateChangeListener.on24HourMeasureResult(
                        new CRPHeartRateInfo(day, interval, watch.records.heartRates(day.ordinal(), interval)));
            }
        });
    }

    /** The single heart-rate measurements the watch holds. */
    public void queryHistoryHeartRate() {
        if (!linked()) {
            return;
        }
        reply(() -> {
            List<CRPHistoryHeartRateInfo> list;
            synchronized (watch) {
                list = new ArrayList<>(watch.heartRateHistory);
            }
            if (heartRateChangeListener != null) {
                heartRateChangeListener.onHistoryHeartRate(list);
            }
        });
    }

    /** A single measurement: live readings each second, the result after 6 s. */
    public void startMeasureOnceHeartRate() {
        if (!linked()) {
            return;
        }
        watch.cancel(heartRateToken);
        long start = System.currentTimeMillis();
        for (int second = 1; second <= 5; second++) {
            long time = start + second * 1000L;
            reply(heartRateToken, second * 1000L, () -> {
                if (heartRateChangeListener != null) {
                    heartRateChangeListener.onMeasuring(watch.records.liveHeartRateAt(time));
                }
            });
        }
        reply(heartRateToken, 6000, () -> {
            long now = System.currentTimeMillis();
            int heartRate = watch.records.liveHeartRateAt(now);
            synchronized (watch) {
                SimWatch.keep(watch.heartRateHistory, new CRPHistoryHeartRateInfo(new Date(now), heartRate));
            }
            if (heartRateChangeListener != null) {
                heartRateChangeListener.onOnceMeasureComplete(heartRate);
            }
        });
    }

    public void stopMeasureOnceHeartRate() {
        watch.cancel(heartRateToken);
    }

    // ---- blood pressure ----

    public void setBloodPressureChangeListener(CRPBloodPressureChangeListener listener) {
        bloodPressureChangeListener = listener;
    }

    public void enableContinueBloodPressure() {
        setContinueBloodPressure(true);
    }

    public void disableContinueBloodPressure() {
        setContinueBloodPressure(false);
    }

    private void setContinueBloodPressure(boolean enable) {
        if (!linked()) {
            return;
        }
        watch.continueBloodPressure = enable;
        reply(() -> {
            if (bloodPressureChangeListener != null) {
                bloodPressureChangeListener.onContinueState(enable);
            }
        });
    }

    /** A single measurement; the result comes after 8 s. */
    public void startMeasureBloodPressure() {
        if (!linked()) {
            return;
        }
        watch.cancel(bloodPressureToken);
        reply(bloodPressureToken, 8000, () -> {
            long now = System.currentTimeMillis();
            int[] bp = watch.records.bloodPressureAt(now);
            synchronized (watch) {
                SimWatch.keep(watch.bloodPressureHistory, new CRPHistoryBloodPressureInfo(new Date(now), bp[0], bp[1]));
            }
            if (bloodPressureChangeListener != null) {
                bloodPressureChangeListener.onBloodPressureChange(bp[0], bp[1]);
            }
        });
    }

    public void stopMeasureBloodPressure() {
        watch.cancel(bloodPressureToken);
    }

    /** The single blood-pressure measurements the watch holds. */
    public void queryHistoryBloodPressure() {
        if (!linked()) {
            return;
        }
        reply(() -> {
            List<CRPHistoryBloodPressureInfo> list;
            synchronized (watch) {
                list = new ArrayList<>(watch.bloodPressureHistory);
            }
            if (bloodPressureChangeListener != null) {
                bloodPressureChangeListener.onHistoryBloodPressure(list);
            }
        });
    }

    /** The continuous readings of the last 24 hours (none while continuous measuring is off). */
    public void queryLast24HourBloodPressure() {
        if (!linked()) {
            return;
        }
        reply(() -> {
            if (bloodPressureChangeListener != null) {
                bloodPressureChangeListener.onContinueBloodPressure(watch.records.last24HourBloodPressure(watch.continueBloodPressure));
            }
        });
    }

    // ---- blood oxygen ----

    public void setBloodOxygenChangeListener(CRPBloodOxygenChangeListener listener) {
        bloodOxygenChangeListener = listener;
    }

    public void enableTimingMeasureBloodOxygen(int interval) {
        if (linked() && interval > 0) {
            watch.bloodOxygenInterval = interval;
        }
    }

    public void disableTimingMeasureBloodOxygen() {
        if (linked()) {
            watch.bloodOxygenInterval = 0;
        }
    }

    public void enableContinueBloodOxygen() {
        setContinueBloodOxygen(true);
    }

    public void disableContinueBloodOxygen() {
        setContinueBloodOxygen(false);
    }

    private void setContinueBloodOxygen(boolean enable) {
        if (!linked()) {
            return;
        }
        watch.continueBloodOxygen = enable;
        reply(() -> {
            if (bloodOxygenChangeListener != null) {
                bloodOxygenChangeListener.onContinueState(enable);
            }
        });
    }

    /** A single measurement; the result comes after 6 s. */
    public void startMeasureBloodOxygen() {
        if (!linked()) {
            return;
        }
        watch.cancel(bloodOxygenToken);
        reply(bloodOxygenToken, 6000, () -> {
            long now = System.currentTimeMillis();
            int bloodOxygen = watch.records.bloodOxygenAt(now);
            synchronized (watch) {
                SimWatch.keep(watch.bloodOxygenHistory, new CRPHistoryBloodOxygenInfo(new Date(now), bloodOxygen));
            }
            if (bloodOxygenChangeListener != null) {
                bloodOxygenChangeListener.onBloodOxygen(bloodOxygen);
            }
        });
    }

    public void stopMeasureBloodOxygen() {
        watch.cancel(bloodOxygenToken);
    }

    /**
     * The timed readings of a day: every interval minutes set for timed measuring, or every 10
     * minutes while only continuous measuring is on; none when both are off.
     */
    public void queryTimingBloodOxygen(CRPBloodOxygenTimeType type) {
        if (!linked() || type == null) {
            return;
        }
        int interval = watch.bloodOxygenInterval > 0 ? watch.bloodOxygenInterval : watch.continueBloodOxygen ? 10 : 0;
        reply(() -> {
            if (bloodOxygenChangeListener != null) {
                bloodOxygenChangeListener.onContinueBloodOxygen(
                        new CRPBloodOxygenInfo(type, interval, watch.records.bloodOxygens(type.ordinal(), interval)));
            }
        });
    }

    /** The single blood-oxygen measurements the watch holds. */
    public void queryHistoryBloodOxygen() {
        historyBloodOxygen(0);
    }

    /** The single blood-oxygen measurements of the last 24 hours. */
    public void queryLast24HourBloodOxygen() {
        historyBloodOxygen(System.currentTimeMillis() - 24 * 3600_000L);
    }

    private void historyBloodOxygen(long since) {
        if (!linked()) {
            return;
        }
        reply(() -> {
            List<CRPHistoryBloodOxygenInfo> list = new ArrayList<>();
            synchronized (watch) {
                for (CRPHistoryBloodOxygenInfo info : watch.bloodOxygenHistory) {
                    if (info.getDate().getTime() >= since) {
                        list.add(info);
                    }
                }
            }
            if (bloodOxygenChangeListener != null) {
                bloodOxygenChangeListener.onHistoryBloodOxygen(list);
            }
        });
    }

    // ---- stress ----

    public void setStressListener(CRPStressListener listener) {
        stressListener = listener;
    }

    public void querySupportStress() {
        if (!linked()) {
            return;
        }
        reply(() -> {
            if (stressListener != null) {
                stressListener.onSupportStress(true);
            }
        });
    }

    /** A single measurement; the result comes after 10 s. */
    public void startMeasureStress() {
        if (!linked()) {
            return;
        }
        watch.cancel(stressToken);
        reply(stressToken, 10000, () -> {
            long now = System.currentTimeMillis();
            int stress = watch.records.stressAt(now);
            synchronized (watch) {
                SimWatch.keep(watch.stressHistory, new CRPHistoryStressInfo(new Date(now), stress));
            }
            if (stressListener != null) {
                stressListener.onStressChange(stress);
            }
        });
    }

    public void stopMeasureStress() {
        watch.cancel(stressToken);
    }

    public void enableTimingStress() {
        setTimingStress(true);
    }

    public void disableTimingStress() {
        setTimingStress(false);
    }

    private void setTimingStress(boolean enable) {
        if (!linked()) {
            return;
        }
        watch.timingStress = enable;
        reply(() -> {
            if (stressListener != null) {
                stressListener.onTimingStressStateChange(enable);
            }
        });
    }

    /** The half-hourly readings of a day (none while timed stress measuring is off). */
    public void queryTimingStress(CRPStressDate date) {
        if (!linked() || date == null) {
            return;
        }
        boolean enabled = watch.timingStress;
        reply(() -> {
            if (stressListener != null) {
                stressListener.onTimingStressChange(new CRPTimingStressInfo(date, watch.records.stresses(date.ordinal(), enabled)));
            }
        });
    }

    /** The single stress measurements the watch holds. */
    public void queryHistoryStress() {
        if (!linked()) {
            return;
        }
        reply(() -> {
            List<CRPHistoryStressInfo> list;
            synchronized (watch) {
                list = new ArrayList<>(watch.stressHistory);
            }
            if (stressListener != null) {
                stressListener.onHistoryStressChange(list);
            }
        });
    }

    // ---- watch faces ----

    /** The watch is of the Realtek platform: it answers with the face types it can install. */
    public void querySupportWatchFace(CRPDeviceSupportWatchFaceCallback callback) {
        if (!linked() || callback == null) {
            return;
        }
        reply(() -> callback.onSupportWatchFace(new CRPSupportWatchFaceInfo(watch.displayWatchFace, new ArrayList<>(SimWatch.SUPPORTED_FACE_TYPES))));
    }

    /** Only JieLi platform watches have this info; this watch answers with none. */
    public void queryJieliWatchFaceInfo(CRPJieliWatchFaceCallback callback) {
        if (!linked() || callback == null) {
            return;
        }
        reply(() -> callback.onWatchFaceInfo(null));
    }

    /** Asks the maker's watch-face store for a page of faces the watch supports. */
    public void queryWatchFaceStoreTagList(CRPWatchFaceStoreRequestInfo request, CRPWatchFaceStoreTagCallback callback) {
        if (callback == null) {
            return;
        }
        watch.post(this, REPLY, () -> {
            if (request == null) {
                callback.onError("no request");
                return;
            }
            List<CRPWatchFaceStoreTagInfo> page = new ArrayList<>();
            if (request.getPageCount() <= 0 || request.getPageIndex() < request.getPageCount()) {
                page = SimStore.page(request.getStoreType(), request.getSupportWatchFaceList(), request.getPageIndex(), request.getMaxSize());
            }
            callback.onWatchFaceStoreTagChange(page);
        });
    }

    /** Asks the watch-face store where the file of one face is. */
    public void queryWatchFaceDetail(CRPWatchFaceDetailsRequestInfo request, CRPWatchFaceDetailsCallback callback) {
        if (callback == null) {
            return;
        }
        watch.post(this, REPLY, () -> {
            CRPWatchFaceDetailsInfo details = request == null ? null : SimStore.details(request.getStoreType(), request.getId(), request.getMaxSize());
            if (details == null) {
                callback.onError("no such watch face");
            } else {
                callback.onNewWatchFaceChange(details);
            }
        });
    }

    /**
     * Sends a face file to the watch. The watch takes it packet by packet and installs it when the
     * file is a face of a type it supports; otherwise the transfer ends with an error.
     */
    public void sendWatchFace(CRPWatchFaceInfo info, CRPWatchFaceTransListener listener, int timeout) {
        if (listener == null) {
            return;
        }
        if (!linked()) {
            watch.post(this, REPLY, () -> listener.onError(ERROR_LINK));
            return;
        }
        byte[] data;
        try {
            data = info == null || info.getFile() == null ? null : Files.readAllBytes(info.getFile().toPath());
        } catch (IOException e) {
            data = null;
        }
        if (data == null) {
            reply(() -> listener.onError(ERROR_FILE));
            return;
        }
        ByteBuffer header = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        if (data.length < SimStore.FACE_HEADER || !Arrays.equals(Arrays.copyOf(data, 4), SimStore.FACE_MAGIC)
                || header.getInt(12) != data.length - SimStore.FACE_HEADER) {
            reply(() -> listener.onError(ERROR_FORMAT));
            return;
        }
        int faceId = header.getInt(4);
        if (!SimWatch.SUPPORTED_FACE_TYPES.contains(header.getInt(8))) {
            reply(() -> listener.onError(ERROR_TYPE));
            return;
        }
        transfer(data.length, listener, () -> watch.installedFaceId = faceId);
    }

    /** JieLi watches pick an installed face by id; this Realtek watch shows a face once installed. */
    public void sendJieliWatchFaceId(int id, boolean delete) {
        if (linked()) {
            BleLog.d("watch " + SimWatch.NAME + " ignores a JieLi face id: " + id);
        }
    }

    public void queryWatchFaceLayout(CRPDeviceWatchFaceLayoutCallback callback) {
        if (!linked() || callback == null) {
            return;
        }
        reply(() -> {
            CRPWatchFaceLayoutInfo copy = new CRPWatchFaceLayoutInfo();
            CRPWatchFaceLayoutInfo layout = watch.layout;
            copy.setTimePosition(layout.getTimePosition());
            copy.setTimeTopContent(layout.getTimeTopContent());
            copy.setTimeBottomContent(layout.getTimeBottomContent());
            copy.setTextColor(layout.getTextColor());
            copy.setBackgroundPictureMd5(layout.getBackgroundPictureMd5());
            copy.setWidth(layout.getWidth());
            copy.setHeight(layout.getHeight());
            copy.setThumWidth(layout.getThumWidth());
            copy.setThumHeight(layout.getThumHeight());
            copy.setCompressionType(layout.getCompressionType());
            callback.onWatchFaceLayoutChange(copy);
        });
    }

    /** Keeps the app's choices for the custom face; the sizes are the watch's own. */
    public void sendWatchFaceLayout(CRPWatchFaceLayoutInfo info) {
        if (!linked() || info == null) {
            return;
        }
        CRPWatchFaceLayoutInfo layout = watch.layout;
        layout.setTimePosition(info.getTimePosition());
        layout.setTimeTopContent(info.getTimeTopContent());
        layout.setTimeBottomContent(info.getTimeBottomContent());
        layout.setTextColor(info.getTextColor());
        layout.setBackgroundPictureMd5(info.getBackgroundPictureMd5());
    }

    /**
     * Sends the custom face background: the picture must have the watch's screen size and the
     * thumbnail its thumbnail size, in the watch's compression; both go over as 2 bytes a pixel.
     */
    public void sendWatchFaceBackground(CRPWatchFaceBackgroundInfo info, CRPWatchFaceTransListener listener) {
        if (listener == null) {
            return;
        }
        if (!linked()) {
            watch.post(this, REPLY, () -> listener.onError(ERROR_LINK));
            return;
        }
        Bitmap bitmap = info == null ? null : info.getBitmap();
        Bitmap thumb = info == null ? null : info.getThumbBitmap();
        if (bitmap == null || thumb == null || info.getCompressionType() != SimWatch.COMPRESSION_TYPE
                || bitmap.getWidth() != SimWatch.SCREEN_WIDTH || bitmap.getHeight() != SimWatch.SCREEN_HEIGHT
                || thumb.getWidth() != SimWatch.THUMB_WIDTH || thumb.getHeight() != SimWatch.THUMB_HEIGHT) {
            reply(() -> listener.onError(ERROR_FORMAT));
            return;
        }
        int size = (bitmap.getWidth() * bitmap.getHeight() + thumb.getWidth() * thumb.getHeight()) * 2;
        transfer(size, listener, () -> watch.customBackground = bitmap);
    }

    /** Reports the transfer of size bytes packet by packet, then lets the watch take the result. */
    private void transfer(int size, CRPWatchFaceTransListener listener, Runnable installed) {
        watch.cancel(transferToken);
        int packets = (size + PACKET - 1) / PACKET;
        reply(transferToken, REPLY, listener::onTransProgressStarting);
        int[] shown = {-1};
        for (int i = 1; i <= packets; i++) {
            int percent = (int) (i * 100L / packets);
            reply(transferToken, REPLY + i * 10L, () -> {
                if (percent != shown[0]) {
                    shown[0] = percent;
                    listener.onTransProgressChanged(percent);
                }
            });
        }
        reply(transferToken, REPLY + (packets + 1) * 10L, () -> {
            installed.run();
            listener.onTransCompleted();
        });
    }
}
