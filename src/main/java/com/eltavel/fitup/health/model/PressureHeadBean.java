/*
 * Groups one date's pressure summary: a list of per-period PressureStatisticsBean entries plus
 * avg, max, min and highestRate ints. Every value arrives through a setter and none is computed
 * here, so keeping the figures consistent with the list is the caller's job.
 */
package com.eltavel.fitup.health.model;

import java.util.List;

public class PressureHeadBean {
    private String date;
    private List<PressureStatisticsBean> pressureStatisticsBeans;
    private int avg;
    private int max;
    private int min;
    private int highestRate;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Returns the same list object that was set, so changes a caller makes to it show up in this
     * bean.
     */
    public List<PressureStatisticsBean> getPressureStatisticsBeans() {
        return pressureStatisticsBeans;
    }

    public void setPressureStatisticsBeans(List<PressureStatisticsBean> pressureStatisticsBeans) {
        this.pressureStatisticsBeans = pressureStatisticsBeans;
    }

    public int getAvg() {
        return avg;
    }

    public void setAvg(int avg) {
        this.avg = avg;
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

    public int getHighestRate() {
        return highestRate;
    }

    public void setHighestRate(int highestRate) {
        this.highestRate = highestRate;
    }

    /**
     * Nests the list's own toString, which prints every entry's full valueList, so output grows
     * with the number of readings.
     */
    @Override
    public String toString() {
        return "PressureHeadBean{" +
                "date='" + date + '\'' +
                ", pressureStatisticsBeans=" + pressureStatisticsBeans +
                ", avg=" + avg +
                ", max=" + max +
                ", min=" + min +
                ", highestRate=" + highestRate +
                '}';
    }
}
