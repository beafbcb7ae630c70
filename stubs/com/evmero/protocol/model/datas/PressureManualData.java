// Stand-in for the Veep watch SDK (com.evmero.protocol): a stress value measured on the watch. (timeStamp in seconds)
package com.evmero.protocol.model.datas;

public class PressureManualData {
    private long timeStamp;
    private int pressure;

    public PressureManualData(long timeStamp, int pressure) {
        this.timeStamp = timeStamp;
        this.pressure = pressure;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public int getPressure() {
        return pressure;
    }

    @Override
    public String toString() {
        return "PressureManualData{" + "timeStamp=" + timeStamp + ", " + "pressure=" + pressure + "}";
    }
}
