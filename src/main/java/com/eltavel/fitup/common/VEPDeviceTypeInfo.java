package com.eltavel.fitup.common;

import java.util.List;

/**
 * The VEP section of the device catalogue, with the numbers of the watches that measure SpO2 all
 * day.
 */
public class VEPDeviceTypeInfo {
    private List<DeviceTypeInfoItem> devs;
    private Integer[] fullSpo2Nums;

    public List<DeviceTypeInfoItem> getDevs() {
        return devs;
    }

    public Integer[] getFullSpo2Nums() {
        return fullSpo2Nums;
    }
}
