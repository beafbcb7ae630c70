/*
 * Meeting reminder as one switch plus a date and time split into five int fields, each set on its
 * own through setters.
 */
package com.eltavel.fitup.deviceopt.model;

/**
 * Meeting reminder: switch and the date and time of the meeting.
 */
public class Meeting {

    private boolean open;
    /**
     * The five date and time fields are independent; nothing here builds a date from them or
     * checks that the combination exists, such as day 31 in a 30-day month.
     */
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;

    public Meeting() {
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    @Override
    public String toString() {
        // Prints the date parts unpadded, so hour 9 and minute 5 appear as hour=9, minute=5.
        return "Meeting{" + "open=" + open + ", year=" + year + ", month=" + month + ", day=" + day + ", hour=" + hour + ", minute=" + minute + "}";
    }
}
