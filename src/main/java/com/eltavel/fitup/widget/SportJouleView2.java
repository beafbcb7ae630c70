package com.eltavel.fitup.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The energy per minute of a workout, as bars.
 */
public class SportJouleView2 extends ArrayColumnChartView {
    private TouchListener listener;

    public SportJouleView2(Context context) {
        this(context, null);
    }

    public SportJouleView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(TouchListener listener) {
        this.listener = listener;
    }

    /**
     * Energy per minute and the chart's top.
     */
    public void setData(int[] joules, int max) {
        setValues(toFloat(joules), max, 0);
    }

    @Override
    protected void report(int index, float x) {
        if (listener != null) {
            listener.onTouch(index);
        }
    }

    /**
     * The picked sample, -1 when the finger lifts.
     */
    public interface TouchListener {
        void onTouch(int index);
    }
}
