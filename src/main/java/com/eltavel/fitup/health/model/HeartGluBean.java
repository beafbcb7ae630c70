package com.eltavel.fitup.health.model;

/**
 * One reading shown in a day list (rate holds the value: glucose, pressure, blood fat or uric
 * acid): date the day start and time the reading time in ms.
 */
public class HeartGluBean {
    private int _id;
    private long date;
    private float rate;
    private long time;
    private int uploaded;

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public float getRate() {
        return rate;
    }

    public void setRate(float rate) {
        this.rate = rate;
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
}
