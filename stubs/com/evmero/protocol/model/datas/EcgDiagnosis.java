// Stand-in for the Veep watch SDK (com.evmero.protocol): diagnosis of an ECG measurement.
package com.evmero.protocol.model.datas;

public class EcgDiagnosis {
    private TimeData timeBean;
    private int type;
    private int duration;
    private int heartRate;

    public EcgDiagnosis(TimeData timeBean, int type, int duration, int heartRate) {
        this.timeBean = timeBean;
        this.type = type;
        this.duration = duration;
        this.heartRate = heartRate;
    }

    public TimeData getTimeBean() {
        return timeBean;
    }

    public int getType() {
        return type;
    }

    public int getDuration() {
        return duration;
    }

    public int getHeartRate() {
        return heartRate;
    }

    @Override
    public String toString() {
        return "EcgDiagnosis{" + "timeBean=" + timeBean + ", " + "type=" + type + ", " + "duration=" + duration + ", " + "heartRate=" + heartRate + "}";
    }
}
