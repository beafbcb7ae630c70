/*
 * One font entry: a numeric versionCode beside the display version text, the file path, and the
 * firmware entries it fits. Each entry in firmwares pairs a device number with its accepted
 * firmware version codes. The array is stored and returned as the same reference.
 */
package com.eltavel.fitup.device.model;

/**
 * One watch font on offer: its version, the file path and the firmwares it fits.
 */
public class FontInfo {

    private int versionCode;
    private String version;
    private String path;
    private FontDeviceInfo[] firmwares;

    public FontInfo() {
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public FontDeviceInfo[] getFirmwares() {
        return firmwares;
    }

    public void setFirmwares(FontDeviceInfo[] firmwares) {
        this.firmwares = firmwares;
    }
}
