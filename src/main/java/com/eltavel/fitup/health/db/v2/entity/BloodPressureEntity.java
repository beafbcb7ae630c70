/*
 * Blood-pressure reading on the shared base record, holding both pressures as ints.
 */
package com.eltavel.fitup.health.db.v2.entity;

import java.io.Serializable;

public class BloodPressureEntity extends BaseEntity implements Serializable {
    public static final String TAG = "BloodPressureEntity";

    /**
     * 舒张压
     */
    public int diastolic;
    /**
     * 收缩压
     */
    public int systolic;


    @Override
    public String toString() {
        // Prints the two pressures, id and time, then a newline. User, device and sync fields are
        // left out.
        return "BloodPressureEntity{" +
                "diastolic=" + diastolic +
                ", systolic='" + systolic + '\'' +
                ", id='" + id + '\'' +
                ", time=" + time +
                '}' + "\n";
    }
}
