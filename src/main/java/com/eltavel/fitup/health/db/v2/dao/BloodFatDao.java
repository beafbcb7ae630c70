package com.eltavel.fitup.health.db.v2.dao;

import com.eltavel.fitup.health.db.v2.entity.BloodFatEntity;

import java.util.List;

/**
 * 血脂数据访问对象接口
 * <p>
 * 定义血脂数据的增删改查操作
 *
 */
public interface BloodFatDao extends BaseHealthDataDao<BloodFatEntity> {

    // ==================== 数据插入操作 ====================

    /**
     * 批量插入血脂数据
     *
     * @param data 血脂数据数组
     */
    @Override
    void insert(BloodFatEntity... data);

    /**
     * 批量插入血脂数据列表
     *
     * @param dataList 血脂数据列表
     */
    @Override
    void insertList(List<BloodFatEntity> dataList);

    // ==================== 数据删除操作 ====================

    /**
     * 根据时间戳删除血脂数据
     *
     * @param time 时间戳
     */
    void delete(long time);

    /**
     * 删除指定时间范围内的血脂数据
     *
     * @param startTime 开始时间
     * @param endTime   结束时间
     */
    void deleteBetweenTime(long startTime, long endTime);

    // ==================== 数据查询操作 ====================

    /**
     * 根据用户、设备和时间戳查询血脂数据
     *
     * @param userID    用户ID
     * @param deviceMac 设备MAC地址
     * @param time      时间戳
     * @return 血脂数据
     */
    BloodFatEntity queryData(String userID, String deviceMac, long time);

    /**
     * Returns unsynced rows of every device, oldest first, with no limit.
     */
    @Override
    List<BloodFatEntity> queryNotSyncToGoogleData();

    /**
     * Returns at most size rows of deviceMac that are not uploaded and have failed fewer than
     * three times, newest first.
     */
    @Override
    List<BloodFatEntity> queryNotSyncToServerData(String deviceMac, int size);

    // ==================== 数据更新操作 ====================

    @Override
    void updateSyncGoogleStatus();

    /**
     * A null id matches no row.
     */
    @Override
    void updateSyncGoogleStatus(String id, int status);

    /**
     * Sets the count to failedCount instead of adding to it.
     */
    @Override
    void updateUploadServerFailedCountByTimeRange(String deviceMac, long startTime, long endTime, int failedCount);

    /**
     * Both time bounds are inclusive; a null deviceMac matches no row.
     */
    @Override
    void updateUploadServerStatusByTimeRange(String deviceMac, long startTime, long endTime, int status);

}
