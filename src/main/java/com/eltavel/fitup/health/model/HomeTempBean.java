package com.eltavel.fitup.health.model;

// GENBEAN
public class HomeTempBean {
    private int t;
    private int temperature;
    private boolean wearStatus;
    private String dataType;

    public int getT() {
        return t;
    }

    public void setT(int t) {
        this.t = t;
    }

    public int getTemperature() {
        return temperature;
    }

    public void setTemperature(int temperature) {
        this.temperature = temperature;
    }

    public boolean isWearStatus() {
        return wearStatus;
    }

    public void setWearStatus(boolean wearStatus) {
        this.wearStatus = wearStatus;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }
}
