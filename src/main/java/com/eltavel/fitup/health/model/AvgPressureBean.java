/*
 * Plain holder of one day's pressure summary with getters and setters and no logic; the int fields
 * read 0 and date and valueList read null until set.
 */
package com.eltavel.fitup.health.model;

import java.util.List;

/**
 * Pressure (stress) of one day (date yyyy-MM-dd): average, highest and lowest value and the
 * values.
 */
public class AvgPressureBean {
    private int avg;
    private String date;
    private int max;
    private int min;
    /**
     * A list of boxed Integer values kept by reference: setValueList stores the caller's list and
     * getValueList returns that same object.
     */
    private List<Integer> valueList;

    public int getAvg() {
        return avg;
    }

    public void setAvg(int avg) {
        this.avg = avg;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public List<Integer> getValueList() {
        return valueList;
    }

    public void setValueList(List<Integer> valueList) {
        this.valueList = valueList;
    }
}
