// Stand-in for the UK watch SDK (com.renrilin.ukprotocollibary): one heart-rate (or temperature)
// sample, minutes since midnight.
package com.renrilin.ukprotocollibary.applicationlayer;

public class ApplicationLayerHrpItemPacket {

    private int minutes;
    private int value;
    private float temperature;
    private float tempOriginValue;
    private boolean wearStatus;
    private boolean adjustStatus;
    private boolean animationStatus;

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
        return "ApplicationLayerHrpItemPacket{minutes=" + minutes + ", value=" + value
                + ", temperature=" + temperature + ", tempOriginValue=" + tempOriginValue
                + ", wearStatus=" + wearStatus + ", adjustStatus=" + adjustStatus
                + ", animationStatus=" + animationStatus + "}";
    }
}
