// Stand-in for the UK watch SDK (com.renrilin.ukprotocollibary): one blood-pressure reading
// (minutes since midnight). The date fields are public; the app copies the packet date onto them.
package com.renrilin.ukprotocollibary.applicationlayer;

public class ApplicationLayerBpItemPacket {

    private int mMinutes;
    private int mHighValue;
    private int mLowValue;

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

    public int year;
    public int month;
    public int day;

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    @Override
    public String toString() {
        return "ApplicationLayerBpItemPacket{mMinutes=" + mMinutes + ", mHighValue=" + mHighValue
                + ", mLowValue=" + mLowValue + "}";
    }
}
