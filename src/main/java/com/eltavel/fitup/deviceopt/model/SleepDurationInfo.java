package com.eltavel.fitup.deviceopt.model;

/**
 * One stretch of a night: its kind (2 light, 3 deep, 4 awake …) and its length in minutes.
 */
public class SleepDurationInfo {

    private int type;
    private int duration;

    public SleepDurationInfo() {
    }

    public SleepDurationInfo(int type, int duration) {
        this.type = type;
        this.duration = duration;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public String toString() {
        return "SleepDurationInfo{" + "type=" + type + ", duration=" + duration + "}";
    }
}
