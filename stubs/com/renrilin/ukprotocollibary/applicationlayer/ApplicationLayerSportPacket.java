// Stand-in for the UK watch SDK (com.renrilin.ukprotocollibary): workouts of one day (year offset
// from 2000).
package com.renrilin.ukprotocollibary.applicationlayer;

import java.util.ArrayList;
import java.util.List;

public class ApplicationLayerSportPacket {

    private int year;
    private int month;
    private int day;
    private List<ApplicationLayerSportItemPacket> sportItems = new ArrayList<>();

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

    public List<ApplicationLayerSportItemPacket> getSportItems() {
        return sportItems;
    }

    public void setSportItems(List<ApplicationLayerSportItemPacket> sportItems) {
        this.sportItems = sportItems;
    }

    @Override
    public String toString() {
        return "ApplicationLayerSportPacket{year=" + year + ", month=" + month + ", day=" + day
                + ", sportItems=" + sportItems + "}";
    }
}
