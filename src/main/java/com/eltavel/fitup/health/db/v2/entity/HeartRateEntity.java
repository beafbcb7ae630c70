/*
 * Heart-rate reading on the shared base record, with a separate resting heart rate.
 */
package com.eltavel.fitup.health.db.v2.entity;

import java.io.Serializable;

public class HeartRateEntity extends BaseEntity implements Serializable {
    public static final String TAG = "HeartRateEntity";

    /**
     * 心率
     */
    public int heartRate;
    /**
     * 静息心率
     */
    public int restingHeartRate;


    @Override
    public String toString() {
        // Prints only heartRate, id and time, with a trailing newline. restingHeartRate does not
        // appear in this string.
        return "HeartRateEntity{" +
                "heartRate=" + heartRate +
                ", id='" + id + '\'' +
                ", time=" + time +
                '}' + "\n";
    }
}
