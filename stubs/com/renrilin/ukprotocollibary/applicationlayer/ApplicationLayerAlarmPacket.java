// Stand-in for the UK watch SDK (com.renrilin.ukprotocollibary): one alarm of the first alarm set,
// or one medication reminder. The year is an offset from 2000; day flags 0 mean a one-shot alarm
// on the date.
package com.renrilin.ukprotocollibary.applicationlayer;

import com.renrilin.ukprotocollibary.v2.entity.JWMedicationReminderInfo;
import java.util.Calendar;

public class ApplicationLayerAlarmPacket {

    private int mId;
    private int mYear;
    private int mMonth;
    private int mDay;
    private int mHour;
    private int mMinute;
    private byte mDayFlags;

    public ApplicationLayerAlarmPacket() {
    }

    /**
     * A medication reminder as the watch stores it: its id, its time of day (with the date for a
     * one-shot reminder) and its repeat flags.
     */
    public ApplicationLayerAlarmPacket(JWMedicationReminderInfo info) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(info.getTime());
        mId = info.getId();
        mYear = calendar.get(Calendar.YEAR) - 2000;
        mMonth = calendar.get(Calendar.MONTH) + 1;
        mDay = calendar.get(Calendar.DAY_OF_MONTH);
        mHour = calendar.get(Calendar.HOUR_OF_DAY);
        mMinute = calendar.get(Calendar.MINUTE);
        mDayFlags = info.getFlags();
    }

    public void setmId(int mId) {
        this.mId = mId;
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

    public void setmDay(int mDay) {
        this.mDay = mDay;
    }

    public void setmHour(int mHour) {
        this.mHour = mHour;
    }

    public void setmMinute(int mMinute) {
        this.mMinute = mMinute;
    }

    public void setmDayFlags(byte mDayFlags) {
        this.mDayFlags = mDayFlags;
    }

    public int getId() {
        return mId;
    }

    public int getYear() {
        return mYear;
    }

    public int getDay() {
        return mDay;
    }

    public int getHour() {
        return mHour;
    }

    public int getMinute() {
        return mMinute;
    }

    public byte getDayFlags() {
        return mDayFlags;
    }

    @Override
    public String toString() {
        return "ApplicationLayerAlarmPacket{mId=" + mId + ", mYear=" + mYear + ", mMonth=" + mMonth
                + ", mDay=" + mDay + ", mHour=" + mHour + ", mMinute=" + mMinute
                + ", mDayFlags=" + mDayFlags + "}";
    }
}
