/*
 * Declares the Room queries for UltravioletEntity rows: inserts, time-range reads, counts and
 * averages, deletes, and the upload and sync flag updates shared through BaseHealthDataDao. Room
 * builds the implementation from these annotations.
 */
package com.eltavel.fitup.health.db.v2.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.eltavel.fitup.health.db.v2.entity.UltravioletEntity;

import java.util.List;

@Dao
public interface UltravioletDao extends BaseHealthDataDao<UltravioletEntity> {

    /**
     * Both bounds are inclusive, rows come back oldest first, and only the given device is read.
     */
    @Query("select * from UltravioletEntity where deviceMac = :deviceMac and time >= :startTime and time <= :endTime order by time asc")
    List<UltravioletEntity> queryDataByTimeRange(String deviceMac, long startTime, long endTime);

    /**
     * Averages value over the same inclusive, per-device range as queryDataByTimeRange.
     */
    @Query("select avg(value) from UltravioletEntity where deviceMac = :deviceMac and time >= :startTime and time <= :endTime")
    int querySkinAvgByTimeRange(String deviceMac, long startTime, long endTime);

    /**
     * REPLACE overwrites an existing row that collides on a unique key instead of failing.
     */
    @Override
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(UltravioletEntity... data);

    @Override
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertList(List<UltravioletEntity> dataList);

    @Query("select * from UltravioletEntity order by time desc")
    List<UltravioletEntity> getAll();

    @Query("select * from UltravioletEntity where userID = :userID and deviceMac = :deviceMac and time = :time order by time desc limit 1")
    UltravioletEntity queryData(String userID, String deviceMac, long time);

    /**
     * count(value) counts only rows in the inclusive range whose value is not NULL.
     */
    @Query("select count(value) from UltravioletEntity where deviceMac = :deviceMac and time >= :startTime and time <= :endTime")
    int queryValueCountByTimeRange(String deviceMac, long startTime, long endTime);

   /**
    * Deletes by exact time, for every device.
    */
   @Query("DELETE FROM UltravioletEntity WHERE UltravioletEntity.time = :time")
    void delete(long time);


    /**
     * Filters by device, unlike the temperature version; both bounds are exclusive.
     */
    @Query("SELECT * FROM UltravioletEntity WHERE deviceMac = :deviceMac AND time > :startTime AND time < :endTime ORDER BY time DESC LIMIT 1")
    UltravioletEntity getLatestData(String deviceMac, long startTime, long endTime);


    /**
     * The bounds are exclusive, so rows at exactly startTime or endTime survive.
     */
    @Query("DELETE FROM UltravioletEntity WHERE UltravioletEntity.time > :startTime AND UltravioletEntity.time < :endTime")
    void deleteBetweenTime(long startTime, long endTime);

    @Override
    @Query("select * from UltravioletEntity where isSyncToGoogle = 0 order by time asc")
    List<UltravioletEntity> queryNotSyncToGoogleData();

    /**
     * Rows whose failed count has reached 3 are no longer offered for upload.
     */
    @Override
    @Query("select * from UltravioletEntity where uploaded = 0 and deviceMac = :deviceMac and uploadServerFailedCount < 3 order by time desc limit :size")
    List<UltravioletEntity> queryNotSyncToServerData(String deviceMac, int size);

    /**
     * There is no WHERE clause, so every row is marked synced.
     */
    @Override
    @Query("UPDATE UltravioletEntity SET isSyncToGoogle = 1")
    void updateSyncGoogleStatus();

    @Override
    @Query("UPDATE UltravioletEntity SET isSyncToGoogle = :status WHERE id = :id")
    void updateSyncGoogleStatus(String id, int status);

    /**
     * The range is inclusive, unlike deleteBetweenTime.
     */
    @Override
    @Query("UPDATE UltravioletEntity SET uploadServerFailedCount = :failedCount WHERE deviceMac = :deviceMac AND time >= :startTime AND time <= :endTime")
    void updateUploadServerFailedCountByTimeRange(String deviceMac, long startTime, long endTime, int failedCount);

    @Override
    @Query("UPDATE UltravioletEntity SET uploaded = :status WHERE deviceMac = :deviceMac AND time >= :startTime AND time <= :endTime")
    void updateUploadServerStatusByTimeRange(String deviceMac, long startTime, long endTime, int status);
}
