/*
 * Holds the watch used on a day together with its function flags. It is filled either field by
 * field through the setters, or in one step from a server record, whose nine matching fields the
 * copying constructor takes over unchanged.
 */
package com.eltavel.fitup.health.model;

/**
 * The watch used on a day and its function flags (one digit per function); t is the day start in
 * seconds.
 */
public class DevFunBean {
    private String dataType;
    private String datestr;
    private String devAPP;
    private String devFW;
    /**
     * A digit string with one digit per function; it is only stored and copied, never parsed here.
     */
    private String devFunc;
    private String devName;
    private int devNum;
    private String mac;
    private long t;

    /**
     * Leaves all fields at their defaults: the strings null, and devNum and t 0.
     */
    public DevFunBean() {
    }

    /**
     * Copies the device fields of a record downloaded from the server.
     */
    public DevFunBean(DownloadDataBean downloadDataBean) {
        // Reads each field through the record's getter, so a null record throws
        // NullPointerException here before any field is set; the string references are shared with
        // the record.
        this.dataType = downloadDataBean.getDataType();
        this.datestr = downloadDataBean.getDatestr();
        this.devAPP = downloadDataBean.getDevAPP();
        this.devFW = downloadDataBean.getDevFW();
        this.devFunc = downloadDataBean.getDevFunc();
        this.devName = downloadDataBean.getDevName();
        this.devNum = downloadDataBean.getDevNum();
        this.mac = downloadDataBean.getMac();
        // t is copied as it is, so it stays in seconds as the server sent it; for example, 86400
        // stays 86400, not 86400000.
        this.t = downloadDataBean.getT();
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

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

    public String getDevFunc() {
        return devFunc;
    }

    public void setDevFunc(String devFunc) {
        this.devFunc = devFunc;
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

    public long getT() {
        return t;
    }

    public void setT(long t) {
        this.t = t;
    }
}
