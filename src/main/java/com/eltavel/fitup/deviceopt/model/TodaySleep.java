/*
 * Holds the watch's summary of last night, set only through setters on an instance made by the
 * no-argument constructor.
 */
package com.eltavel.fitup.deviceopt.model;

/**
 * Last night's sleep as shown on the watch, in minutes, used to correct it.
 */
public class TodaySleep {

    /**
     * All five values start at 0 and are stored as given; no total is kept, so a caller needing
     * light plus deep sums them itself, for example 300 + 120 = 420 minutes.
     */
    private int lightMinutes;
    private int deepMinutes;
    private int quality;
    /**
     * fallSleepMinute and wakeUpMinute are plain ints with no range check here.
     */
    private int fallSleepMinute;
    private int wakeUpMinute;

    public TodaySleep() {
    }

    public int getLightMinutes() {
        return lightMinutes;
    }

    public void setLightMinutes(int lightMinutes) {
        this.lightMinutes = lightMinutes;
    }

    public int getDeepMinutes() {
        return deepMinutes;
    }

    public void setDeepMinutes(int deepMinutes) {
        this.deepMinutes = deepMinutes;
    }

    public int getQuality() {
        return quality;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public int getFallSleepMinute() {
        return fallSleepMinute;
    }

    public void setFallSleepMinute(int fallSleepMinute) {
        this.fallSleepMinute = fallSleepMinute;
    }

    public int getWakeUpMinute() {
        return wakeUpMinute;
    }

    public void setWakeUpMinute(int wakeUpMinute) {
        this.wakeUpMinute = wakeUpMinute;
    }

    @Override
    public String toString() {
        // Prints all five fields in declaration order.
        return "TodaySleep{" + "lightMinutes=" + lightMinutes + ", deepMinutes=" + deepMinutes + ", quality=" + quality + ", fallSleepMinute=" + fallSleepMinute + ", wakeUpMinute=" + wakeUpMinute + "}";
    }
}
