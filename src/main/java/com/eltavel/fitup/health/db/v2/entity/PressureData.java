/*
 * Stress reading in a form shared by two device protocols. The constructors build it from a CRP
 * history entry, a StressFrame.Stress, or raw score, grade and time. Each one reads the current
 * device from CSSDKManager and the user id from UserManager when it runs. When no device is
 * current, MAC and name become empty strings instead of null.
 */
package com.eltavel.fitup.health.db.v2.entity;

import com.caltenex.ble.conn.bean.CRPHistoryStressInfo;
import com.quataza.protocol.api.component.heartrate.StressFrame;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.common.UserManager;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.deviceopt.v2.entity.CSDeviceInfo;

import java.io.Serializable;

public class PressureData implements Serializable {
    public static final String TAG = "PressureData";
    /**
     * 测量时间（时间戳,毫秒）
     */
    public long time;
    /**
     * 用户uid
     */
    public String userID;
    /**
     * 设备Mac
     */
    public String deviceMac;
    /**
     * 设备名
     */
    public String deviceName;
    /**
     * data 压力值
     */
    public int score;
    /**
     * 测量类型
     */
    public int measureType;
    /**
     * 压力等级
     */
    public int grade;



    /**
     * No-arg constructor leaves strings null and numbers 0, with no device or user lookup.
     */
    public PressureData(){}
    /**
     * Leaves measureType and grade at 0. Date.getTime already yields milliseconds, so no scaling
     * is needed.
     */
    public PressureData(CRPHistoryStressInfo info){
        CSDeviceInfo deviceInfo = CSSDKManager.getInstance().getCurDeviceInfo();
        this.userID = UserManager.getInstance(MyApplication.getInstance()).getUserID();
        // The null check on deviceInfo is what keeps MAC and name non-null when nothing is
        // connected.
        this.deviceMac = null==deviceInfo?"":deviceInfo.deviceMac;
        this.time = info.getDate().getTime();
        this.deviceName = null==deviceInfo?"":deviceInfo.deviceName;
        this.score = info.getStress();
    }

    public PressureData(StressFrame.Stress stress){
        CSDeviceInfo deviceInfo = CSSDKManager.getInstance().getCurDeviceInfo();
        this.userID = UserManager.getInstance(MyApplication.getInstance()).getUserID();
        this.deviceMac = null==deviceInfo?"":deviceInfo.deviceMac;
        // The stress timestamp is in seconds. The 1000L makes the product long, which matters if
        // getTimestamp returns an int: past about 2,147,483 seconds, an int product would
        // overflow.
        this.time = stress.getTimestamp() * 1000L;
        this.deviceName = null==deviceInfo?"":deviceInfo.deviceName;
        this.score = stress.getScore();
        this.measureType = stress.getMeasureType();
    }

    /**
     * Only this constructor sets grade. measureType stays 0.
     */
    public PressureData(int score, int grade, long time){
        CSDeviceInfo deviceInfo = CSSDKManager.getInstance().getCurDeviceInfo();
        this.userID = UserManager.getInstance(MyApplication.getInstance()).getUserID();
        this.deviceMac = null==deviceInfo?"":deviceInfo.deviceMac;
        this.time = time;
        this.deviceName = null==deviceInfo?"":deviceInfo.deviceName;
        this.score = score;
        this.grade = grade;
    }

    @Override
    public String toString() {
        return "PressureData{" +
                "time=" + time +
                ", userID='" + userID + '\'' +
                ", deviceMac='" + deviceMac + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", score=" + score +
                ", measureType=" + measureType +
                ", grade=" + grade +
                '}';
    }
}
