/*
 * Blood uric-acid reading kept as one float on top of the shared base record.
 */
package com.eltavel.fitup.health.db.v2.entity;

import java.io.Serializable;

public class UricAcidEntity extends BaseEntity implements Serializable {
    public static final String TAG = "UricAcidEntity";

    /**
     * 血尿酸
     */
    public float value;

    @Override
    public String toString() {
        // Prints only value, id and time, with a trailing newline, so a list prints one record per
        // line.
        return "UricAcidEntity{" +
                "value=" + value +
                ", id='" + id + '\'' +
                ", time=" + time +
                '}' + "\n";
    }
}
