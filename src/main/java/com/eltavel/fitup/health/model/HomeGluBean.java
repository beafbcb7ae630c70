package com.eltavel.fitup.health.model;

/**
 * One blood-glucose reading as the server keeps it: t in seconds, value in tenths of mmol/L.
 */
public class HomeGluBean {
    private String dataType;
    private String datestr;
    private long t;
    private int value;

    public HomeGluBean() {
    }

    /**
     * Copies the glucose fields of a record downloaded from the server.
     */
    public HomeGluBean(DownloadDataBean downloadDataBean) {
        this.dataType = downloadDataBean.getDataType();
        this.datestr = downloadDataBean.getDatestr();
        this.t = downloadDataBean.getT();
        this.value = downloadDataBean.getValue();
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

    public long getT() {
        return t;
    }

    public void setT(long t) {
        this.t = t;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
