/*
 * Declares Room queries over the SleepData table for REPLACE inserts, Google and server
 * upload-status marks, single-row lookups, full listing, and deletes by exact time or by open time
 * range.
 */
package com.eltavel.fitup.health.db.v2.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.eltavel.fitup.health.db.v2.entity.SleepEntity;

import java.util.List;

@Dao
public interface SleepDao extends BaseHealthDataDao<SleepEntity> {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(SleepEntity... data);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertList(List<SleepEntity> list);

    // ========== Google 相关 ==========
    @Query("UPDATE SleepData SET googleUploadStatus = 'google_uploaded'")
    void updateSyncGoogleStatus();

    /**
     * Only rows with exactly this time are marked.
     */
    @Query("UPDATE SleepData SET googleUploadStatus = :status WHERE time = :time")
    void updateSyncGoogleStatus(String status, int time);

    /**
     * Rows with a NULL status are not returned, since `!=` compared with NULL is never true.
     */
    @Query("SELECT * FROM SleepData WHERE googleUploadStatus != 'google_uploaded'")
    List<SleepEntity> queryNotSyncToGoogleData();

    /**
     * A null userID or deviceMac matches no row and yields null.
     */
    @Query("SELECT * FROM SleepData WHERE userID = :userID AND deviceMac = :deviceMac AND time = :time ORDER BY time DESC LIMIT 1")
    SleepEntity queryData(String userID, String deviceMac, long time);


    @Query("SELECT * FROM SleepData order by time desc")
    List<SleepEntity> getAll();

    /**
     * Deletes every row at that time, whichever user or device wrote it.
     */
    @Query("DELETE FROM SleepData WHERE SleepData.time = :time")
    void delete(long time);

    // ========== Server 相关 ==========

    @Query("UPDATE SleepData SET serverUploadStatus = :uploadStatus WHERE time BETWEEN :startTime AND :endTime AND userID = :userId")
    void updateUploadServerStatusByTimeRange(String userId, long startTime, long endTime, int uploadStatus);

    /**
     * Inclusive at both ends and limited to one user.
     */
    @Query("UPDATE SleepData SET serverUploadFailCnt = :failedCnt WHERE time BETWEEN :startTime AND :endTime AND userID = :userId")
    void updateUploadServerFailedCountByTimeRange(String userId, long startTime, long endTime, int failedCnt);

    @Query("""
        SELECT * FROM SleepData
        WHERE userID = :userId
        AND serverUploadStatus = :serverStatus
        """)
    List<SleepEntity> queryNotSyncToServerData(String userId, int serverStatus);

    /**
     * Exclusive bounds: with startTime 100 and endTime 200, rows at exactly 100 or 200 are kept.
     */
    @Query("DELETE FROM SleepData WHERE SleepData.time > :startTime AND SleepData.time < :endTime")
    void deleteBetweenTime(long startTime, long endTime);


    /**
     * There is no userID filter, so the newest row from any user strictly inside the range is
     * returned, or null if none.
     */
    @Query("SELECT * FROM SleepData WHERE time > :startTime AND time < :endTime ORDER BY time DESC LIMIT 1")
    SleepEntity getLatestData(long startTime, long endTime);
}
