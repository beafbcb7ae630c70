/*
 * Stress score stored as a plain int on the shared base record.
 */
package com.eltavel.fitup.health.db.v2.entity;

import java.io.Serializable;

public class PressureEntity extends BaseEntity implements Serializable {
    public static final String TAG = "PressureEntity";
    /**
     * 压力值
     */
    public int value;


    @Override
    public String toString() {
        // Prints only value, id and time, with a trailing newline, so a list prints one record per
        // line.
        return "PressureEntity{" +
                "value=" + value +
                ", id='" + id + '\'' +
                ", time=" + time +
                '}' + "\n";
    }
}
