/*
 * Declares Room queries over the StepData table: REPLACE inserts, exact-match lookup, Google and
 * server upload-status marks, full listing, and deletes by exact time or by open time range.
 */
package com.eltavel.fitup.health.db.v2.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.eltavel.fitup.health.db.v2.entity.StepEntity;

import java.util.List;

@Dao
public interface StepDao extends BaseHealthDataDao<StepEntity> {
    /**
     * REPLACE overwrites a stored row that clashes on a key rather than failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(StepEntity... data);


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertList(List<StepEntity> list);

    /**
     * A null userID or deviceMac never matches under `=`, so the lookup returns null.
     */
    @Query("SELECT * FROM StepData WHERE userID = :userID AND deviceMac = :deviceMac AND time = :time ORDER BY time DESC LIMIT 1")
    StepEntity queryData(String userID, String deviceMac, long time);

    // ========== Google 相关 ==========
    @Query("UPDATE StepData SET googleUploadStatus = 'google_uploaded'")
    void updateSyncGoogleStatus();

    /**
     * Updates only rows whose time equals the int argument.
     */
    @Query("UPDATE StepData SET googleUploadStatus = :status WHERE time = :time")
    void updateSyncGoogleStatus(String status, int time);

    /**
     * Rows with a NULL status are skipped as well as uploaded ones.
     */
    @Query("SELECT * FROM StepData WHERE googleUploadStatus != 'google_uploaded'")
    List<StepEntity> queryNotSyncToGoogleData();

    // ========== Server 相关 ==========

    @Query("UPDATE StepData SET serverUploadStatus = :uploadStatus WHERE time BETWEEN :startTime AND :endTime AND userID = :userId")
    void updateUploadServerStatusByTimeRange(String userId, long startTime, long endTime, int uploadStatus);

    /**
     * BETWEEN is inclusive: a range of 100 to 200 also updates the user's rows at 100 and 200.
     */
    @Query("UPDATE StepData SET serverUploadFailCnt = :failedCnt WHERE time BETWEEN :startTime AND :endTime AND userID = :userId")
    void updateUploadServerFailedCountByTimeRange(String userId, long startTime, long endTime, int failedCnt);

    @Query("""
        SELECT * FROM StepData
        WHERE userID = :userId
        AND serverUploadStatus = :serverStatus
        """)
    List<StepEntity> queryNotSyncToServerData(String userId, int serverStatus);

    @Query("SELECT * FROM StepData order by time desc")
    List<StepEntity> getAll();

    /**
     * Removes every row at that time, across all users and devices.
     */
    @Query("DELETE FROM StepData WHERE StepData.time = :time")
    void delete(long time);


    /**
     * Strict comparisons: rows at exactly startTime or endTime survive.
     */
    @Query("DELETE FROM StepData WHERE StepData.time > :startTime AND StepData.time < :endTime")
    void deleteBetweenTime(long startTime, long endTime);


    /**
     * Not limited to one user; returns the newest row strictly inside the range, or null.
     */
    @Query("SELECT * FROM StepData WHERE time > :startTime AND time < :endTime ORDER BY time DESC LIMIT 1")
    StepEntity getLatestData(long startTime, long endTime);
}
