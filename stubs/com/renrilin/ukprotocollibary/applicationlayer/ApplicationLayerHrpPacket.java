// Stand-in for the UK watch SDK (com.renrilin.ukprotocollibary): heart-rate (or temperature)
// samples of one day (year offset from 2000).
package com.renrilin.ukprotocollibary.applicationlayer;

import java.util.ArrayList;
import java.util.List;

public class ApplicationLayerHrpPacket {

    private int year;
    private int month;
    private int day;
    private List<ApplicationLayerHrpItemPacket> hrpItems = new ArrayList<>();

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

    public List<ApplicationLayerHrpItemPacket> getHrpItems() {
        return hrpItems;
    }

    public void setHrpItems(List<ApplicationLayerHrpItemPacket> hrpItems) {
        this.hrpItems = hrpItems;
    }

    @Override
    public String toString() {
        return "ApplicationLayerHrpPacket{year=" + year + ", month=" + month + ", day=" + day
                + ", hrpItems=" + hrpItems + "}";
    }
}
