// Stand-in for the UK watch SDK (com.renrilin.ukprotocollibary): one blood-pressure reading of the
// history list (the year is an offset from 2000).
package com.renrilin.ukprotocollibary.applicationlayer;

public class ApplicationLayerBpListItemPacket {

    private int mYear;
    private int mMonth;
    private int mDay;
    private int mMinutes;
    private int mHighValue;
    private int mLowValue;

    public int getmYear() {
        return mYear;
    }

    public void setmYear(int mYear) {
        this.mYear = mYear;
    }

    public int getmMonth() {
        return mMonth;
    }

    public void setmMonth(int mMonth) {
        this.mMonth = mMonth;
    }

    public int getmDay() {
        return mDay;
    }

    public void setmDay(int mDay) {
        this.mDay = mDay;
    }

    public int getmMinutes() {
        return mMinutes;
    }

    public void setmMinutes(int mMinutes) {
        this.mMinutes = mMinutes;
    }

    public int getmHighValue() {
        return mHighValue;
    }

    public void setmHighValue(int mHighValue) {
        this.mHighValue = mHighValue;
    }

    public int getmLowValue() {
        return mLowValue;
    }

    public void setmLowValue(int mLowValue) {
        this.mLowValue = mLowValue;
    }

    @Override
    public String toString() {
        return "ApplicationLayerBpListItemPacket{mYear=" + mYear + ", mMonth=" + mMonth + ", mDay=" + mDay
                + ", mMinutes=" + mMinutes + ", mHighValue=" + mHighValue
                + ", mLowValue=" + mLowValue + "}";
    }
}
