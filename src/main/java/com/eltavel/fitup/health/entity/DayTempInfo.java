/*
 * Float minimum, maximum, average and most recent temperature for a day, with its statistics list.
 */
package com.eltavel.fitup.health.entity;

import com.eltavel.fitup.health.model.TempStatisticsBean;

import java.util.List;

public class DayTempInfo {
    public float minTemp;
    public float maxTemp;
    public float avgTemp;
    public float recentTemp;
    public List<TempStatisticsBean> tempStatisticsList;

}
