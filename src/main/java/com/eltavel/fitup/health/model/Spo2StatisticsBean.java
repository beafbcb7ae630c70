/*
 * Holds SpO2 statistics for one time: averages, sums, overall and current extremes, and two
 * interval lists. The values list keeps the sorted raw intervals. newValues is a merged list built
 * only by setValues, unless setNewValues replaces it directly.
 */
package com.eltavel.fitup.health.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Spo2StatisticsBean {
    private long time;
    private int avgSpo2;
    private int sumApnea;
    private int avgCardiacLoad;
    private int sumSport;
    private int avgRespirationRate;
    private int avgHypoxiaTime;
    private int maxValue;
    private int minValue;
    private int curMaxValue;
    private int curMinValue;
    private List<Spo2IntervalBean> values;
    private List<Spo2IntervalBean> newValues;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getAvgSpo2() {
        return avgSpo2;
    }

    public void setAvgSpo2(int avgSpo2) {
        this.avgSpo2 = avgSpo2;
    }

    public int getSumApnea() {
        return sumApnea;
    }

    public void setSumApnea(int sumApnea) {
        this.sumApnea = sumApnea;
    }

    public int getAvgCardiacLoad() {
        return avgCardiacLoad;
    }

    public void setAvgCardiacLoad(int avgCardiacLoad) {
        this.avgCardiacLoad = avgCardiacLoad;
    }

    public int getSumSport() {
        return sumSport;
    }

    public void setSumSport(int sumSport) {
        this.sumSport = sumSport;
    }

    public int getAvgRespirationRate() {
        return avgRespirationRate;
    }

    public void setAvgRespirationRate(int avgRespirationRate) {
        this.avgRespirationRate = avgRespirationRate;
    }

    public int getAvgHypoxiaTime() {
        return avgHypoxiaTime;
    }

    public void setAvgHypoxiaTime(int avgHypoxiaTime) {
        this.avgHypoxiaTime = avgHypoxiaTime;
    }

    public int getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public int getMinValue() {
        return minValue;
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    public int getCurMaxValue() {
        return curMaxValue;
    }

    public void setCurMaxValue(int curMaxValue) {
        this.curMaxValue = curMaxValue;
    }

    public int getCurMinValue() {
        return curMinValue;
    }

    public void setCurMinValue(int curMinValue) {
        this.curMinValue = curMinValue;
    }

    public List<Spo2IntervalBean> getValues() {
        return values;
    }

    /**
     * A null or empty list returns at once, leaving earlier values and newValues as they were.
     * Otherwise newValues is rebuilt from scratch each call.
     */
    public void setValues(List<Spo2IntervalBean> values) {
        if (values == null || values.isEmpty()) {
            return;
        }
        // Sorts the caller's own list in place by Spo2IntervalBean's natural ordering, so the
        // caller sees the new order too.
        Collections.sort(values);
        this.values = values;
        //优化显示方案
        newValues = new ArrayList<>();
        Spo2IntervalBean spo2IntervalBean;
        for (Spo2IntervalBean item : this.values) {
            // Intervals with a zero low or high value are left out of newValues but stay in
            // values.
            if (item.getLowValue() == 0 || item.getHighValue() == 0)
                continue;
            if (newValues.isEmpty()) {
                // Adds a fresh object rather than the item, so later merges change only newValues
                // entries, not the caller's intervals.
                spo2IntervalBean = new Spo2IntervalBean();
                spo2IntervalBean.setDrawType(0);
                spo2IntervalBean.setHighValue(item.getHighValue());
                spo2IntervalBean.setLowValue(item.getLowValue());
                newValues.add(spo2IntervalBean);
            } else {
                boolean isAdd = false;
                for (Spo2IntervalBean sitem : newValues) {
                    // An entry matches if, before any match for this item, the item's high reaches
                    // the entry's low. It also matches whenever the item's high is below the
                    // entry's low by less than 4. A merge can only lower an entry's low; its high
                    // never changes. Example: entry {90, 95} and item {86, 88} gives 90 - 88 = 2 <
                    // 4, so the entry becomes {86, 95}. A later item {70, 75} against low 86 gives
                    // 11, not below 4, so it starts a new entry.
                    if ((isAdd == false && item.getHighValue() >= sitem.getLowValue()) || (item.getHighValue()<sitem.getLowValue() && sitem.getLowValue() - item.getHighValue() < 4)) {
                        if (item.getLowValue() < sitem.getLowValue()) {
                            sitem.setLowValue(item.getLowValue());
                        }
                        isAdd = true;
                        // Type 1 marks an entry that has absorbed at least one further interval;
                        // entries added untouched keep type 0.
                        sitem.setDrawType(1);
                    }
                }
                if (isAdd == false) {
                    spo2IntervalBean = new Spo2IntervalBean();
                    spo2IntervalBean.setDrawType(0);
                    spo2IntervalBean.setHighValue(item.getHighValue());
                    spo2IntervalBean.setLowValue(item.getLowValue());
                    newValues.add(spo2IntervalBean);
                }
            }
        }
    }

    public List<Spo2IntervalBean> getNewValues() {
        return newValues;
    }

    public void setNewValues(List<Spo2IntervalBean> newValues) {
        this.newValues = newValues;
    }

    /**
     * Prints values but not newValues.
     */
    @Override
    public String toString() {
        return "Spo2StatisticsBean{" +
                "time=" + time +
                ", avgSpo2=" + avgSpo2 +
                ", sumApnea=" + sumApnea +
                ", avgCardiacLoad=" + avgCardiacLoad +
                ", sumSport=" + sumSport +
                ", avgRespirationRate=" + avgRespirationRate +
                ", avgHypoxiaTime=" + avgHypoxiaTime +
                ", maxValue=" + maxValue +
                ", minValue=" + minValue +
                ", curMaxValue=" + curMaxValue +
                ", curMinValue=" + curMinValue +
                ", values=" + values +
                '}';
    }
}
