// Stand-in for the MY watch SDK (com.caltenex.ble): a firmware offered by the maker's update service (mcu tells the chip, and so the upgrade path).
package com.caltenex.ble.conn.bean;

public class CRPFirmwareVersionInfo {
    private String version;
    private int mcu;
    private String changeNotes;

    public CRPFirmwareVersionInfo(String version, int mcu, String changeNotes) {
        this.version = version;
        this.mcu = mcu;
        this.changeNotes = changeNotes;
    }

    public String getVersion() {
        return version;
    }

    public int getMcu() {
        return mcu;
    }

    @Override
    public String toString() {
        return "CRPFirmwareVersionInfo{version='" + version + "', mcu=" + mcu + ", changeNotes='" + changeNotes + "'}";
    }
}
