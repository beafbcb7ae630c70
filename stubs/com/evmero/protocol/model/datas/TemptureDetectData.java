// Stand-in for the Veep watch SDK (com.evmero.protocol): one body temperature measurement report (progress, then the temperature in Celsius).
package com.evmero.protocol.model.datas;

public class TemptureDetectData {
    private int deviceState;
    private int progress;
    private float tempture;
    private float baseTempture;

    public TemptureDetectData(int deviceState, int progress, float tempture, float baseTempture) {
        this.deviceState = deviceState;
        this.progress = progress;
        this.tempture = tempture;
        this.baseTempture = baseTempture;
    }

    public int getDeviceState() {
        return deviceState;
    }

    public int getProgress() {
        return progress;
    }

    public float getTempture() {
        return tempture;
    }

    public float getBaseTempture() {
        return baseTempture;
    }

    @Override
    public String toString() {
        return "TemptureDetectData{" + "deviceState=" + deviceState + ", " + "progress=" + progress + ", " + "tempture=" + tempture + ", " + "baseTempture=" + baseTempture + "}";
    }
}
