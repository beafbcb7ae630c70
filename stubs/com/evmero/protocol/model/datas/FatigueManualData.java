// Stand-in for the Veep watch SDK (com.evmero.protocol): a fatigue level measured on the watch. (timeStamp in seconds)
package com.evmero.protocol.model.datas;

public class FatigueManualData {
    private long timeStamp;
    private int fatigue;

    public FatigueManualData(long timeStamp, int fatigue) {
        this.timeStamp = timeStamp;
        this.fatigue = fatigue;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public int getFatigue() {
        return fatigue;
    }

    @Override
    public String toString() {
        return "FatigueManualData{" + "timeStamp=" + timeStamp + ", " + "fatigue=" + fatigue + "}";
    }
}
