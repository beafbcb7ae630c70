/*
 * Carries a single temperature reading together with its measurement state: the value, the wear
 * and adjust flags, an integer progress and a completion flag. The setters store values without
 * validation, and the fields are package-private, so code in the same package can read or change
 * them without the accessors.
 */
package com.eltavel.fitup.deviceopt.model;

public class TemperatureData {
    float temperature;
    boolean wearStatus;
    boolean adjustStatus;
    int progress;
    boolean isCompleted;

    public float getTemperature() {
        return temperature;
    }

    public void setTemperature(float temperature) {
        this.temperature = temperature;
    }

    public boolean isWearStatus() {
        return wearStatus;
    }

    public void setWearStatus(boolean wearStatus) {
        this.wearStatus = wearStatus;
    }

    public boolean isAdjustStatus() {
        return adjustStatus;
    }

    public void setAdjustStatus(boolean adjustStatus) {
        this.adjustStatus = adjustStatus;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public boolean isCompleted() {
        return isCompleted;
    }

    /**
     * The boolean field isCompleted is exposed through isCompleted and setCompleted, so bean-style
     * tools see a property named completed.
     */
    public void setCompleted(boolean completed) {
        isCompleted = completed;
    }

    @Override
    public String toString() {
        return "TemperatureData{" +
                "temperature=" + temperature +
                ", wearStatus=" + wearStatus +
                ", adjustStatus=" + adjustStatus +
                ", progress=" + progress +
                ", isCompleted=" + isCompleted +
                '}';
    }
}
