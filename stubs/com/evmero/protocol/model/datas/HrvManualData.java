// Stand-in for the Veep watch SDK (com.evmero.protocol): a heart rate variability value measured on the watch. (timeStamp in seconds)
package com.evmero.protocol.model.datas;

public class HrvManualData {
    private long timeStamp;
    private int hrv;

    public HrvManualData(long timeStamp, int hrv) {
        this.timeStamp = timeStamp;
        this.hrv = hrv;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public int getHrv() {
        return hrv;
    }

    @Override
    public String toString() {
        return "HrvManualData{" + "timeStamp=" + timeStamp + ", " + "hrv=" + hrv + "}";
    }
}
