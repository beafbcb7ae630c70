/*
 * Reduces one period's readings of heart rate, uric acid, blood fat or pressure into a statistics
 * bean holding max, min, average and the values. DayHealthDataHelper calls the last three once for
 * each hour of a day. Each method makes the same single pass: min takes the first reading and
 * after that only non-zero ones, max and sum take every reading, and count tallies the non-zero
 * ones. The methods differ only in numeric type, in how the average is rounded and in which list
 * the bean receives.
 */
package com.eltavel.fitup.health.util;

import com.eltavel.fitup.health.db.v2.entity.PressureEntity;
import com.eltavel.fitup.health.model.BloodFatContinuousMonitoringStatisticsBean;
import com.eltavel.fitup.health.model.HrStatisticsBean;
import com.eltavel.fitup.health.model.PressureStatisticsBean;
import com.eltavel.fitup.health.model.UricAcidContinuousMonitoringStatisticsBean;
import com.renrilin.ukprotocollibary.v2.entity.JWBloodFatContinuousMonitoringInfo;
import com.renrilin.ukprotocollibary.v2.entity.JWUricAcidContinuousMonitoringInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns raw per-period readings into statistics beans. A null or empty list yields a bean built
 * from the time alone. A zero reading is a slot without a reading: it never lowers min and is left
 * out of avg.
 */
public class CommonBridge {

    /**
     * Example: [0, 72, 65, 0] gives min 65, max 72, sum 137 and avg (int)(137 / 2f) = 68.
     */
    public static HrStatisticsBean convertToHeartRateStatisticsBean(long time, List<Integer> list) {
        if (list == null || list.isEmpty()) {
            return new HrStatisticsBean(time);
        }
        int max = 0;
        int min = 0;
        int sum = 0;
        int count = 0;
        // Each element is unboxed, so a null entry in the list throws NullPointerException.
        for (Integer i : list) {
            // While min is still 0 it takes the current value even if that value is 0, so leading
            // zeros keep min at 0 until the first non-zero reading arrives.
            if (min == 0) {
                min = i;
            } else {
                if (i != 0) {
                    min = Math.min(min, i);
                }
            }
            // max starts at 0, so an all-zero list gives max 0, min 0 and, through the count clamp
            // below, avg 0.
            max = Math.max(max, i);
            sum += i;
            count += i != 0 ? 1 : 0;
        }
        // The float division is cut toward zero by the cast, so 137 / 2 gives 68, not 68.5.
        int avg = (int) (sum * 1f / Math.max(count, 1));
        // The bean receives the caller's list itself, while the other three methods build a new
        // list of plain values.
        return new HrStatisticsBean(time, max, min, avg, list);
    }

    public static UricAcidContinuousMonitoringStatisticsBean convertToUricAcidContinuousMonitoringStatisticsBean(long time, List<JWUricAcidContinuousMonitoringInfo> list) {
        if (list == null || list.isEmpty()) {
            return new UricAcidContinuousMonitoringStatisticsBean(time);
        }
        int max = 0;
        int min = 0;
        int sum = 0;
        int count = 0;
        // Collects each info.value in input order, zeros included, so the bean's values match the
        // input one for one.
        List<Integer> dataList = new ArrayList<>();
        for (JWUricAcidContinuousMonitoringInfo info : list) {
            if (min == 0) {
                min = info.value;
            } else {
                if (info.value != 0) {
                    min = Math.min(min, info.value);
                }
            }
            max = Math.max(max, info.value);
            sum += info.value;
            count += info.value != 0 ? 1 : 0;
            dataList.add(info.value);
        }
        // Kept as a float, so [0, 5, 6] gives 11 / 2f = 5.5.
        float avg = sum * 1f / Math.max(count, 1);
        return new UricAcidContinuousMonitoringStatisticsBean(time, max, min, avg, dataList);
    }

    public static BloodFatContinuousMonitoringStatisticsBean convertToBloodFatContinuousMonitoringStatisticsBean(long time, List<JWBloodFatContinuousMonitoringInfo> list) {
        if (list == null || list.isEmpty()) {
            return new BloodFatContinuousMonitoringStatisticsBean(time);
        }
        // Everything here is float, so fractions survive in min, max and sum, and the zero tests
        // compare floats exactly: only an exact 0 counts as a slot without a reading.
        float max = 0;
        float min = 0;
        float sum = 0;
        int count = 0;
        List<Float> dataList = new ArrayList<>();
        for (JWBloodFatContinuousMonitoringInfo info : list) {
            if (min == 0) {
                min = info.value;
            } else {
                if (info.value != 0) {
                    min = Math.min(min, info.value);
                }
            }
            max = Math.max(max, info.value);
            sum += info.value;
            count += info.value != 0 ? 1 : 0;
            dataList.add(info.value);
        }
        // Worked case: values [0, 1.2, 1.6] give sum 2.8 over count 2, so avg 1.4; all zeros give
        // 0 / max(0, 1) = 0.
        float avg = sum / Math.max(count, 1);
        return new BloodFatContinuousMonitoringStatisticsBean(time, max, min, avg, dataList);
    }

    public static PressureStatisticsBean convertToPressureStatisticsBean(long time, List<PressureEntity> list) {
        if (list == null || list.isEmpty()) {
            return new PressureStatisticsBean(time);
        }
        int max = 0;
        int min = 0;
        int sum = 0;
        int count = 0;
        List<Integer> dataList = new ArrayList<>();
        for (PressureEntity info : list) {
            if (min == 0) {
                min = info.value;
            } else {
                if (info.value != 0) {
                    min = Math.min(min, info.value);
                }
            }
            max = Math.max(max, info.value);
            sum += info.value;
            count += info.value != 0 ? 1 : 0;
            dataList.add(info.value);
        }
        // Integer division cuts the fraction: sum 137 over 2 non-zero entries gives 68.
        int avg = sum / Math.max(count, 1);
        // An hour whose non-zero readings exist always gets avg of at least 1 only when their sum
        // reaches the count; a sum below the count truncates to 0.
        return new PressureStatisticsBean(time, max, min, avg, dataList);
    }
}
