/*
 * Declares the Room queries for heart rate variability rows. Inserts replace on conflict, and
 * lookups go by user, device and exact time or by the latest row in a time range. Deletes go by
 * exact or open time range, and updates set the upload and sync flags. Each annotated SQL string
 * is the whole behavior of its method.
 */
package com.eltavel.fitup.health.db.v2.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.eltavel.fitup.health.db.v2.entity.HeartRateVariabilityEntity;

import java.util.List;

@Dao
public interface HeartRateVariabilityDao extends BaseHealthDataDao<HeartRateVariabilityEntity>{

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public void insert(HeartRateVariabilityEntity... data);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public void insertList(List<HeartRateVariabilityEntity> dataList);


    @Query("SELECT * FROM HeartRateVariabilityEntity WHERE userID = :userId AND deviceMac = :deviceMac AND time = :startTime ORDER BY time DESC LIMIT 1")
    HeartRateVariabilityEntity queryData(String userId, String deviceMac, long startTime);

    @Query("DELETE FROM HeartRateVariabilityEntity WHERE HeartRateVariabilityEntity.time = :time")
    void delete(long time);

    @Query("SELECT * FROM HeartRateVariabilityEntity")
    List<HeartRateVariabilityEntity> getAll();

    /**
     * The interval is open, so rows exactly at start or end are kept.
     */
    @Query("DELETE FROM HeartRateVariabilityEntity WHERE HeartRateVariabilityEntity.time > :start AND HeartRateVariabilityEntity.time < :end")
    void deleteBetweenTime(long start, long end);

    /**
     * The range is inclusive at both ends and limited to one device; a null deviceMac matches
     * nothing.
     */
    @Query("UPDATE HeartRateVariabilityEntity SET uploaded = :uploaded WHERE deviceMac = :deviceMac AND time >= :start AND time <= :end")
    void updateUploadServerStatusByTimeRange(String deviceMac, long start, long end, int uploaded);

    /**
     * Rows with three or more failed uploads are left out by uploadServerFailedCount < 3. The rest
     * come newest first, capped at size.
     */
    @Query("select * from HeartRateVariabilityEntity where uploaded = 0 and deviceMac = :deviceMac and uploadServerFailedCount < 3 order by time desc limit :size")
    List<HeartRateVariabilityEntity> queryNotSyncToServerData(String deviceMac, int size);

    /**
     * BETWEEN is inclusive at both ends and ignores user and device. The latest row in range is
     * returned, or null when the range is empty.
     */
    @Query("SELECT * FROM HeartRateVariabilityEntity WHERE time BETWEEN :startTime AND :endTime ORDER BY time DESC LIMIT 1")
    HeartRateVariabilityEntity getLatestData(long startTime, long endTime);

    @Query("UPDATE HeartRateVariabilityEntity SET uploadServerFailedCount = :failedCount WHERE deviceMac = :deviceMac AND time >= :start AND time <= :end")
    void updateUploadServerFailedCountByTimeRange(String deviceMac, long start, long end, int failedCount);

    @Query("select * from HeartRateVariabilityEntity where isSyncToGoogle = 0 order by time asc")
    List<HeartRateVariabilityEntity> queryNotSyncToGoogleData();

    /**
     * Has no condition, so it sets the flag on every row in the table.
     */
    @Query("UPDATE HeartRateVariabilityEntity SET isSyncToGoogle = 1")
    void updateSyncGoogleStatus();

    @Query("UPDATE HeartRateVariabilityEntity SET isSyncToGoogle = :isSyncToGoogle WHERE id = :id")
    void updateSyncGoogleStatus(String id, int isSyncToGoogle);
}
