// Stand-in for the UK watch SDK (com.renrilin.ukprotocollibary): one SpO2 reading (year offset
// from 2000, minutes since midnight).
package com.renrilin.ukprotocollibary.applicationlayer;

public class ApplicationLayerSpo2Packet {

    private int mYear;
    private int mMonth;
    private int mDay;
    private int mMinutes;
    private int mCurValue;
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

    public int getmCurValue() {
        return mCurValue;
    }

    public void setmCurValue(int mCurValue) {
        this.mCurValue = mCurValue;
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
        return "ApplicationLayerSpo2Packet{mYear=" + mYear + ", mMonth=" + mMonth + ", mDay=" + mDay
                + ", mMinutes=" + mMinutes + ", mCurValue=" + mCurValue + ", mHighValue=" + mHighValue
                + ", mLowValue=" + mLowValue + "}";
    }
}
