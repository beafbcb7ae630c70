// Stand-in for the UK watch SDK (com.renrilin.ukprotocollibary): one blood-glucose reading, value
// in tenths of mmol/L (year offset from 2000).
package com.renrilin.ukprotocollibary.applicationlayer;

public class ApplicationLayerGLUPacket {

    private int mYear;
    private int mMonth;
    private int mDay;
    private int mMinutes;
    private int mGluValue;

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

    public int getmGluValue() {
        return mGluValue;
    }

    public void setmGluValue(int mGluValue) {
        this.mGluValue = mGluValue;
    }

    @Override
    public String toString() {
        return "ApplicationLayerGLUPacket{mYear=" + mYear + ", mMonth=" + mMonth + ", mDay=" + mDay
                + ", mMinutes=" + mMinutes + ", mGluValue=" + mGluValue + "}";
    }
}
