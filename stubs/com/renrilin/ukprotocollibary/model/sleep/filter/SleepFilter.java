// Stand-in for the UK watch SDK (com.renrilin.ukprotocollibary): turns stored sleep state changes into
// the night that ends on a given day. The night's window runs from 18:00 of the day before to 18:00
// of that day.
package com.renrilin.ukprotocollibary.model.sleep.filter;

import com.renrilin.ukprotocollibary.model.sleep.SleepData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SleepFilter {

    private static final int WINDOW_START_MINUTES = 18 * 60;
    private static final int MODE_AWAKE = 3;

    /**
     * The changes of the given list that fall into the night ending on year-month-day, in time
     * order. Elements that are not SleepData are skipped.
     */
    public static List<SleepFilterData> filter(int year, int month, int day, List sleeps) {
        List<SleepFilterData> result = new ArrayList<>();
        if (sleeps == null) {
            return result;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day);
        long dayStart = calendar.getTimeInMillis();
        long windowStart = dayStart - (24 * 60 - WINDOW_START_MINUTES) * 60000L;
        for (Object item : sleeps) {
            if (!(item instanceof SleepData)) {
                continue;
            }
            SleepData sleep = (SleepData) item;
            calendar.clear();
            calendar.set(sleep.getYear(), sleep.getMonth() - 1, sleep.getDay());
            long time = calendar.getTimeInMillis() + sleep.getMinutes() * 60000L;
            int axes = (int) ((time - windowStart) / 60000L);
            if (axes >= 0 && axes < 24 * 60) {
                result.add(new SleepFilterData(sleep.getYear(), sleep.getMonth(), sleep.getDay(), sleep.getMinutes(),
                        axes, sleep.getMode()));
            }
        }
        Collections.sort(result, Comparator.comparingInt(SleepFilterData::getMinutesAxes));
        return result;
    }

    /**
     * Drops awake changes before the first and after the last light or deep change.
     */
    public static List<SleepFilterData> filterBeginAndEnd(List<SleepFilterData> list) {
        List<SleepFilterData> result = new ArrayList<>();
        if (list == null) {
            return result;
        }
        int first = -1;
        int last = -1;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getMode() != MODE_AWAKE) {
                if (first < 0) {
                    first = i;
                }
                last = i;
            }
        }
        if (first >= 0) {
            result.addAll(list.subList(first, last + 1));
        }
        return result;
    }

    /**
     * Index of the first awake change after the (last) change at the given time of day, or -1.
     */
    public static int getFirstAwakeIndex(List<SleepFilterData> list, int minutes) {
        if (list == null) {
            return -1;
        }
        int from = -1;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getMinutes() == minutes) {
                from = i;
            }
        }
        if (from < 0) {
            return -1;
        }
        for (int i = from + 1; i < list.size(); i++) {
            if (list.get(i).getMode() == MODE_AWAKE) {
                return i;
            }
        }
        return -1;
    }
}
