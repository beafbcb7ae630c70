/*
 * Summarises a group of pressure readings stamped with one time: max, min, integer average and the
 * raw values. The figures are either passed in directly or computed from a list of PressureEntity
 * rows. Fields are public and also exposed through getters and setters.
 */
package com.eltavel.fitup.health.model;

import com.eltavel.fitup.health.db.v2.entity.PressureEntity;

import java.util.ArrayList;
import java.util.List;

public class PressureStatisticsBean {
    public long time;
    public int max;
    public int min;
    public int avg;
    public List<Integer> valueList;

    public PressureStatisticsBean(){}

    /**
     * Leaves valueList null and the figures at 0. The entity-list constructor instead always gives
     * a non-null list, even when it is empty.
     */
    public PressureStatisticsBean(long time) {
        this.time = time;
    }

    /**
     * Stores the passed list itself rather than a copy, and does not check that max, min and avg
     * match it.
     */
    public PressureStatisticsBean(long time, int max, int min, int avg, List<Integer> valueList) {
        this.time = time;
        this.max = max;
        this.min = min;
        this.avg = avg;
        this.valueList = valueList;
    }

    /**
     * A null or empty list yields time set and everything else 0 with an empty valueList. For
     * readings 40, 55, 30: min goes 40, 40, 30; max goes 40, 55, 55; the sum is 125 over 3
     * readings, so avg = 125 / 3 = 41, with integer division dropping the fraction.
     */
    public PressureStatisticsBean(List<PressureEntity> heartRateList, long downloadTime) {
        this.time = downloadTime;
        this.max = 0;
        this.min = 0;
        this.avg = 0;
        this.valueList = new ArrayList<>();
        if (heartRateList != null && !heartRateList.isEmpty()){
            int num = 0;
            int sum = 0;
            for (PressureEntity pressureEntity : heartRateList) {
                int heartRate = pressureEntity.value;
                // The first reading seeds min and later readings lower it.
                if (num == 0){
                    min = heartRate;
                }else {
                    min = Math.min(min, heartRate);
                }
                max = Math.max(max, heartRate);
                sum += heartRate;
                num++;
                valueList.add(heartRate);
            }
            if (num > 0){
                avg = sum / num;
            }
        }
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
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

    public int getAvg() {
        return avg;
    }

    public void setAvg(int avg) {
        this.avg = avg;
    }

    public List<Integer> getValueList() {
        return valueList;
    }

    public void setValueList(List<Integer> valueList) {
        this.valueList = valueList;
    }

    @Override
    public String toString() {
        return "PressureStatisticsBean{" +
                "time=" + time +
                ", max=" + max +
                ", min=" + min +
                ", avg=" + avg +
                ", valueList=" + valueList +
                '}';
    }
}
