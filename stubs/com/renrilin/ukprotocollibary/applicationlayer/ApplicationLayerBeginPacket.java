// Stand-in for the UK watch SDK (com.renrilin.ukprotocollibary): start of a data sync: how many
// records of each kind follow.
package com.renrilin.ukprotocollibary.applicationlayer;

public class ApplicationLayerBeginPacket {

    private int stepCount;
    private int sleepCount;
    private int heartRateCount;
    private int bloodPressureCount;
    private int spo2Count;
    private int temperatureCount;

    public ApplicationLayerBeginPacket(int stepCount, int sleepCount, int heartRateCount, int bloodPressureCount,
                                       int spo2Count, int temperatureCount) {
        this.stepCount = stepCount;
        this.sleepCount = sleepCount;
        this.heartRateCount = heartRateCount;
        this.bloodPressureCount = bloodPressureCount;
        this.spo2Count = spo2Count;
        this.temperatureCount = temperatureCount;
    }

    public int getStepCount() {
        return stepCount;
    }

    public int getSleepCount() {
        return sleepCount;
    }

    public int getHeartRateCount() {
        return heartRateCount;
    }

    public int getBloodPressureCount() {
        return bloodPressureCount;
    }

    public int getSpo2Count() {
        return spo2Count;
    }

    public int getTemperatureCount() {
        return temperatureCount;
    }

    @Override
    public String toString() {
        return "ApplicationLayerBeginPacket{stepCount=" + stepCount + ", sleepCount=" + sleepCount
                + ", heartRateCount=" + heartRateCount + ", bloodPressureCount=" + bloodPressureCount
                + ", spo2Count=" + spo2Count + ", temperatureCount=" + temperatureCount + "}";
    }
}
