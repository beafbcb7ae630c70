// Stand-in for the Veep watch SDK (com.evmero.protocol): one five-minute record of the newer origin protocol (adds per-minute PPG/ECG rates, temperature, glucose, stress).
package com.evmero.protocol.model.datas;

import java.util.Arrays;

public class OriginData3 extends OriginData {
    private int[] ppgs;
    private int[] ecgs;
    private float temperature;
    private float baseTemperature;
    private float bloodGlucose;
    private int pressure;

    public OriginData3() {
    }

    public OriginData3(String date, TimeData mTime, int allPackage, int packageNumber, int rateValue, int sportValue, int stepValue,
                       int highValue, int lowValue, double disValue, double calValue, int[] ppgs, int[] ecgs, float temperature,
                       float baseTemperature, float bloodGlucose, int pressure) {
        super(date, mTime, allPackage, packageNumber, rateValue, sportValue, stepValue, highValue, lowValue, disValue, calValue);
        this.ppgs = ppgs;
        this.ecgs = ecgs;
        this.temperature = temperature;
        this.baseTemperature = baseTemperature;
        this.bloodGlucose = bloodGlucose;
        this.pressure = pressure;
    }

    public int[] getPpgs() {
        return ppgs;
    }

    public int[] getEcgs() {
        return ecgs;
    }

    public float getTemperature() {
        return temperature;
    }

    public float getBaseTemperature() {
        return baseTemperature;
    }

    public float getBloodGlucose() {
        return bloodGlucose;
    }

    public int getPressure() {
        return pressure;
    }

    @Override
    public String toString() {
        return "OriginData3{" + super.toString() + ", ppgs=" + java.util.Arrays.toString(ppgs) + ", ecgs=" + java.util.Arrays.toString(ecgs)
                + ", temperature=" + temperature + ", baseTemperature=" + baseTemperature + ", bloodGlucose=" + bloodGlucose
                + ", pressure=" + pressure + "}";
    }
}
