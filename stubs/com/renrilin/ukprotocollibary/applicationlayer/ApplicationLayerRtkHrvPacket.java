// Stand-in for the UK watch SDK (com.renrilin.ukprotocollibary): one HRV reading, time in seconds.
package com.renrilin.ukprotocollibary.applicationlayer;

public class ApplicationLayerRtkHrvPacket {

    private long time;
    private int hrvValue;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getHrvValue() {
        return hrvValue;
    }

    public void setHrvValue(int hrvValue) {
        this.hrvValue = hrvValue;
    }

    @Override
    public String toString() {
        return "ApplicationLayerRtkHrvPacket{time=" + time + ", hrvValue=" + hrvValue + "}";
    }
}
