// Stand-in for the UK watch SDK (com.renrilin.ukprotocollibary): which measurements the watch is
// running now (0 = idle); a busy watch refuses a new one.
package com.renrilin.ukprotocollibary.applicationlayer;

public class ApplicationLayerReadHealthPacket {

    private int heartRateStatus;
    private int bloodPressureStatus;
    private int spo2Status;
    private int temperatureStatus;
    private int ecgStatus;
    private int gluStatus;
    private int bodyFatStatus;
    private int sleepHelpStatus;

    public int getHeartRateStatus() {
        return heartRateStatus;
    }

    public void setHeartRateStatus(int heartRateStatus) {
        this.heartRateStatus = heartRateStatus;
    }

    public int getBloodPressureStatus() {
        return bloodPressureStatus;
    }

    public void setBloodPressureStatus(int bloodPressureStatus) {
        this.bloodPressureStatus = bloodPressureStatus;
    }

    public int getSpo2Status() {
        return spo2Status;
    }

    public void setSpo2Status(int spo2Status) {
        this.spo2Status = spo2Status;
    }

    public int getTemperatureStatus() {
        return temperatureStatus;
    }

    public void setTemperatureStatus(int temperatureStatus) {
        this.temperatureStatus = temperatureStatus;
    }

    public int getEcgStatus() {
        return ecgStatus;
    }

    public void setEcgStatus(int ecgStatus) {
        this.ecgStatus = ecgStatus;
    }

    public int getGluStatus() {
        return gluStatus;
    }

    public void setGluStatus(int gluStatus) {
        this.gluStatus = gluStatus;
    }

    public int getBodyFatStatus() {
        return bodyFatStatus;
    }

    public void setBodyFatStatus(int bodyFatStatus) {
        this.bodyFatStatus = bodyFatStatus;
    }

    public int getSleepHelpStatus() {
        return sleepHelpStatus;
    }

    public void setSleepHelpStatus(int sleepHelpStatus) {
        this.sleepHelpStatus = sleepHelpStatus;
    }

    @Override
    public String toString() {
        return "ApplicationLayerReadHealthPacket{heartRateStatus=" + heartRateStatus
                + ", bloodPressureStatus=" + bloodPressureStatus + ", spo2Status=" + spo2Status
                + ", temperatureStatus=" + temperatureStatus + ", ecgStatus=" + ecgStatus
                + ", gluStatus=" + gluStatus + ", bodyFatStatus=" + bodyFatStatus
                + ", sleepHelpStatus=" + sleepHelpStatus + "}";
    }
}
