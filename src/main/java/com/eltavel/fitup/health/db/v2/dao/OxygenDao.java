/*
 * Declares Room operations for oxygen rows. Inserts replace on conflict, and lookups go by user,
 * device and exact time or by the latest row in a time range. Deletes go by exact or open time
 * range, and updates set the upload and sync flags. Pending rows can be listed for upload or sync.
 */
package com.eltavel.fitup.health.db.v2.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.eltavel.fitup.health.db.v2.entity.OxygenEntity;

import java.util.List;

@Dao
public interface OxygenDao extends BaseHealthDataDao<OxygenEntity>{

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public void insert(OxygenEntity... data);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public void insertList(List<OxygenEntity> dataList);

    @Query("SELECT * FROM OxygenEntity WHERE userID = :userId AND deviceMac = :deviceMac AND time = :startTime ORDER BY time DESC LIMIT 1")
    OxygenEntity queryData(String userId, String deviceMac, long startTime);

    @Query("DELETE FROM OxygenEntity WHERE OxygenEntity.time = :time")
    void delete(long time);

    @Query("SELECT * FROM OxygenEntity")
    List<OxygenEntity> getAll();

    /**
     * Both bounds are strict, so for start 100 and end 200 the rows at 100 and 200 remain.
     */
    @Query("DELETE FROM OxygenEntity WHERE OxygenEntity.time > :start AND OxygenEntity.time < :end")
    void deleteBetweenTime(long start, long end);

    @Query("UPDATE OxygenEntity SET uploaded = :uploaded WHERE deviceMac = :deviceMac AND time >= :start AND time <= :end")
    void updateUploadServerStatusByTimeRange(String deviceMac, long start, long end, int uploaded);

    /**
     * Returns at most size not-uploaded rows for one device with fewer than 3 failures, newest
     * first.
     */
    @Query("select * from OxygenEntity where uploaded = 0 and deviceMac = :deviceMac and uploadServerFailedCount < 3 order by time desc limit :size")
    List<OxygenEntity> queryNotSyncToServerData(String deviceMac, int size);

    /**
     * Matches rows in the inclusive time range from any user or device and returns the newest, or
     * null if none.
     */
    @Query("SELECT * FROM OxygenEntity WHERE time BETWEEN :startTime AND :endTime ORDER BY time DESC LIMIT 1")
    OxygenEntity getLatestData(long startTime, long endTime);

    @Query("UPDATE OxygenEntity SET uploadServerFailedCount = :failedCount WHERE deviceMac = :deviceMac AND time >= :start AND time <= :end")
    void updateUploadServerFailedCountByTimeRange(String deviceMac, long start, long end, int failedCount);

    @Query("select * from OxygenEntity where isSyncToGoogle = 0 order by time asc")
    List<OxygenEntity> queryNotSyncToGoogleData();

    /**
     * Marks every row in the table as synced, with no filter.
     */
    @Query("UPDATE OxygenEntity SET isSyncToGoogle = 1")
    void updateSyncGoogleStatus();

    @Query("UPDATE OxygenEntity SET isSyncToGoogle = :isSyncToGoogle WHERE id = :id")
    void updateSyncGoogleStatus(String id, int isSyncToGoogle);
}
