package com.eltavel.fitup.health.model;

// GENBEAN
public class DevFunBean {
    private String datestr;
    private String devFunc;
    private String dataType;
    private String devAPP;
    private String devFW;
    private String devName;
    private int devNum;
    private String mac;
    private long t;

    public String getDatestr() {
        return datestr;
    }

    public void setDatestr(String datestr) {
        this.datestr = datestr;
    }

    public String getDevFunc() {
        return devFunc;
    }

    public void setDevFunc(String devFunc) {
        this.devFunc = devFunc;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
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

    public long getT() {
        return t;
    }

    public void setT(long t) {
        this.t = t;
    }
}
