/*
 * Holds at most one record per day in the slots array, and answers ColumnChartView's per-column
 * questions (count, label, bar range, bubble text, emptiness) from it. setSlots sizes the array to
 * 7 days, or in month mode to the days of beginDate's month, and files each record by its distance
 * in days from beginDate. Subclasses say how to read a record's day, its bar and its bubble lines.
 */
package com.eltavel.fitup.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.eltavel.fitup.utils.DateUtil;

import java.util.List;

/**
 * A ColumnChartView with one column per day of a week (7) or of a month, starting at beginDate
 * ("yyyy-MM-dd"). Each record goes to the column of its own day.
 */
public abstract class DayColumnChartView<T> extends ColumnChartView {
    private static final long DAY = 24 * 60 * 60 * 1000L;
    protected String beginDate = "";
    /**
     * Typed as Object because a generic T array cannot be created; slot and slotCast cast entries
     * back to T.
     */
    protected Object[] slots = new Object[7];
    protected boolean monthMode;

    public DayColumnChartView(Context context, AttributeSet attrs, boolean monthMode) {
        super(context, attrs);
        this.monthMode = monthMode;
        slots = new Object[monthMode ? 31 : 7];
    }

    /**
     * The day of a record, as "yyyy-MM-dd" or as a time.
     */
    protected abstract Object dayOf(T item);

    /**
     * Puts the records into the columns of the days from beginDate on.
     */
    protected void setSlots(List<T> list, String beginDate) {
        // Reset to -1 whenever new data is filed.
        buoysIndex = -1;
        // A null or empty beginDate keeps the one from the previous call.
        if (beginDate != null && !beginDate.isEmpty()) {
            this.beginDate = beginDate;
        }
        // Month mode with no beginDate set yet falls back to 30 columns.
        int days = monthMode ? (this.beginDate.isEmpty() ? 30 : DateUtil.getDayCountOfMonth(this.beginDate)) : 7;
        slots = new Object[days];
        if (list != null && !this.beginDate.isEmpty()) {
            long begin = DateUtil.getDate(this.beginDate);
            for (int i = 0; i < list.size(); i++) {
                T item = list.get(i);
                if (item == null) {
                    continue;
                }
                Object day = dayOf(item);
                long time;
                if (day instanceof String) {
                    time = DateUtil.getDate((String) day);
                } else if (day instanceof Number) {
                    time = DateUtil.getZeroTime(((Number) day).longValue());
                } else {
                    time = 0;
                }
                // Whole days from beginDate; rounding keeps a 23- or 25-hour gap at one day.
                // Example: a record two days after beginDate gives 172800000 / 86400000 = 2, so
                // column 2. When no time could be read (time 0 or less), the record's position in
                // the list is used instead.
                int index = time > 0 ? (int) Math.round((time - begin) / (double) DAY) : i;
                // Records outside the range are dropped, and a later record for the same day
                // replaces an earlier one.
                if (index >= 0 && index < days) {
                    slots[index] = item;
                }
            }
        }
        invalidate();
    }

    @SuppressWarnings("unchecked")
    protected T slot(int i) {
        return i >= 0 && i < slots.length ? (T) slots[i] : null;
    }

    @Override
    protected int getColumnCount() {
        return slots.length;
    }

    @Override
    protected String getColumnLabel(int i) {
        if (beginDate.isEmpty()) {
            return null;
        }
        // In week mode every column is labelled. In month mode only every seventh column from 0 is
        // labelled, plus the last column when the length leaves a remainder above 3.
        if (!monthMode || i % 7 == 0 || i == slots.length - 1 && slots.length % 7 > 3) {
            return DateUtil.getMonthDay(beginDate, i);
        }
        return null;
    }

    @Override
    protected float[] getColumnRange(int i) {
        T item = slot(i);
        return item == null ? null : range(item);
    }

    /**
     * The bar of a record, or null when it holds no value.
     */
    protected abstract float[] range(T item);

    @Override
    protected String[] getBubbleLines(int i) {
        T item = slot(i);
        if (item == null) {
            return null;
        }
        String[] lines = bubble(item);
        String[] all = new String[lines.length + 1];
        // The bubble opens with the column's month-day, followed by the subclass's lines.
        all[0] = DateUtil.getMonthDay(beginDate, i);
        System.arraycopy(lines, 0, all, 1, lines.length);
        return all;
    }

    protected abstract String[] bubble(T item);

    @Override
    protected boolean isEmpty() {
        // The chart counts as empty when no slot holds a record with a bar; records whose range is
        // null do not count.
        for (Object slot : slots) {
            if (slot != null && range(slotCast(slot)) != null) {
                return false;
            }
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    private T slotCast(Object o) {
        return (T) o;
    }

    @Override
    protected void clearData() {
        // Keeps the column count, so the chart keeps its layout with no bars.
        slots = new Object[slots.length];
    }
}
