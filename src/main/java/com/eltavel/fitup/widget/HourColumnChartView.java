/*
 * Places each record of a day into a fixed array of columns by its time of day. It then answers
 * the parent chart's per-column queries (range, label, bubble, emptiness) from that array.
 * Subclasses say how to read a record's time, range and bubble text; until setSlots runs there are
 * 24 empty columns.
 */
package com.eltavel.fitup.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.eltavel.fitup.utils.DateUtil;

import java.util.List;
import java.util.Locale;

/**
 * A ColumnChartView with one column per hour (24) or half hour (48) of a day. Each record goes to
 * the column of its time of day.
 */
public abstract class HourColumnChartView<T> extends ColumnChartView {
    protected Object[] slots = new Object[24];

    public HourColumnChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The time of a record, in milliseconds (seconds are taken as such when small).
     */
    protected abstract long timeOf(T item);

    protected void setSlots(List<T> list, int columns) {
        buoysIndex = -1;
        slots = new Object[columns];
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                T item = list.get(i);
                if (item == null) {
                    continue;
                }
                long time = DateUtil.safeConvertToMillisecond(timeOf(item));
                int minutes = DateUtil.getHour(time) * 60 + DateUtil.getMinute(time);
                // Minutes since midnight are scaled to the column count: 13:30 is 810 minutes, so
                // column 27 of 48 or 13 of 24. A record without a positive time falls back to its
                // list position, a later record for the same column replaces an earlier one, and
                // indexes outside the columns are dropped.
                int index = time > 0 ? minutes * columns / (24 * 60) : i;
                if (index >= 0 && index < columns) {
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

    protected String timeText(int i) {
        // This is the inverse of the placement: column 27 of 48 gives 810 minutes, shown as 13:30.
        int minutes = i * 24 * 60 / slots.length;
        return String.format(Locale.US, "%02d:%02d", minutes / 60, minutes % 60);
    }

    @Override
    protected int getColumnCount() {
        return slots.length;
    }

    @Override
    protected String getColumnLabel(int i) {
        // A label goes on every quarter of the columns, so both 24 and 48 columns show 00:00,
        // 06:00, 12:00 and 18:00.
        int step = slots.length / 4;
        return i % step == 0 ? timeText(i) : null;
    }

    @Override
    protected float[] getColumnRange(int i) {
        T item = slot(i);
        return item == null ? null : range(item);
    }

    protected abstract float[] range(T item);

    @Override
    protected String[] getBubbleLines(int i) {
        T item = slot(i);
        if (item == null) {
            return null;
        }
        String[] lines = bubble(item);
        String[] all = new String[lines.length + 1];
        all[0] = timeText(i);
        System.arraycopy(lines, 0, all, 1, lines.length);
        return all;
    }

    protected abstract String[] bubble(T item);

    @Override
    protected boolean isEmpty() {
        for (int i = 0; i < slots.length; i++) {
            // A column counts as data only if range gives it a value, so records the subclass
            // rejects leave the chart empty.
            if (getColumnRange(i) != null) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void clearData() {
        slots = new Object[slots.length];
    }
}
