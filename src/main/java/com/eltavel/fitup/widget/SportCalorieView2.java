package com.eltavel.fitup.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The calories burned per minute of a workout, as bars.
 */
public class SportCalorieView2 extends ArrayColumnChartView {
    private TouchListener listener;

    public SportCalorieView2(Context context) {
        this(context, null);
    }

    public SportCalorieView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        decimalLabels = true;
    }

    public void setListener(TouchListener listener) {
        this.listener = listener;
    }

    /**
     * Calories per minute and the chart's top.
     */
    public void setData(float[] calories, float max) {
        setValues(calories, max, 0);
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
