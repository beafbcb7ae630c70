package com.eltavel.fitup.health.model;

/**
 * One weight record: weight in kg, the day (datestr yyyy-MM-dd) and the time t in seconds.
 */
public class WeightInfoBean {
    private String datestr;
    // Only marks a row of the weight list as shown; not part of the data sent or stored.
    private transient boolean show;
    private long t;
    private float weight;

    public String getDatestr() {
        return datestr;
    }

    public void setDatestr(String datestr) {
        this.datestr = datestr;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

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
}
