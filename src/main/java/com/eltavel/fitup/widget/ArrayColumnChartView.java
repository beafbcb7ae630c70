/*
 * Abstract base that maps one float array onto ColumnChartView's callbacks: column i is values[i],
 * about five labels are shown, the bubble shows the label and the formatted value, and touches go
 * to report. Subclasses call setValues (toFloat converts int arrays) and may override label and
 * format. setValues also copies line into drawAvgLine.
 */
package com.eltavel.fitup.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.eltavel.fitup.R;

/**
 * A ColumnChartView over an array of values of one workout (per minute or per kilometre), with
 * the sample number as label. A touch reports the picked sample (-1 when the finger lifts).
 */
public abstract class ArrayColumnChartView extends ColumnChartView {
    protected float[] values = new float[0];
    /**
     * Draw a line through the values instead of bars.
     */
    protected boolean line;

    public ArrayColumnChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        showAxisLabels = true;
    }

    protected void setValues(float[] values, float max, float min) {
        // A null array becomes empty, so every callback can read values.length without a null
        // check.
        this.values = values == null ? new float[0] : values;
        this.max = max;
        this.min = min;
        this.drawAvgLine = line;
        buoysIndex = -1;
        invalidate();
    }

    protected static float[] toFloat(int[] values) {
        if (values == null) {
            return null;
        }
        float[] result = new float[values.length];
        for (int i = 0; i < values.length; i++) {
            result[i] = values[i];
        }
        return result;
    }

    /**
     * Called with the picked sample, -1 when the finger lifts.
     */
    protected abstract void report(int index, float x);

    @Override
    protected int getColumnCount() {
        // Never zero, so an empty array still gives the base one column to lay out.
        return Math.max(1, values.length);
    }

    @Override
    protected String getColumnLabel(int i) {
        // Labels every step-th sample. 23 values give step 4, so samples 1, 5, 9 and so on are
        // labelled; under 10 values the step is 1 and every sample is labelled.
        int step = Math.max(1, values.length / 5);
        return i < values.length && i % step == 0 ? label(i) : null;
    }

    protected String label(int i) {
        return String.valueOf(i + 1);
    }

    @Override
    protected float[] getColumnRange(int i) {
        if (i >= values.length) {
            return null;
        }
        // In line mode the range shrinks to the value itself, and drawColumn below skips the bar.
        if (line) {
            return new float[]{values[i], values[i]};
        }
        // Bars run from min, but never below zero, up to the value. A zero or negative value gets
        // no bar.
        return values[i] > 0 ? new float[]{Math.max(0, min), values[i]} : null;
    }

    @Override
    protected void drawColumn(android.graphics.Canvas canvas, int i, float cx, float colWidth) {
        if (!line) {
            super.drawColumn(canvas, i, cx, colWidth);
        }
    }

    @Override
    protected String[] getBubbleLines(int i) {
        return i < values.length ? new String[]{label(i), format(values[i])} : null;
    }

    protected String format(float value) {
        return formatValue(value);
    }

    @Override
    protected boolean isEmpty() {
        return values.length == 0;
    }

    @Override
    protected String getEmptyText() {
        return context.getString(R.string.app_no_data);
    }

    @Override
    protected void clearData() {
        values = new float[0];
    }

    @Override
    protected void onColumnSelected(int index, float x) {
        report(index, x);
    }

    @Override
    protected void onTouchEnded() {
        // -1 tells the subclass that nothing is picked any more.
        report(-1, 0);
    }
}
