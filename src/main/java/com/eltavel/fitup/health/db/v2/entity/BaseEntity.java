/*
 * Common base for the per-reading health records. It holds the owning user, device MAC, timestamp
 * and upload/sync counters, and setupBaseInfo fills the first three and builds a composite id from
 * them.
 */
package com.eltavel.fitup.health.db.v2.entity;

import java.io.Serializable;

public class BaseEntity implements Serializable {
    public String id;
    public String userID;
    public String deviceMac;
    public long time;
    public int uploaded;
    public int uploadServerFailedCount;
    public int isSyncToGoogle;

    /**
     * 设置基本信息
     */
    public void setupBaseInfo(String userID, String deviceMac, long time){
        this.userID = userID;
        this.deviceMac = deviceMac;
        this.time = time;
        // The id joins user, device and time with underscores, so "u1", "AA" and 1000 give
        // "u1_AA_1000". A null part becomes the text "null", and the same three inputs always give
        // the same id.
        this.id = userID + "_" + deviceMac + "_"+ time;
    }

    /**
     * 配置类型
     */
    public enum DateType{
        BloodFat,                       // 血脂
        BloodGlucose,                   // 血糖
        BloodPressure,                  // 血压
        HeartRate,                      // 心率
        HeartRateVariability,           // 心率变异性
        Oxygen,                         // 血氧
        PhysicalExam,                   // 体检
        Pressure,                       // 压力
        Sleep,                          // 睡眠
        Step,                           // 步数
        Temperature,                    // 体温
        UricAcid,                       // 尿酸
    }
}
