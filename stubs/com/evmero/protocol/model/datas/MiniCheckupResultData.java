// Stand-in for the Veep watch SDK (com.evmero.protocol): result of a mini check-up measurement.
package com.evmero.protocol.model.datas;

public class MiniCheckupResultData {
    private final int heartRate;
    private final int bloodOxygen;
    private final int systolic;
    private final int diastolic;
    private final int breathRate;
    private final float bodyTemperature;
    private final float hrv;
    private final int fatigue;
    private final int stress;
    private final int emotion;

    public MiniCheckupResultData(byte heartRate, byte bloodOxygen, byte systolic, byte diastolic, byte breathRate,
                                 float bodyTemperature, float hrv, byte fatigue, byte stress, byte emotion) {
        this.heartRate = heartRate & 0xFF;
        this.bloodOxygen = bloodOxygen & 0xFF;
        this.systolic = systolic & 0xFF;
        this.diastolic = diastolic & 0xFF;
        this.breathRate = breathRate & 0xFF;
        this.bodyTemperature = bodyTemperature;
        this.hrv = hrv;
        this.fatigue = fatigue & 0xFF;
        this.stress = stress & 0xFF;
        this.emotion = emotion & 0xFF;
    }

    @Override
    public String toString() {
        return "MiniCheckupResultData{heartRate=" + heartRate + ", bloodOxygen=" + bloodOxygen + ", systolic=" + systolic
                + ", diastolic=" + diastolic + ", breathRate=" + breathRate + ", bodyTemperature=" + bodyTemperature
                + ", hrv=" + hrv + ", fatigue=" + fatigue + ", stress=" + stress + ", emotion=" + emotion + "}";
    }
}
