/*
 * Long-sit reminder settings, built three ways: empty, from an explicit period, threshold and
 * switch, or copied from a LongSeatData reply. Neither argument-taking constructor sets
 * supportMinute or supportAllTime, so those flags stay false until their setters are called.
 */
package com.eltavel.fitup.deviceopt.model;

import com.evmero.protocol.model.datas.LongSeatData;
import com.evmero.protocol.model.enums.ELongSeatStatus;

import java.io.Serializable;

/**
 * Long-sit reminder: switch, the daily period, the sitting time in minutes before a reminder,
 * what the watch supports, and the outcome of the last read or write.
 */
public class LongSeat implements Serializable {

    /**
     * Null when built by the no-argument or six-argument constructor; only the LongSeatData
     * constructor and setStatus fill it.
     */
    private ELongSeatStatus status;
    private boolean open;
    /**
     * Hours and minutes are separate ints stored as given, with no range check and no check that
     * the period ends after it starts.
     */
    private int startHour;
    private int startMinute;
    private int endHour;
    private int endMinute;
    private int threshold;  // minutes
    private boolean supportMinute;  // the period may be set to the minute
    private boolean supportAllTime;  // the watch can remind all day

    public LongSeat() {
    }

    /**
     * Argument order is start hour, start minute, end hour, end minute, threshold, switch;
     * swapping two int arguments still compiles, so check call sites when editing. Status stays
     * null.
     */
    public LongSeat(int startHour, int startMinute, int endHour, int endMinute, int threshold, boolean open) {
        this.startHour = startHour;
        this.startMinute = startMinute;
        this.endHour = endHour;
        this.endMinute = endMinute;
        this.threshold = threshold;
        this.open = open;
    }

    /**
     * Copies seven values out of longSeatData; the two capability flags are not read from it. A
     * null argument throws NullPointerException at the first getter call, before any field is set.
     */
    public LongSeat(LongSeatData longSeatData) {
        this.status = longSeatData.getStatus();
        this.startHour = longSeatData.getStartHour();
        this.startMinute = longSeatData.getStartMinute();
        this.endHour = longSeatData.getEndHour();
        this.endMinute = longSeatData.getEndMinute();
        this.threshold = longSeatData.getThreshold();
        this.open = longSeatData.isOpen();
    }

    public ELongSeatStatus getStatus() {
        return status;
    }

    public void setStatus(ELongSeatStatus status) {
        this.status = status;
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

    public int getThreshold() {
        return threshold;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    public boolean isSupportMinute() {
        return supportMinute;
    }

    /**
     * A capability flag rather than a user choice, so it must be set separately after either
     * data-based constructor.
     */
    public void setSupportMinute(boolean supportMinute) {
        this.supportMinute = supportMinute;
    }

    public boolean isSupportAllTime() {
        return supportAllTime;
    }

    public void setSupportAllTime(boolean supportAllTime) {
        this.supportAllTime = supportAllTime;
    }

    @Override
    public String toString() {
        // Includes status and both capability flags; an unset status prints as "null".
        return "LongSeat{" + "status=" + status + ", open=" + open + ", startHour=" + startHour + ", startMinute=" + startMinute + ", endHour=" + endHour + ", endMinute=" + endMinute + ", threshold=" + threshold + ", supportMinute=" + supportMinute + ", supportAllTime=" + supportAllTime + "}";
    }
}
