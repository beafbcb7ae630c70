// Stand-in for the Realsil (RTK) DFU SDK (com.realsil.sdk.dfu): what to send (the firmware file)
// and where (the target address), with the transfer options the app sets.
package com.realsil.sdk.dfu.model;

public class DfuConfig {
    private String filePath;
    private String address;
    private boolean sectionSizeCheckEnabled = true;
    private boolean versionCheckEnabled = true;
    private int otaWorkMode;
    private boolean automaticActiveEnabled = true;
    private int fileIndicator = -1;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setSectionSizeCheckEnabled(boolean enabled) {
        sectionSizeCheckEnabled = enabled;
    }

    public void setVersionCheckEnabled(boolean enabled) {
        versionCheckEnabled = enabled;
    }

    public void setOtaWorkMode(int mode) {
        otaWorkMode = mode;
    }

    public void setAutomaticActiveEnabled(boolean enabled) {
        automaticActiveEnabled = enabled;
    }

    public void setFileIndicator(int indicator) {
        fileIndicator = indicator;
    }

    @Override
    public String toString() {
        return "DfuConfig{filePath=" + filePath + ", address=" + address + ", workMode=" + otaWorkMode
                + ", sectionSizeCheck=" + sectionSizeCheckEnabled + ", versionCheck=" + versionCheckEnabled
                + ", autoActive=" + automaticActiveEnabled + ", fileIndicator=" + fileIndicator + "}";
    }
}
