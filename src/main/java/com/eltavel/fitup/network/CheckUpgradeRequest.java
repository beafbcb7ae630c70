/*
 * Plain mutable bean holding a watch's vendor type, device number and installed version code. Each
 * setter stores its value unchanged and the matching getter returns it; the ints read 0 and
 * vendorType null until they are set.
 */
package com.eltavel.fitup.network;

/**
 * Asks the server whether a newer firmware exists for a watch.
 */
public class CheckUpgradeRequest {
    private String vendorType;
    private int deviceNumber;
    private int versionCode;

    public String getVendorType() {
        return vendorType;
    }

    public void setVendorType(String vendorType) {
        this.vendorType = vendorType;
    }

    public int getDeviceNumber() {
        return deviceNumber;
    }

    public void setDeviceNumber(int deviceNumber) {
        this.deviceNumber = deviceNumber;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }
}
