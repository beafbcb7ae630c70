/*
 * Converts health readings from several device SDKs and app model beans into the database entity
 * types. There is one static converter per source type, plus list variants that call it for each
 * element. Each single converter starts from a new entity and returns it bare when the input is
 * null. Otherwise it stamps user id, device mac and a millisecond timestamp before copying the
 * measured values. Most converters get that stamp from setupBaseInfo, which reads the current user
 * and the currently connected device, while the JW-record converters use the user, mac and time
 * carried by the record. Lists keep only entities with a non-empty id, and step lists are also
 * merged per timestamp.
 */
package com.eltavel.fitup.health.db.v2.utils;

import android.text.TextUtils;

import com.caltenex.ble.conn.bean.CRPHistoryStressInfo;
import com.quataza.protocol.api.component.heartrate.StressFrame;
import com.eltavel.fitup.common.UserManager;
import com.eltavel.fitup.deviceopt.model.Sleep;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.deviceopt.v2.entity.CSDeviceInfo;
import com.eltavel.fitup.health.db.v2.entity.BaseEntity;
import com.eltavel.fitup.health.db.v2.entity.BloodFatEntity;
import com.eltavel.fitup.health.db.v2.entity.BloodGlucoseEntity;
import com.eltavel.fitup.health.db.v2.entity.BloodPressureEntity;
import com.eltavel.fitup.health.db.v2.entity.HeartRateEntity;
import com.eltavel.fitup.health.db.v2.entity.HeartRateVariabilityEntity;
import com.eltavel.fitup.health.db.v2.entity.OxygenEntity;
import com.eltavel.fitup.health.db.v2.entity.PressureEntity;
import com.eltavel.fitup.health.db.v2.entity.SleepEntity;
import com.eltavel.fitup.health.db.v2.entity.StepEntity;
import com.eltavel.fitup.health.db.v2.entity.TemperatureEntity;
import com.eltavel.fitup.health.db.v2.entity.UltravioletEntity;
import com.eltavel.fitup.health.db.v2.entity.UricAcidEntity;
import com.eltavel.fitup.health.model.BloodPressureBean;
import com.eltavel.fitup.health.model.BloodSugarBean;
import com.eltavel.fitup.health.model.HomeHrvBean;
import com.eltavel.fitup.health.model.HomeSpo2Bean;
import com.eltavel.fitup.health.model.TemperatureBean;
import com.eltavel.fitup.utils.DateUtil;
import com.evmero.protocol.model.datas.HRVOriginData;
import com.evmero.protocol.model.datas.HalfHourBpData;
import com.evmero.protocol.model.datas.HalfHourSportData;
import com.evmero.protocol.model.datas.OriginData;
import com.evmero.protocol.model.datas.OriginData3;
import com.evmero.protocol.model.datas.Spo2hOriginData;
import com.evmero.protocol.model.datas.TimeData;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerSpo2Packet;
import com.renrilin.ukprotocollibary.v2.entity.JWBloodFatContinuousMonitoringInfo;
import com.renrilin.ukprotocollibary.v2.entity.JWPressureInfo;
import com.renrilin.ukprotocollibary.v2.entity.JWUltravioletInfo;
import com.renrilin.ukprotocollibary.v2.entity.JWUricAcidContinuousMonitoringInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stateless holder of static methods; the only outside state read is the current user from
 * UserManager and the current device from CSSDKManager.
 */
public class EntityBridge {

    public static StepEntity convertStep(HalfHourSportData data) {
        StepEntity entity = new StepEntity();
        // A null record returns an entity that never went through setupBaseInfo, which the list
        // converter then checks by id.
        if (data == null) {
            return entity;
        }
        TimeData time = data.getTime();
        // Builds a year-month-day hour:minute string from the record's TimeData, with each part
        // passed through TimeData.getTwoStr, and lets DateUtil.getTime turn it into the timestamp.
        // Seconds are not part of the string, so the timestamp has minute precision.
        String str = TimeData.getTwoStr(time.year) + "-" + TimeData.getTwoStr(time.month) + "-" + TimeData.getTwoStr(time.day) + " " + TimeData.getTwoStr(time.hour) + ":" + TimeData.getTwoStr(time.minute);
        long m_time = DateUtil.getTime(str);

        setupBaseInfo(entity, m_time);

        entity.step = data.getStepValue();
        // Calorie and distance are cast to float to fit the entity fields.
        entity.calorie = (float) data.getCalValue();
        entity.distance = (float) data.getDisValue();
        return entity;
    }

    /**
     * Converts each record, keeps only entities with a non-empty id, then merges entities that
     * share a timestamp by adding their step, calorie and distance. For example, two records both
     * stamped 08:30 with 120 and 80 steps give one entity with 200 steps.
     */
    public static List<StepEntity> convertStepList(List<HalfHourSportData> datas) {
        List<StepEntity> entities = new ArrayList<>();
        if (datas == null || datas.isEmpty()) {
            return entities;
        }
        for (HalfHourSportData data : datas) {
            StepEntity entity = convertStep(data);
            if (TextUtils.isEmpty(entity.id)) {
                continue;
            }
            entities.add(entity);
        }
        //按时间将entities分组
        HashMap<Long, StepEntity> entityMap = new HashMap<>();
        for (StepEntity entity : entities) {
            StepEntity entity1 = entityMap.get(entity.time);
            if (entity1 == null) {
                entityMap.put(entity.time, entity);
            } else {
                entity1.step = entity1.step + entity.step;
                entity1.calorie = entity1.calorie + entity.calorie;
                entity1.distance = entity1.distance + entity.distance;
            }
        }
        // The result follows HashMap iteration order, not input or time order, so callers that
        // need chronological order must sort it.
        return new ArrayList<>(entityMap.values());
    }

    /**
     * The base timestamp and startTime both come from the sleep-down TimeData at minute precision,
     * and endTime comes from the sleep-up TimeData the same way. Every other field is copied one
     * to one, so any new Sleep field must be added here to reach the database.
     */
    public static SleepEntity convertSleep(Sleep data) {
        SleepEntity entity = new SleepEntity();
        if (data == null) {
            return entity;
        }

        TimeData sleepTime1 = data.getSleepDown();
        String str = TimeData.getTwoStr(sleepTime1.year) + "-" + TimeData.getTwoStr(sleepTime1.month) + "-" + TimeData.getTwoStr(sleepTime1.day) + " " + TimeData.getTwoStr(sleepTime1.hour) + ":" + TimeData.getTwoStr(sleepTime1.minute);
        long m_time = DateUtil.getTime(str);

        setupBaseInfo(entity, m_time);

        entity.datestr = data.getDate();
        entity.sleepQuality = data.getSleepQulity();
        entity.wakeCount = data.getWakeCount();
        entity.deepSleepTime = data.getDeepSleepTime();
        entity.lowSleepTime = data.getLowSleepTime();
        entity.allSleepTime = data.getAllSleepTime();
        entity.sleepLine = data.getSleepLine();
        entity.startTime = m_time;

        TimeData sleepTime = data.getSleepUp();
        String endStr = TimeData.getTwoStr(sleepTime.year) + "-" + TimeData.getTwoStr(sleepTime.month) + "-" + TimeData.getTwoStr(sleepTime.day) + " " + TimeData.getTwoStr(sleepTime.hour) + ":" + TimeData.getTwoStr(sleepTime.minute);
        long endTime = DateUtil.getTime(endStr);
        entity.endTime = endTime;

        entity.oneSleLine = data.getOneSleLine();
        entity.span = data.getSpan();
        entity.sleepType = data.getSleepType();
        entity.sleepTag = data.getSleepTag();
        entity.getUpScore = data.getGetUpScore();
        entity.deepScore = data.getDeepScore();
        entity.sleepEfficiencyScore = data.getSleepEfficiencyScore();
        entity.fallAsleepScore = data.getFallAsleepScore();
        entity.sleepTimeScore = data.getSleepTimeScore();
        entity.exitSleepScore = data.getExitSleepScore();
        entity.exitSleepMode = data.getExitSleepMode();
        entity.deepAndLightMode = data.getDeepAndLightMode();
        entity.getUpDuration = data.getGetUpDuration();
        entity.otherDuration = data.getOtherDuration();
        entity.firstDeepDuration = data.getFirstDeepDuration();
        entity.getUpToDeepAvg = data.getGetUpToDeepAvg();
        entity.onePointDuration = data.getOnePointDuration();
        entity.accurateType = data.getAccurateType();
        entity.insomniaTag = data.getInsomniaTag();
        entity.insomniaScore = data.getInsomniaScore();
        entity.insomniaTimes = data.getInsomniaTimes();
        entity.insomniaLength = data.getInsomniaLength();
        entity.insomniaDuration = data.getInsomniaDuration();
        return entity;
    }

    /**
     * Unlike convertStepList, sleep entities are not merged, so two records with the same start
     * minute both stay in the result.
     */
    public static List<SleepEntity> convertSleepList(List<Sleep> datas) {
        List<SleepEntity> entities = new ArrayList<>();
        if (datas == null || datas.isEmpty()) {
            return entities;
        }
        for (Sleep data : datas) {
            SleepEntity entity = convertSleep(data);
            if (TextUtils.isEmpty(entity.id)) {
                continue;
            }
            entities.add(entity);
        }
        return entities;
    }


    /**
     * Uses the bean's time directly as the entity timestamp with no conversion. High pressure maps
     * to systolic and low pressure to diastolic.
     */
    public static BloodPressureEntity convertBloodPressure(BloodPressureBean data) {
        BloodPressureEntity entity = new BloodPressureEntity();
        if (data == null) {
            return entity;
        }
        long time = data.getTime();
        setupBaseInfo(entity, time);
        entity.systolic = data.getHighPressure();
        entity.diastolic = data.getLowPressure();
        return entity;
    }

    /**
     * Same value mapping as the bean overload, but the timestamp is rebuilt from TimeData at
     * minute precision.
     */
    public static BloodPressureEntity convertBloodPressure(HalfHourBpData data) {
        BloodPressureEntity entity = new BloodPressureEntity();
        if (data == null) {
            return entity;
        }
        TimeData timeData = data.getTime();
        String str = TimeData.getTwoStr(timeData.year) + "-" + TimeData.getTwoStr(timeData.month) + "-" + TimeData.getTwoStr(timeData.day) + " " + TimeData.getTwoStr(timeData.hour) + ":" + TimeData.getTwoStr(timeData.minute);
        long time = DateUtil.getTime(str);

        setupBaseInfo(entity, time);
        entity.systolic = data.getHighValue();
        entity.diastolic = data.getLowValue();
        return entity;
    }

    /**
     * Only the HalfHourBpData overload is reachable from this list method; BloodPressureBean
     * values must be converted one by one.
     */
    public static List<BloodPressureEntity> convertBloodPressureList(List<HalfHourBpData> datas) {
        List<BloodPressureEntity> entities = new ArrayList<>();
        if (datas == null || datas.isEmpty()) {
            return entities;
        }
        for (HalfHourBpData data : datas) {
            BloodPressureEntity entity = convertBloodPressure(data);
            if (TextUtils.isEmpty(entity.id)) {
                continue;
            }
            entities.add(entity);
        }
        return entities;
    }


    /**
     * The bean's time is passed to setupBaseInfo unchanged; only the glucose value is copied.
     */
    public static BloodGlucoseEntity convertBloodGlucose(BloodSugarBean data) {
        BloodGlucoseEntity entity = new BloodGlucoseEntity();
        if (data == null) {
            return entity;
        }
        long time = data.getTime();
        setupBaseInfo(entity, time);
        entity.value = data.getGluValue();
        return entity;
    }

    public static List<BloodGlucoseEntity> convertBloodGlucoseList(List<BloodSugarBean> datas) {
        List<BloodGlucoseEntity> entities = new ArrayList<>();
        if (datas == null || datas.isEmpty()) {
            return entities;
        }
        for (BloodSugarBean data : datas) {
            BloodGlucoseEntity entity = convertBloodGlucose(data);
            if (TextUtils.isEmpty(entity.id)) {
                continue;
            }
            entities.add(entity);
        }
        return entities;
    }


    public static TemperatureEntity convertTemperature(TemperatureBean data) {
        TemperatureEntity entity = new TemperatureEntity();
        if (data == null) {
            return entity;
        }
        long time = data.getTime();
        setupBaseInfo(entity, time);
        entity.temperature = data.getTemperature();
        // Both flags are stored as ints: 1 for true, 0 for false.
        entity.adjustStatus = data.isAdjustStatus() ? 1 : 0;
        entity.wearStatus = data.isWearStatus() ? 1 : 0;
        return entity;
    }

    public static List<TemperatureEntity> convertTemperatureList(List<TemperatureBean> datas) {
        List<TemperatureEntity> entities = new ArrayList<>();
        if (datas == null || datas.isEmpty()) {
            return entities;
        }
        for (TemperatureBean data : datas) {
            TemperatureEntity entity = convertTemperature(data);
            if (TextUtils.isEmpty(entity.id)) {
                continue;
            }
            entities.add(entity);
        }
        return entities;
    }


    /**
     * Does not call the static setupBaseInfo; user id, mac and time all come from the record, so
     * the result does not depend on which device is currently connected.
     */
    public static UricAcidEntity convertUricAcid(JWUricAcidContinuousMonitoringInfo data) {
        UricAcidEntity entity = new UricAcidEntity();
        if (data == null) {
            return entity;
        }
        entity.setupBaseInfo(data.getUserID(), data.getDeviceMac(), data.getTime());
        entity.value = data.value;
        return entity;
    }

    public static List<UricAcidEntity> convertUricAcidList(List<JWUricAcidContinuousMonitoringInfo> datas) {
        List<UricAcidEntity> entities = new ArrayList<>();
        if (datas == null || datas.isEmpty()) {
            return entities;
        }
        for (JWUricAcidContinuousMonitoringInfo data : datas) {
            UricAcidEntity entity = convertUricAcid(data);
            if (TextUtils.isEmpty(entity.id)) {
                continue;
            }
            entities.add(entity);
        }
        return entities;
    }


    /**
     * Takes user id, mac and time from the record, the same way as convertUricAcid.
     */
    public static BloodFatEntity convertBloodFat(JWBloodFatContinuousMonitoringInfo data) {
        BloodFatEntity entity = new BloodFatEntity();
        if (data == null) {
            return entity;
        }
        entity.setupBaseInfo(data.getUserID(), data.getDeviceMac(), data.getTime());
        entity.value = data.value;
        return entity;
    }

    public static List<BloodFatEntity> convertBloodFatList(List<JWBloodFatContinuousMonitoringInfo> datas) {
        List<BloodFatEntity> entities = new ArrayList<>();
        if (datas == null || datas.isEmpty()) {
            return entities;
        }
        for (JWBloodFatContinuousMonitoringInfo data : datas) {
            BloodFatEntity entity = convertBloodFat(data);
            if (TextUtils.isEmpty(entity.id)) {
                continue;
            }
            entities.add(entity);
        }
        return entities;
    }


    public static PressureEntity convertPressure(StressFrame.Stress data) {
        PressureEntity entity = new PressureEntity();
        if (data == null) {
            return entity;
        }
        // The cast applies before the multiplication by 1000, so the seconds-to-milliseconds
        // product is computed in long arithmetic. For example, 1,700,000,000 seconds becomes
        // 1,700,000,000,000 ms, far beyond int range.
        long time = (long) data.getTimestamp() * 1000;
        setupBaseInfo(entity, time);
        entity.value = data.getScore();
        return entity;
    }

    /**
     * Has no null path and always calls setupBaseInfo, so the caller must already hold a
     * millisecond timestamp.
     */
    public static PressureEntity convertPressure(int pressure, long timeMill) {
        PressureEntity entity = new PressureEntity();
        setupBaseInfo(entity, timeMill);
        entity.value = pressure;
        return entity;
    }

    public static PressureEntity convertPressure(CRPHistoryStressInfo data) {
        PressureEntity entity = new PressureEntity();
        if (data == null) {
            return entity;
        }
        // The entity timestamp is the millisecond value of the record's date.
        long time = data.getDate().getTime();
        setupBaseInfo(entity, time);
        entity.value = data.getStress();
        return entity;
    }

    /**
     * Every element gets the same restingHeartRate. Samples rejected by convertHeartRate come back
     * without setupBaseInfo having been called, and only entities with a non-empty id are kept.
     */
    public static List<HeartRateEntity> convertHeartRateList(List<OriginData> datas, int lastRestingHeartRate) {
        List<HeartRateEntity> entities = new ArrayList<>();
        if (datas == null || datas.isEmpty()) {
            return entities;
        }
        for (OriginData data : datas) {
            HeartRateEntity entity = convertHeartRate(data, lastRestingHeartRate);
            if (TextUtils.isEmpty(entity.id)) {
                continue;
            }
            entities.add(entity);
        }
        return entities;
    }

    /**
     * A sample is accepted when its rate is above 40. For OriginData3 only, a rate from 1 to 40 is
     * also accepted, and a rate of 0 or less falls back to the raw sample arrays. Example: a rate
     * of 35 is dropped for plain OriginData but kept for OriginData3. A rejected sample returns an
     * entity without base info.
     */
    public static HeartRateEntity convertHeartRate(OriginData data, int lastRestingHeartRate) {
        HeartRateEntity entity = new HeartRateEntity();
        if (data == null) {
            return entity;
        }
        // The timestamp is built at minute precision from TimeData, the same way as the other
        // TimeData converters.
        TimeData timeData = data.getmTime();
        String str = TimeData.getTwoStr(timeData.year) + "-" + TimeData.getTwoStr(timeData.month) + "-" + TimeData.getTwoStr(timeData.day) + " " + TimeData.getTwoStr(timeData.hour) + ":" + TimeData.getTwoStr(timeData.minute);
        long time = DateUtil.getTime(str);

        if (data.getRateValue() > 40) {
            setupBaseInfo(entity, time);
            entity.heartRate = data.getRateValue();
            entity.restingHeartRate = lastRestingHeartRate;
        } else {
            // For any other OriginData type, a rate of 40 or below is rejected with no fallback.
            if (data instanceof OriginData3) {
                if (data.getRateValue() > 0) {
                    setupBaseInfo(entity, time);
                    entity.heartRate = data.getRateValue();
                    entity.restingHeartRate = lastRestingHeartRate;
                } else {
                    OriginData3 data3 = (OriginData3) data;
                    // No rate reported; fall back to the first plausible value in the raw samples
                    int heartRate = getRateFromPPGS(data3.getPpgs(), data3.getEcgs());
                    // A zero result means no raw sample qualified, so the entity is left without
                    // base info.
                    if (heartRate > 0) {
                        setupBaseInfo(entity, time);
                        entity.heartRate = heartRate;
                        entity.restingHeartRate = lastRestingHeartRate;
                    }
                }
            }
        }
        return entity;
    }

    /**
     * Scans at most the first five indices. At each index, a PPG value above 40 wins; otherwise
     * the ECG value at the same index is taken if it is above 40. When ppgs is null or empty, only
     * ecgs is scanned. Returns 0 when nothing qualifies. Example: ppgs {0, 30, 72} and ecgs {0,
     * 55} return 55 at index 1, before 72 is reached.
     */
    private static int getRateFromPPGS(int[] ppgs, int[] ecgs) {
        if (ppgs != null && ppgs.length > 0) {
            int len = ppgs.length <= 5 ? ppgs.length : 5;
            for (int i = 0; i < len; i++) {
                if (ppgs[i] > 40) {
                    return ppgs[i];
                } else if (ecgs != null && ecgs.length > i) {
                    if (ecgs[i] > 40) {
                        return ecgs[i];
                    }
                }
            }
        } else if (ecgs != null && ecgs.length > 0) {
            int len = ecgs.length <= 5 ? ecgs.length : 5;
            for (int i = 0; i < len; i++) {
                if (ecgs[i] > 40) {
                    return ecgs[i];
                }
            }
        }
        return 0;
    }


    /**
     * Every input becomes an entity: there is no null check on elements and no empty-id filtering.
     * healthIndex is looked up in indexs by the record's date string and is 0 when that date has
     * no entry. The timestamp comes from getT via DateUtil.safeConvertToMillisecond.
     */
    public static List<HeartRateVariabilityEntity> convertHeartRateVariabilityList(List<HomeHrvBean> datas, Map<String, Integer> indexs) {
        List<HeartRateVariabilityEntity> entities = new ArrayList<>();
        if (datas == null || datas.isEmpty()) {
            return entities;
        }
        for (HomeHrvBean data : datas) {
            String datestr = data.getDatestr();
            // The containsKey check keeps a missing date from unboxing a null Integer.
            int index = indexs.containsKey(datestr) ? indexs.get(datestr) : 0;
            HeartRateVariabilityEntity entity = new HeartRateVariabilityEntity();
            long time = DateUtil.safeConvertToMillisecond(data.getT());
            setupBaseInfo(entity, time);
            entity.dataType = data.getDataType();
            entity.datestr = data.getDatestr();
            entity.HHmmStr = data.getHHmmStr();
            entity.rrStr = data.getRrStr();
            entity.hrvValue = data.getHrvValue();
            entity.healthIndex = index;
            entity.span = data.getSpan();
            entities.add(entity);
        }
        return entities;
    }

    /**
     * Wraps each raw record in a HomeHrvBean and then applies the same mapping as
     * convertHeartRateVariabilityList, so a change to one loop has to be mirrored in the other.
     */
    public static List<HeartRateVariabilityEntity> convertHeartRateVariabilityListByVeep(List<HRVOriginData> datas, Map<String, Integer> indexs) {
        List<HeartRateVariabilityEntity> entities = new ArrayList<>();
        if (datas == null || datas.isEmpty()) {
            return entities;
        }
        for (HRVOriginData data2 : datas) {
            HomeHrvBean data = new HomeHrvBean(data2);
            String datestr = data.getDatestr();
            int index = indexs.containsKey(datestr) ? indexs.get(datestr) : 0;
            HeartRateVariabilityEntity entity = new HeartRateVariabilityEntity();
            long time = DateUtil.safeConvertToMillisecond(data.getT());
            setupBaseInfo(entity, time);
            entity.dataType = data.getDataType();
            entity.datestr = data.getDatestr();
            entity.HHmmStr = data.getHHmmStr();
            entity.rrStr = data.getRrStr();
            entity.hrvValue = data.getHrvValue();
            entity.healthIndex = index;
            entity.span = data.getSpan();
            entities.add(entity);
        }
        return entities;
    }

    /**
     * dataType is taken from the bean's SDK type. The timestamp comes from getT via
     * DateUtil.safeConvertToMillisecond, and every other field is copied unchanged.
     */
    public static OxygenEntity convertOxygenByHomeSpo2Bean(HomeSpo2Bean data) {
        OxygenEntity entity = new OxygenEntity();
        if (data == null) {
            return entity;
        }
        long time = DateUtil.safeConvertToMillisecond(data.getT());
        setupBaseInfo(entity, time);
        entity.dataType = data.getSdkType();
        entity.datestr = data.getDatestr();
        entity.HHmmStr = data.getHHmmStr();
        entity.heartValue = data.getHeartValue();
        entity.sportValue = data.getSportValue();
        entity.oxygenValue = data.getOxygenValue();
        entity.apneaResult = data.getApneaResult();
        entity.isHypoxia = data.getIsHypoxia();
        entity.hypoxiaTime = data.getHypoxiaTime();
        entity.hypopnea = data.getHypopnea();
        entity.cardiacLoad = data.getCardiacLoad();
        entity.stepValue = data.getStepValue();
        entity.respirationRate = data.getRespirationRate();
        entity.temp1 = data.getTemp1();
        entity.span = data.getSpan();
        entity.highValue = data.getHighValue();
        entity.lowValue = data.getLowValue();
        return entity;
    }

    public static List<OxygenEntity> convertOxygenListByHomeSpo2Bean(List<HomeSpo2Bean> datas) {
        List<OxygenEntity> entities = new ArrayList<>();
        if (datas == null || datas.isEmpty()) {
            return entities;
        }
        for (HomeSpo2Bean data : datas) {
            OxygenEntity entity = convertOxygenByHomeSpo2Bean(data);
            if (TextUtils.isEmpty(entity.id)) {
                continue;
            }
            entities.add(entity);
        }
        return entities;
    }

    /**
     * Only this oxygen list rewrites the SpO2 value before mapping; the HomeSpo2Bean and packet
     * lists keep it as delivered.
     */
    public static List<OxygenEntity> convertOxygenListByVeep(List<Spo2hOriginData> datas) {
        List<OxygenEntity> entities = new ArrayList<>();
        if (datas == null || datas.isEmpty()) {
            return entities;
        }
        for (Spo2hOriginData data2 : datas) {
            HomeSpo2Bean data = new HomeSpo2Bean(data2);
            // Whatever oxygen value the wrapped bean holds is overwritten using the raw record's
            // oxygen value and its temp1 word, which parseSpo2ValueWithApnea reads as a flag.
            data.setOxygenValue(parseSpo2ValueWithApnea(data2.getOxygenValue(), data2.getTemp1()));
            OxygenEntity entity = convertOxygenByHomeSpo2Bean(data);
            if (TextUtils.isEmpty(entity.id)) {
                continue;
            }
            entities.add(entity);
        }
        return entities;
    }
    public static List<OxygenEntity> convertOxygenListByUK(List<ApplicationLayerSpo2Packet> datas) {
        List<OxygenEntity> entities = new ArrayList<>();
        if (datas == null || datas.isEmpty()) {
            return entities;
        }
        for (ApplicationLayerSpo2Packet data : datas) {
            // Each packet is adapted through the HomeSpo2Bean constructor and then goes through
            // the shared bean converter, without the apnea rewrite.
            HomeSpo2Bean homeSpo2Bean = new HomeSpo2Bean(data);
            OxygenEntity entity = convertOxygenByHomeSpo2Bean(homeSpo2Bean);
            if (TextUtils.isEmpty(entity.id)) {
                continue;
            }
            entities.add(entity);
        }
        return entities;
    }



    /**
     * Takes base info from the record, as in convertUricAcid; value, vd, skin and skinCancer are
     * copied as they stand.
     */
    public static UltravioletEntity convertUltraviolet(JWUltravioletInfo data) {
        UltravioletEntity entity = new UltravioletEntity();
        if (data == null) {
            return entity;
        }
        entity.setupBaseInfo(data.getUserID(), data.getDeviceMac(), data.getTime());
        entity.value = data.value;
        entity.vd = data.vd;
        entity.skin = data.skin;
        entity.skinCancer = data.skinCancer;
        return entity;
    }

    public static List<UltravioletEntity> convertUltravioletList(List<JWUltravioletInfo> datas) {
        List<UltravioletEntity> entities = new ArrayList<>();
        if (datas == null || datas.isEmpty()) {
            return entities;
        }
        for (JWUltravioletInfo data : datas) {
            UltravioletEntity entity = convertUltraviolet(data);
            if (TextUtils.isEmpty(entity.id)) {
                continue;
            }
            entities.add(entity);
        }
        return entities;
    }


    /**
     * Mixes sources: the user id comes from UserManager, while mac and time come from the record.
     */
    public static PressureEntity convertPressure(JWPressureInfo data) {
        PressureEntity entity = new PressureEntity();
        if (data == null) {
            return entity;
        }
        entity.setupBaseInfo(UserManager.getInstance().getUserID(), data.getDeviceMac(), data.getTime());
        entity.value = data.value;
        return entity;
    }

    public static List<PressureEntity> convertPressureList(List<JWPressureInfo> datas) {
        List<PressureEntity> entities = new ArrayList<>();
        if (datas == null || datas.isEmpty()) {
            return entities;
        }
        for (JWPressureInfo data : datas) {
            PressureEntity entity = convertPressure(data);
            if (TextUtils.isEmpty(entity.id)) {
                continue;
            }
            entities.add(entity);
        }
        return entities;
    }



    /**
     * Stamps the current user id and the mac of the device CSSDKManager reports as current.
     * Because the mac is read at conversion time, data must be converted while the device that
     * produced it is still current; otherwise records are tagged with another device's mac.
     */
    public static void setupBaseInfo(BaseEntity entity, long time) {
        CSDeviceInfo deviceInfo = CSSDKManager.getInstance().getCurDeviceInfo();
        // An empty mac is used when there is no current device info, so conversion still proceeds
        // while disconnected.
        String mac = "";
        if (deviceInfo != null) {
            mac = deviceInfo.deviceMac;
        }
        entity.setupBaseInfo(UserManager.getInstance().getUserID(), mac, time);
    }


    /**
     * Values of 95 and above are returned unchanged. Below 95, the value is replaced by 96 only
     * when the apnea bits of the flag equal 1; otherwise the original value stays.
     */
    private static int parseSpo2ValueWithApnea(int spo2Value, int pagFlag) {
        if (spo2Value >= 95) {
            return spo2Value;
        }
        // bits 2-3 of the flag carry the apnea result
        int apneaResult = (pagFlag & 0x0C) >> 2;
        // Example: a value of 88 with flag 0x04 gives (0x04 & 0x0C) >> 2 = 1 and returns 96, while
        // flag 0x08 gives 2 and returns 88.
        return apneaResult == 1 ? 96 : spo2Value;
    }



}
