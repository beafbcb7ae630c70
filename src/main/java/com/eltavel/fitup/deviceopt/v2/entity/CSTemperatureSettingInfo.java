/*
 * Serializable temperature settings: flags for the enable switch, the adjust option and whether
 * Celsius is the unit; toString prints all three.
 */
package com.eltavel.fitup.deviceopt.v2.entity;

import java.io.Serializable;

public class CSTemperatureSettingInfo implements Serializable {

    public boolean enable;
    public boolean adjust;
    public boolean isCelsius;

    @Override
    public String toString() {
        return "CSTemperatureSettingInfo{" +
                "enable=" + enable +
                ", adjust=" + adjust +
                ", isCelsius=" + isCelsius +
                '}';
    }
}
