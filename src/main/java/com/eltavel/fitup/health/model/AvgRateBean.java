/*
 * Plain holder of one day's heart-rate summary with getters and setters and no logic; unset fields
 * read 0 or null.
 */
package com.eltavel.fitup.health.model;

import java.util.List;

/**
 * Heart rate of one day (date yyyy-MM-dd): average, highest and lowest rate and the rates.
 */
public class AvgRateBean {
    /**
     * A float while the rates and the extremes are ints, so an average can keep a fraction; for
     * example, 70 and 71 give 70.5.
     */
    private float avgRate;
    private String date;
    private int maxRate;
    private int minRate;
    private List<Integer> rates;

    public float getAvgRate() {
        return avgRate;
    }

    public void setAvgRate(float avgRate) {
        this.avgRate = avgRate;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getMaxRate() {
        return maxRate;
    }

    public void setMaxRate(int maxRate) {
        this.maxRate = maxRate;
    }

    public int getMinRate() {
        return minRate;
    }

    public void setMinRate(int minRate) {
        this.minRate = minRate;
    }

    public List<Integer> getRates() {
        return rates;
    }

    public void setRates(List<Integer> rates) {
        this.rates = rates;
    }
}
