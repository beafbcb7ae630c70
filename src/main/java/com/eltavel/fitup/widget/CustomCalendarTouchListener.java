package com.eltavel.fitup.widget;

/**
 * Gestures reported by the calendar and date views: a tap, a swipe to the left or right, and a day
 * picked in the calendar.
 */
public interface CustomCalendarTouchListener {
    void onClick();

    void onLeftMove();

    void onRightMove();

    void onDateSelected(int year, int month, int day);
}
