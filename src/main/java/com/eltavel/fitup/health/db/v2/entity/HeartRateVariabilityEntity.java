/*
 * Heart-rate-variability record on the shared base. It holds a health index and HRV value, plus
 * strings for the rr array, the time array and the measurement time, a span and a data-type tag.
 */
package com.eltavel.fitup.health.db.v2.entity;

import java.io.Serializable;

public class HeartRateVariabilityEntity extends BaseEntity implements Serializable {
    public static final String TAG = "BloodPressureEntity";
    /**
     * 健康指数
     */
    public int healthIndex;
    /**
     * 心率变异性
     */
    public int hrvValue;
    /**
     * 心率变异性数组
     */
    public String rrStr;
    /**
     * 时间数组
     */
    public String HHmmStr;
    /**
     * 时间间隔
     */
    public int span;
    /**
     * 测量过程的时间
     */
    public String datestr;
    /**
     * 数据类型
     */
    public String dataType;
    @Override
    public String toString() {
        // Prints only hrvValue, id and time. The array strings and other fields are left out.
        return "HeartRateVariabilityEntity{" +
                "hrvValue=" + hrvValue +
                ", id='" + id + '\'' +
                ", time=" + time +
                '}' + "\n";
    }
}
