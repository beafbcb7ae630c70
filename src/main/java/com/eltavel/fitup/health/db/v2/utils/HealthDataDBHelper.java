/*
 * Saves batches of health readings received as wearable protocol models into the app's local
 * database. Each saver returns at once for a null or empty list and converts the models to
 * entities with EntityBridge; pressure readings arrive already as entities. For most reading types
 * it then looks up the row stored for the same userID, deviceMac and time, and calls insert only
 * when no row exists or the measured value differs, setting uploaded to 0 first. Heart-rate
 * variability and ultraviolet lists skip that lookup and go to their DAO in one insertList call.
 * The three oxygen savers share the oxygen DAO and its lookup key.
 */
package com.eltavel.fitup.health.db.v2.utils;

import com.eltavel.fitup.deviceopt.model.Sleep;
import com.eltavel.fitup.health.db.v2.AppDatabase;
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
import com.eltavel.fitup.health.model.BloodSugarBean;
import com.eltavel.fitup.health.model.HomeHrvBean;
import com.eltavel.fitup.health.model.HomeSpo2Bean;
import com.eltavel.fitup.health.model.TemperatureBean;
import com.evmero.protocol.model.datas.HRVOriginData;
import com.evmero.protocol.model.datas.HalfHourBpData;
import com.evmero.protocol.model.datas.HalfHourSportData;
import com.evmero.protocol.model.datas.OriginData;
import com.evmero.protocol.model.datas.Spo2hOriginData;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerSpo2Packet;
import com.renrilin.ukprotocollibary.v2.entity.JWBloodFatContinuousMonitoringInfo;
import com.renrilin.ukprotocollibary.v2.entity.JWUltravioletInfo;
import com.renrilin.ukprotocollibary.v2.entity.JWUricAcidContinuousMonitoringInfo;

import java.util.List;
import java.util.Map;

/**
 * Holds only static save methods and keeps no state of its own; every DAO is fetched through
 * AppDatabase.getInstance() on each use rather than being cached.
 */
public class HealthDataDBHelper {

    /**
     * Half-hour sport records become step entities. For example, if 120 steps are stored for a
     * user, device and time and 150 arrive, the entity is inserted with uploaded 0; if 120 arrives
     * again, nothing is written.
     */
    public static void saveStepList(List<HalfHourSportData> list) {
        if (list == null || list.isEmpty()) return;

        List<StepEntity> entityList = EntityBridge.convertStepList(list);
        for (StepEntity step : entityList) {
            StepEntity temp = AppDatabase.getInstance().getStepDao().queryData(step.userID, step.deviceMac, step.time);
            // Only the step count decides whether a reading changed, so a difference in any other
            // field of an already stored row is not written on its own.
            if (temp == null || temp.step != step.step) {
                // The flag is reset right before insert, so a new or changed reading is stored
                // with uploaded 0 whatever value the converted entity carried.
                step.uploaded = 0;
                AppDatabase.getInstance().getStepDao().insert(step);
            }
        }

    }

    public static void saveSleepList(List<Sleep> list) {
        if (list == null || list.isEmpty()) return;

        List<SleepEntity> entityList = EntityBridge.convertSleepList(list);
        for (SleepEntity sleep : entityList) {
            SleepEntity temp = AppDatabase.getInstance().getSleepDao().queryData(sleep.userID, sleep.deviceMac, sleep.time);
            // A stored sleep entry counts as changed only when its start or end time differs;
            // entries with equal bounds are skipped.
            if (temp == null || temp.startTime != sleep.startTime || temp.endTime != sleep.endTime) {
                sleep.uploaded = 0;
                AppDatabase.getInstance().getSleepDao().insert(sleep);
            }
        }


    }

    public static void saveBloodPressureList(List<HalfHourBpData> list) {
        if (list == null || list.isEmpty()) return;

        List<BloodPressureEntity> entityList = EntityBridge.convertBloodPressureList(list);
        for (BloodPressureEntity pressure : entityList) {
            BloodPressureEntity temp = AppDatabase.getInstance().getBloodPressureDao().queryData(pressure.userID, pressure.deviceMac, pressure.time);
            // A blood pressure reading is written when it is new or when either its systolic or
            // its diastolic value differs from the stored row.
            if (temp == null || temp.diastolic != pressure.diastolic || temp.systolic != pressure.systolic) {
                pressure.uploaded = 0;
                AppDatabase.getInstance().getBloodPressureDao().insert(pressure);
            }
        }

    }

    /**
     * restHr goes to EntityBridge together with the raw origin data, and only the resulting
     * heartRate value is compared with the stored row.
     */
    public static void saveHeartRateList(List<OriginData> dataList, int restHr) {
        if (dataList == null || dataList.isEmpty()) return;
        List<HeartRateEntity> entityList = EntityBridge.convertHeartRateList(dataList, restHr);
        for (HeartRateEntity heartRate : entityList) {
            HeartRateEntity temp = AppDatabase.getInstance().getHeartRateDao().queryData(heartRate.userID, heartRate.deviceMac, heartRate.time);
            if (temp == null || temp.heartRate != heartRate.heartRate) {
                heartRate.uploaded = 0;
                AppDatabase.getInstance().getHeartRateDao().insert(heartRate);
            }
        }
    }


    /**
     * Converts HRV beans using restHrvMap and writes the whole converted list in one call, with no
     * per-row lookup and no uploaded reset here, so rows already stored at the same key are left
     * to the DAO.
     */
    public static void saveHeartRateVariabilityList(List<HomeHrvBean> list, Map<String, Integer> restHrvMap) {
        if (list == null || list.isEmpty()) return;

        List<HeartRateVariabilityEntity> hrvList = EntityBridge.convertHeartRateVariabilityList(list, restHrvMap);
        //直接插入
        AppDatabase.getInstance().getHeartRateVariabilityDao().insertList(hrvList);

    }

    /**
     * Writes the same batch as the bean variant, but the source is raw HRV origin data, converted
     * by a separate EntityBridge method.
     */
    public static void saveHeartRateVariabilityListByVeep(List<HRVOriginData> list, Map<String, Integer> restHrvMap) {
        if (list == null || list.isEmpty()) return;

        List<HeartRateVariabilityEntity> hrvList = EntityBridge.convertHeartRateVariabilityListByVeep(list, restHrvMap);
        //直接插入
        AppDatabase.getInstance().getHeartRateVariabilityDao().insertList(hrvList);

    }


    /**
     * The glucose, temperature, uric acid, blood fat and oxygen savers all follow the
     * lookup-then-insert pattern and differ only in the single value field they compare.
     */
    public static void saveBloodGlucoseList(List<BloodSugarBean> list) {
        if (list == null || list.isEmpty()) return;

        List<BloodGlucoseEntity> glucoseList = EntityBridge.convertBloodGlucoseList(list);
        for (BloodGlucoseEntity glucose : glucoseList) {
            BloodGlucoseEntity temp = AppDatabase.getInstance().getBloodGlucoseDao().queryData(glucose.userID, glucose.deviceMac, glucose.time);
            if (temp == null || temp.value != glucose.value) {
                glucose.uploaded = 0;
                AppDatabase.getInstance().getBloodGlucoseDao().insert(glucose);
            }
        }

    }

    public static void saveTemperatureList(List<TemperatureBean> list) {
        if (list == null || list.isEmpty()) return;

        List<TemperatureEntity> temperatureList = EntityBridge.convertTemperatureList(list);
        for (TemperatureEntity temperature : temperatureList) {
            TemperatureEntity temp = AppDatabase.getInstance().getTemperatureDao().queryData(temperature.userID, temperature.deviceMac, temperature.time);
            if (temp == null || temp.temperature != temperature.temperature) {
                temperature.uploaded = 0;
                AppDatabase.getInstance().getTemperatureDao().insert(temperature);
            }
        }
    }

    public static void saveUricAcidList(List<JWUricAcidContinuousMonitoringInfo> list) {
        if (list == null || list.isEmpty()) return;

        List<UricAcidEntity> uricAcidList = EntityBridge.convertUricAcidList(list);
        for (UricAcidEntity uricAcid : uricAcidList) {
            UricAcidEntity temp = AppDatabase.getInstance().getUricAcidDao().queryData(uricAcid.userID, uricAcid.deviceMac, uricAcid.time);
            if (temp == null || temp.value != uricAcid.value) {
                uricAcid.uploaded = 0;
                AppDatabase.getInstance().getUricAcidDao().insert(uricAcid);
            }
        }

    }

    public static void saveBloodFatList(List<JWBloodFatContinuousMonitoringInfo> list) {
        if (list == null || list.isEmpty()) return;

        List<BloodFatEntity> bloodFatList = EntityBridge.convertBloodFatList(list);
        for (BloodFatEntity bloodFat : bloodFatList) {
            BloodFatEntity temp = AppDatabase.getInstance().getBloodFatDao().queryData(bloodFat.userID, bloodFat.deviceMac, bloodFat.time);
            if (temp == null || temp.value != bloodFat.value) {
                bloodFat.uploaded = 0;
                AppDatabase.getInstance().getBloodFatDao().insert(bloodFat);
            }
        }
    }

    /**
     * Unlike the other savers, this list already holds entities, so the uploaded field is set to 0
     * on the caller's own objects before insert.
     */
    public static void savePressureList(List<PressureEntity> list) {
        if (list == null || list.isEmpty()) return;

        for (PressureEntity pressure : list) {
            PressureEntity temp = AppDatabase.getInstance().getPressureDao().queryData(pressure.userID, pressure.deviceMac, pressure.time);
            if (temp == null || temp.value != pressure.value) {
                pressure.uploaded = 0;
                AppDatabase.getInstance().getPressureDao().insert(pressure);
            }
        }

    }

    /**
     * The three oxygen savers take different source formats but compare only oxygenValue under the
     * same user, device and time key, so a reading from one source is skipped when another source
     * has already stored the same value there.
     */
    public static void saveOxygenListByHomeSpo2Bean(List<HomeSpo2Bean> list) {
        if (list == null || list.isEmpty()) return;

        List<OxygenEntity> oxygenList = EntityBridge.convertOxygenListByHomeSpo2Bean(list);
        for (OxygenEntity oxygen : oxygenList) {
            OxygenEntity temp = AppDatabase.getInstance().getOxygenDao().queryData(oxygen.userID, oxygen.deviceMac, oxygen.time);
            if (temp == null || temp.oxygenValue != oxygen.oxygenValue) {
                oxygen.uploaded = 0;
                AppDatabase.getInstance().getOxygenDao().insert(oxygen);
            }
        }

    }

    public static void saveOxygenListByVeep(List<Spo2hOriginData> list) {
        if (list == null || list.isEmpty()) return;
        List<OxygenEntity> oxygenList = EntityBridge.convertOxygenListByVeep(list);
        for (OxygenEntity oxygen : oxygenList) {
            OxygenEntity temp = AppDatabase.getInstance().getOxygenDao().queryData(oxygen.userID, oxygen.deviceMac, oxygen.time);
            if (temp == null || temp.oxygenValue != oxygen.oxygenValue) {
                oxygen.uploaded = 0;
                AppDatabase.getInstance().getOxygenDao().insert(oxygen);
            }
        }
    }

    public static void saveOxygenListByUK(List<ApplicationLayerSpo2Packet> list) {
        if (list == null || list.isEmpty()) return;

        List<OxygenEntity> oxygenList = EntityBridge.convertOxygenListByUK(list);
        for (OxygenEntity oxygen : oxygenList) {
            OxygenEntity temp = AppDatabase.getInstance().getOxygenDao().queryData(oxygen.userID, oxygen.deviceMac, oxygen.time);
            if (temp == null || temp.oxygenValue != oxygen.oxygenValue) {
                oxygen.uploaded = 0;
                AppDatabase.getInstance().getOxygenDao().insert(oxygen);
            }
        }

    }

    /**
     * Ultraviolet readings go in as one batch with no lookup, as with HRV, and uploaded is not
     * touched here.
     */
    public static void saveUltravioletList(List<JWUltravioletInfo> list) {
        if (list == null || list.isEmpty()) return;
        List<UltravioletEntity> ultravioletList = EntityBridge.convertUltravioletList(list);
        AppDatabase.getInstance().getUltravioletDao().insertList(ultravioletList);

    }

}
