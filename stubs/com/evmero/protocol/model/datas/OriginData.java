// Stand-in for the Veep watch SDK (com.evmero.protocol): one five-minute record of the old origin protocol.
package com.evmero.protocol.model.datas;

public class OriginData {
    private String date;
    private TimeData mTime;
    private int allPackage;
    private int packageNumber;
    private int rateValue;
    private int sportValue;
    private int stepValue;
    private int highValue;
    private int lowValue;
    private double disValue;
    private double calValue;

    public OriginData() {
    }

    public OriginData(String date, TimeData mTime, int allPackage, int packageNumber, int rateValue, int sportValue, int stepValue, int highValue, int lowValue, double disValue, double calValue) {
        this.date = date;
        this.mTime = mTime;
        this.allPackage = allPackage;
        this.packageNumber = packageNumber;
        this.rateValue = rateValue;
        this.sportValue = sportValue;
        this.stepValue = stepValue;
        this.highValue = highValue;
        this.lowValue = lowValue;
        this.disValue = disValue;
        this.calValue = calValue;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public TimeData getmTime() {
        return mTime;
    }

    public void setmTime(TimeData mTime) {
        this.mTime = mTime;
    }

    public int getAllPackage() {
        return allPackage;
    }

    public void setAllPackage(int allPackage) {
        this.allPackage = allPackage;
    }

    public int getPackageNumber() {
        return packageNumber;
    }

    public void setPackageNumber(int packageNumber) {
        this.packageNumber = packageNumber;
    }

    public int getRateValue() {
        return rateValue;
    }

    public void setRateValue(int rateValue) {
        this.rateValue = rateValue;
    }

    public int getSportValue() {
        return sportValue;
    }

    public int getStepValue() {
        return stepValue;
    }

    public int getHighValue() {
        return highValue;
    }

    public int getLowValue() {
        return lowValue;
    }

    public double getDisValue() {
        return disValue;
    }

    public double getCalValue() {
        return calValue;
    }

    @Override
    public String toString() {
        return "OriginData{" + "date=" + date + ", " + "mTime=" + mTime + ", " + "allPackage=" + allPackage + ", " + "packageNumber=" + packageNumber + ", " + "rateValue=" + rateValue + ", " + "sportValue=" + sportValue + ", " + "stepValue=" + stepValue + ", " + "highValue=" + highValue + ", " + "lowValue=" + lowValue + ", " + "disValue=" + disValue + ", " + "calValue=" + calValue + "}";
    }
}
