/*
 * Holds one body-temperature record as plain mutable state, filled through the setters or copied
 * in one pass from a DownloadDataBean. The copy constructor reads each temperature-related getter
 * once and stores the value as is, with no rounding, unit change or range check.
 */
package com.eltavel.fitup.health.model;

/**
 * One body-temperature reading as the server keeps it: t in seconds, values in °C.
 */
public class HomeTempBean {
    private boolean adjustStatus;
    private String dataType;
    private String datestr;
    private float originValue;
    private long t;
    private float temperature;
    private boolean wearStatus;

    /**
     * A bean built this way has both flags false, both readings 0f and both strings null until the
     * setters run.
     */
    public HomeTempBean() {
    }

    /**
     * Copies the temperature fields of a record downloaded from the server.
     */
    public HomeTempBean(DownloadDataBean downloadDataBean) {
        // The booleans come through the is-prefixed getters; a null downloadDataBean fails here
        // with NullPointerException.
        this.adjustStatus = downloadDataBean.isAdjustStatus();
        this.dataType = downloadDataBean.getDataType();
        this.datestr = downloadDataBean.getDatestr();
        // originValue and temperature are copied side by side; this class does not derive either
        // one from the other.
        this.originValue = downloadDataBean.getOriginValue();
        this.t = downloadDataBean.getT();
        this.temperature = downloadDataBean.getTemperature();
        this.wearStatus = downloadDataBean.isWearStatus();
    }

    public boolean isAdjustStatus() {
        return adjustStatus;
    }

    public void setAdjustStatus(boolean adjustStatus) {
        this.adjustStatus = adjustStatus;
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

    public float getOriginValue() {
        return originValue;
    }

    public void setOriginValue(float originValue) {
        this.originValue = originValue;
    }

    public long getT() {
        return t;
    }

    public void setT(long t) {
        this.t = t;
    }

    public float getTemperature() {
        return temperature;
    }

    public void setTemperature(float temperature) {
        this.temperature = temperature;
    }

    public boolean isWearStatus() {
        return wearStatus;
    }

    public void setWearStatus(boolean wearStatus) {
        this.wearStatus = wearStatus;
    }
}
