// Stand-in for the UK watch SDK (com.renrilin.ukprotocollibary): a sleep state change placed on the
// axis of one night. minutes is the time of day of the change, minutesAxes the minutes since the
// night's window began (18:00 of the day before), so durations are differences of minutesAxes.
package com.renrilin.ukprotocollibary.model.sleep.filter;

public class SleepFilterData {

    private final int year;
    private final int month;
    private final int day;
    private final int minutes;
    private final int minutesAxes;
    private final int mode;

    public SleepFilterData(int year, int month, int day, int minutes, int minutesAxes, int mode) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.minutes = minutes;
        this.minutesAxes = minutesAxes;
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

    public int getMinutesAxes() {
        return minutesAxes;
    }

    public int getMode() {
        return mode;
    }

    @Override
    public String toString() {
        return "SleepFilterData{date=" + year + "-" + month + "-" + day + ", minutes=" + minutes
                + ", minutesAxes=" + minutesAxes + ", mode=" + mode + "}";
    }
}
