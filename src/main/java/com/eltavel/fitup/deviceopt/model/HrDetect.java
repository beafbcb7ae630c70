package com.eltavel.fitup.deviceopt.model;

/**
 * Automatic heart rate measuring: switch and the interval between measurements in minutes.
 */
public class HrDetect {

    private boolean open;
    private int interval;

    public HrDetect() {
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    @Override
    public String toString() {
        return "HrDetect{" + "open=" + open + ", interval=" + interval + "}";
    }
}
