/*
 * Builds and checks the SQLite file behind AppDatabase and hands out its DAOs. createOpenHelper
 * wraps a RoomOpenHelper whose delegate creates fifteen data tables plus room_master_table,
 * compares an opened file with them column by column, and runs the registered callbacks on create,
 * open and destructive migration. createInvalidationTracker watches the same fifteen tables so
 * observers hear of writes, and clearAllTables empties them in one transaction. Each DAO getter
 * builds its DAO on the first call and returns that instance afterwards. The table names in the
 * create, drop, validate, tracker and clear steps must stay in step.
 */
package com.eltavel.fitup.health.db.v2;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.eltavel.fitup.health.db.v2.dao.BloodFatDao;
import com.eltavel.fitup.health.db.v2.dao.BloodFatDao_Impl;
import com.eltavel.fitup.health.db.v2.dao.BloodGlucoseDao;
import com.eltavel.fitup.health.db.v2.dao.BloodGlucoseDao_Impl;
import com.eltavel.fitup.health.db.v2.dao.BloodPressureDao;
import com.eltavel.fitup.health.db.v2.dao.BloodPressureDao_Impl;
import com.eltavel.fitup.health.db.v2.dao.DeviceDao;
import com.eltavel.fitup.health.db.v2.dao.DeviceDao_Impl;
import com.eltavel.fitup.health.db.v2.dao.HeartRateDao;
import com.eltavel.fitup.health.db.v2.dao.HeartRateDao_Impl;
import com.eltavel.fitup.health.db.v2.dao.HeartRateVariabilityDao;
import com.eltavel.fitup.health.db.v2.dao.HeartRateVariabilityDao_Impl;
import com.eltavel.fitup.health.db.v2.dao.OxygenDao;
import com.eltavel.fitup.health.db.v2.dao.OxygenDao_Impl;
import com.eltavel.fitup.health.db.v2.dao.PhysicalExamDao;
import com.eltavel.fitup.health.db.v2.dao.PhysicalExamDao_Impl;
import com.eltavel.fitup.health.db.v2.dao.PressureDao;
import com.eltavel.fitup.health.db.v2.dao.PressureDao_Impl;
import com.eltavel.fitup.health.db.v2.dao.SleepDao;
import com.eltavel.fitup.health.db.v2.dao.SleepDao_Impl;
import com.eltavel.fitup.health.db.v2.dao.StepDao;
import com.eltavel.fitup.health.db.v2.dao.StepDao_Impl;
import com.eltavel.fitup.health.db.v2.dao.TemperatureDao;
import com.eltavel.fitup.health.db.v2.dao.TemperatureDao_Impl;
import com.eltavel.fitup.health.db.v2.dao.UltravioletDao;
import com.eltavel.fitup.health.db.v2.dao.UltravioletDao_Impl;
import com.eltavel.fitup.health.db.v2.dao.UricAcidDao;
import com.eltavel.fitup.health.db.v2.dao.UricAcidDao_Impl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The Room database of fitup.db at version 6, in the form Room's generator gives it: it creates
 * the tables of every entity, checks an opened file against them, and hands out one instance of
 * each DAO. Room.databaseBuilder finds this class by the "_Impl" suffix.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // These are the cached DAO instances, one per getter, and each is null until its getter first
  // runs. volatile lets a thread that skips the lock in a getter see an instance that another
  // thread has fully built and published.
  private volatile PressureDao _pressureDao;

  private volatile DeviceDao _deviceDao;

  private volatile BloodFatDao _bloodFatDao;

  private volatile BloodGlucoseDao _bloodGlucoseDao;

  private volatile BloodPressureDao _bloodPressureDao;

  private volatile HeartRateDao _heartRateDao;

  private volatile HeartRateVariabilityDao _heartRateVariabilityDao;

  private volatile OxygenDao _oxygenDao;

  private volatile PhysicalExamDao _physicalExamDao;

  private volatile SleepDao _sleepDao;

  private volatile StepDao _stepDao;

  private volatile TemperatureDao _temperatureDao;

  private volatile UricAcidDao _uricAcidDao;

  private volatile UltravioletDao _ultravioletDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // RoomOpenHelper compares the version stored in the file with 6. A new file gets
    // createAllTables and then onCreate. An older file goes through the configured migrations.
    // After creating or migrating, onValidateSchema must pass. The two strings passed after the
    // delegate are the identity hash and legacy hash, and RoomOpenHelper compares them with the
    // row in room_master_table on every open. Changing any entity needs this number, those strings
    // and the create and validate code changed together.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(6) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // PressureData is keyed on time and userID together. One user has at most one row per time
        // value, while two users may share a time. It has no id or upload columns, unlike the
        // Entity tables below.
        db.execSQL("CREATE TABLE IF NOT EXISTS `PressureData` (`time` INTEGER NOT NULL, `userID` TEXT NOT NULL, `deviceMac` TEXT NOT NULL, `deviceName` TEXT, `score` INTEGER NOT NULL, `measureType` INTEGER NOT NULL, `grade` INTEGER NOT NULL, PRIMARY KEY(`time`, `userID`))");
        // BloodFatEntity shows the shape of every Entity table except DeviceEntity. It has a TEXT
        // id as the only key, then time, userID, deviceMac, uploaded, uploadServerFailedCount and
        // isSyncToGoogle as NOT NULL columns, before the measure's own columns. Here the own
        // column is a REAL value.
        db.execSQL("CREATE TABLE IF NOT EXISTS `BloodFatEntity` (`id` TEXT NOT NULL, `time` INTEGER NOT NULL, `userID` TEXT NOT NULL, `deviceMac` TEXT NOT NULL, `uploaded` INTEGER NOT NULL, `uploadServerFailedCount` INTEGER NOT NULL, `isSyncToGoogle` INTEGER NOT NULL, `value` REAL NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `BloodGlucoseEntity` (`id` TEXT NOT NULL, `time` INTEGER NOT NULL, `userID` TEXT NOT NULL, `deviceMac` TEXT NOT NULL, `uploaded` INTEGER NOT NULL, `uploadServerFailedCount` INTEGER NOT NULL, `isSyncToGoogle` INTEGER NOT NULL, `value` REAL NOT NULL, PRIMARY KEY(`id`))");
        // Blood pressure keeps diastolic and systolic as two integer columns instead of a single
        // value.
        db.execSQL("CREATE TABLE IF NOT EXISTS `BloodPressureEntity` (`id` TEXT NOT NULL, `time` INTEGER NOT NULL, `userID` TEXT NOT NULL, `deviceMac` TEXT NOT NULL, `uploaded` INTEGER NOT NULL, `uploadServerFailedCount` INTEGER NOT NULL, `isSyncToGoogle` INTEGER NOT NULL, `diastolic` INTEGER NOT NULL, `systolic` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // restingHeartRate is NOT NULL here, so every row carries a resting rate. The heartRate
        // table of HeartRateHelper only added lastRestingHeartRate, as a nullable column, in its
        // version 3.
        db.execSQL("CREATE TABLE IF NOT EXISTS `HeartRateEntity` (`id` TEXT NOT NULL, `time` INTEGER NOT NULL, `userID` TEXT NOT NULL, `deviceMac` TEXT NOT NULL, `uploaded` INTEGER NOT NULL, `uploadServerFailedCount` INTEGER NOT NULL, `isSyncToGoogle` INTEGER NOT NULL, `heartRate` INTEGER NOT NULL, `restingHeartRate` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // datestr, HHmmStr, rrStr and dataType are the only columns without NOT NULL. dataType is
        // TEXT here but INTEGER in OxygenEntity.
        db.execSQL("CREATE TABLE IF NOT EXISTS `HeartRateVariabilityEntity` (`id` TEXT NOT NULL, `time` INTEGER NOT NULL, `userID` TEXT NOT NULL, `deviceMac` TEXT NOT NULL, `uploaded` INTEGER NOT NULL, `uploadServerFailedCount` INTEGER NOT NULL, `isSyncToGoogle` INTEGER NOT NULL, `datestr` TEXT, `HHmmStr` TEXT, `hrvValue` INTEGER NOT NULL, `rrStr` TEXT, `healthIndex` INTEGER NOT NULL, `span` INTEGER NOT NULL, `dataType` TEXT, PRIMARY KEY(`id`))");
        // OxygenEntity has the measure columns of the spo2 table in Spo2Helper. Where that table
        // has sdkType it has dataType, and every numeric column here is NOT NULL, whereas the
        // older table allows nulls.
        db.execSQL("CREATE TABLE IF NOT EXISTS `OxygenEntity` (`id` TEXT NOT NULL, `time` INTEGER NOT NULL, `userID` TEXT NOT NULL, `deviceMac` TEXT NOT NULL, `uploaded` INTEGER NOT NULL, `uploadServerFailedCount` INTEGER NOT NULL, `isSyncToGoogle` INTEGER NOT NULL, `datestr` TEXT, `HHmmStr` TEXT, `heartValue` INTEGER NOT NULL, `hrvValue` INTEGER NOT NULL, `sportValue` INTEGER NOT NULL, `oxygenValue` INTEGER NOT NULL, `stepValue` INTEGER NOT NULL, `highValue` INTEGER NOT NULL, `lowValue` INTEGER NOT NULL, `apneaResult` INTEGER NOT NULL, `cardiacLoad` INTEGER NOT NULL, `respirationRate` INTEGER NOT NULL, `isHypoxia` INTEGER NOT NULL, `hypoxiaTime` INTEGER NOT NULL, `hypopnea` INTEGER NOT NULL, `temp1` INTEGER NOT NULL, `span` INTEGER NOT NULL, `dataType` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // PressureEntity is a separate table from PressureData. It has its own TEXT key and a
        // single INTEGER value under the common columns.
        db.execSQL("CREATE TABLE IF NOT EXISTS `PressureEntity` (`id` TEXT NOT NULL, `time` INTEGER NOT NULL, `userID` TEXT NOT NULL, `deviceMac` TEXT NOT NULL, `uploaded` INTEGER NOT NULL, `uploadServerFailedCount` INTEGER NOT NULL, `isSyncToGoogle` INTEGER NOT NULL, `value` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Several column names differ from the sleepData table of SleepDataHelper. This table has
        // sleepQuality, insomniaStartTime and insomniaEndTime where that one has sleepQulity,
        // startInsomniaTime and stopInsomniaTime, and it has no cali_flag. Code that moves rows
        // between the two cannot reuse one table's column names for the other.
        db.execSQL("CREATE TABLE IF NOT EXISTS `SleepEntity` (`id` TEXT NOT NULL, `time` INTEGER NOT NULL, `userID` TEXT NOT NULL, `deviceMac` TEXT NOT NULL, `uploaded` INTEGER NOT NULL, `uploadServerFailedCount` INTEGER NOT NULL, `isSyncToGoogle` INTEGER NOT NULL, `startTime` INTEGER NOT NULL, `endTime` INTEGER NOT NULL, `sleepQuality` INTEGER NOT NULL, `wakeCount` INTEGER NOT NULL, `deepSleepTime` INTEGER NOT NULL, `lowSleepTime` INTEGER NOT NULL, `allSleepTime` INTEGER NOT NULL, `datestr` TEXT, `span` INTEGER NOT NULL, `sleepLine` TEXT, `oneSleLine` TEXT, `sleepType` INTEGER NOT NULL, `accurateType` INTEGER NOT NULL, `sleepTag` INTEGER NOT NULL, `getUpScore` INTEGER NOT NULL, `deepScore` INTEGER NOT NULL, `sleepEfficiencyScore` INTEGER NOT NULL, `fallAsleepScore` INTEGER NOT NULL, `sleepTimeScore` INTEGER NOT NULL, `exitSleepScore` INTEGER NOT NULL, `exitSleepMode` INTEGER NOT NULL, `deepAndLightMode` INTEGER NOT NULL, `getUpDuration` INTEGER NOT NULL, `otherDuration` INTEGER NOT NULL, `firstDeepDuration` INTEGER NOT NULL, `getUpToDeepAvg` INTEGER NOT NULL, `onePointDuration` INTEGER NOT NULL, `insomniaTag` INTEGER NOT NULL, `insomniaScore` INTEGER NOT NULL, `insomniaTimes` INTEGER NOT NULL, `insomniaLength` INTEGER NOT NULL, `insomniaStartTime` INTEGER NOT NULL, `insomniaEndTime` INTEGER NOT NULL, `insomniaDuration` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // distance and calorie are REAL. span is stored on each step row, as it is in the
        // sportStep table.
        db.execSQL("CREATE TABLE IF NOT EXISTS `StepEntity` (`id` TEXT NOT NULL, `time` INTEGER NOT NULL, `userID` TEXT NOT NULL, `deviceMac` TEXT NOT NULL, `uploaded` INTEGER NOT NULL, `uploadServerFailedCount` INTEGER NOT NULL, `isSyncToGoogle` INTEGER NOT NULL, `step` INTEGER NOT NULL, `distance` REAL NOT NULL, `calorie` REAL NOT NULL, `span` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // temperature is REAL. Unlike the temperature table of TemperatureHelper, there is no
        // originValue column.
        db.execSQL("CREATE TABLE IF NOT EXISTS `TemperatureEntity` (`id` TEXT NOT NULL, `time` INTEGER NOT NULL, `userID` TEXT NOT NULL, `deviceMac` TEXT NOT NULL, `uploaded` INTEGER NOT NULL, `uploadServerFailedCount` INTEGER NOT NULL, `isSyncToGoogle` INTEGER NOT NULL, `temperature` REAL NOT NULL, `wearStatus` INTEGER NOT NULL, `adjustStatus` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // UricAcidEntity stores value as REAL, while the uricAcidContinuousMonitoring table keeps
        // an integer value.
        db.execSQL("CREATE TABLE IF NOT EXISTS `UricAcidEntity` (`id` TEXT NOT NULL, `time` INTEGER NOT NULL, `userID` TEXT NOT NULL, `deviceMac` TEXT NOT NULL, `uploaded` INTEGER NOT NULL, `uploadServerFailedCount` INTEGER NOT NULL, `isSyncToGoogle` INTEGER NOT NULL, `value` REAL NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `UltravioletEntity` (`id` TEXT NOT NULL, `time` INTEGER NOT NULL, `userID` TEXT NOT NULL, `deviceMac` TEXT NOT NULL, `uploaded` INTEGER NOT NULL, `uploadServerFailedCount` INTEGER NOT NULL, `isSyncToGoogle` INTEGER NOT NULL, `value` INTEGER NOT NULL, `vd` INTEGER NOT NULL, `skin` INTEGER NOT NULL, `skinCancer` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // DeviceEntity is the only table without userID, deviceMac and the upload columns. Every
        // TEXT column except the id key may be null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `DeviceEntity` (`id` TEXT NOT NULL, `uid` TEXT, `deviceAddress` TEXT, `deviceName` TEXT, `deviceNumber` INTEGER NOT NULL, `deviceVersion` TEXT, `UUIDString` TEXT, `clickDisConnect` INTEGER NOT NULL, `lastUpdateTime` INTEGER NOT NULL, `sdkType` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Like PressureData, PhysicalExamData is keyed on time and userID. Its deviceMac may be
        // null, while PressureData's may not.
        db.execSQL("CREATE TABLE IF NOT EXISTS `PhysicalExamData` (`time` INTEGER NOT NULL, `userID` TEXT NOT NULL, `deviceMac` TEXT, `deviceName` TEXT, `simpleTime` INTEGER NOT NULL, `heartRate` INTEGER NOT NULL, `spo2` INTEGER NOT NULL, `pressure` INTEGER NOT NULL, `temperature` INTEGER NOT NULL, `skinTemperature` INTEGER NOT NULL, `bloodVesselElasticity` INTEGER NOT NULL, `cardiovascularRisk` INTEGER NOT NULL, PRIMARY KEY(`time`, `userID`))");
        // room_master_table holds the identity hash that Room checks when the file is opened. It
        // is created in the same step as the data tables.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row under a fixed id, so running this again overwrites
        // the hash instead of adding a second row. The string must equal both strings passed to
        // the Delegate, or opening the file fails Room's identity check.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '954fc10e30f7bbcccfded3688c12e624')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `PressureData`");
        db.execSQL("DROP TABLE IF EXISTS `BloodFatEntity`");
        db.execSQL("DROP TABLE IF EXISTS `BloodGlucoseEntity`");
        db.execSQL("DROP TABLE IF EXISTS `BloodPressureEntity`");
        db.execSQL("DROP TABLE IF EXISTS `HeartRateEntity`");
        db.execSQL("DROP TABLE IF EXISTS `HeartRateVariabilityEntity`");
        db.execSQL("DROP TABLE IF EXISTS `OxygenEntity`");
        db.execSQL("DROP TABLE IF EXISTS `PressureEntity`");
        db.execSQL("DROP TABLE IF EXISTS `SleepEntity`");
        db.execSQL("DROP TABLE IF EXISTS `StepEntity`");
        db.execSQL("DROP TABLE IF EXISTS `TemperatureEntity`");
        db.execSQL("DROP TABLE IF EXISTS `UricAcidEntity`");
        db.execSQL("DROP TABLE IF EXISTS `UltravioletEntity`");
        db.execSQL("DROP TABLE IF EXISTS `DeviceEntity`");
        db.execSQL("DROP TABLE IF EXISTS `PhysicalExamData`");
        // mCallbacks is read once into a local and checked for null, because it may be null when
        // the builder got no callbacks.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            // Each callback's onDestructiveMigration runs after all drops and before the tables
            // are recreated, so it sees a file without data tables.
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        // Runs after createAllTables on a new file, so callback code can already write to the
        // tables. A file that reaches version 6 by migration does not come through here.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // mDatabase is set and the invalidation tracker is prepared on this connection before any
        // callback runs. A callback that queries or observes through this database therefore finds
        // both ready.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            // onOpen callbacks run on every open, including the first one after creation.
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Removes any sync triggers Room keeps for FTS tables before a migration alters tables.
        // None of the tables created above is an FTS table.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      // Compares each table of the file with the columns its entity asks for. A migration that
      // leaves a column out, or gives it another type, null rule or key, fails here.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // Each column is described by its name, SQL type, NOT NULL flag, primary-key position (0
        // for none, otherwise its place in the key), no default value, and its source. The map's
        // initial size is the column count, 7 here.
        final HashMap<String, TableInfo.Column> _columnsPressureData = new HashMap<String, TableInfo.Column>(7);
        // time gets key position 1 and userID position 2, matching PRIMARY KEY(`time`, `userID`)
        // above. Swapping the order in either place makes this check fail on every open after a
        // migration.
        _columnsPressureData.put("time", new TableInfo.Column("time", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPressureData.put("userID", new TableInfo.Column("userID", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        // deviceMac is expected NOT NULL and deviceName nullable, as in the create statement. A
        // migrated table that allowed a null deviceMac would not match.
        _columnsPressureData.put("deviceMac", new TableInfo.Column("deviceMac", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPressureData.put("deviceName", new TableInfo.Column("deviceName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPressureData.put("score", new TableInfo.Column("score", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPressureData.put("measureType", new TableInfo.Column("measureType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPressureData.put("grade", new TableInfo.Column("grade", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The foreign-key and index sets are empty, so an index or foreign key added to the file's
        // table by hand would make equals fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysPressureData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPressureData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPressureData = new TableInfo("PressureData", _columnsPressureData, _foreignKeysPressureData, _indicesPressureData);
        // TableInfo.read looks up this table by name and reads the columns, keys and indices the
        // file really has.
        final TableInfo _existingPressureData = TableInfo.read(db, "PressureData");
        // The first table that differs ends the check with false and a text showing the expected
        // and found descriptions. Room then refuses the database with that text, and later tables
        // are not checked in that pass.
        if (!_infoPressureData.equals(_existingPressureData)) {
          return new RoomOpenHelper.ValidationResult(false, "PressureData(com.eltavel.fitup.health.db.v2.entity.PressureData).\n"
                  + " Expected:\n" + _infoPressureData + "\n"
                  + " Found:\n" + _existingPressureData);
        }
        // From here on, every Entity table except DeviceEntity starts with the same seven common
        // columns. id is at key position 1 and all seven are NOT NULL, so only the trailing
        // columns differ between tables.
        final HashMap<String, TableInfo.Column> _columnsBloodFatEntity = new HashMap<String, TableInfo.Column>(8);
        _columnsBloodFatEntity.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodFatEntity.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodFatEntity.put("userID", new TableInfo.Column("userID", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodFatEntity.put("deviceMac", new TableInfo.Column("deviceMac", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodFatEntity.put("uploaded", new TableInfo.Column("uploaded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodFatEntity.put("uploadServerFailedCount", new TableInfo.Column("uploadServerFailedCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodFatEntity.put("isSyncToGoogle", new TableInfo.Column("isSyncToGoogle", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // value is checked as REAL, so a migration that created it as INTEGER would fail here.
        _columnsBloodFatEntity.put("value", new TableInfo.Column("value", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBloodFatEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBloodFatEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBloodFatEntity = new TableInfo("BloodFatEntity", _columnsBloodFatEntity, _foreignKeysBloodFatEntity, _indicesBloodFatEntity);
        final TableInfo _existingBloodFatEntity = TableInfo.read(db, "BloodFatEntity");
        if (!_infoBloodFatEntity.equals(_existingBloodFatEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "BloodFatEntity(com.eltavel.fitup.health.db.v2.entity.BloodFatEntity).\n"
                  + " Expected:\n" + _infoBloodFatEntity + "\n"
                  + " Found:\n" + _existingBloodFatEntity);
        }
        // BloodGlucoseEntity has exactly the same eight columns as BloodFatEntity, so the two
        // checks differ only in the table name.
        final HashMap<String, TableInfo.Column> _columnsBloodGlucoseEntity = new HashMap<String, TableInfo.Column>(8);
        _columnsBloodGlucoseEntity.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodGlucoseEntity.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodGlucoseEntity.put("userID", new TableInfo.Column("userID", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodGlucoseEntity.put("deviceMac", new TableInfo.Column("deviceMac", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodGlucoseEntity.put("uploaded", new TableInfo.Column("uploaded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodGlucoseEntity.put("uploadServerFailedCount", new TableInfo.Column("uploadServerFailedCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodGlucoseEntity.put("isSyncToGoogle", new TableInfo.Column("isSyncToGoogle", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodGlucoseEntity.put("value", new TableInfo.Column("value", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBloodGlucoseEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBloodGlucoseEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBloodGlucoseEntity = new TableInfo("BloodGlucoseEntity", _columnsBloodGlucoseEntity, _foreignKeysBloodGlucoseEntity, _indicesBloodGlucoseEntity);
        final TableInfo _existingBloodGlucoseEntity = TableInfo.read(db, "BloodGlucoseEntity");
        if (!_infoBloodGlucoseEntity.equals(_existingBloodGlucoseEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "BloodGlucoseEntity(com.eltavel.fitup.health.db.v2.entity.BloodGlucoseEntity).\n"
                  + " Expected:\n" + _infoBloodGlucoseEntity + "\n"
                  + " Found:\n" + _existingBloodGlucoseEntity);
        }
        // Nine columns: the seven common ones plus diastolic and systolic.
        final HashMap<String, TableInfo.Column> _columnsBloodPressureEntity = new HashMap<String, TableInfo.Column>(9);
        _columnsBloodPressureEntity.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodPressureEntity.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodPressureEntity.put("userID", new TableInfo.Column("userID", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodPressureEntity.put("deviceMac", new TableInfo.Column("deviceMac", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodPressureEntity.put("uploaded", new TableInfo.Column("uploaded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodPressureEntity.put("uploadServerFailedCount", new TableInfo.Column("uploadServerFailedCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodPressureEntity.put("isSyncToGoogle", new TableInfo.Column("isSyncToGoogle", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodPressureEntity.put("diastolic", new TableInfo.Column("diastolic", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodPressureEntity.put("systolic", new TableInfo.Column("systolic", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBloodPressureEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBloodPressureEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBloodPressureEntity = new TableInfo("BloodPressureEntity", _columnsBloodPressureEntity, _foreignKeysBloodPressureEntity, _indicesBloodPressureEntity);
        final TableInfo _existingBloodPressureEntity = TableInfo.read(db, "BloodPressureEntity");
        if (!_infoBloodPressureEntity.equals(_existingBloodPressureEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "BloodPressureEntity(com.eltavel.fitup.health.db.v2.entity.BloodPressureEntity).\n"
                  + " Expected:\n" + _infoBloodPressureEntity + "\n"
                  + " Found:\n" + _existingBloodPressureEntity);
        }
        // Nine columns: the seven common ones plus heartRate and restingHeartRate, both NOT NULL
        // integers.
        final HashMap<String, TableInfo.Column> _columnsHeartRateEntity = new HashMap<String, TableInfo.Column>(9);
        _columnsHeartRateEntity.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHeartRateEntity.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHeartRateEntity.put("userID", new TableInfo.Column("userID", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHeartRateEntity.put("deviceMac", new TableInfo.Column("deviceMac", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHeartRateEntity.put("uploaded", new TableInfo.Column("uploaded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHeartRateEntity.put("uploadServerFailedCount", new TableInfo.Column("uploadServerFailedCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHeartRateEntity.put("isSyncToGoogle", new TableInfo.Column("isSyncToGoogle", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHeartRateEntity.put("heartRate", new TableInfo.Column("heartRate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHeartRateEntity.put("restingHeartRate", new TableInfo.Column("restingHeartRate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHeartRateEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHeartRateEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHeartRateEntity = new TableInfo("HeartRateEntity", _columnsHeartRateEntity, _foreignKeysHeartRateEntity, _indicesHeartRateEntity);
        final TableInfo _existingHeartRateEntity = TableInfo.read(db, "HeartRateEntity");
        if (!_infoHeartRateEntity.equals(_existingHeartRateEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "HeartRateEntity(com.eltavel.fitup.health.db.v2.entity.HeartRateEntity).\n"
                  + " Expected:\n" + _infoHeartRateEntity + "\n"
                  + " Found:\n" + _existingHeartRateEntity);
        }
        // Fourteen columns: 7 common plus 7 own. datestr, HHmmStr, rrStr and dataType are checked
        // as nullable because their create clauses lack NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsHeartRateVariabilityEntity = new HashMap<String, TableInfo.Column>(14);
        _columnsHeartRateVariabilityEntity.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHeartRateVariabilityEntity.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHeartRateVariabilityEntity.put("userID", new TableInfo.Column("userID", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHeartRateVariabilityEntity.put("deviceMac", new TableInfo.Column("deviceMac", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHeartRateVariabilityEntity.put("uploaded", new TableInfo.Column("uploaded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHeartRateVariabilityEntity.put("uploadServerFailedCount", new TableInfo.Column("uploadServerFailedCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHeartRateVariabilityEntity.put("isSyncToGoogle", new TableInfo.Column("isSyncToGoogle", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHeartRateVariabilityEntity.put("datestr", new TableInfo.Column("datestr", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHeartRateVariabilityEntity.put("HHmmStr", new TableInfo.Column("HHmmStr", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHeartRateVariabilityEntity.put("hrvValue", new TableInfo.Column("hrvValue", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHeartRateVariabilityEntity.put("rrStr", new TableInfo.Column("rrStr", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHeartRateVariabilityEntity.put("healthIndex", new TableInfo.Column("healthIndex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHeartRateVariabilityEntity.put("span", new TableInfo.Column("span", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHeartRateVariabilityEntity.put("dataType", new TableInfo.Column("dataType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHeartRateVariabilityEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHeartRateVariabilityEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHeartRateVariabilityEntity = new TableInfo("HeartRateVariabilityEntity", _columnsHeartRateVariabilityEntity, _foreignKeysHeartRateVariabilityEntity, _indicesHeartRateVariabilityEntity);
        final TableInfo _existingHeartRateVariabilityEntity = TableInfo.read(db, "HeartRateVariabilityEntity");
        if (!_infoHeartRateVariabilityEntity.equals(_existingHeartRateVariabilityEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "HeartRateVariabilityEntity(com.eltavel.fitup.health.db.v2.entity.HeartRateVariabilityEntity).\n"
                  + " Expected:\n" + _infoHeartRateVariabilityEntity + "\n"
                  + " Found:\n" + _existingHeartRateVariabilityEntity);
        }
        // Twenty-five columns, all NOT NULL except datestr and HHmmStr. dataType is checked as
        // INTEGER here, while the variability table checks its dataType as TEXT.
        final HashMap<String, TableInfo.Column> _columnsOxygenEntity = new HashMap<String, TableInfo.Column>(25);
        _columnsOxygenEntity.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOxygenEntity.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOxygenEntity.put("userID", new TableInfo.Column("userID", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOxygenEntity.put("deviceMac", new TableInfo.Column("deviceMac", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOxygenEntity.put("uploaded", new TableInfo.Column("uploaded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOxygenEntity.put("uploadServerFailedCount", new TableInfo.Column("uploadServerFailedCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOxygenEntity.put("isSyncToGoogle", new TableInfo.Column("isSyncToGoogle", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOxygenEntity.put("datestr", new TableInfo.Column("datestr", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOxygenEntity.put("HHmmStr", new TableInfo.Column("HHmmStr", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOxygenEntity.put("heartValue", new TableInfo.Column("heartValue", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOxygenEntity.put("hrvValue", new TableInfo.Column("hrvValue", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOxygenEntity.put("sportValue", new TableInfo.Column("sportValue", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOxygenEntity.put("oxygenValue", new TableInfo.Column("oxygenValue", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOxygenEntity.put("stepValue", new TableInfo.Column("stepValue", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOxygenEntity.put("highValue", new TableInfo.Column("highValue", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOxygenEntity.put("lowValue", new TableInfo.Column("lowValue", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOxygenEntity.put("apneaResult", new TableInfo.Column("apneaResult", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOxygenEntity.put("cardiacLoad", new TableInfo.Column("cardiacLoad", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOxygenEntity.put("respirationRate", new TableInfo.Column("respirationRate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOxygenEntity.put("isHypoxia", new TableInfo.Column("isHypoxia", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOxygenEntity.put("hypoxiaTime", new TableInfo.Column("hypoxiaTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOxygenEntity.put("hypopnea", new TableInfo.Column("hypopnea", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOxygenEntity.put("temp1", new TableInfo.Column("temp1", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOxygenEntity.put("span", new TableInfo.Column("span", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOxygenEntity.put("dataType", new TableInfo.Column("dataType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOxygenEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOxygenEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOxygenEntity = new TableInfo("OxygenEntity", _columnsOxygenEntity, _foreignKeysOxygenEntity, _indicesOxygenEntity);
        final TableInfo _existingOxygenEntity = TableInfo.read(db, "OxygenEntity");
        if (!_infoOxygenEntity.equals(_existingOxygenEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "OxygenEntity(com.eltavel.fitup.health.db.v2.entity.OxygenEntity).\n"
                  + " Expected:\n" + _infoOxygenEntity + "\n"
                  + " Found:\n" + _existingOxygenEntity);
        }
        // Eight columns with an INTEGER value. The matching PressureData check above is a
        // different table with a different key.
        final HashMap<String, TableInfo.Column> _columnsPressureEntity = new HashMap<String, TableInfo.Column>(8);
        _columnsPressureEntity.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPressureEntity.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPressureEntity.put("userID", new TableInfo.Column("userID", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPressureEntity.put("deviceMac", new TableInfo.Column("deviceMac", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPressureEntity.put("uploaded", new TableInfo.Column("uploaded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPressureEntity.put("uploadServerFailedCount", new TableInfo.Column("uploadServerFailedCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPressureEntity.put("isSyncToGoogle", new TableInfo.Column("isSyncToGoogle", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPressureEntity.put("value", new TableInfo.Column("value", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPressureEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPressureEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPressureEntity = new TableInfo("PressureEntity", _columnsPressureEntity, _foreignKeysPressureEntity, _indicesPressureEntity);
        final TableInfo _existingPressureEntity = TableInfo.read(db, "PressureEntity");
        if (!_infoPressureEntity.equals(_existingPressureEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "PressureEntity(com.eltavel.fitup.health.db.v2.entity.PressureEntity).\n"
                  + " Expected:\n" + _infoPressureEntity + "\n"
                  + " Found:\n" + _existingPressureEntity);
        }
        // Forty-one columns, the largest table here: 7 common plus 34 own, which is the map's
        // initial size. datestr, sleepLine and oneSleLine are its only nullable columns.
        final HashMap<String, TableInfo.Column> _columnsSleepEntity = new HashMap<String, TableInfo.Column>(41);
        _columnsSleepEntity.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepEntity.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepEntity.put("userID", new TableInfo.Column("userID", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepEntity.put("deviceMac", new TableInfo.Column("deviceMac", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepEntity.put("uploaded", new TableInfo.Column("uploaded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepEntity.put("uploadServerFailedCount", new TableInfo.Column("uploadServerFailedCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepEntity.put("isSyncToGoogle", new TableInfo.Column("isSyncToGoogle", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepEntity.put("startTime", new TableInfo.Column("startTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepEntity.put("endTime", new TableInfo.Column("endTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepEntity.put("sleepQuality", new TableInfo.Column("sleepQuality", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepEntity.put("wakeCount", new TableInfo.Column("wakeCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepEntity.put("deepSleepTime", new TableInfo.Column("deepSleepTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepEntity.put("lowSleepTime", new TableInfo.Column("lowSleepTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepEntity.put("allSleepTime", new TableInfo.Column("allSleepTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepEntity.put("datestr", new TableInfo.Column("datestr", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepEntity.put("span", new TableInfo.Column("span", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepEntity.put("sleepLine", new TableInfo.Column("sleepLine", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepEntity.put("oneSleLine", new TableInfo.Column("oneSleLine", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepEntity.put("sleepType", new TableInfo.Column("sleepType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepEntity.put("accurateType", new TableInfo.Column("accurateType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepEntity.put("sleepTag", new TableInfo.Column("sleepTag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepEntity.put("getUpScore", new TableInfo.Column("getUpScore", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepEntity.put("deepScore", new TableInfo.Column("deepScore", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepEntity.put("sleepEfficiencyScore", new TableInfo.Column("sleepEfficiencyScore", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepEntity.put("fallAsleepScore", new TableInfo.Column("fallAsleepScore", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepEntity.put("sleepTimeScore", new TableInfo.Column("sleepTimeScore", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepEntity.put("exitSleepScore", new TableInfo.Column("exitSleepScore", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepEntity.put("exitSleepMode", new TableInfo.Column("exitSleepMode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepEntity.put("deepAndLightMode", new TableInfo.Column("deepAndLightMode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepEntity.put("getUpDuration", new TableInfo.Column("getUpDuration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepEntity.put("otherDuration", new TableInfo.Column("otherDuration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepEntity.put("firstDeepDuration", new TableInfo.Column("firstDeepDuration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepEntity.put("getUpToDeepAvg", new TableInfo.Column("getUpToDeepAvg", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepEntity.put("onePointDuration", new TableInfo.Column("onePointDuration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepEntity.put("insomniaTag", new TableInfo.Column("insomniaTag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepEntity.put("insomniaScore", new TableInfo.Column("insomniaScore", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepEntity.put("insomniaTimes", new TableInfo.Column("insomniaTimes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepEntity.put("insomniaLength", new TableInfo.Column("insomniaLength", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepEntity.put("insomniaStartTime", new TableInfo.Column("insomniaStartTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepEntity.put("insomniaEndTime", new TableInfo.Column("insomniaEndTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepEntity.put("insomniaDuration", new TableInfo.Column("insomniaDuration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSleepEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSleepEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSleepEntity = new TableInfo("SleepEntity", _columnsSleepEntity, _foreignKeysSleepEntity, _indicesSleepEntity);
        final TableInfo _existingSleepEntity = TableInfo.read(db, "SleepEntity");
        if (!_infoSleepEntity.equals(_existingSleepEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "SleepEntity(com.eltavel.fitup.health.db.v2.entity.SleepEntity).\n"
                  + " Expected:\n" + _infoSleepEntity + "\n"
                  + " Found:\n" + _existingSleepEntity);
        }
        // Eleven columns: seven common plus step, distance, calorie and span. distance and calorie
        // must be REAL.
        final HashMap<String, TableInfo.Column> _columnsStepEntity = new HashMap<String, TableInfo.Column>(11);
        _columnsStepEntity.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStepEntity.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStepEntity.put("userID", new TableInfo.Column("userID", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStepEntity.put("deviceMac", new TableInfo.Column("deviceMac", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStepEntity.put("uploaded", new TableInfo.Column("uploaded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStepEntity.put("uploadServerFailedCount", new TableInfo.Column("uploadServerFailedCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStepEntity.put("isSyncToGoogle", new TableInfo.Column("isSyncToGoogle", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStepEntity.put("step", new TableInfo.Column("step", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStepEntity.put("distance", new TableInfo.Column("distance", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStepEntity.put("calorie", new TableInfo.Column("calorie", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStepEntity.put("span", new TableInfo.Column("span", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStepEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStepEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStepEntity = new TableInfo("StepEntity", _columnsStepEntity, _foreignKeysStepEntity, _indicesStepEntity);
        final TableInfo _existingStepEntity = TableInfo.read(db, "StepEntity");
        if (!_infoStepEntity.equals(_existingStepEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "StepEntity(com.eltavel.fitup.health.db.v2.entity.StepEntity).\n"
                  + " Expected:\n" + _infoStepEntity + "\n"
                  + " Found:\n" + _existingStepEntity);
        }
        // Ten columns. temperature must be REAL, while wearStatus and adjustStatus are NOT NULL
        // integers.
        final HashMap<String, TableInfo.Column> _columnsTemperatureEntity = new HashMap<String, TableInfo.Column>(10);
        _columnsTemperatureEntity.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemperatureEntity.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemperatureEntity.put("userID", new TableInfo.Column("userID", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemperatureEntity.put("deviceMac", new TableInfo.Column("deviceMac", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemperatureEntity.put("uploaded", new TableInfo.Column("uploaded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemperatureEntity.put("uploadServerFailedCount", new TableInfo.Column("uploadServerFailedCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemperatureEntity.put("isSyncToGoogle", new TableInfo.Column("isSyncToGoogle", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemperatureEntity.put("temperature", new TableInfo.Column("temperature", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemperatureEntity.put("wearStatus", new TableInfo.Column("wearStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemperatureEntity.put("adjustStatus", new TableInfo.Column("adjustStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTemperatureEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTemperatureEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTemperatureEntity = new TableInfo("TemperatureEntity", _columnsTemperatureEntity, _foreignKeysTemperatureEntity, _indicesTemperatureEntity);
        final TableInfo _existingTemperatureEntity = TableInfo.read(db, "TemperatureEntity");
        if (!_infoTemperatureEntity.equals(_existingTemperatureEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "TemperatureEntity(com.eltavel.fitup.health.db.v2.entity.TemperatureEntity).\n"
                  + " Expected:\n" + _infoTemperatureEntity + "\n"
                  + " Found:\n" + _existingTemperatureEntity);
        }
        // Eight columns with a REAL value, the same layout as BloodFatEntity.
        final HashMap<String, TableInfo.Column> _columnsUricAcidEntity = new HashMap<String, TableInfo.Column>(8);
        _columnsUricAcidEntity.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUricAcidEntity.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUricAcidEntity.put("userID", new TableInfo.Column("userID", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUricAcidEntity.put("deviceMac", new TableInfo.Column("deviceMac", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUricAcidEntity.put("uploaded", new TableInfo.Column("uploaded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUricAcidEntity.put("uploadServerFailedCount", new TableInfo.Column("uploadServerFailedCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUricAcidEntity.put("isSyncToGoogle", new TableInfo.Column("isSyncToGoogle", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUricAcidEntity.put("value", new TableInfo.Column("value", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUricAcidEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUricAcidEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUricAcidEntity = new TableInfo("UricAcidEntity", _columnsUricAcidEntity, _foreignKeysUricAcidEntity, _indicesUricAcidEntity);
        final TableInfo _existingUricAcidEntity = TableInfo.read(db, "UricAcidEntity");
        if (!_infoUricAcidEntity.equals(_existingUricAcidEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "UricAcidEntity(com.eltavel.fitup.health.db.v2.entity.UricAcidEntity).\n"
                  + " Expected:\n" + _infoUricAcidEntity + "\n"
                  + " Found:\n" + _existingUricAcidEntity);
        }
        // Eleven columns: seven common plus value, vd, skin and skinCancer, all NOT NULL integers.
        final HashMap<String, TableInfo.Column> _columnsUltravioletEntity = new HashMap<String, TableInfo.Column>(11);
        _columnsUltravioletEntity.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUltravioletEntity.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUltravioletEntity.put("userID", new TableInfo.Column("userID", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUltravioletEntity.put("deviceMac", new TableInfo.Column("deviceMac", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUltravioletEntity.put("uploaded", new TableInfo.Column("uploaded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUltravioletEntity.put("uploadServerFailedCount", new TableInfo.Column("uploadServerFailedCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUltravioletEntity.put("isSyncToGoogle", new TableInfo.Column("isSyncToGoogle", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUltravioletEntity.put("value", new TableInfo.Column("value", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUltravioletEntity.put("vd", new TableInfo.Column("vd", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUltravioletEntity.put("skin", new TableInfo.Column("skin", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUltravioletEntity.put("skinCancer", new TableInfo.Column("skinCancer", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUltravioletEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUltravioletEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUltravioletEntity = new TableInfo("UltravioletEntity", _columnsUltravioletEntity, _foreignKeysUltravioletEntity, _indicesUltravioletEntity);
        final TableInfo _existingUltravioletEntity = TableInfo.read(db, "UltravioletEntity");
        if (!_infoUltravioletEntity.equals(_existingUltravioletEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "UltravioletEntity(com.eltavel.fitup.health.db.v2.entity.UltravioletEntity).\n"
                  + " Expected:\n" + _infoUltravioletEntity + "\n"
                  + " Found:\n" + _existingUltravioletEntity);
        }
        // Ten columns with no common block. Only id, deviceNumber, clickDisConnect, lastUpdateTime
        // and sdkType are NOT NULL, and the other five TEXT columns may hold null.
        final HashMap<String, TableInfo.Column> _columnsDeviceEntity = new HashMap<String, TableInfo.Column>(10);
        _columnsDeviceEntity.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceEntity.put("uid", new TableInfo.Column("uid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceEntity.put("deviceAddress", new TableInfo.Column("deviceAddress", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceEntity.put("deviceName", new TableInfo.Column("deviceName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceEntity.put("deviceNumber", new TableInfo.Column("deviceNumber", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceEntity.put("deviceVersion", new TableInfo.Column("deviceVersion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceEntity.put("UUIDString", new TableInfo.Column("UUIDString", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceEntity.put("clickDisConnect", new TableInfo.Column("clickDisConnect", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceEntity.put("lastUpdateTime", new TableInfo.Column("lastUpdateTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceEntity.put("sdkType", new TableInfo.Column("sdkType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDeviceEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDeviceEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDeviceEntity = new TableInfo("DeviceEntity", _columnsDeviceEntity, _foreignKeysDeviceEntity, _indicesDeviceEntity);
        final TableInfo _existingDeviceEntity = TableInfo.read(db, "DeviceEntity");
        if (!_infoDeviceEntity.equals(_existingDeviceEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "DeviceEntity(com.eltavel.fitup.health.db.v2.entity.DeviceEntity).\n"
                  + " Expected:\n" + _infoDeviceEntity + "\n"
                  + " Found:\n" + _existingDeviceEntity);
        }
        // Twelve columns keyed like PressureData, with time at position 1 and userID at 2.
        // deviceMac and deviceName are both nullable here.
        final HashMap<String, TableInfo.Column> _columnsPhysicalExamData = new HashMap<String, TableInfo.Column>(12);
        _columnsPhysicalExamData.put("time", new TableInfo.Column("time", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhysicalExamData.put("userID", new TableInfo.Column("userID", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhysicalExamData.put("deviceMac", new TableInfo.Column("deviceMac", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhysicalExamData.put("deviceName", new TableInfo.Column("deviceName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhysicalExamData.put("simpleTime", new TableInfo.Column("simpleTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhysicalExamData.put("heartRate", new TableInfo.Column("heartRate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhysicalExamData.put("spo2", new TableInfo.Column("spo2", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhysicalExamData.put("pressure", new TableInfo.Column("pressure", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhysicalExamData.put("temperature", new TableInfo.Column("temperature", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhysicalExamData.put("skinTemperature", new TableInfo.Column("skinTemperature", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhysicalExamData.put("bloodVesselElasticity", new TableInfo.Column("bloodVesselElasticity", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhysicalExamData.put("cardiovascularRisk", new TableInfo.Column("cardiovascularRisk", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPhysicalExamData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPhysicalExamData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPhysicalExamData = new TableInfo("PhysicalExamData", _columnsPhysicalExamData, _foreignKeysPhysicalExamData, _indicesPhysicalExamData);
        final TableInfo _existingPhysicalExamData = TableInfo.read(db, "PhysicalExamData");
        if (!_infoPhysicalExamData.equals(_existingPhysicalExamData)) {
          return new RoomOpenHelper.ValidationResult(false, "PhysicalExamData(com.eltavel.fitup.health.db.v2.entity.PhysicalExamData).\n"
                  + " Expected:\n" + _infoPhysicalExamData + "\n"
                  + " Found:\n" + _existingPhysicalExamData);
        }
        // Reached only when all fifteen tables matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "954fc10e30f7bbcccfded3688c12e624", "954fc10e30f7bbcccfded3688c12e624");
    // The helper configuration takes the context and file name from the builder's
    // DatabaseConfiguration and uses the RoomOpenHelper above as its callback. Every create,
    // upgrade and open of the file therefore passes through the delegate.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The SQLite helper comes from the factory in the configuration, so this class does not decide
    // which SQLite implementation opens the file.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // No FTS shadow tables and no views exist, so both maps are empty.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The tracker watches these fifteen table names, and a write to any of them marks the
    // observers of that table as stale. A table created above but left out of this list would
    // change without observers hearing of it.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "PressureData","BloodFatEntity","BloodGlucoseEntity","BloodPressureEntity","HeartRateEntity","HeartRateVariabilityEntity","OxygenEntity","PressureEntity","SleepEntity","StepEntity","TemperatureEntity","UricAcidEntity","UltravioletEntity","DeviceEntity","PhysicalExamData");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the builder allowed main-thread queries,
    // because emptying every table and running VACUUM can block.
    super.assertNotMainThread();
    // The writable database is fetched before the try, so the finally block can still use it after
    // a failed delete.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // RoomDatabase's beginTransaction is used instead of _db's. This lets the invalidation
      // tracker sync its triggers now and learn which tables changed when the transaction ends.
      super.beginTransaction();
      // All fifteen deletes run in one transaction, so either every table is emptied or, if a
      // statement throws, none is. room_master_table is not touched, so the identity hash survives
      // and the next open still passes its check.
      _db.execSQL("DELETE FROM `PressureData`");
      _db.execSQL("DELETE FROM `BloodFatEntity`");
      _db.execSQL("DELETE FROM `BloodGlucoseEntity`");
      _db.execSQL("DELETE FROM `BloodPressureEntity`");
      _db.execSQL("DELETE FROM `HeartRateEntity`");
      _db.execSQL("DELETE FROM `HeartRateVariabilityEntity`");
      _db.execSQL("DELETE FROM `OxygenEntity`");
      _db.execSQL("DELETE FROM `PressureEntity`");
      _db.execSQL("DELETE FROM `SleepEntity`");
      _db.execSQL("DELETE FROM `StepEntity`");
      _db.execSQL("DELETE FROM `TemperatureEntity`");
      _db.execSQL("DELETE FROM `UricAcidEntity`");
      _db.execSQL("DELETE FROM `UltravioletEntity`");
      _db.execSQL("DELETE FROM `DeviceEntity`");
      _db.execSQL("DELETE FROM `PhysicalExamData`");
      // The transaction is marked successful only after the last delete. An exception before this
      // point leaves it to be rolled back in endTransaction.
      super.setTransactionSuccessful();
    } finally {
      // endTransaction runs even after an exception, committing or rolling back. The exception
      // still propagates once the finally block finishes.
      super.endTransaction();
      // A FULL checkpoint copies the write-ahead log into the main file before VACUUM. The
      // returned cursor is closed at once because only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot VACUUM inside a transaction. If clearAllTables ran inside an outer
      // transaction, endTransaction only closed the inner one, inTransaction is still true, and
      // VACUUM is skipped. Otherwise VACUUM rebuilds the file and releases the pages the deletes
      // freed.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each of the fourteen DAOs to the TypeConverter classes it needs. Every list is empty,
    // so Room expects no converter to be supplied to the builder.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(PressureDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(DeviceDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(BloodFatDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(BloodGlucoseDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(BloodPressureDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(HeartRateDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(HeartRateVariabilityDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(OxygenDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(PhysicalExamDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(SleepDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(StepDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(TemperatureDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(UricAcidDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(UltravioletDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty, because no automatic migration is declared that would need an AutoMigrationSpec.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // Empty, so bringing an older file up to version 6 depends on migrations or a destructive
    // fallback set on the builder, not on anything listed here.
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public PressureDao getPressureDao() {
    // The first check runs without the lock, so once the DAO exists callers get it without
    // synchronizing.
    if (_pressureDao != null) {
      return _pressureDao;
    } else {
      // A thread that finds the field null waits on this database object. The re-check inside
      // stops a second thread from building another PressureDao_Impl after the first has set the
      // field.
      synchronized(this) {
        if(_pressureDao == null) {
          // The DAO is given this database, so its queries run through this class's open helper
          // and invalidation tracker.
          _pressureDao = new PressureDao_Impl(this);
        }
        return _pressureDao;
      }
    }
  }

  // Same lazy single-instance pattern as getPressureDao. Every getter locks the same object, so a
  // first call here can wait behind the first call of any other getter.
  @Override
  public DeviceDao getDeviceDao() {
    if (_deviceDao != null) {
      return _deviceDao;
    } else {
      synchronized(this) {
        if(_deviceDao == null) {
          _deviceDao = new DeviceDao_Impl(this);
        }
        // The value is returned inside the lock, so the caller gets the instance this block either
        // saw or created.
        return _deviceDao;
      }
    }
  }

  // The lock is taken only while _bloodFatDao is still null. After that, the volatile read above
  // returns at once.
  @Override
  public BloodFatDao getBloodFatDao() {
    if (_bloodFatDao != null) {
      return _bloodFatDao;
    } else {
      synchronized(this) {
        if(_bloodFatDao == null) {
          _bloodFatDao = new BloodFatDao_Impl(this);
        }
        return _bloodFatDao;
      }
    }
  }

  // Creates BloodGlucoseDao_Impl at most once per database instance. A second database instance
  // would have its own DAOs.
  @Override
  public BloodGlucoseDao getBloodGlucoseDao() {
    if (_bloodGlucoseDao != null) {
      return _bloodGlucoseDao;
    } else {
      synchronized(this) {
        if(_bloodGlucoseDao == null) {
          _bloodGlucoseDao = new BloodGlucoseDao_Impl(this);
        }
        return _bloodGlucoseDao;
      }
    }
  }

  // The re-check inside the lock covers two threads that both saw null before either entered the
  // block.
  @Override
  public BloodPressureDao getBloodPressureDao() {
    if (_bloodPressureDao != null) {
      return _bloodPressureDao;
    } else {
      synchronized(this) {
        if(_bloodPressureDao == null) {
          _bloodPressureDao = new BloodPressureDao_Impl(this);
        }
        return _bloodPressureDao;
      }
    }
  }

  // Same pattern; the HeartRateDao_Impl built here is handed this database object.
  @Override
  public HeartRateDao getHeartRateDao() {
    if (_heartRateDao != null) {
      return _heartRateDao;
    } else {
      synchronized(this) {
        if(_heartRateDao == null) {
          _heartRateDao = new HeartRateDao_Impl(this);
        }
        return _heartRateDao;
      }
    }
  }

  // Same pattern for the variability DAO, under the same shared lock.
  @Override
  public HeartRateVariabilityDao getHeartRateVariabilityDao() {
    if (_heartRateVariabilityDao != null) {
      return _heartRateVariabilityDao;
    } else {
      synchronized(this) {
        if(_heartRateVariabilityDao == null) {
          _heartRateVariabilityDao = new HeartRateVariabilityDao_Impl(this);
        }
        return _heartRateVariabilityDao;
      }
    }
  }

  // Same pattern; _oxygenDao stays null until this getter is first called, even if the database is
  // already open.
  @Override
  public OxygenDao getOxygenDao() {
    if (_oxygenDao != null) {
      return _oxygenDao;
    } else {
      synchronized(this) {
        if(_oxygenDao == null) {
          _oxygenDao = new OxygenDao_Impl(this);
        }
        return _oxygenDao;
      }
    }
  }

  // Same pattern; building the DAO does not open the file, since it only receives this database
  // object.
  @Override
  public PhysicalExamDao getPhysicalExamDao() {
    if (_physicalExamDao != null) {
      return _physicalExamDao;
    } else {
      synchronized(this) {
        if(_physicalExamDao == null) {
          _physicalExamDao = new PhysicalExamDao_Impl(this);
        }
        return _physicalExamDao;
      }
    }
  }

  // Same pattern for the sleep DAO, which is created on first use like the others.
  @Override
  public SleepDao getSleepDao() {
    if (_sleepDao != null) {
      return _sleepDao;
    } else {
      synchronized(this) {
        if(_sleepDao == null) {
          _sleepDao = new SleepDao_Impl(this);
        }
        return _sleepDao;
      }
    }
  }

  // Same pattern; the StepDao_Impl reference, once set, is never replaced.
  @Override
  public StepDao getStepDao() {
    if (_stepDao != null) {
      return _stepDao;
    } else {
      synchronized(this) {
        if(_stepDao == null) {
          _stepDao = new StepDao_Impl(this);
        }
        return _stepDao;
      }
    }
  }

  // Same pattern; once _temperatureDao is set, later calls skip the lock on the volatile read.
  @Override
  public TemperatureDao getTemperatureDao() {
    if (_temperatureDao != null) {
      return _temperatureDao;
    } else {
      synchronized(this) {
        if(_temperatureDao == null) {
          _temperatureDao = new TemperatureDao_Impl(this);
        }
        return _temperatureDao;
      }
    }
  }

  // Same pattern for UricAcidDao. It is separate from the uric-acid helpers in the other package,
  // which manage their own files.
  @Override
  public UricAcidDao getUricAcidDao() {
    if (_uricAcidDao != null) {
      return _uricAcidDao;
    } else {
      synchronized(this) {
        if(_uricAcidDao == null) {
          _uricAcidDao = new UricAcidDao_Impl(this);
        }
        return _uricAcidDao;
      }
    }
  }

  // The last of the fourteen getters, following the same lazy pattern under the shared lock.
  @Override
  public UltravioletDao getUltravioletDao() {
    if (_ultravioletDao != null) {
      return _ultravioletDao;
    } else {
      synchronized(this) {
        if(_ultravioletDao == null) {
          // Built only by the thread that first finds the field null inside the lock. Any thread
          // that was waiting then returns this same instance.
          _ultravioletDao = new UltravioletDao_Impl(this);
        }
        return _ultravioletDao;
      }
    }
  }
}
