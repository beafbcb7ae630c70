package com.eltavel.fitup.health.model;

/**
 * One heart-rate reading of the phone database: date the day start and time the reading time in
 * ms.
 */
public class HeartRateBean {
    private int _id;
    private long date;
    private int rate;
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

    public int getRate() {
        return rate;
    }

    public void setRate(int rate) {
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
