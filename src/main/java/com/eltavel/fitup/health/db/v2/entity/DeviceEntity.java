/*
 * Bound-device record that bridges two device descriptions. It can be built from a DeviceInfoV2,
 * or from a CSDeviceInfo plus an update time, and converted back to either. The DeviceInfoV2 path
 * copies field for field, with lastUpdateT mapping to lastUpdateTime. The CSDeviceInfo path uses
 * the MAC as both id and address and takes the user id from UserInfoManager.
 */
package com.eltavel.fitup.health.db.v2.entity;

import com.eltavel.fitup.common.UserInfoManager;
import com.eltavel.fitup.deviceopt.uni.entity.DeviceInfoV2;
import com.eltavel.fitup.deviceopt.v2.entity.CSDeviceInfo;

import java.io.Serializable;

/**
 * 绑定的设备信息
 */
public class DeviceEntity implements Serializable {
    public static final String TAG = "DeviceEntity";
    /**
     * 使用秋创SDK连接时
     *        id 设置为设备mac地址
     *        UUIDString 需要设置为null
     *        sdkType 设置为0
     */
    public String id;                // 使用mac作为id
    public String uid;               // 用户的id
    public String deviceAddress;    // mac地址用于连接
    public String deviceName;       // 设备名
    public int deviceNumber;      // 设备编号
    public String deviceVersion;    // 设备版本号
    public String UUIDString;       // uuid,安卓可以不填
    public int clickDisConnect;    // 用户点击了断开连接的控制
    public long lastUpdateTime;        // 上次服务器更新的时间
    public int sdkType;

    /**
     * No-arg constructor leaves every field at its default, null or 0.
     */
    public DeviceEntity(){}

    /**
     * Copies all ten fields directly, so deviceInfo must not be null.
     */
    public DeviceEntity(DeviceInfoV2 deviceInfo){

        this.id  = deviceInfo.id;
        this.uid  = deviceInfo.uid;
        this.deviceAddress  = deviceInfo.deviceAddress;
        this.deviceName  = deviceInfo.deviceName;
        this.deviceNumber  = deviceInfo.deviceNumber;
        this.deviceVersion  = deviceInfo.deviceVersion;
        this.UUIDString  = deviceInfo.UUIDString;
        this.clickDisConnect  = deviceInfo.clickDisConnect;
        this.lastUpdateTime  = deviceInfo.lastUpdateT;
        this.sdkType = deviceInfo.sdkType;
    }

    /**
     * Applies the rule in the id comment: the MAC doubles as id and address, UUIDString is null
     * and sdkType is 0. clickDisConnect starts at 0, and uid is read from UserInfoManager when the
     * object is built.
     */
    public DeviceEntity(CSDeviceInfo deviceInfo, long lastUpdateTime){

        id  = deviceInfo.deviceMac;
        uid  = UserInfoManager.getInstance().getUserID();
        deviceAddress  = deviceInfo.deviceMac;
        deviceName  = deviceInfo.deviceName;
        deviceNumber  = deviceInfo.deviceNum;
        deviceVersion  = deviceInfo.deviceVersionName;
        UUIDString  = null;
        clickDisConnect  = 0;
        this.lastUpdateTime  = lastUpdateTime;
        this.sdkType = 0;
    }

    /**
     * 转换为秋创SDK使用的对象
     */
    public CSDeviceInfo convertToCSDeviceInfo(){
        // Only name, MAC, UUID and number carry over. rssi is set to 0 because no signal value is
        // stored here, and version, uid and update time are dropped.
        CSDeviceInfo info = new CSDeviceInfo();
        info.deviceName = deviceName;
        info.deviceMac = deviceAddress;
        info.rssi = 0;
        info.uuid = UUIDString;
        info.deviceNum = deviceNumber;
        return info;
    }

    /**
     * 转换为DeviceInfoV2 对象
     */
    public DeviceInfoV2 convertToDeviceInfoV2(){
        // Field-for-field inverse of the DeviceInfoV2 constructor, so converting back sets the
        // same ten values it copied in.
        DeviceInfoV2 deviceInfoV2 = new DeviceInfoV2();
        deviceInfoV2.id = id;
        deviceInfoV2.uid = uid;
        deviceInfoV2.deviceName = deviceName;
        deviceInfoV2.deviceAddress = deviceAddress;
        deviceInfoV2.deviceNumber = deviceNumber;
        deviceInfoV2.deviceVersion = deviceVersion;
        deviceInfoV2.UUIDString = UUIDString;
        deviceInfoV2.clickDisConnect = clickDisConnect;
        deviceInfoV2.lastUpdateT = lastUpdateTime;
        deviceInfoV2.sdkType = sdkType;
        return deviceInfoV2;
    }
}
