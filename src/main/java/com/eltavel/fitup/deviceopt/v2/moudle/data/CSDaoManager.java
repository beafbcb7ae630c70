/*
 * Keeps one lazily created instance of each health, sport, device and badge DAO, all built from a
 * single Context stored by init. The manager is a process-wide singleton, and every getter follows
 * the same pattern: under the manager's lock it creates its DAO on the first call and returns that
 * same object afterwards. init must run before the first getter, because each DAO receives
 * whatever context is stored at the moment it is created. A DAO created before init is given null,
 * and a later init does not rebuild DAOs that already exist.
 */
package com.eltavel.fitup.deviceopt.v2.moudle.data;

import android.content.Context;

import com.eltavel.fitup.device.dao.DeviceListDao;
import com.eltavel.fitup.health.dao.BloodFatContinuousMonitoringDao;
import com.eltavel.fitup.health.dao.BloodFatDao;
import com.eltavel.fitup.health.dao.BloodPressureDao;
import com.eltavel.fitup.health.dao.BloodSugarCycleDao;
import com.eltavel.fitup.health.dao.BloodSugarDao;
import com.eltavel.fitup.health.dao.BodyFatDao;
import com.eltavel.fitup.health.dao.DevFuncDao;
import com.eltavel.fitup.health.dao.EcgDao;
import com.eltavel.fitup.health.dao.HeartRateDao;
import com.eltavel.fitup.health.dao.HrvDao;
import com.eltavel.fitup.health.dao.SleepDataDao;
import com.eltavel.fitup.health.dao.Spo2Dao;
import com.eltavel.fitup.health.dao.SportStepDao;
import com.eltavel.fitup.health.dao.TemperatureDao;
import com.eltavel.fitup.health.dao.UricAcidContinuousMonitoringDao;
import com.eltavel.fitup.health.dao.UricAcidDao;
import com.eltavel.fitup.health.dao.WeightListDao;
import com.eltavel.fitup.setup.dao.BadgeDao;
import com.eltavel.fitup.sport.dao.SportDataDao;

public class CSDaoManager {

    private static final String TAG = "CSDaoManager";
    /**
     * The one context passed to every DAO constructor; only init assigns it, and DAOs created
     * earlier keep the context they were built with.
     */
    private Context context;

    /**
     * Each cached DAO field stays null until its getter first runs; nothing in this class clears
     * it afterwards, so the first instance lives as long as the singleton.
     */
    private SportStepDao stepDao;
    private SleepDataDao sleepDao;
    private SportDataDao sportDao;
    private HeartRateDao heartRateDao;
    private HrvDao hrvDao;
    private Spo2Dao spo2Dao;
    private EcgDao ecgDao;
    private BloodSugarDao bloodSugarDao;
    private BloodPressureDao bloodPressureDao;
    private TemperatureDao temperatureDao;
    private WeightListDao weightDao;
    private UricAcidDao uricAcidDao;
    private BloodFatDao bloodFatDao;
    private DeviceListDao deviceListDao;
    private BloodSugarCycleDao bloodSugarCycleDao;
    private UricAcidContinuousMonitoringDao uricAcidContinuousMonitoringDao;
    private BloodFatContinuousMonitoringDao bloodFatContinuousMonitoringDao;
    private BodyFatDao bodyFatDao;
    private DevFuncDao deviceFunctionDao;
    private BadgeDao badgeDao;

    /**
     * The holder class is loaded on the first call, and JVM class initialization creates exactly
     * one manager without explicit locking.
     */
    public static CSDaoManager getInstance() {
        return CSDaoManagerHolder.daoManager;
    }

    /**
     * Holder idiom: daoManager is built only when getInstance first touches this nested class.
     */
    private static class CSDaoManagerHolder {
        private static final CSDaoManager daoManager = new CSDaoManager();
    }

    /**
     * Private so getInstance is the only way to obtain a manager.
     */
    private CSDaoManager() {
    }

    /**
     * Stores the reference as given; existing DAOs are not recreated or updated.
     */
    public void init(Context context) {
        this.context = context;
    }

    /**
     * Synchronized on the singleton, so concurrent first calls still create a single DAO; every
     * getter shares this lock, so they also serialize against each other.
     */
    public synchronized SportStepDao getStepDao() {
        if(stepDao == null) {
            stepDao = new SportStepDao(context);
        }
        return stepDao;
    }

    public synchronized SleepDataDao getSleepDao() {
        if(sleepDao == null) {
            sleepDao = new SleepDataDao(context);
        }
        return sleepDao;
    }

    public synchronized SportDataDao getSportDao() {
        if(sportDao == null) {
            sportDao = new SportDataDao(context);
        }
        return sportDao;
    }

    public synchronized HeartRateDao getHeartRateDao() {
        if(heartRateDao == null) {
            heartRateDao = new HeartRateDao(context);
        }
        return heartRateDao;
    }

    public synchronized HrvDao getHrvDao() {
        if(hrvDao == null) {
            hrvDao = new HrvDao(context);
        }
        return hrvDao;
    }

    public synchronized BloodPressureDao getBloodPressureDao() {
        if(bloodPressureDao == null) {
            bloodPressureDao = new BloodPressureDao(context);
        }
        return bloodPressureDao;
    }

    public synchronized BloodSugarDao getBloodSugarDao() {
        if(bloodSugarDao == null) {
            bloodSugarDao = new BloodSugarDao(context);
        }
        return bloodSugarDao;
    }

    /**
     * The getter's spelling differs from the field and type names; callers must use getSpO2Dao.
     */
    public synchronized Spo2Dao getSpO2Dao() {
        if(spo2Dao == null) {
            spo2Dao = new Spo2Dao(context);
        }
        return spo2Dao;
    }

    /**
     * Exposed as getECGDao although the field and type are named ecgDao and EcgDao.
     */
    public synchronized EcgDao getECGDao() {
        if(ecgDao == null) {
            ecgDao = new EcgDao(context);
        }
        return ecgDao;
    }

    /**
     * Exposed as getTempDao while the field is temperatureDao.
     */
    public synchronized TemperatureDao getTempDao() {
        if(temperatureDao == null) {
            temperatureDao = new TemperatureDao(context);
        }
        return temperatureDao;
    }

    public synchronized WeightListDao getWeightDao() {
        if(weightDao == null) {
            weightDao = new WeightListDao(context);
        }
        return weightDao;
    }

    public synchronized UricAcidDao getUricAcidDao() {
        if(uricAcidDao == null) {
            uricAcidDao = new UricAcidDao(context);
        }
        return uricAcidDao;
    }

    public synchronized BloodFatDao getBloodFatDao() {
        if(bloodFatDao == null) {
            bloodFatDao = new BloodFatDao(context);
        }
        return bloodFatDao;
    }

    public synchronized BloodSugarCycleDao getBloodSugarCycleDao() {
        if(bloodSugarCycleDao == null) {
            bloodSugarCycleDao = new BloodSugarCycleDao(context);
        }
        return bloodSugarCycleDao;
    }

    public synchronized UricAcidContinuousMonitoringDao getUricAcidContinuousMonitoringDao() {
        if(uricAcidContinuousMonitoringDao == null) {
            uricAcidContinuousMonitoringDao = new UricAcidContinuousMonitoringDao(context);
        }
        return uricAcidContinuousMonitoringDao;
    }
    public synchronized BloodFatContinuousMonitoringDao getBloodFatContinuousMonitoringDao() {
        if(bloodFatContinuousMonitoringDao == null) {
            bloodFatContinuousMonitoringDao = new BloodFatContinuousMonitoringDao(context);
        }
        return bloodFatContinuousMonitoringDao;
    }

    public synchronized BodyFatDao getBodyFatDao() {
        if(bodyFatDao == null) {
            bodyFatDao = new BodyFatDao(context);
        }
        return bodyFatDao;
    }

    /**
     * Same lazy pattern for the paired-device list DAO, which sits beside the health DAOs under
     * the same lock.
     */
    public synchronized DeviceListDao getDeviceListDao() {
        if(deviceListDao == null) {
            deviceListDao = new DeviceListDao(context);
        }
        return deviceListDao;
    }

    /**
     * Returns a DevFuncDao even though the getter and field are named deviceFunction.
     */
    public synchronized DevFuncDao getDeviceFunctionDao() {
        if(deviceFunctionDao == null) {
            deviceFunctionDao = new DevFuncDao(context);
        }
        return deviceFunctionDao;
    }

    /**
     * Badge storage is cached like the rest and is created from the same context.
     */
    public synchronized BadgeDao getBadgeDao() {
        if(badgeDao == null) {
            badgeDao = new BadgeDao(context);
        }
        return badgeDao;
    }
}
