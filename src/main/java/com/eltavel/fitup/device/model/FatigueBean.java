package com.eltavel.fitup.device.model;

/**
 * One fatigue test result: the day (ms at midnight), the time of the result and the fatigue level.
 */
public class FatigueBean {

    private long date;
    private long time;
    private int value;

    public FatigueBean() {
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "FatigueBean{" + "date=" + date + ", time=" + time + ", value=" + value + "}";
    }
}
