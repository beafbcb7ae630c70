/*
 * Integer minimum, maximum, most recent and average uric acid values for a day, plus a list of
 * statistics beans.
 */
package com.eltavel.fitup.health.entity;

import com.eltavel.fitup.health.model.UricAcidContinuousMonitoringStatisticsBean;

import java.util.List;

public class DayUricAcidContinuousMonitoringInfo {
    public int  min;
    public int  max;
    public int  recent;
    public int  avg;
    public List<UricAcidContinuousMonitoringStatisticsBean> statisticsDataList;

}
