/*
 * Holds one day's sleep summary as plain mutable state. totalSleep is stored rather than summed
 * from deepSleep, lowSleep, eyeMoveSleep and awakeSleep, so it matches their sum only if the
 * caller sets it that way.
 */
package com.eltavel.fitup.health.model;

/**
 * Sleep of one day (date yyyy-MM-dd) in minutes: total, deep, light, eye-move and awake.
 */
public class SleepShortBean {
    private int awakeSleep;
    private String date;
    private int deepSleep;
    private int eyeMoveSleep;
    private int lowSleep;
    private int totalSleep;

    public int getAwakeSleep() {
        return awakeSleep;
    }

    public void setAwakeSleep(int awakeSleep) {
        this.awakeSleep = awakeSleep;
    }

    public String getDate() {
        return date;
    }

    /**
     * The date string is stored without a format check and is null on a new bean.
     */
    public void setDate(String date) {
        this.date = date;
    }

    public int getDeepSleep() {
        return deepSleep;
    }

    public void setDeepSleep(int deepSleep) {
        this.deepSleep = deepSleep;
    }

    public int getEyeMoveSleep() {
        return eyeMoveSleep;
    }

    public void setEyeMoveSleep(int eyeMoveSleep) {
        this.eyeMoveSleep = eyeMoveSleep;
    }

    public int getLowSleep() {
        return lowSleep;
    }

    public void setLowSleep(int lowSleep) {
        this.lowSleep = lowSleep;
    }

    public int getTotalSleep() {
        return totalSleep;
    }

    /**
     * Accepts any int, including 0 or a value below the sum of the parts.
     */
    public void setTotalSleep(int totalSleep) {
        this.totalSleep = totalSleep;
    }
}
