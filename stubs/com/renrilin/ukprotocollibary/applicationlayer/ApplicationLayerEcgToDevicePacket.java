// Stand-in for the UK watch SDK (com.renrilin.ukprotocollibary): one ECG frame sent to the app:
// dataType 1 test started, 2 values and progress, 3 waveform samples (filterSigns), 4 test state
// (testState 2 finished, 3 not worn, 4 failed).
package com.renrilin.ukprotocollibary.applicationlayer;

import java.util.ArrayList;
import java.util.List;

public class ApplicationLayerEcgToDevicePacket {

    private int dataType;
    private int testState;
    private int progress;
    private int bpmNumber;
    private int qtNumber;
    private int hrvNumber;
    private int rriNumber;
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    private int second;
    private List<Integer> filterSigns = new ArrayList<>();

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public int getTestState() {
        return testState;
    }

    public void setTestState(int testState) {
        this.testState = testState;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getBpmNumber() {
        return bpmNumber;
    }

    public void setBpmNumber(int bpmNumber) {
        this.bpmNumber = bpmNumber;
    }

    public int getQtNumber() {
        return qtNumber;
    }

    public void setQtNumber(int qtNumber) {
        this.qtNumber = qtNumber;
    }

    public int getHrvNumber() {
        return hrvNumber;
    }

    public void setHrvNumber(int hrvNumber) {
        this.hrvNumber = hrvNumber;
    }

    public int getRriNumber() {
        return rriNumber;
    }

    public void setRriNumber(int rriNumber) {
        this.rriNumber = rriNumber;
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

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public int getSecond() {
        return second;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public List<Integer> getFilterSigns() {
        return filterSigns;
    }

    public void setFilterSigns(List<Integer> filterSigns) {
        this.filterSigns = filterSigns;
    }

    @Override
    public String toString() {
        return "ApplicationLayerEcgToDevicePacket{dataType=" + dataType + ", testState=" + testState
                + ", progress=" + progress + ", bpmNumber=" + bpmNumber + ", qtNumber=" + qtNumber
                + ", hrvNumber=" + hrvNumber + ", rriNumber=" + rriNumber + ", year=" + year
                + ", month=" + month + ", day=" + day + ", hour=" + hour + ", minute=" + minute
                + ", second=" + second + ", filterSigns=" + filterSigns + "}";
    }
}
