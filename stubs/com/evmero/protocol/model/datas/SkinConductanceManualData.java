// Stand-in for the Veep watch SDK (com.evmero.protocol): a skin conductance value measured on the watch. (timeStamp in seconds)
package com.evmero.protocol.model.datas;

public class SkinConductanceManualData {
    private long timeStamp;
    private int conductance;

    public SkinConductanceManualData(long timeStamp, int conductance) {
        this.timeStamp = timeStamp;
        this.conductance = conductance;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public int getConductance() {
        return conductance;
    }

    @Override
    public String toString() {
        return "SkinConductanceManualData{" + "timeStamp=" + timeStamp + ", " + "conductance=" + conductance + "}";
    }
}
