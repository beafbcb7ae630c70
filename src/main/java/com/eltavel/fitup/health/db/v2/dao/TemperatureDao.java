/*
 * Declares Room queries on the TemperatureEntity table with the same SQL shapes as StepDao_Impl
 * uses for steps. It overrides the BaseHealthDataDao methods and adds lookups by exact time and by
 * time range.
 */
package com.eltavel.fitup.health.db.v2.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.eltavel.fitup.health.db.v2.entity.TemperatureEntity;

import java.util.List;

@Dao
public interface TemperatureDao extends BaseHealthDataDao<TemperatureEntity> {
    /**
     * Exact time match with user and device; null if no row fits.
     */
    @Query("SELECT * FROM TemperatureEntity WHERE userID = :userID AND deviceMac = :deviceMac AND time = :time ORDER BY time DESC LIMIT 1")
    TemperatureEntity queryData(String userID,String deviceMac,long time);

    @Query("select * from TemperatureEntity order by time desc")
    List<TemperatureEntity> getAll();

    /**
     * Exclusive bounds: rows exactly at startTime or endTime are not returned.
     */
    @Query("SELECT * FROM TemperatureEntity WHERE time > :startTime AND time < :endTime ORDER BY time DESC LIMIT 1")
    TemperatureEntity getLatestData(long startTime, long endTime);

    // Delete a single data entry
    @Query("DELETE FROM TemperatureEntity WHERE TemperatureEntity.time = :time")
    void delete(long time);

    // Delete all data between the given time range
    @Query("DELETE FROM TemperatureEntity WHERE TemperatureEntity.time > :startTime AND TemperatureEntity.time < :endTime")
    void deleteBetweenTime(long startTime, long endTime);

    /**
     * REPLACE lets a conflicting row overwrite the stored one instead of failing.
     */
    @Override
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(TemperatureEntity... data);

    @Override
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertList(List<TemperatureEntity> dataList);

    @Override
    @Query("select * from TemperatureEntity where isSyncToGoogle = 0 order by time asc")
    List<TemperatureEntity> queryNotSyncToGoogleData();

    /**
     * Rows with 3 or more failed uploads are left out.
     */
    @Override
    @Query("select * from TemperatureEntity where uploaded = 0 and deviceMac = :deviceMac and uploadServerFailedCount < 3 order by time desc limit :size")
    List<TemperatureEntity> queryNotSyncToServerData(String deviceMac, int size);

    /**
     * No WHERE clause, so every row is marked as synced.
     */
    @Override
    @Query("UPDATE TemperatureEntity SET isSyncToGoogle = 1")
    void updateSyncGoogleStatus();

    @Override
    @Query("UPDATE TemperatureEntity SET isSyncToGoogle = :status WHERE id = :id")
    void updateSyncGoogleStatus(String id, int status);

    @Override
    @Query("UPDATE TemperatureEntity SET uploadServerFailedCount = :failedCount WHERE deviceMac = :deviceMac AND time >= :startTime AND time <= :endTime")
    void updateUploadServerFailedCountByTimeRange(String deviceMac, long startTime, long endTime, int failedCount);

    /**
     * Inclusive bounds, unlike the delete range above.
     */
    @Override
    @Query("UPDATE TemperatureEntity SET uploaded = :status WHERE deviceMac = :deviceMac AND time >= :startTime AND time <= :endTime")
    void updateUploadServerStatusByTimeRange(String deviceMac, long startTime, long endTime, int status);
}
