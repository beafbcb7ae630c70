// Stand-in for the Veep watch SDK (com.evmero.protocol): one stored body temperature record (Celsius).
package com.evmero.protocol.model.datas;

public class TemptureData {
    private TimeData mTime;
    private float tempture;
    private float baseTempture;

    public TemptureData(TimeData mTime, float tempture, float baseTempture) {
        this.mTime = mTime;
        this.tempture = tempture;
        this.baseTempture = baseTempture;
    }

    public TimeData getmTime() {
        return mTime;
    }

    public float getTempture() {
        return tempture;
    }

    public float getBaseTempture() {
        return baseTempture;
    }

    @Override
    public String toString() {
        return "TemptureData{" + "mTime=" + mTime + ", " + "tempture=" + tempture + ", " + "baseTempture=" + baseTempture + "}";
    }
}
