// Stand-in for the Veep watch SDK (com.evmero.protocol): a blood oxygen value measured on the watch. (timeStamp in seconds)
package com.evmero.protocol.model.datas;

public class BloodOxygenManualData {
    private long timeStamp;
    private int bloodOxygen;

    public BloodOxygenManualData(long timeStamp, int bloodOxygen) {
        this.timeStamp = timeStamp;
        this.bloodOxygen = bloodOxygen;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public int getBloodOxygen() {
        return bloodOxygen;
    }

    @Override
    public String toString() {
        return "BloodOxygenManualData{" + "timeStamp=" + timeStamp + ", " + "bloodOxygen=" + bloodOxygen + "}";
    }
}
