package com.eltavel.fitup.device.model;

/**
 * Reply of the firmware update check: the newest firmware of the watch family under "version3".
 */
public class CheckFirmUpgradeBean {

    private FirmwareUpgrade version3;

    public CheckFirmUpgradeBean() {
    }

    public FirmwareUpgrade getVersion3() {
        return version3;
    }

    public void setVersion3(FirmwareUpgrade version3) {
        this.version3 = version3;
    }

    @Override
    public String toString() {
        return "CheckFirmUpgradeBean{" + "version3=" + version3 + "}";
    }
}
