// Stand-in for the Veep watch SDK (com.evmero.protocol): one blood oxygen record of the night/all-day monitoring.
package com.evmero.protocol.model.datas;

public class Spo2hOriginData {
    private String date;
    private TimeData mTime;
    private int oxygenValue;
    private int heartValue;
    private int temp1;
    private int apneaResult;

    public Spo2hOriginData(String date, TimeData mTime, int oxygenValue, int heartValue, int temp1, int apneaResult) {
        this.date = date;
        this.mTime = mTime;
        this.oxygenValue = oxygenValue;
        this.heartValue = heartValue;
        this.temp1 = temp1;
        this.apneaResult = apneaResult;
    }

    public String getDate() {
        return date;
    }

    public TimeData getmTime() {
        return mTime;
    }

    public int getOxygenValue() {
        return oxygenValue;
    }

    public int getHeartValue() {
        return heartValue;
    }

    public int getTemp1() {
        return temp1;
    }

    public int getApneaResult() {
        return apneaResult;
    }

    @Override
    public String toString() {
        return "Spo2hOriginData{" + "date=" + date + ", " + "mTime=" + mTime + ", " + "oxygenValue=" + oxygenValue + ", " + "heartValue=" + heartValue + ", " + "temp1=" + temp1 + ", " + "apneaResult=" + apneaResult + "}";
    }
}
