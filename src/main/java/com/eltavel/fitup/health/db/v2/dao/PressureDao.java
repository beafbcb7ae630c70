/*
 * Declares Room queries over the PressureData table: REPLACE inserts, Google and server
 * upload-status marks, per-user reads and aggregates over a time range, single-row lookups and
 * range deletes. Each method runs one SQL statement, with parameters bound by their :name
 * placeholders.
 */
package com.eltavel.fitup.health.db.v2.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.eltavel.fitup.health.db.v2.entity.PressureEntity;

import java.util.List;

@Dao
public interface PressureDao extends BaseHealthDataDao<PressureEntity> {


    /**
     * REPLACE overwrites a stored row that clashes on a key instead of failing; the list variant
     * below behaves the same.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(PressureEntity... t);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertList(List<PressureEntity> t);

    // ========== Google 相关 ==========

    @Query("UPDATE PressureData SET googleUploadStatus = 'google_uploaded'")
    void updateSyncGoogleStatus();

    /**
     * Marks only rows whose time equals the argument, which here is an int.
     */
    @Query("UPDATE PressureData SET googleUploadStatus = :status WHERE time = :time")
    void updateSyncGoogleStatus(String status, int time);

    /**
     * Rows whose status is NULL are not returned, because `!=` compared with NULL is never true.
     */
    @Query("SELECT * FROM PressureData WHERE googleUploadStatus != 'google_uploaded'")
    List<PressureEntity> queryNotSyncToGoogleData();

    // ========== Server 相关 ==========

    @Query("UPDATE PressureData SET serverUploadStatus = :uploadStatus WHERE time BETWEEN :startTime AND :endTime AND userID = :userId")
    void updateUploadServerStatusByTimeRange(String userId, long startTime, long endTime, int uploadStatus);

    /**
     * BETWEEN includes both ends, unlike deleteBetweenTime and getLatestData, which exclude them;
     * only rows of the given user change.
     */
    @Query("UPDATE PressureData SET serverUploadFailCnt = :failedCnt WHERE time BETWEEN :startTime AND :endTime AND userID = :userId")
    void updateUploadServerFailedCountByTimeRange(String userId, long startTime, long endTime, int failedCnt);

    @Query("""
        SELECT * FROM PressureData
        WHERE userID = :userId
        AND serverUploadStatus = :serverStatus
        """)
    List<PressureEntity> queryNotSyncToServerData(String userId, int serverStatus);

    /**
     * Treats time as milliseconds since the epoch and yields each UTC date once as YYYY-MM-DD,
     * latest first; for example, time 86400000 gives 1970-01-02.
     */
    @Query("SELECT DISTINCT date(time / 1000, 'unixepoch') AS date FROM PressureData ORDER BY date DESC")
    List<String> queryHasDataDate();

    @Query("SELECT * FROM PressureData order by time desc")
    List<PressureEntity> getAll();

    /**
     * Readings equal to zero are left out of the list.
     */
    @Query("SELECT value FROM PressureData WHERE userID = :userId AND time BETWEEN :startTime AND :endTime AND value != 0")
    List<Integer> queryValueListByTime(String userId, long startTime, long endTime);

    @Query("SELECT * FROM PressureData WHERE userID = :userId AND time BETWEEN :startTime AND :endTime")
    List<PressureEntity> queryDataListByTime(String userId, long startTime, long endTime);

    @Query("SELECT MAX(value) FROM PressureData WHERE userID = :userId AND time BETWEEN :startTime AND :endTime")
    int queryMax(String userId, long startTime, long endTime);

    @Query("SELECT MIN(value) FROM PressureData WHERE userID = :userId AND time BETWEEN :startTime AND :endTime")
    int queryMin(String userId, long startTime, long endTime);

    /**
     * AVG produces a real number, and the int return drops the fraction: readings 70 and 71
     * average 70.5 and come back as 70.
     */
    @Query("SELECT AVG(value) FROM PressureData WHERE userID = :userId AND time BETWEEN :startTime AND :endTime")
    int queryAvg(String userId, long startTime, long endTime);


    /**
     * A null userID or deviceMac matches no row, so the result is null.
     */
    @Query("SELECT * FROM PressureData WHERE userID = :userID AND deviceMac = :deviceMac AND time = :time ORDER BY time DESC LIMIT 1")
    PressureEntity queryData(String userID, String deviceMac, long time);


    @Query("DELETE FROM PressureData WHERE PressureData.time > :startTime AND PressureData.time < :endTime")
    void deleteBetweenTime(long startTime, long endTime);


    /**
     * Newest row of this user strictly between the bounds; null when there is none.
     */
    @Query("SELECT * FROM PressureData WHERE userID = :userID AND time > :startTime AND time < :endTime ORDER BY time DESC LIMIT 1")
    PressureEntity getLatestData(String userID, long startTime, long endTime);
}
