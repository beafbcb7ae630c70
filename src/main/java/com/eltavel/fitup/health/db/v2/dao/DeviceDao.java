/*
 * Declares the device-table operations: inserting one or many DeviceEntity rows, listing or
 * deleting them by user, and finding or deleting one by user and MAC or by id.
 */
package com.eltavel.fitup.health.db.v2.dao;

import com.eltavel.fitup.health.db.v2.entity.DeviceEntity;

import java.util.List;

public interface DeviceDao {

    public void insert(DeviceEntity... data);

    void insertList(List<DeviceEntity> dataList);

    List<DeviceEntity> getAll(String userID);

    void deleteByUserID(String userID);

    void deleteByUserIDAndMacAddress(String userID, String deviceMac);

    void deleteByID(String id);

    DeviceEntity queryByUserIDAndMacAddress(String userID, String deviceMac);
}
