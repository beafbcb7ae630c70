package com.eltavel.fitup.health.db.v2.dao;

import com.eltavel.fitup.health.db.v2.entity.BloodGlucoseEntity;

import java.util.List;

/**
 * 血糖数据访问对象接口
 * <p>
 * 定义血糖数据的增删改查操作
 *
 */
public interface BloodGlucoseDao extends BaseHealthDataDao<BloodGlucoseEntity> {

    // ==================== 数据插入操作 ====================

    /**
     * 批量插入血糖数据
     *
     * @param datas 血糖数据数组
     */
    @Override
    void insert(BloodGlucoseEntity... datas);

    /**
     * 批量插入血糖数据列表
     *
     * @param dataList 血糖数据列表
     */
    @Override
    void insertList(List<BloodGlucoseEntity> dataList);

    // ==================== 数据删除操作 ====================

    /**
     * 根据时间戳删除血糖数据
     *
     * @param time 时间戳
     */
    void delete(long time);

    /**
     * 删除指定时间范围内的血糖数据
     *
     * @param startTime 开始时间
     * @param endTime   结束时间
     */
    void deleteBetweenTime(long startTime, long endTime);

    // ==================== 数据查询操作 ====================

    /**
     * 获取所有血糖数据
     *
     * @return 血糖数据列表
     */
    List<BloodGlucoseEntity> getAll();

    /**
     * 获取指定时间范围内的最新血糖数据
     *
     * @param startTime 开始时间
     * @param endTime   结束时间
     * @return 最新的血糖数据
     */
    BloodGlucoseEntity getLatestData(long startTime, long endTime);

    /**
     * 根据用户、设备和时间戳查询血糖数据
     *
     * @param userID    用户ID
     * @param deviceMac 设备MAC地址
     * @param time      时间戳
     * @return 血糖数据
     */
    BloodGlucoseEntity queryData(String userID,String deviceMac,long time);

    /**
     * Returns the readings not yet synced to Google Fit.
     */
    @Override
    List<BloodGlucoseEntity> queryNotSyncToGoogleData();

    /**
     * Returns at most size readings of deviceMac that are not yet on the server.
     */
    @Override
    List<BloodGlucoseEntity> queryNotSyncToServerData(String deviceMac, int size);

    // ==================== 数据更新操作 ====================

    @Override
    void updateSyncGoogleStatus();

    /**
     * Sets the Google Fit status of the single reading with this id.
     */
    @Override
    void updateSyncGoogleStatus(String id, int status);

    /**
     * startTime and endTime bound the readings of deviceMac whose failure count is set.
     */
    @Override
    void updateUploadServerFailedCountByTimeRange(String deviceMac, long startTime, long endTime, int failedCount);

    /**
     * startTime and endTime bound the readings of deviceMac whose upload status is set.
     */
    @Override
    void updateUploadServerStatusByTimeRange(String deviceMac, long startTime, long endTime, int status);
}
