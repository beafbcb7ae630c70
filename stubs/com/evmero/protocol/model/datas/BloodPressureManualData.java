// Stand-in for the Veep watch SDK (com.evmero.protocol): a blood pressure measured on the watch. (timeStamp in seconds)
package com.evmero.protocol.model.datas;

public class BloodPressureManualData {
    private long timeStamp;
    private int systolic;
    private int diastolic;

    public BloodPressureManualData(long timeStamp, int systolic, int diastolic) {
        this.timeStamp = timeStamp;
        this.systolic = systolic;
        this.diastolic = diastolic;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public int getSystolic() {
        return systolic;
    }

    public int getDiastolic() {
        return diastolic;
    }

    @Override
    public String toString() {
        return "BloodPressureManualData{" + "timeStamp=" + timeStamp + ", " + "systolic=" + systolic + ", " + "diastolic=" + diastolic + "}";
    }
}
