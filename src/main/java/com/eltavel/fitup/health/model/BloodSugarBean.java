package com.eltavel.fitup.health.model;

// GENBEAN
public class BloodSugarBean {
    private long date;
    private float gluValue;
    private long time;
    private int uploaded;
    private int _id;

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public float getGluValue() {
        return gluValue;
    }

    public void setGluValue(float gluValue) {
        this.gluValue = gluValue;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getUploaded() {
        return uploaded;
    }

    public void setUploaded(int uploaded) {
        this.uploaded = uploaded;
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }
}
