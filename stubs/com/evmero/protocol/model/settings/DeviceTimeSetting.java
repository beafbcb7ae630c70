// Stand-in for the Veep watch SDK (com.evmero.protocol): clock time sent to the watch.
package com.evmero.protocol.model.settings;

import com.evmero.protocol.model.enums.ETimeMode;

public class DeviceTimeSetting {
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    private int second;
    private ETimeMode eTimeMode;

    public DeviceTimeSetting(int year, int month, int day, int hour, int minute, int second) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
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

    public ETimeMode geteTimeMode() {
        return eTimeMode;
    }

    public void seteTimeMode(ETimeMode eTimeMode) {
        this.eTimeMode = eTimeMode;
    }

    @Override
    public String toString() {
        return "DeviceTimeSetting{" + "year=" + year + ", " + "month=" + month + ", " + "day=" + day + ", " + "hour=" + hour + ", " + "minute=" + minute + ", " + "second=" + second + ", " + "eTimeMode=" + eTimeMode + "}";
    }
}
