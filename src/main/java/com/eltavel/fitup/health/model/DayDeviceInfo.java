/*
 * Plain holder of one day's watch details with getters and setters and no logic; its fields match
 * the device fields of DevFunBean, apart from devFunc, dataType and t.
 */
package com.eltavel.fitup.health.model;

/**
 * The watch a user wore on a day (datestr), as sent to the server with the day summaries.
 */
public class DayDeviceInfo {
    private String datestr;
    private String devAPP;
    private String devFW;
    private String devName;
    /**
     * The only number here; it reads 0 until setDevNum runs, while the other five fields read
     * null.
     */
    private int devNum;
    private String mac;

    public String getDatestr() {
        return datestr;
    }

    public void setDatestr(String datestr) {
        this.datestr = datestr;
    }

    public String getDevAPP() {
        return devAPP;
    }

    public void setDevAPP(String devAPP) {
        this.devAPP = devAPP;
    }

    public String getDevFW() {
        return devFW;
    }

    public void setDevFW(String devFW) {
        this.devFW = devFW;
    }

    public String getDevName() {
        return devName;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public int getDevNum() {
        return devNum;
    }

    public void setDevNum(int devNum) {
        this.devNum = devNum;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }
}
