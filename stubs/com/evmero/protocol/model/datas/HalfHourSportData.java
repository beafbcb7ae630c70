// Stand-in for the Veep watch SDK (com.evmero.protocol): steps, sport amount, distance (km) and calories (kcal) of a half hour.
package com.evmero.protocol.model.datas;

public class HalfHourSportData {
    private TimeData time;
    private int sportValue;
    private int stepValue;
    private double disValue;
    private double calValue;

    public HalfHourSportData(TimeData time, int sportValue, int stepValue, double disValue, double calValue) {
        this.time = time;
        this.sportValue = sportValue;
        this.stepValue = stepValue;
        this.disValue = disValue;
        this.calValue = calValue;
    }

    public TimeData getTime() {
        return time;
    }

    public int getSportValue() {
        return sportValue;
    }

    public void setSportValue(int sportValue) {
        this.sportValue = sportValue;
    }

    public int getStepValue() {
        return stepValue;
    }

    public void setStepValue(int stepValue) {
        this.stepValue = stepValue;
    }

    public double getDisValue() {
        return disValue;
    }

    public void setDisValue(double disValue) {
        this.disValue = disValue;
    }

    public double getCalValue() {
        return calValue;
    }

    public void setCalValue(double calValue) {
        this.calValue = calValue;
    }

    public String getDate() {
        return time.getDateForDb();
    }

    @Override
    public String toString() {
        return "HalfHourSportData{" + "time=" + time + ", " + "sportValue=" + sportValue + ", " + "stepValue=" + stepValue + ", " + "disValue=" + disValue + ", " + "calValue=" + calValue + "}";
    }
}
