/*
 * Defines the Room database fitup.db, which holds per-user health readings and paired devices, and
 * hands out one shared instance of it. getInstance builds the instance lazily through
 * buildDatabase. buildDatabase registers five migrations, so a file at version 1 to 5 is brought
 * to version 6 one step at a time. Each step only creates new tables and never alters existing
 * ones. Callers reach the tables through the abstract DAO getters, whose bodies Room generates.
 */
package com.eltavel.fitup.health.db.v2;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.health.db.v2.dao.BloodFatDao;
import com.eltavel.fitup.health.db.v2.dao.BloodGlucoseDao;
import com.eltavel.fitup.health.db.v2.dao.BloodPressureDao;
import com.eltavel.fitup.health.db.v2.dao.DeviceDao;
import com.eltavel.fitup.health.db.v2.dao.HeartRateDao;
import com.eltavel.fitup.health.db.v2.dao.HeartRateVariabilityDao;
import com.eltavel.fitup.health.db.v2.dao.OxygenDao;
import com.eltavel.fitup.health.db.v2.dao.PhysicalExamDao;
import com.eltavel.fitup.health.db.v2.dao.PressureDao;
import com.eltavel.fitup.health.db.v2.dao.SleepDao;
import com.eltavel.fitup.health.db.v2.dao.StepDao;
import com.eltavel.fitup.health.db.v2.dao.TemperatureDao;
import com.eltavel.fitup.health.db.v2.dao.UltravioletDao;
import com.eltavel.fitup.health.db.v2.dao.UricAcidDao;
import com.eltavel.fitup.health.db.v2.entity.*;

//实体类列表，版本号，
@Database(entities = {PressureData.class,
                BloodFatEntity.class, BloodGlucoseEntity.class, BloodPressureEntity.class
                , HeartRateEntity.class, HeartRateVariabilityEntity.class, OxygenEntity.class
                , PressureEntity.class, SleepEntity.class, StepEntity.class
                , TemperatureEntity.class, UricAcidEntity.class, UltravioletEntity.class, DeviceEntity.class, PhysicalExamData.class
                },
        version = 6, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    // Volatile, so a thread that sees a non-null value in getInstance's unlocked check also sees
    // the fully built database.
    private static volatile AppDatabase sInstance;
    // Creates PressureData keyed on time plus userID, so one user has at most one row per
    // timestamp. After migrating, Room compares each table with its entity, so the column names,
    // types and NOT NULL flags here must match the PressureData class or opening the database
    // fails.
    private static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Create the table
            database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `PressureData` (`time` INTEGER NOT NULL, " +
                            "`userID` TEXT NOT NULL, " +
                            "`deviceMac` TEXT NOT NULL, " +
                            "`deviceName` TEXT, " +
                            "`score` INTEGER NOT NULL, " +
                            "`measureType` INTEGER NOT NULL, " +
                            "`grade` INTEGER NOT NULL, " +
                            "PRIMARY KEY(`time`, `userID`))"
            );
        }
    };

    // Adds eleven reading tables at once. Each starts with the same seven NOT NULL columns: a text
    // id as the sole primary key, time, userID, deviceMac, uploaded, uploadServerFailedCount and
    // isSyncToGoogle. The columns after them hold the reading itself.
    private static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Create the table
            database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `BloodFatEntity` (`id` TEXT NOT NULL, " +
                            "`time` INTEGER NOT NULL, " +
                            "`userID` TEXT NOT NULL, " +
                            "`deviceMac` TEXT NOT NULL, " +
                            "`uploaded` INTEGER NOT NULL, " +
                            "`uploadServerFailedCount` INTEGER NOT NULL, " +
                            "`isSyncToGoogle` INTEGER NOT NULL, " +
                            "`value` REAL NOT NULL, " +
                            "PRIMARY KEY(`id`))"
            );

            database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `BloodGlucoseEntity` (`id` TEXT NOT NULL, " +
                            "`time` INTEGER NOT NULL, " +
                            "`userID` TEXT NOT NULL, " +
                            "`deviceMac` TEXT NOT NULL, " +
                            "`uploaded` INTEGER NOT NULL, " +
                            "`uploadServerFailedCount` INTEGER NOT NULL, " +
                            "`isSyncToGoogle` INTEGER NOT NULL, " +
                            "`value` REAL NOT NULL, " +
                            "PRIMARY KEY(`id`))"
            );

            // Blood pressure stores two INTEGER columns, diastolic and systolic. The fat, glucose
            // and uric acid tables each use a single REAL value instead.
            database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `BloodPressureEntity` (`id` TEXT NOT NULL, " +
                            "`time` INTEGER NOT NULL, " +
                            "`userID` TEXT NOT NULL, " +
                            "`deviceMac` TEXT NOT NULL, " +
                            "`uploaded` INTEGER NOT NULL, " +
                            "`uploadServerFailedCount` INTEGER NOT NULL, " +
                            "`isSyncToGoogle` INTEGER NOT NULL, " +
                            "`diastolic` INTEGER NOT NULL, " +
                            "`systolic` INTEGER NOT NULL, " +
                            "PRIMARY KEY(`id`))"
            );

            database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `HeartRateEntity` (`id` TEXT NOT NULL, " +
                            "`time` INTEGER NOT NULL, " +
                            "`userID` TEXT NOT NULL, " +
                            "`deviceMac` TEXT NOT NULL, " +
                            "`uploaded` INTEGER NOT NULL, " +
                            "`uploadServerFailedCount` INTEGER NOT NULL, " +
                            "`isSyncToGoogle` INTEGER NOT NULL, " +
                            "`heartRate` INTEGER NOT NULL, " +
                            "`restingHeartRate` INTEGER NOT NULL, " +
                            "PRIMARY KEY(`id`))"
            );

            // Text columns such as datestr, HHmmStr and rrStr are nullable while every integer is
            // NOT NULL. dataType is TEXT here but INTEGER in OxygenEntity, and each must match its
            // own entity's field type.
            database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `HeartRateVariabilityEntity` (`id` TEXT NOT NULL, " +
                            "`time` INTEGER NOT NULL, " +
                            "`userID` TEXT NOT NULL, " +
                            "`deviceMac` TEXT NOT NULL, " +
                            "`uploaded` INTEGER NOT NULL, " +
                            "`uploadServerFailedCount` INTEGER NOT NULL, " +
                            "`isSyncToGoogle` INTEGER NOT NULL, " +
                            "`datestr` TEXT, " +
                            "`HHmmStr` TEXT, " +
                            "`hrvValue` INTEGER NOT NULL, " +
                            "`rrStr` TEXT, " +
                            "`healthIndex` INTEGER NOT NULL, " +
                            "`span` INTEGER NOT NULL, " +
                            "`dataType` TEXT, " +
                            "PRIMARY KEY(`id`))"
            );

            // Oxygen rows carry many metrics beyond oxygenValue, from heartValue through hypopnea
            // and temp1, all as NOT NULL integers.
            database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `OxygenEntity` (`id` TEXT NOT NULL, " +
                            "`time` INTEGER NOT NULL, " +
                            "`userID` TEXT NOT NULL, " +
                            "`deviceMac` TEXT NOT NULL, " +
                            "`uploaded` INTEGER NOT NULL, " +
                            "`uploadServerFailedCount` INTEGER NOT NULL, " +
                            "`isSyncToGoogle` INTEGER NOT NULL, " +
                            "`datestr` TEXT, " +
                            "`HHmmStr` TEXT, " +
                            "`heartValue` INTEGER NOT NULL, " +
                            "`hrvValue` INTEGER NOT NULL, " +
                            "`sportValue` INTEGER NOT NULL, " +
                            "`oxygenValue` INTEGER NOT NULL, " +
                            "`stepValue` INTEGER NOT NULL, " +
                            "`highValue` INTEGER NOT NULL, " +
                            "`lowValue` INTEGER NOT NULL, " +
                            "`apneaResult` INTEGER NOT NULL, " +
                            "`cardiacLoad` INTEGER NOT NULL, " +
                            "`respirationRate` INTEGER NOT NULL, " +
                            "`isHypoxia` INTEGER NOT NULL, " +
                            "`hypoxiaTime` INTEGER NOT NULL, " +
                            "`hypopnea` INTEGER NOT NULL, " +
                            "`temp1` INTEGER NOT NULL, " +
                            "`span` INTEGER NOT NULL, " +
                            "`dataType` INTEGER NOT NULL, " +
                            "PRIMARY KEY(`id`))"
            );

            // PressureEntity is a separate table from PressureData. It follows the shared id-keyed
            // layout with one INTEGER value, while PressureData is keyed on time and userID.
            database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `PressureEntity` (`id` TEXT NOT NULL, " +
                            "`time` INTEGER NOT NULL, " +
                            "`userID` TEXT NOT NULL, " +
                            "`deviceMac` TEXT NOT NULL, " +
                            "`uploaded` INTEGER NOT NULL, " +
                            "`uploadServerFailedCount` INTEGER NOT NULL, " +
                            "`isSyncToGoogle` INTEGER NOT NULL, " +
                            "`value` INTEGER NOT NULL, " +
                            "PRIMARY KEY(`id`))"
            );

            // This is the widest table. Besides the shared leading columns, only datestr,
            // sleepLine and oneSleLine are nullable; every score, duration and insomnia column is
            // a NOT NULL integer.
            database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `SleepEntity` (`id` TEXT NOT NULL, " +
                            "`time` INTEGER NOT NULL, " +
                            "`userID` TEXT NOT NULL, " +
                            "`deviceMac` TEXT NOT NULL, " +
                            "`uploaded` INTEGER NOT NULL, " +
                            "`uploadServerFailedCount` INTEGER NOT NULL, " +
                            "`isSyncToGoogle` INTEGER NOT NULL, " +
                            "`startTime` INTEGER NOT NULL, " +
                            "`endTime` INTEGER NOT NULL, " +
                            "`sleepQuality` INTEGER NOT NULL, " +
                            "`wakeCount` INTEGER NOT NULL, " +
                            "`deepSleepTime` INTEGER NOT NULL, " +
                            "`lowSleepTime` INTEGER NOT NULL, " +
                            "`allSleepTime` INTEGER NOT NULL, " +
                            "`datestr` TEXT, " +
                            "`span` INTEGER NOT NULL, " +
                            "`sleepLine` TEXT, " +
                            "`oneSleLine` TEXT, " +
                            "`sleepType` INTEGER NOT NULL, " +
                            "`accurateType` INTEGER NOT NULL, " +
                            "`sleepTag` INTEGER NOT NULL, " +
                            "`getUpScore` INTEGER NOT NULL, " +
                            "`deepScore` INTEGER NOT NULL, " +
                            "`sleepEfficiencyScore` INTEGER NOT NULL, " +
                            "`fallAsleepScore` INTEGER NOT NULL, " +
                            "`sleepTimeScore` INTEGER NOT NULL, " +
                            "`exitSleepScore` INTEGER NOT NULL, " +
                            "`exitSleepMode` INTEGER NOT NULL, " +
                            "`deepAndLightMode` INTEGER NOT NULL, " +
                            "`getUpDuration` INTEGER NOT NULL, " +
                            "`otherDuration` INTEGER NOT NULL, " +
                            "`firstDeepDuration` INTEGER NOT NULL, " +
                            "`getUpToDeepAvg` INTEGER NOT NULL, " +
                            "`onePointDuration` INTEGER NOT NULL, " +
                            "`insomniaTag` INTEGER NOT NULL, " +
                            "`insomniaScore` INTEGER NOT NULL, " +
                            "`insomniaTimes` INTEGER NOT NULL, " +
                            "`insomniaLength` INTEGER NOT NULL, " +
                            "`insomniaStartTime` INTEGER NOT NULL, " +
                            "`insomniaEndTime` INTEGER NOT NULL, " +
                            "`insomniaDuration` INTEGER NOT NULL, " +
                            "PRIMARY KEY(`id`))"
            );

            // distance and calorie are REAL while step and span are INTEGER. The entity's field
            // types must line up with these for Room's check after migrating.
            database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `StepEntity` (`id` TEXT NOT NULL, " +
                            "`time` INTEGER NOT NULL, " +
                            "`userID` TEXT NOT NULL, " +
                            "`deviceMac` TEXT NOT NULL, " +
                            "`uploaded` INTEGER NOT NULL, " +
                            "`uploadServerFailedCount` INTEGER NOT NULL, " +
                            "`isSyncToGoogle` INTEGER NOT NULL, " +
                            "`step` INTEGER NOT NULL, " +
                            "`distance` REAL NOT NULL, " +
                            "`calorie` REAL NOT NULL, " +
                            "`span` INTEGER NOT NULL, " +
                            "PRIMARY KEY(`id`))"
            );

            database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `TemperatureEntity` (`id` TEXT NOT NULL, " +
                            "`time` INTEGER NOT NULL, " +
                            "`userID` TEXT NOT NULL, " +
                            "`deviceMac` TEXT NOT NULL, " +
                            "`uploaded` INTEGER NOT NULL, " +
                            "`uploadServerFailedCount` INTEGER NOT NULL, " +
                            "`isSyncToGoogle` INTEGER NOT NULL, " +
                            "`temperature` REAL NOT NULL, " +
                            "`wearStatus` INTEGER NOT NULL, " +
                            "`adjustStatus` INTEGER NOT NULL, " +
                            "PRIMARY KEY(`id`))"
            );

            // Uric acid repeats the blood fat layout exactly, with one REAL value after the shared
            // columns.
            database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `UricAcidEntity` (`id` TEXT NOT NULL, " +
                            "`time` INTEGER NOT NULL, " +
                            "`userID` TEXT NOT NULL, " +
                            "`deviceMac` TEXT NOT NULL, " +
                            "`uploaded` INTEGER NOT NULL, " +
                            "`uploadServerFailedCount` INTEGER NOT NULL, " +
                            "`isSyncToGoogle` INTEGER NOT NULL, " +
                            "`value` REAL NOT NULL, " +
                            "PRIMARY KEY(`id`))"
            );
        }
    };

    // Adds UltravioletEntity, which has the shared seven leading columns plus four integers:
    // value, vd, skin and skinCancer.
    private static final Migration MIGRATION_3_4 = new Migration(3, 4) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Create the new UltravioletEntity table
            database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `UltravioletEntity` (`id` TEXT NOT NULL, " +
                            "`time` INTEGER NOT NULL, " +
                            "`userID` TEXT NOT NULL, " +
                            "`deviceMac` TEXT NOT NULL, " +
                            "`uploaded` INTEGER NOT NULL, " +
                            "`uploadServerFailedCount` INTEGER NOT NULL, " +
                            "`isSyncToGoogle` INTEGER NOT NULL, " +
                            "`value` INTEGER NOT NULL, " +
                            "`vd` INTEGER NOT NULL, " +
                            "`skin` INTEGER NOT NULL, " +
                            "`skinCancer` INTEGER NOT NULL, " +
                            "PRIMARY KEY(`id`))"
            );
        }
    };

    // DeviceEntity does not follow the shared layout. It has no userID, time or upload columns and
    // keeps its owner in a nullable uid, and the only NOT NULL text column is the id key.
    private static final Migration MIGRATION_4_5 = new Migration(4, 5) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Create the new DeviceEntity table
            database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `DeviceEntity` (`id` TEXT NOT NULL, " +
                            "`uid` TEXT, " +
                            "`deviceAddress` TEXT, " +
                            "`deviceName` TEXT, " +
                            "`deviceNumber` INTEGER NOT NULL, " +
                            "`deviceVersion` TEXT, " +
                            "`UUIDString` TEXT, " +
                            "`clickDisConnect` INTEGER NOT NULL, " +
                            "`lastUpdateTime` INTEGER NOT NULL, " +
                            "`sdkType` INTEGER NOT NULL, " +
                            "PRIMARY KEY(`id`))"
            );
        }
    };

    // Version 6 adds the PhysicalExamData table that PhysicalExamDao reads and writes.
    private static final Migration MIGRATION_5_6 = new Migration(5, 6) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Like PressureData, this table uses the composite key time plus userID, but deviceMac
            // is nullable here while PressureData requires it.
            database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `PhysicalExamData` (`time` INTEGER NOT NULL, " +
                            "`userID` TEXT NOT NULL, " +
                            "`deviceMac` TEXT, " +
                            "`deviceName` TEXT, " +
                            "`simpleTime` INTEGER NOT NULL, " +
                            "`heartRate` INTEGER NOT NULL, " +
                            "`spo2` INTEGER NOT NULL, " +
                            "`pressure` INTEGER NOT NULL, " +
                            "`temperature` INTEGER NOT NULL, " +
                            "`skinTemperature` INTEGER NOT NULL, " +
                            "`bloodVesselElasticity` INTEGER NOT NULL, " +
                            "`cardiovascularRisk` INTEGER NOT NULL, " +
                            "PRIMARY KEY(`time`, `userID`))"
            );
        }
    };

    // Room runs each registered migration whose start matches the current version, so a version 3
    // file goes through 3_4, 4_5 and then 5_6. No destructive fallback is set, so a stored version
    // with no path to 6 makes Room throw rather than wipe data. allowMainThreadQueries turns off
    // Room's check that otherwise throws when a DAO call runs on the main thread. fitup.db is a
    // different file from the ecg.db used by EcgHelper.
    private static AppDatabase buildDatabase(final Context appContext) {
        return Room.databaseBuilder(appContext,
                        AppDatabase.class,
                        "fitup.db")
                .addMigrations(MIGRATION_1_2, MIGRATION_2_3, MIGRATION_3_4, MIGRATION_4_5, MIGRATION_5_6)
                .allowMainThreadQueries()
                .build();
    }


    // Double-checked locking. The unlocked test keeps later calls cheap, and the second test
    // inside the lock stops two threads that both saw null from each building a database. The
    // context comes from MyApplication.getInstance(), so the first call needs that to return a
    // usable context.
    public static AppDatabase getInstance() {
        if (sInstance == null) {
            synchronized (AppDatabase.class) {
                if (sInstance == null) {
                    sInstance = buildDatabase(MyApplication.getInstance());
                }
            }
        }
        return sInstance;
    }

    // Room generates these getters in its subclass of AppDatabase. The entity list in the
    // annotation must cover every table these DAOs query, or Room's annotation processing reports
    // an error.
    public abstract PressureDao getPressureDao();
    public abstract DeviceDao getDeviceDao();


    public abstract BloodFatDao getBloodFatDao();
    public abstract BloodGlucoseDao getBloodGlucoseDao();
    public abstract BloodPressureDao getBloodPressureDao();
    public abstract HeartRateDao getHeartRateDao();
    public abstract HeartRateVariabilityDao getHeartRateVariabilityDao();
    public abstract OxygenDao getOxygenDao();
    public abstract PhysicalExamDao getPhysicalExamDao();
    public abstract SleepDao getSleepDao();
    public abstract StepDao getStepDao();
    public abstract TemperatureDao getTemperatureDao();
    public abstract UricAcidDao getUricAcidDao();
    public abstract UltravioletDao getUltravioletDao();
}
