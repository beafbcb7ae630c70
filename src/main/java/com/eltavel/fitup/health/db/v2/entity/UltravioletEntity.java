/*
 * Ultraviolet reading on the shared base record. It holds the UV value, vd, and skin and
 * skin-cancer figures as ints.
 */
package com.eltavel.fitup.health.db.v2.entity;

import java.io.Serializable;

public class UltravioletEntity extends BaseEntity implements Serializable {
    public static final String TAG = "UltravioletEntity";
    /**
     * 紫外线
     */
    public int value;
    public int vd;
    /**
     * 皮肤
     */
    public int skin;
    /**
     * 皮肤癌
     */
    public int skinCancer;


    @Override
    public String toString() {
        // Prints all four readings, then id and time. User, device and sync fields are left out.
        return "UltravioletEntity{" +
                "value=" + value +
                ", vd='" + vd + '\'' +
                ", skin='" + skin + '\'' +
                ", skinCancer='" + skinCancer + '\'' +
                ", id='" + id + '\'' +
                ", time=" + time +
                '}' + "\n";
    }
}
