// Stand-in for the UK watch SDK (com.renrilin.ukprotocollibary): sleep state changes of one day
// (year offset from 2000).
package com.renrilin.ukprotocollibary.applicationlayer;

import java.util.ArrayList;
import java.util.List;

public class ApplicationLayerSleepPacket {

    private int year;
    private int month;
    private int day;
    private List<ApplicationLayerSleepItemPacket> sleepItems = new ArrayList<>();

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

    public List<ApplicationLayerSleepItemPacket> getSleepItems() {
        return sleepItems;
    }

    public void setSleepItems(List<ApplicationLayerSleepItemPacket> sleepItems) {
        this.sleepItems = sleepItems;
    }

    @Override
    public String toString() {
        return "ApplicationLayerSleepPacket{year=" + year + ", month=" + month + ", day=" + day
                + ", sleepItems=" + sleepItems + "}";
    }
}
