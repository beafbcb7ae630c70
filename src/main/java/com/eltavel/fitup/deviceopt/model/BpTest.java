/*
 * Carries one blood pressure reading between the protocol library and the app: the BpData
 * constructor copies status, progress and the high and low pressures, while the date fields and
 * isCancel stay at their defaults until set.
 */
package com.eltavel.fitup.deviceopt.model;

import com.evmero.protocol.model.datas.BpData;
import com.evmero.protocol.model.enums.EBPDetectStatus;

/**
 * One blood pressure measurement report: progress while measuring, the values when done.
 * The date fields are set only for a stored result (year counted from 2000, minutes of the day).
 */
public class BpTest {

    /**
     * Detection state from the protocol library; null after the no-argument constructor until
     * setStatus is called.
     */
    private EBPDetectStatus status;
    private int progress;
    private int highBp;
    private int lowBp;
    private int year;
    private int month;
    private int day;
    /**
     * Minutes since midnight, so 14:30 is stored as 14 * 60 + 30 = 870.
     */
    private int minutes;
    public boolean isCancel;  // set when the watch cancels the measurement

    public BpTest() {
    }

    /**
     * Only four fields come from BpData; year, month, day and minutes stay 0 and isCancel stays
     * false, so callers set the date with the setters when the reading is a stored result.
     */
    public BpTest(BpData bpData) {
        this.status = bpData.getStatus();
        this.progress = bpData.getProgress();
        this.highBp = bpData.getHighPressure();
        this.lowBp = bpData.getLowPressure();
    }

    public EBPDetectStatus getStatus() {
        return status;
    }

    public void setStatus(EBPDetectStatus status) {
        this.status = status;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getHighBp() {
        return highBp;
    }

    public void setHighBp(int highBp) {
        this.highBp = highBp;
    }

    public int getLowBp() {
        return lowBp;
    }

    public void setLowBp(int lowBp) {
        this.lowBp = lowBp;
    }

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

    public int getMinutes() {
        return minutes;
    }

    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }

    @Override
    public String toString() {
        return "BpTest{" + "status=" + status + ", progress=" + progress + ", highBp=" + highBp + ", lowBp=" + lowBp + ", year=" + year + ", month=" + month + ", day=" + day + ", minutes=" + minutes + ", isCancel=" + isCancel + "}";
    }
}
