package com.eltavel.fitup.device.model;

import java.util.Arrays;

/**
 * A watch model a font fits: the device number and the firmware version codes it works with.
 */
public class FontDeviceInfo {

    private int deviceNum;
    private int[] versionCodes;

    public FontDeviceInfo() {
    }

    public int getDeviceNum() {
        return deviceNum;
    }

    public void setDeviceNum(int deviceNum) {
        this.deviceNum = deviceNum;
    }

    public int[] getVersionCodes() {
        return versionCodes;
    }

    public void setVersionCodes(int[] versionCodes) {
        this.versionCodes = versionCodes;
    }

    @Override
    public String toString() {
        return "FontDeviceInfo{" + "deviceNum=" + deviceNum + ", versionCodes=" + Arrays.toString(versionCodes) + "}";
    }
}
