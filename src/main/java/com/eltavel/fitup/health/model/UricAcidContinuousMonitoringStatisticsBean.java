/*
 * Statistics for one time point: the maximum, minimum and average, plus the raw integer values in
 * dataList, with a date string derived from the timestamp.
 */
package com.eltavel.fitup.health.model;

import com.eltavel.fitup.utils.DateUtil;

import java.util.List;

public class UricAcidContinuousMonitoringStatisticsBean {
    /**
     * The fields are public and mutable; assigning time later does not recompute date, which is
     * set only in the constructors.
     */
    public long time;
    public int max;
    public int min;
    public float avg;
    public String date;

    public List<Integer> dataList;

    /**
     * Only time and date are filled here; max and min start at 0, avg at 0.0f and dataList at
     * null.
     */
    public UricAcidContinuousMonitoringStatisticsBean(long time) {
        this.time = time;
        this.date = DateUtil.toDate(time);
    }

    public UricAcidContinuousMonitoringStatisticsBean(long time, int max, int min, float avg, List<Integer> dataList) {
        this.time = time;
        this.max = max;
        this.min = min;
        this.avg = avg;
        this.dataList = dataList;
        this.date = DateUtil.toDate(time);
    }

    @Override
    public String toString() {
        return "UricAcidContinuousMonitoringStatisticsBean{" +
                "time=" + time +
                ", date=" + date +
                ", max=" + max +
                ", min=" + min +
                ", avg=" + avg +
                ", dataList=" + dataList +
                '}';
    }
}
