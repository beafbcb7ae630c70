/*
 * Declares the database operations for uric acid readings: inserts that replace conflicting rows,
 * deletes and reads by timestamp, and bookkeeping for two sync targets. Server upload is tracked
 * by an uploaded flag plus a failure count, and Google sync by its own flag. Callers pick unsynced
 * rows with the query methods, then mark them through the update methods over a device and time
 * range.
 */
package com.eltavel.fitup.health.db.v2.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.eltavel.fitup.health.db.v2.entity.UricAcidEntity;

import java.util.List;

@Dao
public interface UricAcidDao extends BaseHealthDataDao<UricAcidEntity> {

    /**
     * On a conflict the stored row is replaced instead of failing. Re-inserting a reading that
     * collides on a unique key overwrites what was stored.
     */
    @Override
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(UricAcidEntity... data);

    @Override
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertList(List<UricAcidEntity> data);

    /**
     * Matches on time alone, so rows from every user and device at that timestamp are removed.
     */
    @Query("DELETE FROM UricAcidEntity WHERE UricAcidEntity.time = :time")
    void delete(long time);

    /**
     *     根据时间戳区间删除
     */
    @Query("DELETE FROM UricAcidEntity WHERE UricAcidEntity.time > :startTime AND UricAcidEntity.time < :endTime")
    void deleteBetweenTime(long startTime, long endTime);

    @Query("SELECT * FROM UricAcidEntity WHERE userID = :userID AND deviceMac = :deviceMac AND time = :time ORDER BY time DESC LIMIT 1")
    UricAcidEntity queryData(String userID, String deviceMac, long time);

    @Query("select * from UricAcidEntity order by time desc")
    List<UricAcidEntity> getAll();

    /**
     * Both bounds are exclusive, unlike the inclusive update-by-range methods. For startTime 100
     * and endTime 200 only times 101 to 199 qualify, and the newest such row or null is returned.
     */
    @Query("SELECT * FROM UricAcidEntity WHERE time > :startTime AND time < :endTime ORDER BY time DESC LIMIT 1")
    UricAcidEntity getLatestData(long startTime, long endTime);

    /**
     * Returns at most size rows still marked not uploaded whose failure count is below 3, newest
     * first. A row drops out once its stored count reaches 3.
     */
    @Override
    @Query("select * from UricAcidEntity where uploaded = 0 and deviceMac = :deviceMac and uploadServerFailedCount < 3 order by time desc limit :size")
    List<UricAcidEntity> queryNotSyncToServerData(String deviceMac, int size);

    /**
     * 根据时间范围更新 上传服务器状态
     * */
    @Override
    @Query("UPDATE UricAcidEntity SET uploaded = :status WHERE deviceMac = :deviceMac AND time >= :startTime AND time <= :endTime")
    void updateUploadServerStatusByTimeRange(String deviceMac, long startTime, long endTime, int status);

    /**
     * 根据时间范围更新 上传服务器失败次数
     * */
    @Override
    @Query("UPDATE UricAcidEntity SET uploadServerFailedCount = :failedCount WHERE deviceMac = :deviceMac AND time >= :startTime AND time <= :endTime")
    void updateUploadServerFailedCountByTimeRange(String deviceMac, long startTime, long endTime, int failedCount);

    /**
     * Returns rows oldest first across all users and devices, with no limit on count.
     */
    @Override
    @Query("select * from UricAcidEntity where isSyncToGoogle = 0 order by time asc")
    List<UricAcidEntity> queryNotSyncToGoogleData();

    /**
     * Marks every row as synced, not only the rows returned by queryNotSyncToGoogleData.
     */
    @Override
    @Query("UPDATE UricAcidEntity SET isSyncToGoogle = 1")
    void updateSyncGoogleStatus();

    /**
     * 根据指定id更新同步谷歌状态
     */
    @Override
    @Query("UPDATE UricAcidEntity SET isSyncToGoogle = :status WHERE id = :id")
    void updateSyncGoogleStatus(String id, int status);
}
