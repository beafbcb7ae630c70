package com.eltavel.fitup.health.model;

/**
 * The point up to which the watch data was read: watch MAC, read position and time of the last
 * record (yyyy-MM-dd HH:mm:ss).
 */
public class DifferentialSync {
    private String deviceMac;
    private String lastDate;
    private int position;

    public String getDeviceMac() {
        return deviceMac;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public String getLastDate() {
        return lastDate;
    }

    public void setLastDate(String lastDate) {
        this.lastDate = lastDate;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
