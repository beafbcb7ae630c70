// Stand-in for the UK watch SDK (com.renrilin.ukprotocollibary): one sleep state change as the SDK
// stores it: minutes since midnight of its day and mode (1 light, 2 deep, 3 awake).
package com.renrilin.ukprotocollibary.model.sleep;

public class SleepData {

    private final int year;
    private final int month;
    private final int day;
    private final int minutes;
    private final int mode;

    public SleepData(int year, int month, int day, int minutes, int mode) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.minutes = minutes;
        this.mode = mode;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public int getMinutes() {
        return minutes;
    }

    public int getMode() {
        return mode;
    }
}
