/*
 * Step summary on the shared base record, holding step count, distance and calories. Its span
 * defaults to 30 * 60 = 1800, and records keep that value unless a caller sets another.
 */
package com.eltavel.fitup.health.db.v2.entity;

import java.io.Serializable;

public class StepEntity extends BaseEntity implements Serializable {
    public static final String TAG = "BloodFatEntity";
    /**
     * 步数
     */
    public int step;
    /**
     * 距离
     */
    public float distance;
    /**
     * 卡路里
     */
    public float calorie;
    /**
     * 时间间隔
     */
    public int span = 30 * 60;


    @Override
    public String toString() {
        // Prints step, distance and calorie, then id and time. span is not printed.
        return "StepEntity{" +
                "step=" + step +
                ", distance='" + distance + '\'' +
                ", calorie='" + calorie + '\'' +
                ", id='" + id + '\'' +
                ", time=" + time +
                '}' + "\n";
    }
}
