/*
 * Extends MonthGridView by passing its day-pick and swipe callbacks to a
 * CustomCalendarTouchListener. It also draws a small dot under each day whose date string is in
 * the hasData list. The listener's onClick is never called from this class.
 */
package com.eltavel.fitup.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A month of the date picker; days with data ("yyyy-MM-dd" in setHasData) get a dot. Tapping a
 * day reports it; a swipe asks for another month.
 */
public class CustomCalendarView extends MonthGridView {
    private List<String> hasData = new ArrayList<>();
    private CustomCalendarTouchListener listener;

    public CustomCalendarView(Context context) {
        this(context, null);
    }

    public CustomCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(CustomCalendarTouchListener listener) {
        this.listener = listener;
    }

    public void setHasData(List<String> dates) {
        // Null becomes an empty list, so drawDayMark can call contains without a check. A list
        // that is given is used by reference, not copied.
        hasData = dates == null ? new ArrayList<>() : dates;
        invalidate();
    }

    @Override
    protected void onDayPicked(int year, int month, int day) {
        if (listener != null) {
            listener.onDateSelected(year, month, day);
        }
    }

    @Override
    protected void onSwipe(boolean toLeft) {
        if (listener != null) {
            if (toLeft) {
                listener.onLeftMove();
            } else {
                listener.onRightMove();
            }
        }
    }

    @Override
    protected void drawDayMark(Canvas canvas, int day, float cx, float cy, float radius) {
        // year and month come from MonthGridView. month is formatted plus one, so it is read as
        // 0-based. The resulting zero-padded string must match the entries in hasData exactly.
        String date = String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day);
        if (hasData.contains(date)) {
            // The dot's radius is an eighth of the day's radius, and it sits 0.8 radius below the
            // day's centre.
            canvas.drawCircle(cx, cy + radius * 0.8f, radius / 8, markPaint);
        }
    }
}
