/*
 * Draws one month as a 7 by 6 grid of day numbers and maps touches back to days. year, month and
 * day are shared by drawing and hit testing. set changes them from outside, and a tap changes day
 * and then calls onDayPicked. A GestureDetector turns touches into taps and flings. A fling only
 * calls onSwipe, so a subclass must call set to actually change the month. Subclasses paint
 * per-day marks through drawDayMark, which runs before the selection circle and number.
 */
package com.eltavel.fitup.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.eltavel.fitup.R;
import com.eltavel.fitup.utils.ScreenUtil;

import java.util.Calendar;

/**
 * A month as a grid of days (weeks in rows, Sunday first) with the chosen day circled. A tap on
 * a day chooses it; a sideways swipe asks for the next or previous month. Subclasses mark days.
 */
public abstract class MonthGridView extends View {
    protected final Paint dayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint selectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector detector;
    protected int year;
    /**
     * 0-11, as Calendar.
     */
    protected int month;
    /**
     * The chosen day, -1 for none in this month.
     */
    protected int day = -1;

    public MonthGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The default day colour; onDraw sets it again for every day because the chosen day
        // switches this shared paint to white.
        dayPaint.setColor(getResources().getColor(R.color.nor_cl_calendar_day1));
        dayPaint.setTextAlign(Paint.Align.CENTER);
        dayPaint.setTextSize(ScreenUtil.sp2px(context, 14));
        selectPaint.setColor(getResources().getColor(R.color.nor_cl_calendar_select));
        markPaint.setColor(getResources().getColor(R.color.nor_cl_calendar_point1));
        // Starts on the current month with no day chosen.
        Calendar now = Calendar.getInstance();
        year = now.get(Calendar.YEAR);
        month = now.get(Calendar.MONTH);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down lets the detector see the rest of the gesture, which taps
                // and flings need.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                int picked = dayAt(e.getX(), e.getY());
                // Taps on the blank cells before the first or after the last day give -1 and are
                // ignored.
                if (picked > 0) {
                    day = picked;
                    invalidate();
                    onDayPicked(year, month, picked);
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Mostly vertical flings, or flings with no start event, are left unhandled.
                if (e1 == null || Math.abs(velocityX) <= Math.abs(velocityY)) {
                    return false;
                }
                // toLeft is true when the finger moved left.
                onSwipe(e2.getX() < e1.getX());
                return true;
            }
        });
    }

    /**
     * Shows the month (0-11) with the day chosen (-1 for none).
     */
    public void set(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
        invalidate();
    }

    protected abstract void onDayPicked(int year, int month, int day);

    protected void onSwipe(boolean toLeft) {
    }

    /**
     * Paints a day's cell before its number is drawn (e.g. a period day).
     */
    protected void drawDayMark(Canvas canvas, int day, float cx, float cy, float radius) {
    }

    private int firstColumn() {
        Calendar calendar = Calendar.getInstance();
        // Cleared first so the date is not shifted by the current time fields.
        calendar.clear();
        calendar.set(year, month, 1);
        // DAY_OF_WEEK is 1 for Sunday to 7 for Saturday, so this gives the Sunday-first column 0
        // to 6 of the 1st.
        return calendar.get(Calendar.DAY_OF_WEEK) - 1;
    }

    private int dayCount() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private float cellWidth() {
        return getWidth() / 7f;
    }

    private float cellHeight() {
        // Six rows always fit: the 1st is at most in column 6, and 6 + 31 = 37 cells is below 42.
        return getHeight() / 6f;
    }

    private int dayAt(float x, float y) {
        int column = (int) (x / cellWidth());
        int row = (int) (y / cellHeight());
        // E.g. a month starting on Wednesday (column 3): row 1, column 2 gives 7 + 2 - 3 + 1 = 7.
        int d = row * 7 + column - firstColumn() + 1;
        return d >= 1 && d <= dayCount() ? d : -1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int first = firstColumn();
        int count = dayCount();
        float w = cellWidth();
        float h = cellHeight();
        // Circles take 0.4 of the smaller cell side, so neighbouring circles do not touch.
        float radius = Math.min(w, h) * 0.4f;
        for (int d = 1; d <= count; d++) {
            // Cell index in reading order, offset by the column of the 1st.
            int cell = first + d - 1;
            float cx = (cell % 7) * w + w / 2;
            float cy = (cell / 7) * h + h / 2;
            // Drawn first so the selection circle and the number appear on top of the mark.
            drawDayMark(canvas, d, cx, cy, radius);
            if (d == day) {
                canvas.drawCircle(cx, cy, radius, selectPaint);
                dayPaint.setColor(Color.WHITE);
            } else {
                dayPaint.setColor(getResources().getColor(R.color.nor_cl_calendar_day1));
            }
            canvas.drawText(String.valueOf(d), cx, cy + dayPaint.getTextSize() / 3, dayPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event);
    }
}
