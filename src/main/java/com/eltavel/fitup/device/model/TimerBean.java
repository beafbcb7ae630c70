/*
 * Holds one saved timer as separate hour, minute and second fields plus an id and label, set
 * through setters and printed by toString.
 */
package com.eltavel.fitup.device.model;

/**
 * A saved quick timer: its duration and its label ("#id_tagN" for the built-in labels).
 */
public class TimerBean {

    private int id;
    /**
     * The three parts are not normalised, so 0 h 90 min is kept as is; the total in seconds is
     * hour*3600 + min*60 + sec, e.g. 1 h 2 min 3 s gives 3723.
     */
    private int hour;
    private int min;
    private int sec;
    private String tag;

    public TimerBean() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public int getSec() {
        return sec;
    }

    public void setSec(int sec) {
        this.sec = sec;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public String toString() {
        return "TimerBean{" + "id=" + id + ", hour=" + hour + ", min=" + min + ", sec=" + sec + ", tag=" + tag + "}";
    }
}
