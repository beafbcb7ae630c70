/*
 * Body-temperature reading on the shared base record, kept as a float together with wear and
 * calibration status codes.
 */
package com.eltavel.fitup.health.db.v2.entity;

import java.io.Serializable;

public class TemperatureEntity extends BaseEntity implements Serializable {
    public static final String TAG = "TemperatureEntity";

    /**
     * 体温
     */
    public float temperature;
    /**
     * 腕带状态
     */
    public int wearStatus;
    /**
     * 体温校准情况
     */
    public int adjustStatus;


    @Override
    public String toString() {
        // Prints the temperature under the label value, followed by both status codes, id, time
        // and a newline.
        return "TemperatureEntity{" +
                "value=" + temperature +
                ", wearStatus='" + wearStatus + '\'' +
                ", adjustStatus='" + adjustStatus + '\'' +
                ", id='" + id + '\'' +
                ", time=" + time +
                '}' + "\n";
    }
}
