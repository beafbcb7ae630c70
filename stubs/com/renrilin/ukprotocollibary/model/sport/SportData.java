// Stand-in for the UK watch SDK (com.renrilin.ukprotocollibary): steps of one 15-minute slot as the
// SDK stores them (offset 0..95 from midnight; distance and calories in thousandths of km / kcal).
package com.renrilin.ukprotocollibary.model.sport;

import java.util.Date;

/**
 * A plain value holder: the constructor sets all twelve fields, only id, stepCount, calory and
 * distance have setters, and toString shows the date as year-month-day but leaves out mode,
 * activeTime, the Date field and userId.
 */
public class SportData {

    private Long id;
    private int year;
    private int month;
    private int day;
    private int offset;
    private int mode;
    private int stepCount;
    private int activeTime;
    private int calory;
    private int distance;
    private Date date;
    private String userId;

    public SportData(Long id, int year, int month, int day, int offset, int mode, int stepCount, int activeTime,
                     int calory, int distance, Date date, String userId) {
        this.id = id;
        this.year = year;
        this.month = month;
        this.day = day;
        this.offset = offset;
        this.mode = mode;
        this.stepCount = stepCount;
        this.activeTime = activeTime;
        this.calory = calory;
        this.distance = distance;
        this.date = date;
        this.userId = userId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public int getOffset() {
        return offset;
    }

    public int getMode() {
        return mode;
    }

    public int getStepCount() {
        return stepCount;
    }

    public void setStepCount(int stepCount) {
        this.stepCount = stepCount;
    }

    public int getActiveTime() {
        return activeTime;
    }

    public int getCalory() {
        return calory;
    }

    public void setCalory(int calory) {
        this.calory = calory;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public Date getDate() {
        return date;
    }

    public String getUserId() {
        return userId;
    }

    @Override
    public String toString() {
        return "SportData{id=" + id + ", date=" + year + "-" + month + "-" + day + ", offset=" + offset
                + ", stepCount=" + stepCount + ", calory=" + calory + ", distance=" + distance + "}";
    }
}
