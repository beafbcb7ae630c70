package com.eltavel.fitup.health.model;

// GENBEAN
public class WeightInfoBean {
    private long t;
    private float weight;
    private boolean show;
    private String datestr;

    public long getT() {
        return t;
    }

    public void setT(long t) {
        this.t = t;
    }

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public String getDatestr() {
        return datestr;
    }

    public void setDatestr(String datestr) {
        this.datestr = datestr;
    }
}
