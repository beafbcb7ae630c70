/*
 * Holds one step record as plain mutable state, with no logic beyond storing and returning values.
 * It is filled either field by field through the setters or in one pass by the copy constructor,
 * which reads each step-related getter of a DownloadDataBean once. No value is converted or
 * range-checked on the way in, so units and limits are whatever the source supplied.
 */
package com.eltavel.fitup.health.model;

/**
 * One step interval as the server keeps it: t in seconds, span in seconds, calories and distance of
 * the interval.
 */
public class HomeStepBean {
    private float calcValue;
    private String dataType;
    private String datestr;
    private float distanceValue;
    private int span;
    private int sportValue;
    private int stepValue;
    private long t;
    private int target;

    /**
     * Leaves every field at its Java default: numbers are 0 and dataType and datestr are null, so
     * code reading a bean built this way must allow for null strings.
     */
    public HomeStepBean() {
    }

    /**
     * Copies the step fields of a record downloaded from the server.
     */
    public HomeStepBean(DownloadDataBean downloadDataBean) {
        // A null downloadDataBean throws NullPointerException here, before any field is set.
        this.calcValue = downloadDataBean.getCalcValue();
        this.dataType = downloadDataBean.getDataType();
        this.datestr = downloadDataBean.getDatestr();
        this.distanceValue = downloadDataBean.getDistanceValue();
        this.span = downloadDataBean.getSpan();
        this.sportValue = downloadDataBean.getSportValue();
        this.stepValue = downloadDataBean.getStepValue();
        // t is copied unchanged as a long; nothing here rescales it between seconds and
        // milliseconds.
        this.t = downloadDataBean.getT();
        this.target = downloadDataBean.getTarget();
    }

    public float getCalcValue() {
        return calcValue;
    }

    public void setCalcValue(float calcValue) {
        this.calcValue = calcValue;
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

    public float getDistanceValue() {
        return distanceValue;
    }

    public void setDistanceValue(float distanceValue) {
        this.distanceValue = distanceValue;
    }

    public int getSpan() {
        return span;
    }

    public void setSpan(int span) {
        this.span = span;
    }

    public int getSportValue() {
        return sportValue;
    }

    public void setSportValue(int sportValue) {
        this.sportValue = sportValue;
    }

    public int getStepValue() {
        return stepValue;
    }

    public void setStepValue(int stepValue) {
        this.stepValue = stepValue;
    }

    public long getT() {
        return t;
    }

    public void setT(long t) {
        this.t = t;
    }

    public int getTarget() {
        return target;
    }

    public void setTarget(int target) {
        this.target = target;
    }
}
