/*
 * Holds one sync session's raw band readings (steps, sleep, heart rate, blood oxygen, stress,
 * blood pressure and workouts) in public fields, and converts them into the app's own record types
 * on demand. Callers fill the today, yesterday and two-days-ago fields and the history lists, call
 * the convert methods, and call clear before the next sync. Day-based series are dated by
 * subtracting whole days from the current clock, and each slot's time of day comes from its
 * position in the list. History entries carry their own Date. Where history is present, the merged
 * heart-rate, SpO2 and stress lists are sorted by time.
 */
package com.eltavel.fitup.deviceopt.v2.manager.my.moudle.data;

import com.caltenex.ble.conn.bean.CRPBloodOxygenInfo;
import com.caltenex.ble.conn.bean.CRPHeartRateInfo;
import com.caltenex.ble.conn.bean.CRPHistoryBloodOxygenInfo;
import com.caltenex.ble.conn.bean.CRPHistoryBloodPressureInfo;
import com.caltenex.ble.conn.bean.CRPHistoryHeartRateInfo;
import com.caltenex.ble.conn.bean.CRPHistoryStressInfo;
import com.caltenex.ble.conn.bean.CRPHistoryTrainingInfo;
import com.caltenex.ble.conn.bean.CRPSleepInfo;
import com.caltenex.ble.conn.bean.CRPStepsCategoryInfo;
import com.caltenex.ble.conn.bean.CRPTimingStressInfo;
import com.caltenex.ble.conn.bean.CRPTrainingInfo;
import com.google.gson.Gson;
import com.eltavel.fitup.deviceopt.model.DeviceUserInfo;
import com.eltavel.fitup.deviceopt.model.Sleep;
import com.eltavel.fitup.deviceopt.model.SleepDurationInfo;
import com.eltavel.fitup.deviceopt.v2.manager.my.moudle.MYSettingsManager;
import com.eltavel.fitup.deviceopt.v2.moudle.data.CSDaoManager;
import com.eltavel.fitup.health.db.v2.entity.PressureEntity;
import com.eltavel.fitup.health.db.v2.utils.EntityBridge;
import com.eltavel.fitup.sport.model.SportInfoBean;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.Logger;
import com.evmero.protocol.model.datas.HalfHourBpData;
import com.evmero.protocol.model.datas.HalfHourSportData;
import com.evmero.protocol.model.datas.OriginData;
import com.evmero.protocol.model.datas.OriginHalfHourData;
import com.evmero.protocol.model.datas.TimeData;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerSpo2Packet;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class MYSyncDataCounter {

    /**
     * Day offsets: the convert methods subtract this many 24-hour periods from the current time to
     * date the selected record, so 0 is today and 2 is two days back.
     */
    public static final int INDEX_TWO_DAY_AGO = 2;
    public static final int INDEX_YESTERDAY = 1;
    public static final int INDEX_TODAY = 0;
    /**
     * These fields are public and written directly by the sync code; each convert method treats
     * null, or an empty inner list, as no data for that day.
     */
    public CRPStepsCategoryInfo todayStep;
    public CRPStepsCategoryInfo yesterdayStep;
    public CRPSleepInfo todaySleep;
    public CRPSleepInfo yesterdaySleep;
    public CRPSleepInfo twoDayAgoSleep;
    public CRPHeartRateInfo todayHeartRate;
    public CRPHeartRateInfo yesterdayHeartRate;
    public List<CRPHistoryHeartRateInfo> historyHeartRateList;
    public CRPBloodOxygenInfo todaySpO2;
    public CRPBloodOxygenInfo yesterdaySpO2;
    public List<CRPHistoryBloodOxygenInfo> historySpO2List;
    public CRPTimingStressInfo todayStress;
    public CRPTimingStressInfo yesterdayStress;
    public List<CRPHistoryStressInfo> historyStressList;
    public List<CRPHistoryBloodPressureInfo> historyBloodPressureList;
    public List<CRPTrainingInfo> sportList;
    public List<CRPHistoryTrainingInfo> sportIDList;
    public int sportIndex;

    /**
     * Drops every cached reading and resets sportIndex to 0, so a later conversion cannot mix in
     * the previous session's data; synchronized, so it runs under this object's lock.
     */
    public synchronized void clear() {
        todayStep = null;
        yesterdayStep = null;
        todaySleep = null;
        yesterdaySleep = null;
        twoDayAgoSleep = null;
        historyHeartRateList = null;
        todayHeartRate = null;
        yesterdayHeartRate = null;
        historySpO2List = null;
        todaySpO2 = null;
        yesterdaySpO2 = null;
        historyStressList = null;
        todayStress = null;
        yesterdayStress = null;
        historyBloodPressureList = null;
        sportIDList = null;
        sportIndex = 0;
        sportList = null;
    }

    /**
     * Creates the workout list on first use, so sportList stays null until the first workout
     * arrives, and convertSportData returns null until then.
     */
    public void addSportInfo(CRPTrainingInfo sport) {
        if (sportList == null) {
            sportList = new ArrayList<>();
        }
        sportList.add(sport);
    }

    /**
     * Builds half-hour step records for today and then yesterday from each day's list of half-hour
     * totals, with distance and calories estimated from the user's height. Zero slots are skipped,
     * today's records come before yesterday's, and the result carries only the step list, with its
     * other slots null and 0.
     */
    public OriginHalfHourData convertStepData() {
        List<HalfHourSportData> list = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();

        DeviceUserInfo userInfo = MYSettingsManager.getInstance().getDeviceUserInfo();
        // Without stored user info a height of 170 is assumed, which falls in the middle stride
        // band of getStepLengthWithHeight.
        int height = (userInfo == null) ? 170 : userInfo.getHeight();
        // Fixed calorie factor, applied per kilometre in getKcaWithStepCount.
        float calRate = 65.4f;
        Logger.i("SSSS", "height = " + height + ", calRate = " + calRate);

        if (todayStep != null && todayStep.getStepsList() != null && !todayStep.getStepsList().isEmpty()) {
            List<Integer> todaySteps = todayStep.getStepsList();
            int size = todaySteps.size();
            // The date comes from the device clock at conversion time, so every one of today's
            // slots is stamped with the current calendar day.
            calendar.setTime(new Date());
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);

            for (int i = 0; i < size; i++) {
                int stepCount = todaySteps.get(i);

                if (stepCount != 0) {
                    // Slot i covers the half hour ending (i + 1) × 30 minutes after midnight: i =
                    // 0 gives 00:30, i = 1 gives 01:00, i = 2 gives 01:30, and i = 47 gives hour
                    // 24, minute 0.
                    int hour = (i + 1) / 2;
                    int minute = (i % 2 == 0) ? 30 : 0;
                    // Example with height 170 and 1000 steps: the stride is about 0.789 m, which
                    // gives 789 m (passed on as 0.789 km), and 0.789 km × 65.4 gives about 51.6,
                    // truncated to 51 calories.
                    int disMeter = getDistanceWithStepCount(stepCount, height);
                    int calorie = getKcaWithStepCount(stepCount, height, calRate);
                    // The step count is passed twice in the record, and distance is converted from
                    // metres to kilometres here.
                    list.add(new HalfHourSportData(new TimeData(year, month, day, hour, minute), stepCount, stepCount, disMeter / 1000f, calorie));
                }
            }
        }

        if (yesterdayStep != null && yesterdayStep.getStepsList() != null && !yesterdayStep.getStepsList().isEmpty()) {
            Logger.i("convertStepData", "yesterday step = " + yesterdayStep);
            List<Integer> ysd = yesterdayStep.getStepsList();
            int size = ysd.size();
            // Yesterday is taken as exactly 24 hours before now, and its calendar fields are read
            // from that moment.
            calendar.setTime(new Date(System.currentTimeMillis() - 24 * 60 * 60 * 1000));
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);

            for (int i = 0; i < size; i++) {
                int stepCount = ysd.get(i);

                if (stepCount != 0) {
                    int hour = (i + 1) / 2;
                    int minute = (i % 2 == 0) ? 30 : 0;
                    int disMeter = getDistanceWithStepCount(stepCount, height);
                    int calorie = getKcaWithStepCount(stepCount, height, calRate);
                    list.add(new HalfHourSportData(new TimeData(year, month, day, hour, minute), stepCount, stepCount, disMeter / 1000f, calorie));
                }
            }
        }

        return new OriginHalfHourData(null, list, null, 0);
    }

    /**
     * Turns one night's sleep record into a Sleep; index 0 picks today, 1 yesterday, and any other
     * value two days ago. Returns null when that record or its segment list is missing or empty.
     * Segment start and end times are minutes counted from midnight. Segments starting at 20:00 or
     * later are dated on the day before the record's day, and all others on the record's day.
     */
    public Sleep convertSleepData(int index) {
        CRPSleepInfo sleepInfo;

        if (index == INDEX_TODAY) {
            sleepInfo = todaySleep;
        } else if (index == INDEX_YESTERDAY) {
            sleepInfo = yesterdaySleep;
        } else {
            sleepInfo = twoDayAgoSleep;
        }
        if (sleepInfo == null || sleepInfo.getDetails() == null || sleepInfo.getDetails().isEmpty()) {
            return null;
        }
        // The long literal keeps index × one day in long arithmetic; the Sleep date string is this
        // day, and the day before (index + 1) supplies the date for evening segments.
        Date date = new Date(System.currentTimeMillis() - index * 24 * 60 * 60 * 1000L);
        int year;
        int month;
        int day;
        int yearPre;
        int monthPre;
        int dayPre;
        TimeData sleepDown = null;
        TimeData sleepUp = null;
        List<SleepDurationInfo> oneSleepInfoList = new ArrayList<>();
        int wakeTime = 0;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);

        String sleepDate = DateUtil.formatYMD(date.getTime());
        calendar.setTime(new Date(System.currentTimeMillis() - (index + 1) * 24 * 60 * 60 * 1000L));
        yearPre = calendar.get(Calendar.YEAR);
        monthPre = calendar.get(Calendar.MONTH) + 1;
        dayPre = calendar.get(Calendar.DAY_OF_MONTH);

        List<CRPSleepInfo.DetailBean> sleepInfoList = sleepInfo.getDetails();
        int size = sleepInfoList.size();
        for (int i = 0; i < size; i++) {
            CRPSleepInfo.DetailBean detailBean = sleepInfoList.get(i);
            int startTime = detailBean.getStartTime();
            int endTime = detailBean.getEndTime();
            // Minutes are split into hour and minute, with the hour wrapped into 0–23: a startTime
            // of 1350 gives 22:30 and, being at least 1200, is dated the previous day.
            int hourStart = startTime / 60 % 24;
            int minuteStart = startTime % 60;
            int hourEnd = endTime / 60 % 24;
            int minuteEnd = endTime % 60;
            // segments starting at 20:00 or later belong to the previous day
            boolean isPreTime = startTime >= (20 * 60);
            // With a single segment, both the fall-asleep and wake times come from it. Otherwise
            // fall-asleep comes from the first segment's start and wake from the last segment's
            // end, and middle segments only add durations.
            if (size == 1) {
                sleepDown = isPreTime ? new TimeData(yearPre, monthPre, dayPre, hourStart, minuteStart) : new TimeData(year, month, day, hourStart, minuteStart);
                sleepUp = isPreTime ? new TimeData(yearPre, monthPre, dayPre, hourEnd, minuteEnd) : new TimeData(year, month, day, hourEnd, minuteEnd);
            } else {
                if (i == 0) {
                    sleepDown = isPreTime ? new TimeData(yearPre, monthPre, dayPre, hourStart, minuteStart) : new TimeData(year, month, day, hourStart, minuteStart);
                } else if (i == size - 1) {
                    sleepUp = isPreTime ? new TimeData(yearPre, monthPre, dayPre, hourEnd, minuteEnd) : new TimeData(year, month, day, hourEnd, minuteEnd);
                }
            }

            int type = detailBean.getType();

            // Device segment types 0, 1, 2 and 3 become duration codes 4, 2, 3 and 5; type 0
            // segments are also counted as wake-ups, and any other type is left out of the
            // duration list.
            if (type == 0) {
                wakeTime++;
                oneSleepInfoList.add(new SleepDurationInfo(4, detailBean.getTotalTime()));
            } else if (type == 1) {
                oneSleepInfoList.add(new SleepDurationInfo(2, detailBean.getTotalTime()));
            } else if (type == 2) {
                oneSleepInfoList.add(new SleepDurationInfo(3, detailBean.getTotalTime()));
            } else if (type == 3) {
                oneSleepInfoList.add(new SleepDurationInfo(5, detailBean.getTotalTime()));
            }
        }
        if (sleepUp == null) {
            return null;
        }

        Sleep ANSleep = new Sleep();
        ANSleep.setDate(sleepDate);
        ANSleep.setAccurateType(1);
        ANSleep.setCali_flag(0);
        ANSleep.setWakeCount(wakeTime);
        // Stage totals are copied from the record's summary fields rather than summed from the
        // segments; the per-segment durations go into OneSleLine as a JSON array built by Gson.
        ANSleep.setDeepSleepTime(sleepInfo.getRestfulTime());
        ANSleep.setLowSleepTime(sleepInfo.getLightTime());
        ANSleep.setOtherDuration(sleepInfo.getRemTime());
        ANSleep.setAllSleepTime(sleepInfo.getTotalTime());
        ANSleep.setSleepLine("");
        ANSleep.setOneSleLine(new Gson().toJson(oneSleepInfoList));
        ANSleep.setSpan(1);
        ANSleep.setSleepDown(sleepDown);
        ANSleep.setSleepUp(sleepUp);
        // The quality level is banded from the record's total time by getSleepQuality.
        ANSleep.setSleepQulity(getSleepQuality(sleepInfo.getTotalTime(), sleepInfo.getRestfulTime(), wakeTime));
        Logger.i("convertSleepData", "sleep = " + ANSleep);
        return ANSleep;
    }

    /**
     * Merges yesterday's sampled heart rates, today's, and the timestamped history readings into
     * one list. Without history, the result is yesterday then today in slot order. With history,
     * everything is sorted ascending by each item's TimeData, turned into a time value through
     * DateUtil with one shared Calendar.
     */
    public List<OriginData> convertHeartRateList() {

        List<OriginData> heartRateList = new ArrayList<>();
        List<OriginData> heartRateYesterday = convertHeartRateData(INDEX_YESTERDAY);
        if (!heartRateYesterday.isEmpty()) {
            heartRateList.addAll(heartRateYesterday);
        }
        List<OriginData> heartRateToday = convertHeartRateData(INDEX_TODAY);
        if (!heartRateToday.isEmpty()) {
            heartRateList.addAll(heartRateToday);
        }
        List<OriginData> hisHeartRate = convertHistoryHeartRateList();
        if (hisHeartRate  != null && !hisHeartRate.isEmpty()){
            heartRateList.addAll(hisHeartRate);
            Calendar calendar = Calendar.getInstance();
            Collections.sort(heartRateList, new Comparator<OriginData>() {
                @Override
                public int compare(OriginData item1, OriginData item2) {
                    long time1 = DateUtil.getTimeDateTime(calendar, item1.getmTime());
                    long time2 = DateUtil.getTimeDateTime(calendar, item2.getmTime());
                    return Long.compare(time1, time2);
                }
            });
        }
        return heartRateList;
    }

    /**
     * Expands one day's fixed-interval heart-rate list into OriginData records dated on that day;
     * returns an empty list, never null, when there is no data.
     */
    private List<OriginData> convertHeartRateData(int index) {
        List<OriginData> heartRateList = new ArrayList<>();
        CRPHeartRateInfo heartRateInfo;
        if (index == INDEX_TODAY) {
            heartRateInfo = todayHeartRate;
        } else {
            heartRateInfo = yesterdayHeartRate;
        }

        if (heartRateInfo == null || heartRateInfo.getHeartRateList() == null || heartRateInfo.getHeartRateList().isEmpty()) {
            return heartRateList;
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(System.currentTimeMillis() - index * 24 * 60 * 60 * 1000));
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        OriginData originData;
        TimeData timeData;
        int interval = heartRateInfo.getTimeInterval();
        List<Integer> heartRates = heartRateInfo.getHeartRateList();
        int size = heartRates.size();
        for (int i = 0; i < size; i++) {
            Integer hr = heartRates.get(i);
            // Zero readings are skipped but still hold their slot, so later samples keep their
            // times.
            if (hr == 0) {
                continue;
            }
            int minuteOffset = 0;
            int hour = 24;
            int minute = 0;
            // Sample i is stamped (i + 1) × interval minutes after midnight: with a 5-minute
            // interval, i = 0 is 00:05 and i = 11 is 01:00. The last sample is always stamped hour
            // 24, minute 0, whatever its offset.
            if (i != size - 1) {
                minuteOffset = (i + 1) * interval;
                hour = minuteOffset / 60 % 24;
                minute = minuteOffset % 60;
            }

            timeData = new TimeData(year, month, day, hour, minute);
            originData = new OriginData();
            // The date string is year-month-day with the month and day zero-padded to two digits
            // by TimeData.getTwoStr.
            originData.setDate(year + "-" + TimeData.getTwoStr(month) + "-" + TimeData.getTwoStr(day));
            originData.setmTime(timeData);
            originData.setRateValue(hr);
            heartRateList.add(originData);
        }
        return heartRateList;
    }

    /**
     * Converts history heart-rate entries using each entry's own Date, read in the default time
     * zone to minute precision. Returns null, not an empty list, when there is no history, and
     * convertHeartRateList checks for that.
     */
    private List<OriginData> convertHistoryHeartRateList() {
        if (historyHeartRateList == null || historyHeartRateList.isEmpty()) {
            return null;
        }
        Calendar cal = Calendar.getInstance();
        List<OriginData> des = new ArrayList<>();

        OriginData originData;
        TimeData timeData;
        for (CRPHistoryHeartRateInfo hrInfo : historyHeartRateList) {
            cal.setTime(hrInfo.getDate());
            int year = cal.get(Calendar.YEAR);
            int month = cal.get(Calendar.MONTH) + 1;
            int day = cal.get(Calendar.DAY_OF_MONTH);
            int hour = cal.get(Calendar.HOUR_OF_DAY);
            int minute = cal.get(Calendar.MINUTE);
            originData = new OriginData();
            timeData = new TimeData(year, month, day, hour, minute);
            originData.setDate(year + "-" + TimeData.getTwoStr(month) + "-" + TimeData.getTwoStr(day));
            originData.setmTime(timeData);
            originData.setRateValue(hrInfo.getHr());
            des.add(originData);
        }
        return des;
    }

    /**
     * Builds blood-pressure records from history entries, each stamped to the minute from its
     * Date, passing systolic then diastolic. The result carries only the pressure list and is null
     * when there is no history.
     */
    public OriginHalfHourData convertHistoryBloodPressureData() {
        if (historyBloodPressureList == null || historyBloodPressureList.isEmpty()) {
            return null;
        }

        List<HalfHourBpData> list = new ArrayList<>();
        Calendar cal = Calendar.getInstance();
        for (CRPHistoryBloodPressureInfo info : historyBloodPressureList) {
            cal.setTime(info.getDate());
            int year = cal.get(Calendar.YEAR);
            int month = cal.get(Calendar.MONTH) + 1;
            int day = cal.get(Calendar.DAY_OF_MONTH);
            int hour = cal.get(Calendar.HOUR_OF_DAY);
            int minute = cal.get(Calendar.MINUTE);

            list.add(new HalfHourBpData(new TimeData(year, month, day, hour, minute), info.getSbp(), info.getDbp()));
        }
        return new OriginHalfHourData(null, null, list, 0);
    }

    /**
     * Converts history blood-oxygen entries into SpO2 packets; returns null when there is no
     * history.
     */
    private List<ApplicationLayerSpo2Packet> convertHistorySpO2List(){
        List<ApplicationLayerSpo2Packet> list = new ArrayList<>();
        if (historySpO2List == null || historySpO2List.isEmpty()) {
            return null;
        }
        Calendar cal = Calendar.getInstance();
        for (CRPHistoryBloodOxygenInfo info : historySpO2List) {
            cal.setTime(info.getDate());
            int year = cal.get(Calendar.YEAR);
            int month = cal.get(Calendar.MONTH) + 1;
            int day = cal.get(Calendar.DAY_OF_MONTH);
            int hour = cal.get(Calendar.HOUR_OF_DAY);
            int minute = cal.get(Calendar.MINUTE);

            ApplicationLayerSpo2Packet packet = new ApplicationLayerSpo2Packet();
            // Packet years are stored as offsets from 2000, and time of day as minutes since
            // midnight, so 14:05 becomes 845.
            packet.setmYear(year - 2000);
            packet.setmMonth(month);
            packet.setmDay(day);
            packet.setmMinutes(hour * 60 + minute);
            // Each history entry has a single value, so the current, high and low values are all
            // set to it.
            packet.setmCurValue(info.getBo());
            packet.setmHighValue(info.getBo());
            packet.setmLowValue(info.getBo());
            list.add(packet);
        }
        return list;
    }

    /**
     * 0今天 1昨天
     */
    private List<ApplicationLayerSpo2Packet> convertSpO2Data(int index) {
        // Expands today's or yesterday's fixed-interval oxygen list into packets with the same
        // slot timing as convertHeartRateData, so the last sample gets 24 × 60 = 1440 minutes and
        // zero samples are skipped; returns an empty list when there is no data.
        List<ApplicationLayerSpo2Packet> list = new ArrayList<>();
        CRPBloodOxygenInfo bloodOxygenInfo;
        if (index == INDEX_TODAY) {
            bloodOxygenInfo = todaySpO2;
        } else {
            bloodOxygenInfo = yesterdaySpO2;
        }

        if (bloodOxygenInfo == null || bloodOxygenInfo.getList() == null || bloodOxygenInfo.getList().isEmpty()) {
            return list;
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(System.currentTimeMillis() - index * 24 * 60 * 60 * 1000));
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        int interval = bloodOxygenInfo.getTimeInterval();
        List<Integer> bloodOxygens = bloodOxygenInfo.getList();
        int size = bloodOxygens.size();
        for (int i = 0; i < size; i++) {
            Integer hr = bloodOxygens.get(i);
            if (hr == 0) {
                continue;
            }
            int minuteOffset = 0;
            int hour = 24;
            int minute = 0;
            if (i != size - 1) {
                minuteOffset = (i + 1) * interval;
                hour = minuteOffset / 60 % 24;
                minute = minuteOffset % 60;
            }

            ApplicationLayerSpo2Packet packet = new ApplicationLayerSpo2Packet();
            packet.setmYear(year - 2000);
            packet.setmMonth(month);
            packet.setmDay(day);
            packet.setmMinutes(hour * 60 + minute);
            // The current, high and low values all carry the single sample value.
            packet.setmCurValue(hr);
            packet.setmHighValue(hr);
            packet.setmLowValue(hr);
            list.add(packet);
        }
        return list;
    }

    /**
     * Same merge as convertHeartRateList: yesterday, then today, then history, sorted ascending by
     * DateUtil.getSpO2PacketTime only when history is present.
     */
    public List<ApplicationLayerSpo2Packet> convertSpO2List() {
        List<ApplicationLayerSpo2Packet> bloodOxygenList = new ArrayList<>();
        List<ApplicationLayerSpo2Packet> bloodOxygenYesterday = convertSpO2Data(INDEX_YESTERDAY);
        if (!bloodOxygenYesterday.isEmpty()) {
            bloodOxygenList.addAll(bloodOxygenYesterday);
        }
        List<ApplicationLayerSpo2Packet> bloodOxygenToday = convertSpO2Data(INDEX_TODAY);
        if (!bloodOxygenToday.isEmpty()) {
            bloodOxygenList.addAll(bloodOxygenToday);
        }
        List<ApplicationLayerSpo2Packet> hisBloodOxygen = convertHistorySpO2List();
        if (hisBloodOxygen != null && !hisBloodOxygen.isEmpty()){
            bloodOxygenList.addAll(hisBloodOxygen);
            Calendar calendar = Calendar.getInstance();
            Collections.sort(bloodOxygenList, new Comparator<ApplicationLayerSpo2Packet>() {
                @Override
                public int compare(ApplicationLayerSpo2Packet item1, ApplicationLayerSpo2Packet item2) {
                    long time1 = DateUtil.getSpO2PacketTime(calendar, item1);
                    long time2 = DateUtil.getSpO2PacketTime(calendar, item2);
                    return Long.compare(time1, time2);
                }
            });
        }
        return bloodOxygenList;
    }

    /**
     * Maps each history stress entry through EntityBridge.convertPressure; returns null when there
     * is no history.
     */
    private List<PressureEntity> convertHistoryStressList(){
        List<PressureEntity> list = new ArrayList<>();
        if (historyStressList == null || historyStressList.isEmpty()) {
            return null;
        }

        PressureEntity entity;
        for (CRPHistoryStressInfo info : historyStressList) {
            entity = EntityBridge.convertPressure(info);
            list.add(entity);
        }
        return list;
    }

    /**
     * 0今天 1昨天
     */
    private List<PressureEntity> convertStressData(int index) {
        // Builds stress entities for today or yesterday from half-hour slots counted from the base
        // time of the selected day; returns an empty list when there is no data.
        List<PressureEntity> list = new ArrayList<>();
        CRPTimingStressInfo timingStress;
        if (index == INDEX_TODAY) {
            timingStress = todayStress;
        } else {
            timingStress = yesterdayStress;
        }

        if (timingStress == null || timingStress.getList() == null || timingStress.getList().isEmpty()) {
            return list;
        }

        // The base is DateUtil.getZeroTime applied to the moment index days before now.
        long startTime = DateUtil.getZeroTime(System.currentTimeMillis() - index * 24 * 60 * 60 * 1000);

        PressureEntity entity;
        List<Integer> stressList = timingStress.getList();
        int size = stressList.size();
        for (int i = 0; i < size; i++) {
            // The time moves on 30 minutes before the zero check, so slot i is stamped base + (i +
            // 1) × 30 minutes: i = 0 is 30 minutes after the base and i = 3 is two hours after.
            // Skipped zero slots still advance the clock.
            startTime = startTime + 30 * 60 * 1000;

            Integer stress = stressList.get(i);
            if (stress == 0) {
                continue;
            }
            entity = EntityBridge.convertPressure(stress.intValue(), startTime);
            list.add(entity);
        }
        return list;
    }

    /**
     * Same merge order as the other lists; the result is sorted by each entity's time field only
     * when history is present.
     */
    public List<PressureEntity> convertStressList() {
        List<PressureEntity> stressList = new ArrayList<>();
        List<PressureEntity> stressYesterday = convertStressData(INDEX_YESTERDAY);
        if (!stressYesterday.isEmpty()){
            stressList.addAll(stressYesterday);
        }
        List<PressureEntity> stressToday = convertStressData(INDEX_TODAY);
        if (!stressToday.isEmpty()){
            stressList.addAll(stressToday);
        }
        List<PressureEntity> hisStress = convertHistoryStressList();
        if (hisStress != null && !hisStress.isEmpty()){
            stressList.addAll(hisStress);
            stressList.sort(Comparator.comparingLong(o -> o.time));
        }
        return stressList;
    }

    /**
     * Converts cached workouts into SportInfoBean records tagged "MY". Any workout for which the
     * local sport store already returns a record near its start time is skipped. Returns null when
     * no workouts were cached.
     */
    public List<SportInfoBean> convertSportData() {

        if (sportList == null || sportList.isEmpty()) {
            return null;
        }
        List<SportInfoBean> list = new ArrayList<>();

        SportInfoBean sportInfoBean;

        for (CRPTrainingInfo sport : sportList) {
            // The start time arrives in milliseconds and is kept in seconds here; the local lookup
            // and setT use seconds, while the date string is formatted from the millisecond value.
            long startTime = sport.getStartTime() / 1000L;
            // queryTimeRange is given the start in seconds and 30; a non-null result drops this
            // workout from the output.
            SportInfoBean localSportData = CSDaoManager.getInstance().getSportDao().queryTimeRange(startTime, 30);
            if (localSportData != null) {
                Logger.d("AAAA", "本地有相近时间运动，魔样方案运动需排除，localSportData = " + localSportData);
                continue;
            }

            sportInfoBean = new SportInfoBean();
            sportInfoBean.setSportType("MY");
            sportInfoBean.setSportModel(sport.getType());
            // Distance is divided by 1000 before it is stored; calories, steps and valid time pass
            // through unchanged.
            sportInfoBean.setLength(sport.getDistance() / 1000.0f);
            sportInfoBean.setEnergy(sport.getCalories());
            sportInfoBean.setSteps(sport.getSteps());
            sportInfoBean.setDatestr(DateUtil.formatYMD(sport.getStartTime()));
            sportInfoBean.setT(startTime);
            sportInfoBean.setDuration(sport.getValidTime());
            list.add(sportInfoBean);
        }
        return list;
    }

    /**
     * Converts steps to whole metres using the height-based stride: 2500 steps at height 150 give
     * a stride of about 0.714 m and 1785 m.
     */
    private int getDistanceWithStepCount(int currentStep, float height) {
        // Returns the whole part of steps × stride metres, cast to int. The caller then
        // divides this value by 1000f to get kilometres.
        return (int) (getPositionFloatWithStepLength(currentStep * getStepLengthWithHeight(height), 1));
    }

    /**
     * Calories are the step distance in kilometres times calRate, truncated to an int: 1000 steps
     * at height 170 give about 0.789 × 65.4 ≈ 51.6, returned as 51.
     */
    private int getKcaWithStepCount(int currentStep, float height, float calRate) {
        return (int) (getPositionFloatWithStepLength(getPositionFloatWithStepLength(currentStep * getStepLengthWithHeight(height) / 1000.0f, 3) * calRate, 0));
    }

    /**
     * Gives the stride in metres from the height in centimetres, using three bands: below 155 uses
     * height × 20/42, below 174 uses height × 13/28, and 174 or more uses height × 19/42. For
     * example, 180 gives about 81.43 cm, returned as about 0.814 m.
     */
    private float getStepLengthWithHeight(float height) {
        float stepLength = 0;
        if (height < 155) {
            stepLength = height * 20 / 42;
        } else if (height < 174) {
            stepLength = height * 13 / 28;
        } else {
            stepLength = height * 19 / 42;
        }
        return getPositionFloatWithStepLength(stepLength / 100.0f, 3);
    }

    /**
     * Multiplies and then divides by the same power of ten with no rounding in between, so the
     * returned value equals the input apart from float and double conversion.
     */
    private float getPositionFloatWithStepLength(float step, int position) {
        return (float) (step * Math.pow(10, position) * 1.0 / Math.pow(10, position));
    }

    /**
     * Maps the total to a level from 1 to 5 by whole multiples of 60 in all: below 2 gives 1, 2–3
     * gives 2, 4–5 gives 3, 6–7 gives 4, and 8 or more gives 5. For example, all = 450 gives 7 and
     * level 4.
     */
    public int getSleepQuality(float all, float deep, int wakeTime) {
        int s;//level quality of sleep
        int len = (int) (all / 60);
        if (len < 2) {
            s = 1;
        } else if (len < 4) {
            s = 2;
        } else if (len < 6) {
            s = 3;
        } else if (len < 8) {
            s = 4;
        } else {
            s = 5;
        }
        return s;
    }
}
