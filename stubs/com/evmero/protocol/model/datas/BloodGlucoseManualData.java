// Stand-in for the Veep watch SDK (com.evmero.protocol): a blood glucose value measured on the watch. (timeStamp in seconds)
package com.evmero.protocol.model.datas;

public class BloodGlucoseManualData {
    private long timeStamp;
    private float bloodGlucose;

    public BloodGlucoseManualData(long timeStamp, float bloodGlucose) {
        this.timeStamp = timeStamp;
        this.bloodGlucose = bloodGlucose;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public float getBloodGlucose() {
        return bloodGlucose;
    }

    @Override
    public String toString() {
        return "BloodGlucoseManualData{" + "timeStamp=" + timeStamp + ", " + "bloodGlucose=" + bloodGlucose + "}";
    }
}
