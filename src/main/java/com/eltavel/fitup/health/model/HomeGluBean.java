package com.eltavel.fitup.health.model;

// GENBEAN
public class HomeGluBean {
    private int t;
    private int value;
    private String dataType;

    public int getT() {
        return t;
    }

    public void setT(int t) {
        this.t = t;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }
}
