/*
 * Declares Room access to heart-rate rows, each identified in queries by uid, deviceAddress and
 * time. Upload state is tracked by a server status flag, a server failure counter and a Google Fit
 * status flag. A caller reads unsynced rows, then uses the time-range updates to mark them synced
 * or to count a failed attempt. Deletes match on time alone, across all users and devices.
 */
package com.eltavel.fitup.health.db.v2.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.eltavel.fitup.health.db.v2.entity.HeartRateEntity;

import java.util.List;

@Dao
public interface HeartRateDao extends BaseHealthDataDao<HeartRateEntity>{

    /**
     * On a conflicting key the stored row is replaced by the new one, so writing the same reading
     * again does not fail.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(HeartRateEntity... record);
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertList(List<HeartRateEntity> record);

    /**
     * All three of uid, deviceAddress and time must match; with no match the result is null.
     */
    @Query("SELECT * FROM HeartRateEntity WHERE HeartRateEntity.uid = :uid and HeartRateEntity.deviceAddress = :deviceAddress and HeartRateEntity.time = :time")
     HeartRateEntity queryData(String uid, String deviceAddress, long time);

    /**
     * 查询所有未上传 google fit 的数据
     */
    @Query("SELECT * FROM HeartRateEntity WHERE uploadGoogleStatus = 0")
     List<HeartRateEntity> queryNotSyncToGoogleData();


    /**
     * 查询所有未上传 server 的数据
     */
    @Query("SELECT * FROM HeartRateEntity WHERE uploadServerStatus = 0 and uid = :uid ORDER BY time ASC LIMIT :limit")
     List<HeartRateEntity> queryNotSyncToServerData(String uid,int limit);


    // 标记数据已同步
    @Query("UPDATE OR IGNORE HeartRateEntity SET uploadServerStatus = :status WHERE time BETWEEN :startTime AND :endTime and uid = :uid")
     void updateUploadServerStatusByTimeRange(String uid, long startTime, long endTime, int status);


    // 上传失败次数加一
    @Query("UPDATE OR IGNORE HeartRateEntity SET uploadServerError = uploadServerError + 1 WHERE time BETWEEN :startTime AND :endTime and uid = :uid")
     void updateUploadServerFailedCountByTimeRange(String uid, long startTime, long endTime, int status);


    /**
     * Sets the Google Fit flag on a single row, and only when both uid and id match; OR IGNORE
     * skips a row whose update would break a constraint instead of failing.
     */
    @Query("UPDATE OR IGNORE HeartRateEntity SET uploadGoogleStatus = 1 WHERE uid = :uid and id =:id")
     void updateSyncGoogleStatus(String uid,int id);


    // 标记所有数据已同步 google fit
    @Query("UPDATE OR IGNORE HeartRateEntity SET uploadGoogleStatus = 1 ")
     void updateSyncGoogleStatus();

    /**
     * 删除该时间点的心率数据
     */
    @Query("DELETE FROM HeartRateEntity WHERE time = :time")
     void delete(long time);


    // 删除数据
    @Query("DELETE FROM HeartRateEntity WHERE time BETWEEN :startTime AND :endTime")
     void deleteBetweenTime(long startTime, long endTime);
}
