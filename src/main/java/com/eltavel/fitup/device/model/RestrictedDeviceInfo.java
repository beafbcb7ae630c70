/*
 * Describes one watch entry that is limited to certain apps: a lookup key, the device name and
 * number, and the list of allowed app names.
 */
package com.eltavel.fitup.device.model;

import java.util.List;

/**
 * A watch that only some apps may use: catalogue key (name_JWAPP_num), its name and number, and the
 * app names allowed.
 */
public class RestrictedDeviceInfo {

    private String key;
    private String deviceName;
    /**
     * A String here, unlike the int device numbers in DownloadUiBean and FontDeviceInfo, so
     * compare it as text or parse it first.
     */
    private String deviceNum;
    private List<String> supportAppNames;

    public RestrictedDeviceInfo() {
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceNum() {
        return deviceNum;
    }

    public void setDeviceNum(String deviceNum) {
        this.deviceNum = deviceNum;
    }

    public List<String> getSupportAppNames() {
        return supportAppNames;
    }

    /**
     * The list is stored as given; null means no names were set.
     */
    public void setSupportAppNames(List<String> supportAppNames) {
        this.supportAppNames = supportAppNames;
    }

    @Override
    public String toString() {
        return "RestrictedDeviceInfo{" + "key=" + key + ", deviceName=" + deviceName + ", deviceNum=" + deviceNum + ", supportAppNames=" + supportAppNames + "}";
    }
}
