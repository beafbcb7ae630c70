/*
 * Declares the blood pressure queries, which follow the same insert, time-range update,
 * upload-status and sync-status pattern as the base health-data DAO it extends.
 */
package com.eltavel.fitup.health.db.v2.dao;

import com.eltavel.fitup.health.db.v2.entity.BloodPressureEntity;

import java.util.List;

public interface BloodPressureDao extends BaseHealthDataDao<BloodPressureEntity> {
    BloodPressureEntity queryData(String userID, String deviceMac, long time);

    @Override
    void insert(BloodPressureEntity... data);

    @Override
    void insertList(List<BloodPressureEntity> dataList);

    /**
     * Deletion here takes a device as well as a time, so only that device's reading at the
     * timestamp is targeted.
     */
    void delete(String deviceMac, long time);

    void deleteBetweenTime(long time, long endTime);

    @Override
    void updateUploadServerStatusByTimeRange(String deviceMac, long startTime, long endTime, int status);

    @Override
    void updateUploadServerFailedCountByTimeRange(String deviceMac, long startTime, long endTime, int failedCount);

    @Override
    List<BloodPressureEntity> queryNotSyncToServerData(String deviceMac, int size);

    @Override
    List<BloodPressureEntity> queryNotSyncToGoogleData();

    List<BloodPressureEntity> getAll();

    @Override
    void updateSyncGoogleStatus();

    @Override
    void updateSyncGoogleStatus(String id, int status);

    /**
     * Looks up a single latest reading within the given time window.
     */
    BloodPressureEntity getLatestData(long startTime, long endTime);
}
