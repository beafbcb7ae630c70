// Stand-in for the UK watch SDK (com.renrilin.ukprotocollibary): one heart-rate sample as the SDK
// stores it (minutes since midnight of its day).
package com.renrilin.ukprotocollibary.model.hrp;

public class HrpData {

    private final int year;
    private final int month;
    private final int day;
    private final int minutes;
    private final int value;

    public HrpData(int year, int month, int day, int minutes, int value) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.minutes = minutes;
        this.value = value;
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

    public int getValue() {
        return value;
    }
}
