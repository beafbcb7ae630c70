package com.eltavel.fitup.device.model;

/**
 * What a firmware update check asks about: the watch vendor ("uk" …), its device number and the
 * firmware version code it runs.
 */
public class CheckUpgrade {

    private String vendorType;
    private int deviceNumber;
    private int versionCode;

    public CheckUpgrade() {
    }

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

    @Override
    public String toString() {
        return "CheckUpgrade{" + "vendorType=" + vendorType + ", deviceNumber=" + deviceNumber + ", versionCode=" + versionCode + "}";
    }
}
