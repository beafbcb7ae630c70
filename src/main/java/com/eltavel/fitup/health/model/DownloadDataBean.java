package com.eltavel.fitup.health.model;

// GENBEAN
public class DownloadDataBean {
    private int appName;
    private int appVersion;
    private int avgHr;
    private int avgHrv;
    private int avgQt;
    private int avgResRate;
    private int dataType;
    private int datestr;
    private int deviceName;
    private int deviceVersion;
    private int drawFrequency;
    private int duration;
    private int filterSigns;
    private int frequency;
    private int leadSign;
    private int originSigns;
    private int phoneSystemVersion;
    private int phoneType;
    private int remarks;
    private int result8;
    private int t;
    private int type;
    private int value;

    public int getAppName() {
        return appName;
    }

    public void setAppName(int appName) {
        this.appName = appName;
    }

    public int getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(int appVersion) {
        this.appVersion = appVersion;
    }

    public int getAvgHr() {
        return avgHr;
    }

    public void setAvgHr(int avgHr) {
        this.avgHr = avgHr;
    }

    public int getAvgHrv() {
        return avgHrv;
    }

    public void setAvgHrv(int avgHrv) {
        this.avgHrv = avgHrv;
    }

    public int getAvgQt() {
        return avgQt;
    }

    public void setAvgQt(int avgQt) {
        this.avgQt = avgQt;
    }

    public int getAvgResRate() {
        return avgResRate;
    }

    public void setAvgResRate(int avgResRate) {
        this.avgResRate = avgResRate;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public int getDatestr() {
        return datestr;
    }

    public void setDatestr(int datestr) {
        this.datestr = datestr;
    }

    public int getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(int deviceName) {
        this.deviceName = deviceName;
    }

    public int getDeviceVersion() {
        return deviceVersion;
    }

    public void setDeviceVersion(int deviceVersion) {
        this.deviceVersion = deviceVersion;
    }

    public int getDrawFrequency() {
        return drawFrequency;
    }

    public void setDrawFrequency(int drawFrequency) {
        this.drawFrequency = drawFrequency;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getFilterSigns() {
        return filterSigns;
    }

    public void setFilterSigns(int filterSigns) {
        this.filterSigns = filterSigns;
    }

    public int getFrequency() {
        return frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public int getLeadSign() {
        return leadSign;
    }

    public void setLeadSign(int leadSign) {
        this.leadSign = leadSign;
    }

    public int getOriginSigns() {
        return originSigns;
    }

    public void setOriginSigns(int originSigns) {
        this.originSigns = originSigns;
    }

    public int getPhoneSystemVersion() {
        return phoneSystemVersion;
    }

    public void setPhoneSystemVersion(int phoneSystemVersion) {
        this.phoneSystemVersion = phoneSystemVersion;
    }

    public int getPhoneType() {
        return phoneType;
    }

    public void setPhoneType(int phoneType) {
        this.phoneType = phoneType;
    }

    public int getRemarks() {
        return remarks;
    }

    public void setRemarks(int remarks) {
        this.remarks = remarks;
    }

    public int getResult8() {
        return result8;
    }

    public void setResult8(int result8) {
        this.result8 = result8;
    }

    public int getT() {
        return t;
    }

    public void setT(int t) {
        this.t = t;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
