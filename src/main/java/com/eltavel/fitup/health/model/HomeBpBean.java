/*
 * Holds one blood-pressure reading, created either empty for the setters or from a downloaded
 * record; values pass through unchanged, with no range check or unit conversion.
 */
package com.eltavel.fitup.health.model;

/**
 * One blood-pressure reading as the server keeps it: t in seconds; manual marks a reading measured
 * from the app.
 */
public class HomeBpBean {
    private String dataType;
    private String datestr;
    private int diastolic;
    private boolean manual;
    private int systolic;
    private long t;
    private int vein;

    /**
     * Leaves systolic, diastolic, vein and t at 0, manual false and both strings null until set.
     */
    public HomeBpBean() {
    }

    /**
     * Copies the blood-pressure fields of a record downloaded from the server.
     */
    public HomeBpBean(DownloadDataBean downloadDataBean) {
        // Each of the seven fields is read straight from the record, so t keeps whatever unit the
        // record uses; a null record throws NullPointerException on this first read.
        this.dataType = downloadDataBean.getDataType();
        this.datestr = downloadDataBean.getDatestr();
        this.diastolic = downloadDataBean.getDiastolic();
        // Both sides use an is-prefixed accessor, as boolean bean properties do.
        this.manual = downloadDataBean.isManual();
        this.systolic = downloadDataBean.getSystolic();
        this.t = downloadDataBean.getT();
        this.vein = downloadDataBean.getVein();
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

    public int getDiastolic() {
        return diastolic;
    }

    public void setDiastolic(int diastolic) {
        this.diastolic = diastolic;
    }

    public boolean isManual() {
        return manual;
    }

    public void setManual(boolean manual) {
        this.manual = manual;
    }

    public int getSystolic() {
        return systolic;
    }

    public void setSystolic(int systolic) {
        this.systolic = systolic;
    }

    public long getT() {
        return t;
    }

    public void setT(long t) {
        this.t = t;
    }

    public int getVein() {
        return vein;
    }

    public void setVein(int vein) {
        this.vein = vein;
    }
}
