// Stand-in for the Veep watch SDK (com.evmero.protocol): a metabolic value measured on the watch. (timeStamp in seconds)
package com.evmero.protocol.model.datas;

public class MetoManualData {
    private long timeStamp;
    private float meto;

    public MetoManualData(long timeStamp, float meto) {
        this.timeStamp = timeStamp;
        this.meto = meto;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public float getMeto() {
        return meto;
    }

    @Override
    public String toString() {
        return "MetoManualData{" + "timeStamp=" + timeStamp + ", " + "meto=" + meto + "}";
    }
}
