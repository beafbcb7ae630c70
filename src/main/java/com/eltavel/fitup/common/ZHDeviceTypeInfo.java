package com.eltavel.fitup.common;

import java.util.List;

/**
 * The ZH section of the device catalogue (the current catalogue has none).
 */
public class ZHDeviceTypeInfo {
    private List<DeviceTypeInfoItem> devs;

    public List<DeviceTypeInfoItem> getDevs() {
        return devs;
    }
}
