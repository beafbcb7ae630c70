package com.eltavel.fitup.health.model;

// GENBEAN
public class HomeBpBean {
    private int diastolic;
    private int systolic;
    private long t;
    private String dataType;
    private String datestr;
    private boolean manual;
    private int vein;

    public int getDiastolic() {
        return diastolic;
    }

    public void setDiastolic(int diastolic) {
        this.diastolic = diastolic;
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

    public boolean isManual() {
        return manual;
    }

    public void setManual(boolean manual) {
        this.manual = manual;
    }

    public int getVein() {
        return vein;
    }

    public void setVein(int vein) {
        this.vein = vein;
    }
}
