package com.eltavel.fitup.health.db.v2.dao;

import java.util.List;

/**
 * 基础健康数据Dao接口
 * <p>
 * 定义所有健康数据表的通用操作接口
 *
 */
public interface BaseHealthDataDao<T> {

    // ==================== 通用插入操作 ====================

    /**
     * 批量插入数据
     *
     * @param data 数据数组
     */
    void insert(T... data);

    /**
     * 批量插入数据列表
     *
     * @param dataList 数据列表
     */
    void insertList(List<T> dataList);

    // ==================== 通用查询操作 ====================

    /**
     * 查询未同步到服务器的数据
     *
     * @param deviceMac 设备MAC地址
     * @param size      查询数量限制
     * @return 未同步的数据列表
     */
    List<T> queryNotSyncToServerData(String deviceMac, int size);

    /**
     * 查询未同步到Google Fit的数据
     *
     * @return 未同步到Google Fit的数据列表
     */
    List<T> queryNotSyncToGoogleData();

    // ==================== 通用更新操作 ====================

    /**
     * 根据时间范围更新同步到服务器状态
     *
     * @param deviceMac 设备MAC地址
     * @param startTime 开始时间
     * @param endTime   结束时间
     * @param status    同步状态
     */
    void updateUploadServerStatusByTimeRange(String deviceMac, long startTime, long endTime, int status);

    /**
     * 根据时间范围更新同步到服务器失败次数
     *
     * @param deviceMac   设备MAC地址
     * @param startTime   开始时间
     * @param endTime     结束时间
     * @param failedCount 失败次数
     */
    void updateUploadServerFailedCountByTimeRange(String deviceMac, long startTime, long endTime, int failedCount);

    /**
     * 更新同步到Google Fit状态
     */
    void updateSyncGoogleStatus();

    /**
     * 更新指定ID的Google Fit同步状态
     *
     * @param id     数据ID
     * @param status 同步状态
     */
    void updateSyncGoogleStatus(String id, int status);

}
