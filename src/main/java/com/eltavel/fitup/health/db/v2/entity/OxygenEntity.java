/*
 * Blood-oxygen record on the shared base that also carries companion readings for the same sample.
 * These are the low-oxygen flag and duration, activity, HRV, heart rate, steps, cardiac load,
 * respiration rate, hypopnea and apnea results, plus a span, a measurement-time string and an HHmm
 * string. It defines no toString, so it logs with Object's default.
 */
package com.eltavel.fitup.health.db.v2.entity;

import java.io.Serializable;

public class OxygenEntity  extends BaseEntity implements Serializable {
    public static final String TAG = "OxygenEntity";

    public int oxygenValue;     // 血氧
    public int highValue;
    public int lowValue;
    public int isHypoxia;       // 是否低氧
    public int sportValue;      // 运动
    public int hypoxiaTime;     // 低氧时间
    public int dataType;        // 数据类型
    /**
     * 心率变异性
     */
    public int hrvValue;
    /**
     * 心率
     */
    public int heartValue;
    /**
     * 步数
     */
    public int stepValue;
    /**
     * 累计心脏负荷
     */
    public int cardiacLoad;
    /**
     * 时间间隔
     */
    public int span;
    /**
     * 测量过程的时间
     */
    public String datestr;

    public String HHmmStr;
    public int temp1;
    /**
     * 呼吸率
     */
    public int respirationRate;
    /**
     * 低通气
     */
    public int hypopnea;
    /**
     * 呼吸暂停
     */
    public int apneaResult;
}
