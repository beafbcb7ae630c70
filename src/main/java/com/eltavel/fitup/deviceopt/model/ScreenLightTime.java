/*
 * Screen-on duration with the limits the watch reports, filled field by field through setters
 * since the only constructor takes no arguments.
 */
package com.eltavel.fitup.deviceopt.model;

import com.evmero.protocol.model.enums.EScreenLightTime;

/**
 * How long the screen stays on, in seconds, with the range the watch allows.
 */
public class ScreenLightTime {

    /**
     * Null until setStatus is called.
     */
    private EScreenLightTime status;
    private int duration;
    private int maxDuration;
    private int minDuration;

    public ScreenLightTime() {
    }

    public EScreenLightTime getStatus() {
        return status;
    }

    public void setStatus(EScreenLightTime status) {
        this.status = status;
    }

    public int getDuration() {
        return duration;
    }

    /**
     * Stored as given; nothing here clamps it to the min and max, so setting 3 with a range of 5
     * to 15 keeps 3.
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getMaxDuration() {
        return maxDuration;
    }

    public void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
    }

    public int getMinDuration() {
        return minDuration;
    }

    public void setMinDuration(int minDuration) {
        this.minDuration = minDuration;
    }

    @Override
    public String toString() {
        // Prints all four fields, an unset status as "null".
        return "ScreenLightTime{" + "status=" + status + ", duration=" + duration + ", maxDuration=" + maxDuration + ", minDuration=" + minDuration + "}";
    }
}
