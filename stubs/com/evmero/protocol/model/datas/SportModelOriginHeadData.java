// Stand-in for the Veep watch SDK (com.evmero.protocol): summary of one workout recorded on the watch.
package com.evmero.protocol.model.datas;

public class SportModelOriginHeadData {
    private String date;
    private TimeData startTime;
    private TimeData stopTime;
    private int sportType;
    private int sportTime;
    private int stepCount;
    private int sportCount;
    private double kcals;
    private double distance;
    private int averRate;
    private int pauseCount;
    private int pauseTime;
    private int peisu;
    private int oxsporttimes;
    private int crc;

    public SportModelOriginHeadData(String date, TimeData startTime, TimeData stopTime, int sportType, int sportTime, int stepCount, int sportCount, double kcals, double distance, int averRate, int pauseCount, int pauseTime, int peisu, int oxsporttimes, int crc) {
        this.date = date;
        this.startTime = startTime;
        this.stopTime = stopTime;
        this.sportType = sportType;
        this.sportTime = sportTime;
        this.stepCount = stepCount;
        this.sportCount = sportCount;
        this.kcals = kcals;
        this.distance = distance;
        this.averRate = averRate;
        this.pauseCount = pauseCount;
        this.pauseTime = pauseTime;
        this.peisu = peisu;
        this.oxsporttimes = oxsporttimes;
        this.crc = crc;
    }

    public String getDate() {
        return date;
    }

    public TimeData getStartTime() {
        return startTime;
    }

    public TimeData getStopTime() {
        return stopTime;
    }

    public int getSportType() {
        return sportType;
    }

    public int getSportTime() {
        return sportTime;
    }

    public int getStepCount() {
        return stepCount;
    }

    public int getSportCount() {
        return sportCount;
    }

    public double getKcals() {
        return kcals;
    }

    public double getDistance() {
        return distance;
    }

    public int getAverRate() {
        return averRate;
    }

    public int getPauseCount() {
        return pauseCount;
    }

    public int getPauseTime() {
        return pauseTime;
    }

    public int getPeisu() {
        return peisu;
    }

    public int getOxsporttimes() {
        return oxsporttimes;
    }

    public int getCrc() {
        return crc;
    }

    @Override
    public String toString() {
        return "SportModelOriginHeadData{" + "date=" + date + ", " + "startTime=" + startTime + ", " + "stopTime=" + stopTime + ", " + "sportType=" + sportType + ", " + "sportTime=" + sportTime + ", " + "stepCount=" + stepCount + ", " + "sportCount=" + sportCount + ", " + "kcals=" + kcals + ", " + "distance=" + distance + ", " + "averRate=" + averRate + ", " + "pauseCount=" + pauseCount + ", " + "pauseTime=" + pauseTime + ", " + "peisu=" + peisu + ", " + "oxsporttimes=" + oxsporttimes + ", " + "crc=" + crc + "}";
    }
}
