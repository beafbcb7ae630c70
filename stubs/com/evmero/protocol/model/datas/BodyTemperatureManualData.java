// Stand-in for the Veep watch SDK (com.evmero.protocol): a body temperature measured on the watch (Celsius). (timeStamp in seconds)
package com.evmero.protocol.model.datas;

public class BodyTemperatureManualData {
    private long timeStamp;
    private float temperature;

    public BodyTemperatureManualData(long timeStamp, float temperature) {
        this.timeStamp = timeStamp;
        this.temperature = temperature;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public float getTemperature() {
        return temperature;
    }

    @Override
    public String toString() {
        return "BodyTemperatureManualData{" + "timeStamp=" + timeStamp + ", " + "temperature=" + temperature + "}";
    }
}
