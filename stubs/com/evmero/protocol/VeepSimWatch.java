// Stand-in for the Veep watch SDK (com.evmero.protocol): the simulated Veep watch behind the stand-in.
// One watch (name V09S, number 2302, listed in /work/dev/watches.md and in the app's device catalogue) is
// "in range". It keeps what the app writes (settings, alarms, contacts, watch faces) in a small state that
// survives app restarts (SharedPreferences), models its wearer's day (heart rate, steps, blood pressure,
// SpO2, temperature, stress, HRV, sleep) deterministically from the clock, and keeps the records it has
// measured since it was first worn, until the app clears them.
package com.evmero.protocol;

import android.content.Context;
import android.content.SharedPreferences;

import com.evmero.protocol.model.datas.Contact;
import com.evmero.protocol.model.enums.EBloodGlucoseUnit;
import com.evmero.protocol.model.enums.ECustomStatus;
import com.evmero.protocol.model.enums.EFunctionStatus;
import com.evmero.protocol.model.enums.ETemperatureUnit;
import com.evmero.protocol.model.settings.Alarm2Setting;
import com.evmero.protocol.model.settings.CustomSettingData;
import com.evmero.protocol.model.settings.TextAlarm2Setting;
import com.evmero.protocol.model.datas.UIDataCustom;
import com.evmero.protocol.model.datas.UIDataServer;
import com.evmero.protocol.model.enums.EWatchUIElementPosition;
import com.evmero.protocol.model.enums.EWatchUIElementType;
import com.evmero.protocol.model.enums.EWatchUIType;

import java.util.LinkedHashMap;
import java.util.Map;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

public final class VeepSimWatch {
    public static final String NAME = "V09S";
    public static final String MAC = "C0:00:00:00:23:02";
    public static final int DEVICE_NUMBER = 2302;
    public static final String VERSION = "00.58.02.00";
    public static final int RSSI = -58;
    /** Address the watch advertises under while in firmware-update (OAD) mode. */
    public static final String OAD_MAC = "C0:00:00:00:23:12";
    /** Days of records the watch keeps and reports in its function data. */
    public static final int WATCH_DAY = 3;

    private static final String PREFS = "veep_simulated_watch";
    private static final VeepSimWatch INSTANCE = new VeepSimWatch();

    private Context context;
    private State state;

    private VeepSimWatch() {
    }

    public static VeepSimWatch get() {
        return INSTANCE;
    }

    /**
     * Binds the watch to the app's context; returns true when this is a different app than before
     * (a new process), whose stored watch state is then loaded.
     */
    public synchronized boolean attach(Context ctx) {
        if (ctx == null) {
            return false;
        }
        Context app = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        if (app == context) {
            return false;
        }
        context = app;
        state = null;
        return true;
    }

    public Context getContext() {
        return context;
    }

    /**
     * The watch state, loaded once from the preferences (or made new: a watch worn since
     * midnight three days ago, with factory settings).
     */
    public synchronized State state() {
        if (state == null) {
            String json = context == null ? null
                    : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("state", null);
            if (json != null) {
                try {
                    state = new Gson().fromJson(json, State.class);
                } catch (RuntimeException e) {
                    state = null;
                }
            }
            if (state == null) {
                state = new State();
                state.wornSince = dayStart(System.currentTimeMillis(), WATCH_DAY - 1);
                save();
            }
        }
        return state;
    }

    public synchronized void save() {
        if (context != null && state != null) {
            SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            sp.edit().putString("state", new Gson().toJson(state)).apply();
        }
    }

    /**
     * Everything the watch keeps. Public fields so that Gson stores it as it is.
     */
    public static class State {
        public String password = "0000";
        public long wornSince;
        /** Records measured before this time were deleted by clearDeviceData. */
        public long clearedAt;
        public int batteryPercent = 87;
        public boolean is24Hour = true;
        public String language = "ENGLISH";
        // wearer
        public String sex = "MAN";
        public int height = 170;
        public int weight = 65;
        public int age = 30;
        public int stepAim = 8000;
        // switches
        public CustomSettingData custom = factorySwitches();
        public String[] socialOpen = {"phone", "msg", "wechat", "facebook", "whats"};
        public int screenStartHour = 22, screenStartMinute = 0, screenEndHour = 7, screenEndMinute = 0;
        public int screenLevel = 4, screenOtherLevel = 2;
        public int screenOnSeconds = 6;
        public int screenStyle = 0;
        public String screenStyleFrom = "SERVER";
        public int longSeatStartHour = 9, longSeatStartMinute = 0, longSeatEndHour = 18, longSeatEndMinute = 0;
        public int longSeatThreshold = 60;
        public boolean longSeatOpen;
        public int drinkStartHour = 8, drinkStartMinute = 0, drinkEndHour = 20, drinkEndMinute = 0;
        public int drinkInterval = 120;
        public boolean drinkOpen;
        public boolean nightTurnOpen = true;
        public int nightTurnStartHour = 22, nightTurnStartMinute = 0, nightTurnEndHour = 8, nightTurnEndMinute = 0;
        public int nightTurnLevel = 5;
        public List<Alarm2Setting> alarms = new ArrayList<>();
        public List<TextAlarm2Setting> textAlarms = new ArrayList<>();
        public boolean heartWarnOpen;
        public int heartWarnHigh = 150, heartWarnLow = 40;
        public boolean bpPrivate;
        public int bpHigh = 120, bpLow = 80;
        public boolean bpAdjust;
        public int countDownSeconds = 60;
        public boolean countDownWatchUi = true;
        public boolean countDownByApp;
        public boolean wearDetect = true;
        public String womenStatus = "NONE";
        public int womenLength = 5, womenInterval = 28;
        public int[] womenLastDay;
        public boolean spo2NightAuto = true;
        public boolean lowPower;
        public boolean[] autoMeasureOpen = {true, true, true, true};
        public int[] autoMeasureInterval = {30, 60, 30, 60};
        public int[] autoMeasureStart = {0, 0, 0, 0};
        public int[] autoMeasureEnd = {0, 0, 0, 0};
        public String weatherCity;
        public int weatherCrc;
        public boolean weatherOpen = true;
        public String weatherUnit = "C";
        public String musicName;
        public String lastMessage;
        public boolean oadMode;
        public List<Contact> contacts = new ArrayList<>();
        // watch faces
        public int customUiCrc;
        public String timePosition = "CENTER_CENTER";
        public String upTimeType = "DATE_STYLE_1";
        public String downTimeType = "STEP";
        public int color888 = 0xFFFFFF;
        public int serverUiCrc;
        public int serverUiLength;
        public List<String> jlDials = new ArrayList<>();
        // records of measurements taken on demand: {time seconds, kind, value1, value2}
        public List<long[]> manual = new ArrayList<>();
        // a workout recorded on the watch per day: start minute of day
        public int workoutStartMinute = 18 * 60 + 5;
    }

    /**
     * What the watch reports about itself at the password check (the SDK keeps it as its stored
     * variables, read through VpSpGetUtil).
     */
    public static Map<String, Object> capabilities() {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("jieli", false);
        c.put("autoMeasure", true);
        c.put("bloodGlucoseRiskAssessment", false);
        c.put("bumpBp", true);
        c.put("camera", true);
        c.put("checkTemptureByApp", true);
        c.put("findDeviceByPhone", true);
        c.put("healthRemind", true);
        c.put("longseat", true);
        c.put("readTempture", true);
        c.put("sportModel", true);
        c.put("stress", true);
        c.put("textAlarm", false);
        c.put("spo2hAllDay", true);
        c.put("temperatureType", 1);
        c.put("bigTranType", 1);
        c.put("watchuiServer", 1);
        c.put("watchuiCoustom", 1);
        return c;
    }

    /** The custom (photo) face: its layout and the CRC of its background (0: default background). */
    public UIDataCustom customUi() {
        State s = state();
        return new UIDataCustom(s.customUiCrc, EWatchUIType.ZK_RECT_360_360, EWatchUIElementPosition.valueOf(s.timePosition),
                EWatchUIElementType.valueOf(s.upTimeType), EWatchUIElementType.valueOf(s.downTimeType), s.color888);
    }

    /** The market face slot: the CRC of the face it holds (0: none yet). */
    public UIDataServer serverUi() {
        State s = state();
        return new UIDataServer(s.serverUiCrc, s.serverUiCrc, s.serverUiLength);
    }

    /** The switch block as the watch leaves the factory. */
    static CustomSettingData factorySwitches() {
        CustomSettingData d = new CustomSettingData();
        d.setStatus(ECustomStatus.READ_SUCCESS);
        d.setIs24Hour(true);
        d.setMetricSystem(EFunctionStatus.SUPPORT_OPEN);
        d.setAutoHeartDetect(EFunctionStatus.SUPPORT_OPEN);
        d.setAutoBpDetect(EFunctionStatus.SUPPORT_OPEN);
        d.setSportOverRemain(EFunctionStatus.SUPPORT_CLOSE);
        d.setVoiceBpHeart(EFunctionStatus.UNSUPPORT);
        d.setFindPhoneUi(EFunctionStatus.SUPPORT_OPEN);
        d.setSecondsWatch(EFunctionStatus.SUPPORT_CLOSE);
        d.setLowSpo2hRemain(EFunctionStatus.SUPPORT_CLOSE);
        d.setSkin(EFunctionStatus.SUPPORT_CLOSE);
        d.setAutoHrv(EFunctionStatus.SUPPORT_OPEN);
        d.setAutoIncall(EFunctionStatus.UNSUPPORT);
        d.setDisconnectRemind(EFunctionStatus.SUPPORT_OPEN);
        d.setPpg(EFunctionStatus.SUPPORT_OPEN);
        d.setSOS(EFunctionStatus.UNSUPPORT);
        d.setLongClickLockScreen(EFunctionStatus.UNSUPPORT);
        d.setAutoTemperatureDetect(EFunctionStatus.SUPPORT_OPEN);
        d.setBloodGlucoseDetection(EFunctionStatus.UNSUPPORT);
        d.setSkinLevel(2);
        d.setTemperatureUnit(ETemperatureUnit.CELSIUS);
        d.setBloodGlucoseUnit(EBloodGlucoseUnit.mmol_L);
        return d;
    }

    // ---------------------------------------------------------------------------------------
    // Wearer model. Every value depends only on the minute it is taken, so a record the watch
    // reports twice is the same both times.

    /** Midnight of the day offset days before the day of time. */
    public static long dayStart(long time, int offset) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DAY_OF_MONTH, -offset);
        return c.getTimeInMillis();
    }

    static int dayKey(long dayStart) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(dayStart);
        return c.get(Calendar.YEAR) * 10000 + (c.get(Calendar.MONTH) + 1) * 100 + c.get(Calendar.DAY_OF_MONTH);
    }

    private static Random rnd(long dayStart, int minute, int salt) {
        return new Random(((long) dayKey(dayStart) * 1440 + minute) * 31 + salt);
    }

    /** Minute of the day the wearer fell asleep the evening before the day (22:30..23:29). */
    public static int sleepDownMinute(long dayStart) {
        return 22 * 60 + 30 + rnd(dayStart, 0, 1).nextInt(60);
    }

    /** Minute of the day the wearer woke up (06:20..07:19). */
    public static int sleepUpMinute(long dayStart) {
        return 6 * 60 + 20 + rnd(dayStart, 0, 2).nextInt(60);
    }

    public static boolean asleep(long dayStart, int minute) {
        if (minute < sleepUpMinute(dayStart)) {
            return true;
        }
        long next = dayStart(dayStart + 36L * 3600_000L, 0);
        return minute >= sleepDownMinute(next);
    }

    /** Steps in the five minutes starting at minute. */
    public int steps5(long dayStart, int minute) {
        if (asleep(dayStart, minute)) {
            return 0;
        }
        Random r = rnd(dayStart, minute, 3);
        int start = state().workoutStartMinute;
        if (minute >= start && minute < start + 30) {
            return 780 + r.nextInt(60);
        }
        if ((minute >= 8 * 60 && minute < 8 * 60 + 30) || (minute >= 17 * 60 + 30 && minute < 18 * 60)) {
            return 400 + r.nextInt(150);
        }
        if (minute >= 12 * 60 && minute < 12 * 60 + 30) {
            return 250 + r.nextInt(100);
        }
        return r.nextInt(80);
    }

    public int heartRate(long dayStart, int minute) {
        Random r = rnd(dayStart, minute, 4);
        if (asleep(dayStart, minute)) {
            return 52 + r.nextInt(8);
        }
        int steps = steps5(dayStart, minute - minute % 5);
        return 62 + r.nextInt(14) + steps / 10;
    }

    /** Systolic and diastolic; in private mode they follow the calibration the app wrote. */
    public int[] bloodPressure(long dayStart, int minute) {
        Random r = rnd(dayStart, minute, 5);
        State s = state();
        int high = s.bpPrivate ? s.bpHigh : 112 + (minute > 14 * 60 ? 6 : 0);
        int low = s.bpPrivate ? s.bpLow : 72 + (minute > 14 * 60 ? 3 : 0);
        return new int[]{high + r.nextInt(7) - 3, low + r.nextInt(5) - 2};
    }

    public int spo2(long dayStart, int minute) {
        Random r = rnd(dayStart, minute, 6);
        return asleep(dayStart, minute) ? 95 + r.nextInt(4) : 97 + r.nextInt(3);
    }

    /** Body temperature in Celsius, one decimal. */
    public float temperature(long dayStart, int minute) {
        Random r = rnd(dayStart, minute, 7);
        return (363 + r.nextInt(6) + (minute > 15 * 60 ? 2 : 0)) / 10f;
    }

    public int stress(long dayStart, int minute) {
        Random r = rnd(dayStart, minute, 8);
        boolean work = minute >= 9 * 60 && minute < 17 * 60;
        return asleep(dayStart, minute) ? 10 + r.nextInt(10) : (work ? 40 : 25) + r.nextInt(20);
    }

    /** HRV in ms. */
    public int hrv(long dayStart, int minute) {
        Random r = rnd(dayStart, minute, 9);
        return asleep(dayStart, minute) ? 48 + r.nextInt(22) : 30 + r.nextInt(20);
    }

    public int breathRate(long dayStart, int minute) {
        Random r = rnd(dayStart, minute, 10);
        return asleep(dayStart, minute) ? 12 + r.nextInt(3) : 14 + r.nextInt(4);
    }

    /** Fatigue level 1 (rested) .. 4 (tired): grows through the waking day. */
    public int fatigue(long dayStart, int minute) {
        int awake = minute - sleepUpMinute(dayStart);
        if (awake < 0) {
            return 1;
        }
        return Math.min(4, 1 + awake / 300 + rnd(dayStart, minute, 11).nextInt(2));
    }

    /** Earliest time the watch holds records from. */
    public long recordsFrom() {
        State s = state();
        return Math.max(s.wornSince, s.clearedAt);
    }

    /** Steps of today up to now. */
    public int todaySteps() {
        long now = System.currentTimeMillis();
        long start = dayStart(now, 0);
        int nowMinute = (int) ((now - start) / 60000);
        int sum = 0;
        for (int m = 0; m + 5 <= nowMinute; m += 5) {
            if (start + m * 60000L >= recordsFrom()) {
                sum += steps5(start, m);
            }
        }
        return sum;
    }

    /** Records measured on demand, each {time seconds, kind, value1, value2}. */
    public synchronized void addManual(int kind, long value1, long value2) {
        state().manual.add(new long[]{System.currentTimeMillis() / 1000, kind, value1, value2});
        save();
    }

    public static final int MANUAL_HEART = 1;
    public static final int MANUAL_BP = 2;
    public static final int MANUAL_SPO2 = 3;
    public static final int MANUAL_TEMPERATURE = 4;
    public static final int MANUAL_PRESSURE = 5;
    public static final int MANUAL_FATIGUE = 6;
    public static final int MANUAL_GLUCOSE = 7;
}
