package com.eltavel.fitup.utils;

import java.util.Calendar;

/**
 * Helpers for the year/month/day/hour pickers, whose items are text.
 */
public class CalendarUtils {
    public static int getCurYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * Days of a month (month 1-12), both given as picker text.
     */
    public static int getDay(String year, String month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(Calendar.YEAR, parseInt(year));
        calendar.set(Calendar.MONTH, parseInt(month) - 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * The number in a picker item ("05", "2024"); 0 when there is none.
     */
    public static int parseInt(String text) {
        if (text == null) {
            return 0;
        }
        String digits = text.replaceAll("[^0-9]", "");
        if (digits.isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(digits);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The hour of a 12-hour picker item ("12", "01" ... "11").
     */
    public static int translate(String hourText) {
        return parseInt(hourText);
    }
}
