// Stand-in for the Veep watch SDK (com.evmero.protocol): heart rate of a half hour.
package com.evmero.protocol.model.datas;

public class HalfHourRateData {
    private TimeData time;
    private int rateValue;

    public HalfHourRateData(TimeData time, int rateValue) {
        this.time = time;
        this.rateValue = rateValue;
    }

    public TimeData getTime() {
        return time;
    }

    public int getRateValue() {
        return rateValue;
    }

    public String getDate() {
        return time.getDateForDb();
    }

    @Override
    public String toString() {
        return "HalfHourRateData{" + "time=" + time + ", " + "rateValue=" + rateValue + "}";
    }
}
