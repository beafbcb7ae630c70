package com.eltavel.fitup.common;

import java.util.List;

/**
 * The UK section of the device catalogue, with the numbers of the watches that play audio.
 */
public class UkDeviceTypeInfo {
    private List<DeviceTypeInfoItem> devs;
    private Integer[] audioNums;

    public List<DeviceTypeInfoItem> getDevs() {
        return devs;
    }

    public Integer[] getAudioNums() {
        return audioNums;
    }
}
