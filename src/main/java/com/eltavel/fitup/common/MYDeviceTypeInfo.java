/*
 * Wraps a single list of DeviceTypeInfoItem with a getter, a setter and a toString that prints the
 * list.
 */
package com.eltavel.fitup.common;

import java.util.List;

public class MYDeviceTypeInfo {
    private List<DeviceTypeInfoItem> devs;

    public List<DeviceTypeInfoItem> getDevs() {
        return devs;
    }

    public void setDevs(List<DeviceTypeInfoItem> devs) {
        this.devs = devs;
    }

    @Override
    public String toString() {
        return "MYDeviceTypeInfo{" +
                "devs=" + devs +
                '}';
    }
}
