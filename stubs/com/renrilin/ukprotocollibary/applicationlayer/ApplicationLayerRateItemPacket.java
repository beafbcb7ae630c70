// Stand-in for the UK watch SDK (com.renrilin.ukprotocollibary): one heart-rate or temperature
// history sample with its own date (year offset from 2000).
package com.renrilin.ukprotocollibary.applicationlayer;

public class ApplicationLayerRateItemPacket {

    private int year;
    private int month;
    private int day;
    private int minutes;
    private int value;
    private float temperature;
    private float tempOriginValue;
    private boolean wearStatus;
    private boolean adjustStatus;
    private boolean animationStatus;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getMinutes() {
        return minutes;
    }

    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public float getTemperature() {
        return temperature;
    }

    public void setTemperature(float temperature) {
        this.temperature = temperature;
    }

    public float getTempOriginValue() {
        return tempOriginValue;
    }

    public void setTempOriginValue(float tempOriginValue) {
        this.tempOriginValue = tempOriginValue;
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

    public boolean isAnimationStatus() {
        return animationStatus;
    }

    public void setAnimationStatus(boolean animationStatus) {
        this.animationStatus = animationStatus;
    }

    @Override
    public String toString() {
        return "ApplicationLayerRateItemPacket{year=" + year + ", month=" + month + ", day=" + day
                + ", minutes=" + minutes + ", value=" + value + ", temperature=" + temperature
                + ", tempOriginValue=" + tempOriginValue + ", wearStatus=" + wearStatus
                + ", adjustStatus=" + adjustStatus + ", animationStatus=" + animationStatus + "}";
    }
}
