// Stand-in for the UK watch SDK (com.renrilin.ukprotocollibary): the watch identity: device
// number, firmware and font versions, platform, MAC.
package com.renrilin.ukprotocollibary.applicationlayer;

public class ApplicationLayerDeviceInfoPacket {

    private int deviceNumber;
    private int versionCode;
    private String versionName;
    private int fontVersionCode;
    private String fontVersionName;
    private int platform;
    private String deviceMac;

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

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public int getFontVersionCode() {
        return fontVersionCode;
    }

    public void setFontVersionCode(int fontVersionCode) {
        this.fontVersionCode = fontVersionCode;
    }

    public String getFontVersionName() {
        return fontVersionName;
    }

    public void setFontVersionName(String fontVersionName) {
        this.fontVersionName = fontVersionName;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    @Override
    public String toString() {
        return "ApplicationLayerDeviceInfoPacket{deviceNumber=" + deviceNumber
                + ", versionCode=" + versionCode + ", versionName=" + versionName
                + ", fontVersionCode=" + fontVersionCode + ", fontVersionName=" + fontVersionName
                + ", platform=" + platform + ", deviceMac=" + deviceMac + "}";
    }
}
