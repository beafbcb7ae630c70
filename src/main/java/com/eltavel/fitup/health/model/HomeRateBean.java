/*
 * Holds one heart-rate reading, built empty or copied from a downloaded record, with no checks or
 * unit conversion.
 */
package com.eltavel.fitup.health.model;

/**
 * One heart-rate reading as the server keeps it: t in seconds.
 */
public class HomeRateBean {
    private String dataType;
    private String datestr;
    private int heartValue;
    /**
     * An int with no range check; the bean accepts zero or negative values.
     */
    private int span;
    private long t;

    /**
     * Leaves heartValue, span and t at 0 and both strings null until set.
     */
    public HomeRateBean() {
    }

    /**
     * Copies the heart-rate fields of a record downloaded from the server.
     */
    public HomeRateBean(DownloadDataBean downloadDataBean) {
        // All five fields are copied as read, so t keeps the record's unit; a null record throws
        // NullPointerException here.
        this.dataType = downloadDataBean.getDataType();
        this.datestr = downloadDataBean.getDatestr();
        this.heartValue = downloadDataBean.getHeartValue();
        this.span = downloadDataBean.getSpan();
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

    public int getHeartValue() {
        return heartValue;
    }

    public void setHeartValue(int heartValue) {
        this.heartValue = heartValue;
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
}
