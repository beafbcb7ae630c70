/*
 * Integer minimum, maximum, average and most recent pressure values for a day, with its statistics
 * list.
 */
package com.eltavel.fitup.health.entity;

import com.eltavel.fitup.health.model.PressureStatisticsBean;

import java.util.List;

public class DayPressureInfo {

    public int min;
    public int max;
    public int avg;
    public int recent;
    public List<PressureStatisticsBean> statisticsDataList;
}
