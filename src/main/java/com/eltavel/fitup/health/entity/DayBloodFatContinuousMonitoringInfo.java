/*
 * Day summary of blood fat monitoring: float minimum, maximum, most recent and average values,
 * plus a list of statistics beans.
 */
package com.eltavel.fitup.health.entity;

import com.eltavel.fitup.health.model.BloodFatContinuousMonitoringStatisticsBean;

import java.util.List;

public class DayBloodFatContinuousMonitoringInfo {
    public float  min;
    public float  max;
    public float  recent;
    public float  avg;
    public List<BloodFatContinuousMonitoringStatisticsBean> statisticsDataList;
}
