// Stand-in for the Veep watch SDK (com.evmero.protocol): a date and/or clock time as the watch reports it.
package com.evmero.protocol.model.datas;

public class TimeData {
    public int year;
    public int month;
    public int day;
    public int hour;
    public int minute;
    public int second;

    public TimeData() {
    }

    public TimeData(int hour, int minute) {
        this.hour = hour;
        this.minute = minute;
    }

    public TimeData(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public TimeData(int year, int month, int day, int hour, int minute) {
        this(year, month, day);
        this.hour = hour;
        this.minute = minute;
    }

    public TimeData(int year, int month, int day, int hour, int minute, int second) {
        this(year, month, day, hour, minute);
        this.second = second;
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

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    public int getSecond() {
        return second;
    }

    /**
     * Two digits with a leading zero below ten, e.g. 7 gives "07".
     */
    public static String getTwoStr(int value) {
        return value < 10 && value >= 0 ? "0" + value : String.valueOf(value);
    }

    /**
     * yyyy-MM-dd
     */
    public String getDateForDb() {
        return year + "-" + getTwoStr(month) + "-" + getTwoStr(day);
    }

    @Override
    public String toString() {
        return getDateForDb() + " " + getTwoStr(hour) + ":" + getTwoStr(minute) + ":" + getTwoStr(second);
    }
}
