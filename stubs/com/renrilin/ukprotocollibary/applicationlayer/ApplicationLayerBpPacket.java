// Stand-in for the UK watch SDK (com.renrilin.ukprotocollibary): blood-pressure readings of one
// day (the year is an offset from 2000).
package com.renrilin.ukprotocollibary.applicationlayer;

import java.util.ArrayList;
import java.util.List;

public class ApplicationLayerBpPacket {

    private int year;
    private int month;
    private int day;
    private List<ApplicationLayerBpItemPacket> bpItems = new ArrayList<>();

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

    public List<ApplicationLayerBpItemPacket> getBpItems() {
        return bpItems;
    }

    public void setBpItems(List<ApplicationLayerBpItemPacket> bpItems) {
        this.bpItems = bpItems;
    }

    @Override
    public String toString() {
        return "ApplicationLayerBpPacket{year=" + year + ", month=" + month + ", day=" + day
                + ", bpItems=" + bpItems + "}";
    }
}
