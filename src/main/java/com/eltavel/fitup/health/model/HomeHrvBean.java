package com.eltavel.fitup.health.model;

// GENBEAN
public class HomeHrvBean {
    private String dataType;
    private String datestr;
    private String HHmmStr;
    private int healthIndex;
    private int hrvValue;
    private String rrStr;
    private int span;
    private long t;
    private int temp1;
    private int uploaded;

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

    public String getHHmmStr() {
        return HHmmStr;
    }

    public void setHHmmStr(String HHmmStr) {
        this.HHmmStr = HHmmStr;
    }

    public int getHealthIndex() {
        return healthIndex;
    }

    public void setHealthIndex(int healthIndex) {
        this.healthIndex = healthIndex;
    }

    public int getHrvValue() {
        return hrvValue;
    }

    public void setHrvValue(int hrvValue) {
        this.hrvValue = hrvValue;
    }

    public String getRrStr() {
        return rrStr;
    }

    public void setRrStr(String rrStr) {
        this.rrStr = rrStr;
    }

    public int getSpan() {
        return span;
    }

    public void setSpan(int span) {
        this.span = span;
    }

    public long getT() {
        return t;
    }

    public void setT(long t) {
        this.t = t;
    }

    public int getTemp1() {
        return temp1;
    }

    public void setTemp1(int temp1) {
        this.temp1 = temp1;
    }

    public int getUploaded() {
        return uploaded;
    }

    public void setUploaded(int uploaded) {
        this.uploaded = uploaded;
    }
}
