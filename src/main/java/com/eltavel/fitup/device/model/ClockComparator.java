/*
 * Sorts alarms by minutes since midnight, so hour and minute compare as one number and equal times
 * compare as 0.
 */
package com.eltavel.fitup.device.model;

import com.eltavel.fitup.deviceopt.model.AlarmConfig;

import java.util.Comparator;

/**
 * Orders alarms by their time of day, earliest first.
 */
public class ClockComparator implements Comparator<AlarmConfig> {

    @Override
    public int compare(AlarmConfig o1, AlarmConfig o2) {
        // 07:30 gives 7 * 60 + 30 = 450, which sorts before 08:00 at 480.
        int t1 = o1.getAlarmHour() * 60 + o1.getAlarmMinute();
        int t2 = o2.getAlarmHour() * 60 + o2.getAlarmMinute();
        return Integer.compare(t1, t2);
    }
}
