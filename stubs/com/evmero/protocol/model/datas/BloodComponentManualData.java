// Stand-in for the Veep watch SDK (com.evmero.protocol): blood component values measured on the watch. (timeStamp in seconds)
package com.evmero.protocol.model.datas;

public class BloodComponentManualData {
    private long timeStamp;
    private float uricAcid;
    private float totalCholesterol;

    public BloodComponentManualData(long timeStamp, float uricAcid, float totalCholesterol) {
        this.timeStamp = timeStamp;
        this.uricAcid = uricAcid;
        this.totalCholesterol = totalCholesterol;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public float getUricAcid() {
        return uricAcid;
    }

    public float getTotalCholesterol() {
        return totalCholesterol;
    }

    @Override
    public String toString() {
        return "BloodComponentManualData{" + "timeStamp=" + timeStamp + ", " + "uricAcid=" + uricAcid + ", " + "totalCholesterol=" + totalCholesterol + "}";
    }
}
