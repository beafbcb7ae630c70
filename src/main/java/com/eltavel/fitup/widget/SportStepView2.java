package com.eltavel.fitup.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The steps per minute (cadence) of a workout, as bars.
 */
public class SportStepView2 extends ArrayColumnChartView {
    private TouchListener listener;

    public SportStepView2(Context context) {
        this(context, null);
    }

    public SportStepView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(TouchListener listener) {
        this.listener = listener;
    }

    /**
     * Steps per minute and the chart's top.
     */
    public void setData(int[] steps, int max) {
        setValues(toFloat(steps), max, 0);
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
