// Stand-in for the Veep watch SDK (com.evmero.protocol): a heart rate measured on the watch. (timeStamp in seconds)
package com.evmero.protocol.model.datas;

public class HeartRateManualData {
    private long timeStamp;
    private int heartRate;

    public HeartRateManualData(long timeStamp, int heartRate) {
        this.timeStamp = timeStamp;
        this.heartRate = heartRate;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public int getHeartRate() {
        return heartRate;
    }

    @Override
    public String toString() {
        return "HeartRateManualData{" + "timeStamp=" + timeStamp + ", " + "heartRate=" + heartRate + "}";
    }
}
