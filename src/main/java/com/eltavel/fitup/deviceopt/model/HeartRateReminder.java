/*
 * Holds the alarm settings and the status, set field by field through setters because the only
 * constructor takes no arguments.
 */
package com.eltavel.fitup.deviceopt.model;

import com.evmero.protocol.model.enums.EHeartWaringStatus;

/**
 * High/low heart rate alarm: switch, the two limits and the outcome of the last read or write.
 */
public class HeartRateReminder {

    private boolean open;
    /**
     * maxRate and minRate are stored independently; nothing here keeps minRate below maxRate.
     */
    private int maxRate;
    private int minRate;
    /**
     * Null until setStatus is called, so a reader must handle null before any result has been
     * stored.
     */
    private EHeartWaringStatus status;

    public HeartRateReminder() {
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public int getMaxRate() {
        return maxRate;
    }

    public void setMaxRate(int maxRate) {
        this.maxRate = maxRate;
    }

    public int getMinRate() {
        return minRate;
    }

    public void setMinRate(int minRate) {
        this.minRate = minRate;
    }

    public EHeartWaringStatus getStatus() {
        return status;
    }

    public void setStatus(EHeartWaringStatus status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // Prints the status through its own toString, or "null" when it is unset.
        return "HeartRateReminder{" + "open=" + open + ", maxRate=" + maxRate + ", minRate=" + minRate + ", status=" + status + "}";
    }
}
