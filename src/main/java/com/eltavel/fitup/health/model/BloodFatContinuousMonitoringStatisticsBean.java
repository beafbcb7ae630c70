/*
 * Holds one timestamped set of blood-fat statistics: max, min and average, plus the value list.
 * The date text is derived from the timestamp through DateUtil.toDate.
 */
package com.eltavel.fitup.health.model;

import com.eltavel.fitup.utils.DateUtil;

import java.util.List;

public class BloodFatContinuousMonitoringStatisticsBean {

    public long time;//时间戳
    public String date;//日期
    public float max;
    public float min;
    public float avg;
    public List<Float> dataList;

    /**
     * Only time and date are set here, so max, min and avg stay 0 and dataList stays null until
     * assigned.
     */
    public BloodFatContinuousMonitoringStatisticsBean(long time) {
        this.time = time;
        // The date is computed once at construction, so assigning time later leaves date
        // describing the old timestamp.
        this.date = DateUtil.toDate(time);
    }

    public BloodFatContinuousMonitoringStatisticsBean(long time, float max, float min, float avg, List<Float> dataList) {
        this.time = time;
        this.date = DateUtil.toDate(time);
        this.max = max;
        this.min = min;
        this.avg = avg;
        this.dataList = dataList;
    }

    @Override
    public String toString() {
        return "BloodFatContinuousMonitoringStatisticsBean{" +
                "time=" + time +
                ", date=" + date +
                ", max=" + max +
                ", min=" + min +
                ", avg=" + avg +
                ", dataList=" + dataList +
                '}';
    }
}
