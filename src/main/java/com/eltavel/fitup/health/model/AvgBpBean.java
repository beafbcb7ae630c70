package com.eltavel.fitup.health.model;

/**
 * Average systolic (high) and diastolic (low) pressure of one day (date yyyy-MM-dd); 0 when the
 * day has none.
 */
public class AvgBpBean {
    private String date;
    private int highPressure;
    private int lowPressure;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getHighPressure() {
        return highPressure;
    }

    public void setHighPressure(int highPressure) {
        this.highPressure = highPressure;
    }

    public int getLowPressure() {
        return lowPressure;
    }

    public void setLowPressure(int lowPressure) {
        this.lowPressure = lowPressure;
    }
}
