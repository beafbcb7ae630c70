package com.eltavel.fitup.device.model;

/**
 * One firmware entry of the update check reply: its version name.
 */
public class FirmwareUpgrade {

    private String newVersion;

    public FirmwareUpgrade() {
    }

    public String getNewVersion() {
        return newVersion;
    }

    public void setNewVersion(String newVersion) {
        this.newVersion = newVersion;
    }

    @Override
    public String toString() {
        return "FirmwareUpgrade{" + "newVersion=" + newVersion + "}";
    }
}
