/*
 * Summary for one date of uric acid monitoring: per-period statistics entries plus the average,
 * maximum, minimum and highestRate values. It is a plain mutable bean; equals, hashCode and
 * toString all use the same six fields.
 */
package com.eltavel.fitup.health.model;

import java.util.List;
import java.util.Objects;

public class UricAcidContinuousMonitoringHeadBean {
    private String date;
    private List<UricAcidContinuousMonitoringStatisticsBean> dataList;
    /**
     * The average is a float while max and min are ints, so the average can carry a fraction, for
     * example 3.5, that the extremes cannot.
     */
    private float avg;
    private int max;
    private int min;
    private int highestRate;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<UricAcidContinuousMonitoringStatisticsBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<UricAcidContinuousMonitoringStatisticsBean> dataList) {
        this.dataList = dataList;
    }

    public float getAvg() {
        return avg;
    }

    public void setAvg(float avg) {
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

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        UricAcidContinuousMonitoringHeadBean that = (UricAcidContinuousMonitoringHeadBean) o;
        // Float.compare treats two NaN averages as equal and 0.0f and -0.0f as different.
        // Objects.equals allows date or dataList to be null. The list comparison checks elements
        // in order using each element's equals; UricAcidContinuousMonitoringStatisticsBean does
        // not override equals, so its elements match only when they are the same instances.
        return Float.compare(that.avg, avg) == 0 && max == that.max && min == that.min && highestRate == that.highestRate && Objects.equals(date, that.date) && Objects.equals(dataList, that.dataList);
    }

    @Override
    public int hashCode() {
        // Objects.hash boxes avg as a Float, whose hash follows the same bit-level rule as
        // Float.compare, so two beans that are equal always produce the same hash.
        return Objects.hash(date, dataList, avg, max, min, highestRate);
    }

    @Override
    public String toString() {
        return "UricAcidContinuousMonitoringHeadBean{" +
                "date='" + date + '\'' +
                ", dataList=" + dataList +
                ", avg=" + avg +
                ", max=" + max +
                ", min=" + min +
                ", highestRate=" + highestRate +
                '}';
    }
}
