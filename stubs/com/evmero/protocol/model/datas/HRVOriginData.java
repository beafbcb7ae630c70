// Stand-in for the Veep watch SDK (com.evmero.protocol): one heart rate variability record.
package com.evmero.protocol.model.datas;

import java.util.Arrays;

public class HRVOriginData {
    private String date;
    private TimeData mTime;
    private int hrvValue;
    private int[] rate;

    public HRVOriginData(String date, TimeData mTime, int hrvValue, int[] rate) {
        this.date = date;
        this.mTime = mTime;
        this.hrvValue = hrvValue;
        this.rate = rate;
    }

    public String getDate() {
        return date;
    }

    public TimeData getmTime() {
        return mTime;
    }

    public int getHrvValue() {
        return hrvValue;
    }

    public int[] getRate() {
        return rate;
    }

    @Override
    public String toString() {
        return "HRVOriginData{" + "date=" + date + ", " + "mTime=" + mTime + ", " + "hrvValue=" + hrvValue + ", " + "rate=" + java.util.Arrays.toString(rate) + "}";
    }
}
