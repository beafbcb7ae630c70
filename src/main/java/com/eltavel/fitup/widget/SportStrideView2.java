package com.eltavel.fitup.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The stride length per minute of a workout, as bars.
 */
public class SportStrideView2 extends ArrayColumnChartView {
    private TouchListener listener;

    public SportStrideView2(Context context) {
        this(context, null);
    }

    public SportStrideView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(TouchListener listener) {
        this.listener = listener;
    }

    /**
     * Stride length per minute (cm, or inches when metric is false) and the chart's top.
     */
    public void setData(int[] strides, int max, boolean metric) {
        setValues(toFloat(strides), max, 0);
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
