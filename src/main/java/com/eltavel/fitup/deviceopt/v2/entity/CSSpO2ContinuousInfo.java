/*
 * Serializable holder for the continuous SpO2 switch and its interval, both given to the only
 * constructor.
 */
package com.eltavel.fitup.deviceopt.v2.entity;

import java.io.Serializable;

public class CSSpO2ContinuousInfo implements Serializable {

    public boolean enable;
    public int interval;

    public CSSpO2ContinuousInfo(boolean enable, int interval) {
        this.enable = enable;
        this.interval = interval;
    }
}
