// Stand-in for the UK watch SDK (com.renrilin.ukprotocollibary): one workout recorded on the
// watch.
package com.renrilin.ukprotocollibary.applicationlayer;

public class ApplicationLayerSportItemPacket {

    private int sportModel;
    private int minutes;
    private int seconds;
    private int steps;
    private int distance;
    private int calories;
    private int sportMinute;
    private int sportSecond;
    private int pauseMinute;
    private int pauseSecond;
    private int respirationRate;
    private int respirationRateMinute;

    public int getSportModel() {
        return sportModel;
    }

    public void setSportModel(int sportModel) {
        this.sportModel = sportModel;
    }

    public int getMinutes() {
        return minutes;
    }

    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }

    public int getSeconds() {
        return seconds;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }

    public int getSteps() {
        return steps;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getCalories() {
        return calories;
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }

    public int getSportMinute() {
        return sportMinute;
    }

    public void setSportMinute(int sportMinute) {
        this.sportMinute = sportMinute;
    }

    public int getSportSecond() {
        return sportSecond;
    }

    public void setSportSecond(int sportSecond) {
        this.sportSecond = sportSecond;
    }

    public int getPauseMinute() {
        return pauseMinute;
    }

    public void setPauseMinute(int pauseMinute) {
        this.pauseMinute = pauseMinute;
    }

    public int getPauseSecond() {
        return pauseSecond;
    }

    public void setPauseSecond(int pauseSecond) {
        this.pauseSecond = pauseSecond;
    }

    public int getRespirationRate() {
        return respirationRate;
    }

    public void setRespirationRate(int respirationRate) {
        this.respirationRate = respirationRate;
    }

    public int getRespirationRateMinute() {
        return respirationRateMinute;
    }

    public void setRespirationRateMinute(int respirationRateMinute) {
        this.respirationRateMinute = respirationRateMinute;
    }

    @Override
    public String toString() {
        return "ApplicationLayerSportItemPacket{sportModel=" + sportModel + ", minutes=" + minutes
                + ", seconds=" + seconds + ", steps=" + steps + ", distance=" + distance
                + ", calories=" + calories + ", sportMinute=" + sportMinute + ", sportSecond=" + sportSecond
                + ", pauseMinute=" + pauseMinute + ", pauseSecond=" + pauseSecond
                + ", respirationRate=" + respirationRate
                + ", respirationRateMinute=" + respirationRateMinute + "}";
    }
}
