/*
 * Holds a wear-detection on/off flag and an OptStatus, starting as false and null, each read and
 * set only through its own getter and setter.
 */
package com.eltavel.fitup.deviceopt.model;

/**
 * Wear detection switch and the outcome of setting it.
 */
public class WearDetect {

    private boolean open;
    /**
     * Null until setOptStatus is called, and toString then prints "null" for it.
     */
    private OptStatus optStatus;

    public WearDetect() {
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public OptStatus getOptStatus() {
        return optStatus;
    }

    public void setOptStatus(OptStatus optStatus) {
        this.optStatus = optStatus;
    }

    @Override
    public String toString() {
        return "WearDetect{" + "open=" + open + ", optStatus=" + optStatus + "}";
    }
}
