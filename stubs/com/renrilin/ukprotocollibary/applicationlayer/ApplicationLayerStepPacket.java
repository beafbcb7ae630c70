// Stand-in for the UK watch SDK (com.renrilin.ukprotocollibary): step slots of one day (year
// offset from 2000).
package com.renrilin.ukprotocollibary.applicationlayer;

import java.util.ArrayList;
import java.util.List;

public class ApplicationLayerStepPacket {

    private int year;
    private int month;
    private int day;
    private List<ApplicationLayerStepItemPacket> stepsItems = new ArrayList<>();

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

    public List<ApplicationLayerStepItemPacket> getStepsItems() {
        return stepsItems;
    }

    public void setStepsItems(List<ApplicationLayerStepItemPacket> stepsItems) {
        this.stepsItems = stepsItems;
    }

    @Override
    public String toString() {
        return "ApplicationLayerStepPacket{year=" + year + ", month=" + month + ", day=" + day
                + ", stepsItems=" + stepsItems + "}";
    }
}
