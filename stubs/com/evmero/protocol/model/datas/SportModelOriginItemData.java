// Stand-in for the Veep watch SDK (com.evmero.protocol): one minute of a workout recorded on the watch (distance in m, kcal in cal).
package com.evmero.protocol.model.datas;

public class SportModelOriginItemData {
    private TimeData time;
    private int rate;
    private int stepCount;
    private int sportCount;
    private int distance;
    private int kcal;

    public SportModelOriginItemData(TimeData time, int rate, int stepCount, int sportCount, int distance, int kcal) {
        this.time = time;
        this.rate = rate;
        this.stepCount = stepCount;
        this.sportCount = sportCount;
        this.distance = distance;
        this.kcal = kcal;
    }

    public TimeData getTime() {
        return time;
    }

    public int getRate() {
        return rate;
    }

    public int getStepCount() {
        return stepCount;
    }

    public int getSportCount() {
        return sportCount;
    }

    public int getDistance() {
        return distance;
    }

    public int getKcal() {
        return kcal;
    }

    @Override
    public String toString() {
        return "SportModelOriginItemData{" + "time=" + time + ", " + "rate=" + rate + ", " + "stepCount=" + stepCount + ", " + "sportCount=" + sportCount + ", " + "distance=" + distance + ", " + "kcal=" + kcal + "}";
    }
}
