/*
 * Holds the watch's do-not-disturb state as a Serializable value: the five-argument constructor
 * fills the switch and the start and end times, leaving status null until setStatus records the
 * result of a read or write.
 */
package com.eltavel.fitup.deviceopt.model;

import java.io.Serializable;

/**
 * Do-not-disturb on the watch: switch and the daily period, and the outcome of the last read or write.
 */
public class Disturb implements Serializable {

    private boolean open;
    /**
     * Hours and minutes are separate ints with no range check here; 22:30 to 07:00 is startHour
     * 22, startMinute 30, endHour 7, endMinute 0.
     */
    private int startHour;
    private int startMinute;
    private int endHour;
    private int endMinute;
    /**
     * Null until set; neither constructor touches it, so check for null before reading it.
     */
    private OptStatus status;

    public Disturb() {
    }

    public Disturb(boolean open, int startHour, int startMinute, int endHour, int endMinute) {
        this.open = open;
        this.startHour = startHour;
        this.startMinute = startMinute;
        this.endHour = endHour;
        this.endMinute = endMinute;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public int getStartHour() {
        return startHour;
    }

    public void setStartHour(int startHour) {
        this.startHour = startHour;
    }

    public int getStartMinute() {
        return startMinute;
    }

    public void setStartMinute(int startMinute) {
        this.startMinute = startMinute;
    }

    public int getEndHour() {
        return endHour;
    }

    public void setEndHour(int endHour) {
        this.endHour = endHour;
    }

    public int getEndMinute() {
        return endMinute;
    }

    public void setEndMinute(int endMinute) {
        this.endMinute = endMinute;
    }

    public OptStatus getStatus() {
        return status;
    }

    public void setStatus(OptStatus status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "Disturb{" + "open=" + open + ", startHour=" + startHour + ", startMinute=" + startMinute + ", endHour=" + endHour + ", endMinute=" + endMinute + ", status=" + status + "}";
    }
}
