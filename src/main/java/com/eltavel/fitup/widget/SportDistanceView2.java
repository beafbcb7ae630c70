package com.eltavel.fitup.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The distance covered per minute of a workout, as bars.
 */
public class SportDistanceView2 extends ArrayColumnChartView {
    private TouchListener listener;

    public SportDistanceView2(Context context) {
        this(context, null);
    }

    public SportDistanceView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        decimalLabels = true;
    }

    public void setListener(TouchListener listener) {
        this.listener = listener;
    }

    /**
     * Distance per minute (km, or miles when metric is false) and the chart's top.
     */
    public void setData(float[] distances, float max, boolean metric) {
        setValues(distances, max, 0);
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
