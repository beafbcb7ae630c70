/*
 * Buffers the responses received during one device sync and converts them into the app's own
 * models. Callers feed motion, sleep, stress and sport responses plus a daily heart rate through
 * the add methods, and mark each of the four streams finished through the matching setter. Each
 * setter reports whether all four streams are now finished. The convert methods then walk the
 * buffered lists in arrival order, skip failed or empty responses, and build QCHealthData, Sleep,
 * PressureEntity and SportInfoBean results. clear() empties everything so the same instance can
 * serve the next sync.
 */
package com.eltavel.fitup.deviceopt.v2.manager.qc.moudle.data;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.Gson;
import com.quataza.algorithm.gps.GpsAlgorithmUtil;
import com.quataza.algorithm.model.WorkoutGps;
import com.quataza.protocol.api.component.fitness.DailyHeartRate;
import com.quataza.protocol.api.component.fitness.MotionFrame;
import com.quataza.protocol.api.component.fitness.SciSleepFrame;
import com.quataza.protocol.api.component.heartrate.StressFrame;
import com.quataza.protocol.api.interfaces.ProtocolResponse;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.deviceopt.model.Sleep;
import com.eltavel.fitup.deviceopt.model.SleepDurationInfo;
import com.eltavel.fitup.deviceopt.v2.manager.qc.entity.QCSportData;
import com.eltavel.fitup.health.db.v2.entity.PressureEntity;
import com.eltavel.fitup.health.db.v2.utils.EntityBridge;
import com.eltavel.fitup.sport.model.SportInfoBean;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.FileUtil;
import com.eltavel.fitup.utils.Logger;
import com.evmero.protocol.model.datas.HalfHourSportData;
import com.evmero.protocol.model.datas.OriginData;
import com.evmero.protocol.model.datas.TimeData;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerSpo2Packet;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class QCSyncDataCounter {
    public static final String TAG = "QCSyncDataCounter";
    /**
     * Responses are kept in arrival order, and convertHealthData relies on that order when it
     * merges consecutive motions into half-hour step buckets.
     */
    private final List<ProtocolResponse<MotionFrame>> healthFrameList = new ArrayList<>();
    private final List<ProtocolResponse<SciSleepFrame>> sleepFrameList = new ArrayList<>();
    private final List<ProtocolResponse<StressFrame>> pressureFrameList = new ArrayList<>();
    private final List<QCSportData> sportList = new ArrayList<>();
    /**
     * Set by addDailyHeartRate, where the last call wins; it reaches the result only when at least
     * one health response was buffered.
     */
    private DailyHeartRate dailyHeartRate;
    /**
     * The four flags only go from false to true through their setters, and back to false only
     * through clear().
     */
    private boolean healthCompleted;
    private boolean sleepCompleted;
    private boolean pressureCompleted;
    private boolean sportCompleted;
    public int endTime;

    /**
     * Resets the buffers, the flags and endTime together; unlike the completion setters it does
     * not take the lock.
     */
    public void clear() {
        dailyHeartRate = null;
        healthFrameList.clear();
        sleepFrameList.clear();
        pressureFrameList.clear();
        sportList.clear();
        healthCompleted = false;
        sleepCompleted = false;
        pressureCompleted = false;
        sportCompleted = false;
        endTime = 0;
    }

    /**
     * Runs only from the synchronized setters, which already hold the same re-entrant lock.
     */
    private synchronized boolean checkAllData() {
        return healthCompleted && sleepCompleted && pressureCompleted && sportCompleted;
    }

    /**
     * Marks one stream finished and returns whether all four are finished; once the last flag is
     * set, every later call also returns true until clear() runs.
     */
    public synchronized boolean setHealthCompleted() {
        healthCompleted = true;
        return checkAllData();
    }

    public synchronized boolean setSleepCompleted() {
        sleepCompleted = true;
        return checkAllData();
    }

    public synchronized boolean setPressureCompleted() {
        pressureCompleted = true;
        return checkAllData();
    }

    public synchronized boolean setSportCompleted() {
        sportCompleted = true;
        return checkAllData();
    }

    /**
     * Replaces any earlier value, including with null.
     */
    public void addDailyHeartRate(DailyHeartRate dailyHeartRate) {
        this.dailyHeartRate = dailyHeartRate;
    }

    public void addHealthData(ProtocolResponse<MotionFrame> data) {
        healthFrameList.add(data);
    }

    public void addSleepData(ProtocolResponse<SciSleepFrame> data) {
        sleepFrameList.add(data);
    }

    public void addPressureData(ProtocolResponse<StressFrame> data) {
        pressureFrameList.add(data);
    }

    public void addSportData(QCSportData data) {
        sportList.add(data);
    }

    /**
     * Returns the internal list itself, so a caller's changes to it are seen by convertSportData.
     */
    public List<QCSportData> getSportList() {
        return sportList;
    }

    /**
     * Flattens every motion sample into step, heart-rate and SpO2 entries keyed by the local date
     * and time of that sample.
     */
    public QCHealthData convertHealthData() {
        QCHealthData qcHealthData = new QCHealthData();
        // With no health responses the result has empty lists and a null dailyHeartRate, even if
        // addDailyHeartRate was called.
        if (healthFrameList.isEmpty())
            return qcHealthData;

        qcHealthData.dailyHeartRate = dailyHeartRate;
        // One Calendar in the default time zone is reused for every sample and is reset by each
        // setTimeInMillis call.
        Calendar calendar = Calendar.getInstance();

        for (ProtocolResponse<MotionFrame> healthFrame : healthFrameList) {
            if (!healthFrame.isSuccess() || healthFrame.getData() == null || healthFrame.getData().getMotionList().isEmpty()) {
                continue;
            }

            int time = healthFrame.getData().getStartTime();
            for (MotionFrame.Motion motion : healthFrame.getData().getMotionList()) {
                // The start time is in seconds and the offset is in minutes, so a start of
                // 1,000,000 s with offset 5 gives 1,000,000,000 + 300,000 = 1,000,300,000 ms.
                long timestamp = time * 1000L + motion.getOffset() * 60 * 1000L; // unit: seconds + minutes
                calendar.setTimeInMillis(timestamp);

                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH) + 1;
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);

                // Every motion feeds the step buckets, even with zero steps, while zero heart-rate
                // or SpO2 values produce no entry.
                setupStepData(qcHealthData, motion, year, month, day, hour, minute);

                if (motion.getHeartRate() != 0) {
                    setupHeartRateData(qcHealthData, motion, year, month, day, hour, minute);
                }

                if (motion.getBloodOxygen() != 0) {
                    setupSpO2Data(qcHealthData, motion, year, month, day, hour, minute);
                }

                Logger.d(TAG, "healthData, time = " + DateUtil.toTime2(timestamp) + ", offset = " + motion.getOffset()
                        + ", step = " + motion.getStep() + ", heartRate = " + motion.getHeartRate()
                        + ", spo2 = " + motion.getBloodOxygen());
            }
        }
        return qcHealthData;
    }

    /**
     * Builds one Sleep per device sleep record, including its per-state segment list and a quality
     * score.
     */
    public List<Sleep> convertSleepData() {
        List<Sleep> sleepList = new ArrayList<>();
        if (sleepFrameList.isEmpty())
            return sleepList;

        Calendar calendar = Calendar.getInstance();

        for (ProtocolResponse<SciSleepFrame> sleepFrame : sleepFrameList) {
            if (!sleepFrame.isSuccess() || sleepFrame.getData() == null || sleepFrame.getData().getSciSleepList().isEmpty()) {
                continue;
            }

            for (SciSleepFrame.SciSleep sciSleep : sleepFrame.getData().getSciSleepList()) {
                // Records of type 1 and records without any states are skipped.
                if (sciSleep.getType() == 1 || sciSleep.getStates().isEmpty()) {
                    continue;
                }
                int wakeCount = 0;
                List<SleepDurationInfo> sleepDurationInfoList = new ArrayList<>();
                List<SciSleepFrame.SciSleep.SleepState> sleepStateList = sciSleep.getStates();
                for (int i = 0; i < sleepStateList.size(); i++) {
                    SciSleepFrame.SciSleep.SleepState sleepState = sleepStateList.get(i);
                    int minutes;
                    // The last state has no following timestamp, so its segment gets 0 minutes.
                    if (i == sleepStateList.size() - 1) {
                        minutes = 0;
                    } else {
                        SciSleepFrame.SciSleep.SleepState nextState = sleepStateList.get(i + 1);
                        // Timestamps are in seconds and integer division drops the remainder, so
                        // states at 1000 and 1630 give 10 minutes.
                        minutes = (nextState.getTimestamp() - sleepState.getTimestamp()) / 60;
                    }
                    // Values outside 0 to 3 add no segment, and the minutes up to the next state
                    // are dropped with them.
                    if (sleepState.getValue() == 0) {
                        // Counts awake entries, not awake minutes, and this count also feeds the
                        // quality score.
                        wakeCount++;
                        sleepDurationInfoList.add(new SleepDurationInfo(4, minutes)); // 清醒
                    } else if (sleepState.getValue() == 1) {
                        sleepDurationInfoList.add(new SleepDurationInfo(5, minutes)); // 眼动
                    } else if (sleepState.getValue() == 2) {
                        sleepDurationInfoList.add(new SleepDurationInfo(2, minutes)); // 浅睡
                    } else if (sleepState.getValue() == 3) {
                        sleepDurationInfoList.add(new SleepDurationInfo(3, minutes)); // 深睡
                    }
                }

                Sleep sleep = new Sleep();
                // The date comes from the exit stamp, so a night that crosses midnight is filed
                // under the day of waking.
                sleep.setDate(DateUtil.formatYMD(sciSleep.getExitSleepStamp() * 1000L));
                sleep.setAccurateType(1);
                sleep.setCali_flag(0);
                sleep.setWakeCount(wakeCount);
                sleep.setDeepSleepTime(sciSleep.getDeepSleep()); // 深睡（分钟）
                sleep.setLowSleepTime(sciSleep.getLightSleep()); // 浅睡（分钟）
                sleep.setOtherDuration(sciSleep.getEyeMove()); // 眼动时长
                // The total sleep time is the device's total time minus its awake minutes.
                sleep.setAllSleepTime(sciSleep.getTimes() - sciSleep.getAwake()); // 总睡眠时长（分钟）
                sleep.setSleepLine("");
                sleep.setOneSleLine(new Gson().toJson(sleepDurationInfoList));
                sleep.setSpan(1);

                // The enter and exit stamps are in seconds, and both are split into local fields
                // with the shared calendar.
                calendar.setTimeInMillis(sciSleep.getEnterSleepStamp() * 1000L);
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH) + 1;
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);
                TimeData sleepDown = new TimeData(year, month, day, hour, minute);

                calendar.setTimeInMillis(sciSleep.getExitSleepStamp() * 1000L);
                year = calendar.get(Calendar.YEAR);
                month = calendar.get(Calendar.MONTH) + 1;
                day = calendar.get(Calendar.DAY_OF_MONTH);
                hour = calendar.get(Calendar.HOUR_OF_DAY);
                minute = calendar.get(Calendar.MINUTE);
                TimeData sleepUp = new TimeData(year, month, day, hour, minute);
                sleep.setSleepDown(sleepDown);
                sleep.setSleepUp(sleepUp);

                int allSleepTime = sleep.getAllSleepTime();
                int deepSleepTime = sciSleep.getDeepSleep();
                // The score uses the derived total and the device's deep-sleep minutes, not the
                // segment list.
                sleep.setSleepQulity(getSleepQuality(allSleepTime, deepSleepTime, wakeCount));

                Logger.d(TAG, "sleepData, sleep = " + sleep);

                sleepList.add(sleep);
            }
        }

        return sleepList;
    }

    /**
     * Builds one SpO2 packet per nonzero reading, appended in sample order.
     */
    private static void setupSpO2Data(QCHealthData qcHealthData, MotionFrame.Motion motion, int year, int month, int day, int hour, int minute) {
        ApplicationLayerSpo2Packet spo2Packet = new ApplicationLayerSpo2Packet();
        // Stores the year as an offset from 2000, so 2024 becomes 24.
        spo2Packet.setmYear(year - 2000);
        spo2Packet.setmMonth(month);
        spo2Packet.setmDay(day);
        // Minutes since midnight, so 13:45 becomes 13 * 60 + 45 = 825.
        spo2Packet.setmMinutes(hour * 60 + minute);
        // One sample gives one reading, so the current, high and low values are the same.
        spo2Packet.setmCurValue(motion.getBloodOxygen());
        spo2Packet.setmHighValue(motion.getBloodOxygen());
        spo2Packet.setmLowValue(motion.getBloodOxygen());
        qcHealthData.spo2List.add(spo2Packet);
    }

    /**
     * Builds one heart-rate sample per nonzero reading, with both a date string and a TimeData for
     * the same minute.
     */
    private static void setupHeartRateData(QCHealthData qcHealthData, MotionFrame.Motion motion, int year, int month, int day, int hour, int minute) {
        TimeData timeData = new TimeData(year, month, day, hour, minute);
        OriginData originData = new OriginData();
        originData.setDate(year + "-" + TimeData.getTwoStr(month) + "-" + TimeData.getTwoStr(day));
        originData.setmTime(timeData);
        originData.setRateValue(motion.getHeartRate());
        qcHealthData.heartRateList.add(originData);
    }

    /**
     * Sums step, distance and calorie into half-hour buckets aligned to :00 or :30, merging only
     * with the last bucket in the list.
     */
    private static void setupStepData(QCHealthData qcHealthData, MotionFrame.Motion motion, int year, int month, int day, int hour, int minute) {
        int step = motion.getStep();
        int calorie = motion.getCalorie();
        int distance = motion.getDistance();

        TimeData timeData;
        if (qcHealthData.stepList.isEmpty()) {
            // A sample at 10:42 opens a bucket stamped 10:30, and distance and calorie are divided
            // by 1000 before storing.
            timeData = new TimeData(year, month, day, hour, minute >= 30 ? 30 : 0);
            HalfHourSportData halfHourSportData = new HalfHourSportData(timeData, motion.getStep(), step, distance / 1000.0f, calorie / 1000.0f);
            qcHealthData.stepList.add(halfHourSportData);
        } else {
            HalfHourSportData lastStepData = qcHealthData.stepList.get(qcHealthData.stepList.size() - 1);
            TimeData lastTimeData = lastStepData.getTime();
            // Bucket minutes are always 0 or 30 here, so a sample matches the last bucket when it
            // has the same date and hour and falls in the same half.
            boolean sameTime = lastTimeData.year == year
                    && lastTimeData.month == month
                    && lastTimeData.day == day
                    && lastTimeData.hour == hour
                    && ((lastTimeData.minute == 0 && minute < 30) || (lastTimeData.minute == 30 && minute >= 30));

            if (sameTime) {
                // For example, samples at 10:42 and 10:55 add into the 10:30 bucket, and 11:02
                // then opens an 11:00 bucket; a sample that arrives out of order opens a new
                // bucket instead of finding its earlier one.
                lastStepData.setStepValue(lastStepData.getStepValue() + step);
                lastStepData.setDisValue(lastStepData.getDisValue() + distance / 1000.0f);
                lastStepData.setCalValue(lastStepData.getCalValue() + calorie / 1000.0f);
            } else {
                timeData = new TimeData(year, month, day, hour, minute >= 30 ? 30 : 0);
                HalfHourSportData halfHourSportData = new HalfHourSportData(timeData, motion.getStep(), step, distance / 1000.0f, calorie / 1000.0f);
                qcHealthData.stepList.add(halfHourSportData);
            }
        }
    }

    /**
     * Converts every stress sample of each successful, non-empty response through EntityBridge,
     * keeping arrival order.
     */
    public List<PressureEntity> convertPressureData() {
        List<PressureEntity> pressureList = new ArrayList<>();
        if (pressureFrameList.isEmpty())
            return pressureList;

        for (ProtocolResponse<StressFrame> stressFrame : pressureFrameList) {
            if (!stressFrame.isSuccess() || stressFrame.getData() == null || stressFrame.getData().getStressList().isEmpty()) {
                continue;
            }
            for (StressFrame.Stress stress : stressFrame.getData().getStressList()) {
                PressureEntity pressureEntity = EntityBridge.convertPressure(stress);
                Logger.d(TAG, "pressureEntity, time = " + DateUtil.toTime2(stress.getTimestamp() * 1000L) + ", score = " + stress.getScore());
                pressureList.add(pressureEntity);
            }
        }
        return pressureList;
    }

    /**
     * Converts each buffered sport record into a SportInfoBean and attaches a GPS track when one
     * can be read.
     */
    public List<SportInfoBean> convertSportData() {
        List<SportInfoBean> sportInfoList = new ArrayList<>();
        if (sportList.isEmpty())
            return sportInfoList;

        for (QCSportData qcSportData : sportList) {
            int workoutType = qcSportData.recordSummary.getWorkoutType();
            SportInfoBean sportBean = new SportInfoBean();
            // The whole record, including its summary, is also kept as JSON on the bean.
            sportBean.setQcDeviceJsonStr(GsonUtils.toJson(qcSportData));
            sportBean.setSportType("QC");
            sportBean.setSportModel(workoutType);
            sportBean.setDatestr(DateUtil.formatYMD(qcSportData.recordSummary.getStartTime() * 1000L));
            // The start time stays in seconds here, while the date string uses it in milliseconds.
            sportBean.setT(qcSportData.recordSummary.getStartTime());

            if (workoutType == 143) {
                sportBean.setDuration(qcSportData.recordSummary.getActiveTime());
            } else {
                sportBean.setDuration(qcSportData.recordSummary.getActiveTime());
            }

            sportBean.setDurPause(0);
            sportBean.setSteps(qcSportData.recordSummary.getStep());
            // Distance is divided by 1000, so 2500 becomes 2.5.
            sportBean.setLength(qcSportData.recordSummary.getDistance() / 1000f);
            sportBean.setEnergy(qcSportData.recordSummary.getCalorie());
            sportBean.setRateArrayType(0);
            // The cast drops the fraction, so 72.8 becomes 72.
            sportBean.setAvgHB((int) qcSportData.avgHeartRate);

            double[] path = null;
            // workout types that may carry a GPS track
            if (workoutType == 1
                    || workoutType == 2
                    || workoutType == 3
                    || workoutType == 4
                    || workoutType == 8
                    || workoutType == 11
                    || workoutType == 12
                    || workoutType == 14) {
                // The track file is looked up in the GPS cache directory under the record id plus
                // ".bin".
                File gpsFileDir = new File(FileUtil.getGPSCacheFilePath(MyApplication.getInstance()));
                File gpsFile = new File(gpsFileDir, qcSportData.recordSummary.getRecordId() + ".bin");
                // If the file is missing or fails the check, the bean keeps no path or picture.
                if (gpsFile.exists() && GpsAlgorithmUtil.INSTANCE.checkGpsFile(gpsFile)) {
                    WorkoutGps workoutGps = GpsAlgorithmUtil.INSTANCE.formatGpsFile(gpsFile);
                    if (!workoutGps.getGpsList().isEmpty()) {
                        List<WorkoutGps.GpsDot> gpsDotList = workoutGps.getGpsList();
                        // The path interleaves longitude and latitude, [lon0, lat0, lon1, lat1,
                        // ...], so it holds twice as many values as there are dots.
                        path = new double[gpsDotList.size() * 2];
                        for (int i = 0; i < gpsDotList.size(); i++) {
                            WorkoutGps.GpsDot gpsDot = gpsDotList.get(i);
                            path[i * 2] = gpsDot.getLongitude();
                            path[i * 2 + 1] = gpsDot.getLatitude();
                        }
                        // Path and picture are set only when the track has at least one dot, and
                        // the picture is the path of the track file itself.
                        sportBean.setPath(path);
                        sportBean.setPicture(gpsFile.getAbsolutePath());
                    }
                }
            }

            Logger.d(TAG, "sportData, time = " + DateUtil.toTime2(qcSportData.recordSummary.getStartTime() * 1000L)
                    + ", model = " + sportBean.getSportModel()
                    + ", total = " + qcSportData.recordSummary.getTotalTime()
                    + ", activeTime = " + qcSportData.recordSummary.getActiveTime());

            sportInfoList.add(sportBean);
        }

        return sportInfoList;
    }

    /**
     * 计算睡眠质量评分
     * 
     * @param sleepTime 睡眠时长（分钟）
     * @param dSleep    深睡时间（分钟）
     * @param awakeNum  清醒次数
     * @return 睡眠质量评分，范围 0-5
     */
    public int getSleepQuality(float sleepTime, float dSleep, int awakeNum) {
        // The duration factor is chosen from the first band the total reaches, from 14 hours
        // downward; under 120 minutes it stays 0, which makes the whole score 0.
        float durationComponentVal = 0f;
        if (sleepTime >= 14 * 60) { // 840 分钟 == 14 小时
            durationComponentVal = 0.7f;
        } else if (sleepTime >= 13 * 60) { // 780 分钟 == 13 小时
            durationComponentVal = 0.8f;
        } else if (sleepTime >= 12 * 60) { // 720 分钟 == 12 小时
            durationComponentVal = 0.5f;
        } else if (sleepTime >= 11 * 60) { // 660 分钟 == 11 小时
            durationComponentVal = 0.9f;
        } else if (sleepTime >= 10 * 60) { // 600 分钟 == 10 小时
            durationComponentVal = 0.95f;
        } else if (sleepTime >= 7 * 60) { // 420 分钟 == 7 小时
            durationComponentVal = 1f;
        } else if (sleepTime >= 6 * 60) { // 360 分钟 == 6 小时
            durationComponentVal = 0.9f;
        } else if (sleepTime >= 5 * 60) { // 300 分钟 == 5 小时
            durationComponentVal = 0.7f;
        } else if (sleepTime >= 4 * 60) { // 240 分钟 == 4 小时
            durationComponentVal = 0.6f;
        } else if (sleepTime >= 3 * 60) { // 180 分钟 == 3 小时
            durationComponentVal = 0.5f;
        } else if (sleepTime >= 2 * 60) { // 120 分钟 == 2 小时
            durationComponentVal = 0.2f;
        }

        // With a zero total the ratio is NaN or infinity, but the duration factor is then 0, so
        // the result is still 0.
        float sleepDValue = dSleep / sleepTime;
        float sleepIndexVal = 0f;
        if (sleepDValue >= 0.6f) {
            sleepIndexVal = 0.5f;
        } else if (sleepDValue >= 0.5f) {
            sleepIndexVal = 0.9f;
        } else if (sleepDValue >= 0.2f) {
            sleepIndexVal = 1f;
        } else if (sleepDValue >= 0.1f) {
            sleepIndexVal = 0.7f;
        } else {
            sleepIndexVal = 0.5f;
        }

        // One wake-up or none gives 1, and each wake-up from 3 to 10 lowers the factor by 0.1,
        // down to 0.1.
        float deepSleepComponentVal = 0f;
        if (awakeNum >= 10) {
            deepSleepComponentVal = 0.1f;
        } else if (awakeNum == 9) {
            deepSleepComponentVal = 0.2f;
        } else if (awakeNum == 8) {
            deepSleepComponentVal = 0.3f;
        } else if (awakeNum == 7) {
            deepSleepComponentVal = 0.4f;
        } else if (awakeNum == 6) {
            deepSleepComponentVal = 0.5f;
        } else if (awakeNum == 5) {
            deepSleepComponentVal = 0.6f;
        } else if (awakeNum == 4) {
            deepSleepComponentVal = 0.7f;
        } else if (awakeNum == 3) {
            deepSleepComponentVal = 0.8f;
        } else {
            deepSleepComponentVal = 1f;
        }

        // The three factors multiply and the cast truncates: 400 minutes with 40 deep and 3
        // wake-ups gives 0.9 * 0.7 * 0.8 * 5 = 2.52, so 2, while 480 minutes with 120 deep and 2
        // wake-ups gives the maximum of 5.
        return (int) (durationComponentVal * sleepIndexVal * deepSleepComponentVal * 5);
    }
}
