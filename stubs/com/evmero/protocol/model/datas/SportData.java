// Stand-in for the Veep watch SDK (com.evmero.protocol): today's step count with distance (km) and calories (kcal).
package com.evmero.protocol.model.datas;

public class SportData {
    private int step;
    private double dis;
    private double kcal;
    private int calcType;

    public SportData() {
    }

    public SportData(int step, double dis, double kcal, int calcType) {
        this.step = step;
        this.dis = dis;
        this.kcal = kcal;
        this.calcType = calcType;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public double getDis() {
        return dis;
    }

    public void setDis(double dis) {
        this.dis = dis;
    }

    public double getKcal() {
        return kcal;
    }

    public void setKcal(double kcal) {
        this.kcal = kcal;
    }

    public int getCalcType() {
        return calcType;
    }

    @Override
    public String toString() {
        return "SportData{" + "step=" + step + ", " + "dis=" + dis + ", " + "kcal=" + kcal + ", " + "calcType=" + calcType + "}";
    }
}
